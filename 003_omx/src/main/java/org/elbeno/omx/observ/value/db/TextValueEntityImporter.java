/*
 * Imports TextValue rows from a repository in batches and then retries the objects whose
 * references could not be resolved. importEntity turns each entity with at least one non-null
 * attribute into a TextValue and collects a batch. It asks resolveForeignKeys which objects lack
 * references, sets them aside and writes the rest through db.update. After every full batch it
 * flushes and clears the entity manager. The set-aside objects are retried pass by pass until none
 * remain or the pass limit is reached.
 */
package org.elbeno.omx.observ.value.db;

import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;
import org.elbeno.data.Entity;
import org.elbeno.data.Repository;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.EntityImporter;
import org.elbeno.omx.observ.value.TextValue;

public class TextValueEntityImporter implements EntityImporter
{
	private final static Logger logger = Logger.getLogger(TextValueEntityImporter.class);
	private static int BATCH_SIZE = 10000;

	public int importEntity(Repository<? extends Entity> repository, Database db, Database.DatabaseAction dbAction)
			throws IOException, DatabaseException
	{
		// Counts collected objects. A full batch adds BATCH_SIZE even after objects were set
		// aside, so set-aside objects are counted too.
		AtomicInteger total = new AtomicInteger(0);
		try
		{
			List<TextValue> textValuesMissingRefs = new ArrayList<TextValue>();
			List<TextValue> textValueList = new ArrayList<TextValue>(BATCH_SIZE);
			for (Entity entity : repository)
			{
				if (hasValues(entity))
				{
					TextValue object = new TextValue();
					object.set(entity, false);

					textValueList.add(object);

					if (textValueList.size() == BATCH_SIZE)
					{
						// Objects lacking references move to the retry list and are removed from
						// the batch before it is written.
						textValuesMissingRefs.addAll(resolveForeignKeys(db, textValueList));
						textValueList.removeAll(textValuesMissingRefs);

						db.update(textValueList, dbAction, new String[]
						{ "id" });
						textValueList.clear();
						total.set(total.get() + BATCH_SIZE);
						// Flushing and then clearing sends the pending writes and detaches the
						// written objects, so the persistence context never holds more than one
						// batch.
						db.getEntityManager().flush();
						db.getEntityManager().clear();
					}
				}
			}

			// The final partial batch is written the same way but not flushed or cleared. For
			// example, 2500 leftovers after two full batches of 10000 bring the total to 22500.
			if (textValueList.isEmpty() == false)
			{
				total.set(total.get() + textValueList.size());
				textValuesMissingRefs.addAll(resolveForeignKeys(db, textValueList));
				textValueList.removeAll(textValuesMissingRefs);

				db.update(textValueList, dbAction, new String[]
				{ "id" });
			}

			List<TextValue> textValues = new ArrayList<TextValue>(textValuesMissingRefs);
			int iterationCount = 0;

			do
			{
				textValuesMissingRefs = resolveForeignKeys(db, textValuesMissingRefs);

				LinkedHashSet<TextValue> differenceSet = new LinkedHashSet<TextValue>();
				// Objects that were waiting but are no longer missing resolved on this pass. The
				// symmetric difference picks them out, and they are written and dropped from the
				// waiting list.
				Sets.symmetricDifference(new LinkedHashSet<TextValue>(textValues),
						new LinkedHashSet<TextValue>(textValuesMissingRefs)).copyInto(differenceSet);
				List<TextValue> resolvabletextValues = new ArrayList<TextValue>(differenceSet);
				textValues.removeAll(resolvabletextValues);

				db.update(resolvabletextValues, dbAction, new String[]
				{ "id" });

				// The count is read before it is incremented, so the exception is thrown on the
				// 102nd pass if references are still missing then.
				if (iterationCount++ > 100)
				{
					String identifier = "";
					String name = "";
					for (TextValue missing : textValuesMissingRefs)
					{
						identifier = missing.getValues().get("Identifier").toString();
						name = missing.getValues().get("Name").toString();
					}
					throw new Exception(
							"Import of 'textValue' entity failed:"
									+ "This is probably caused by a(n) 'textValue' that has a reference but that does not exist."
									+ "(identifier:" + identifier + ", name:" + name + ")");
				}
			}
			while (textValuesMissingRefs.size() > 0);

			logger.info("imported " + total.get() + " textValue from CSV");
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
		return total.get();
	}

	private boolean hasValues(Entity entity)
	{
		for (String attributeName : entity.getAttributeNames())
		{
			if (entity.get(attributeName) != null) return true;
		}
		return false;
	}

	private List<TextValue> resolveForeignKeys(Database db, List<TextValue> textValueList) throws Exception
	{
		List<TextValue> textValuesMissingRefs = new ArrayList<TextValue>();

		for (TextValue o : textValueList)
		{

		}

		return textValuesMissingRefs;
	}
}
