/*
 * Imports HtmlValue rows from a repository into the database. Rows are buffered and written in
 * batches through db.update with the given action, keyed on "id". After each full batch the entity
 * manager is flushed and cleared. Values reported as missing references are held back and retried
 * in a loop that fails after too many passes. Any failure is rethrown as an IOException, and the
 * return value is the count of imported rows.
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
import org.elbeno.omx.observ.value.HtmlValue;

public class HtmlValueEntityImporter implements EntityImporter
{
	private static final Logger logger = Logger.getLogger(HtmlValueEntityImporter.class);

	/**
	 * Bounds how many values are held in memory and in the persistence context before a flush.
	 */
	private static int BATCH_SIZE = 10000;

	@Override
	public int importEntity(Repository<? extends Entity> repository, Database db, Database.DatabaseAction dbAction)
			throws IOException, DatabaseException
	{
		AtomicInteger total = new AtomicInteger(0);

		try
		{
			List<HtmlValue> htmlValuesMissingRefs = new ArrayList<HtmlValue>();

			List<HtmlValue> htmlValueList = new ArrayList<HtmlValue>(BATCH_SIZE);
			for (Entity entity : repository)
			{
				// Rows whose attributes are all null are skipped and not counted.
				if (!hasValues(entity)) continue;

				HtmlValue object = new HtmlValue();
				object.set(entity, false);
				htmlValueList.add(object);

				if (htmlValueList.size() == BATCH_SIZE)
				{
					htmlValuesMissingRefs.addAll(resolveForeignKeys(db, htmlValueList));
					// Held-back values are removed before the update so only resolved ones are
					// written in this batch.
					htmlValueList.removeAll(htmlValuesMissingRefs);
					db.update(htmlValueList, dbAction, "id");

					htmlValueList.clear();

					// Counts the full batch, including any values held back for the retry loop.
					total.set(total.get() + BATCH_SIZE);

					// Flushing writes the batch, and clearing detaches it so memory does not grow
					// with the size of the input.
					db.getEntityManager().flush();
					db.getEntityManager().clear();
				}
			}

			// import the rest
			if (!htmlValueList.isEmpty())
			{
				total.set(total.get() + htmlValueList.size());

				htmlValuesMissingRefs.addAll(resolveForeignKeys(db, htmlValueList));
				htmlValueList.removeAll(htmlValuesMissingRefs);
				db.update(htmlValueList, dbAction, "id");
			}

			List<HtmlValue> htmlValues = new ArrayList<HtmlValue>(htmlValuesMissingRefs);

			int iterationCount = 0;
			// Being a do-while, this runs at least once even when nothing was held back.
			do
			{
				htmlValuesMissingRefs = resolveForeignKeys(db, htmlValuesMissingRefs);

				LinkedHashSet<HtmlValue> differenceSet = new LinkedHashSet<HtmlValue>();
				Sets.symmetricDifference(new LinkedHashSet<HtmlValue>(htmlValues),
						new LinkedHashSet<HtmlValue>(htmlValuesMissingRefs)).copyInto(differenceSet);
				List<HtmlValue> resolvablehtmlValues = new ArrayList<HtmlValue>(differenceSet);
				htmlValues.removeAll(resolvablehtmlValues);
				db.update(resolvablehtmlValues, dbAction, "id");

				// if for 100 loops we could not import required xrefs fail to prevent infinite loop in broken file
				if (iterationCount++ > 100)
				{
					String identifier = "";
					String name = "";
					for (HtmlValue missing : htmlValuesMissingRefs)
					{
						identifier = missing.getValues().get("Identifier").toString();
						name = missing.getValues().get("Name").toString();
					}

					throw new Exception(
							"Import of 'htmlValue' entity failed:"
									+ "This is probably caused by a(n) 'htmlValue' that has a reference but "
									+ "that does not exist.(identifier:" + identifier + ", name:" + name + ")");
				}
			}
			while (htmlValuesMissingRefs.size() > 0);

			logger.info("imported " + total.get() + " htmlValue from CSV");
		}
		catch (Exception e)
		{
			// Every failure, including a DatabaseException, reaches the caller as an IOException.
			throw new IOException(e);
		}

		return total.get();
	}

	private boolean hasValues(Entity entity)
	{
		// Returns true at the first non-null attribute.
		for (String attributeName : entity.getAttributeNames())
		{
			if (entity.get(attributeName) != null)
			{
				return true;
			}
		}
		return false;
	}

	private List<HtmlValue> resolveForeignKeys(Database db, List<HtmlValue> htmlValueList) throws Exception
	{
		// The returned list is always empty, so no value is held back and the retry loop ends
		// after its first pass.
		List<HtmlValue> htmlValuesMissingRefs = new ArrayList<HtmlValue>();
		// HtmlValue has no references to resolve
		for (HtmlValue o : htmlValueList)
		{

		}
		return htmlValuesMissingRefs;
	}

}
