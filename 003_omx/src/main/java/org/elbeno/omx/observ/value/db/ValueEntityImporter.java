/*
 * Loads Value rows from a repository. Each entity with any non-null attribute becomes a Value and
 * is added to a batch. When the batch reaches BATCH_SIZE, objects that resolveForeignKeys reports
 * as lacking references are set aside and the rest are written with db.update. The entity manager
 * is then flushed and cleared. Leftovers are written after the loop. Set-aside objects are retried
 * until every one is written or more than 101 passes have run.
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
import org.elbeno.omx.observ.value.Value;

public class ValueEntityImporter implements EntityImporter
{
	private final static Logger logger = Logger.getLogger(ValueEntityImporter.class);
	/**
	 * Batch length at which a write is triggered, also used as the initial list capacity.
	 */
	private static int BATCH_SIZE = 10000;

	public int importEntity(Repository<? extends Entity> repository, Database db, Database.DatabaseAction dbAction)
			throws IOException, DatabaseException
	{
		AtomicInteger total = new AtomicInteger(0);
		try
		{
			List<Value> valuesMissingRefs = new ArrayList<Value>();
			List<Value> valueList = new ArrayList<Value>(BATCH_SIZE);
			for (Entity entity : repository)
			{
				// All-null entities are skipped and not counted.
				if (hasValues(entity))
				{
					Value object = new Value();
					object.set(entity, false);

					valueList.add(object);

					if (valueList.size() == BATCH_SIZE)
					{
						valuesMissingRefs.addAll(resolveForeignKeys(db, valueList));
						valueList.removeAll(valuesMissingRefs);

						db.update(valueList, dbAction, new String[]
						{ "id" });
						valueList.clear();
						total.set(total.get() + BATCH_SIZE);
						db.getEntityManager().flush();
						db.getEntityManager().clear();
					}
				}
			}

			if (valueList.isEmpty() == false)
			{
				// The remainder adds its actual size, unlike full batches, which add the constant
				// BATCH_SIZE.
				total.set(total.get() + valueList.size());
				valuesMissingRefs.addAll(resolveForeignKeys(db, valueList));
				valueList.removeAll(valuesMissingRefs);

				db.update(valueList, dbAction, new String[]
				{ "id" });
			}

			List<Value> values = new ArrayList<Value>(valuesMissingRefs);
			int iterationCount = 0;

			// The loop body runs even when nothing was set aside; it then writes an empty list and
			// stops.
			do
			{
				valuesMissingRefs = resolveForeignKeys(db, valuesMissingRefs);

				LinkedHashSet<Value> differenceSet = new LinkedHashSet<Value>();
				// Elements present in only one of the two sets are the values resolved on this
				// pass; they are written and removed from values.
				Sets.symmetricDifference(new LinkedHashSet<Value>(values),
						new LinkedHashSet<Value>(valuesMissingRefs)).copyInto(differenceSet);
				List<Value> resolvablevalues = new ArrayList<Value>(differenceSet);
				values.removeAll(resolvablevalues);

				db.update(resolvablevalues, dbAction, new String[]
				{ "id" });

				// The post-increment compares the old count, so passes 1 through 101 continue and
				// pass 102 throws.
				if (iterationCount++ > 100)
				{
					String identifier = "";
					String name = "";
					// Each missing value overwrites the previous one, so the message names only
					// the last.
					for (Value missing : valuesMissingRefs)
					{
						identifier = missing.getValues().get("Identifier").toString();
						name = missing.getValues().get("Name").toString();
					}
					throw new Exception("Import of 'value' entity failed:"
							+ "This is probably caused by a(n) 'value' that has a reference but that does not exist."
							+ "(identifier:" + identifier + ", name:" + name + ")");
				}
			}
			while (valuesMissingRefs.size() > 0);

			logger.info("imported " + total.get() + " value from CSV");
		}
		catch (Exception e)
		{
			// Any failure, including the pass-limit exception, is wrapped in an IOException that
			// keeps the cause.
			throw new IOException(e);
		}
		return total.get();
	}

	private boolean hasValues(Entity entity)
	{
		for (String attributeName : entity.getAttributeNames())
		{
			// Stops at the first non-null attribute.
			if (entity.get(attributeName) != null) return true;
		}
		return false;
	}

	private List<Value> resolveForeignKeys(Database db, List<Value> valueList) throws Exception
	{
		List<Value> valuesMissingRefs = new ArrayList<Value>();

		for (Value o : valueList)
		{

		}

		return valuesMissingRefs;
	}
}
