/*
 * Imports StringValue rows from a TupleReader in batches of BATCH_SIZE and skips tuples whose
 * cells are all null. Each batch goes through resolveForeignKeys: the entities it returns are held
 * back, and the rest are written with db.update keyed on "id". After each full batch the entity
 * manager is flushed and cleared so that managed entities do not pile up. Held-back entities are
 * retried in a loop that fails after about a hundred rounds, and any failure is rethrown as
 * IOException.
 */
package org.elbeno.omx.observ.value.db;

import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.EntityImporter;
import org.elbeno.io.TupleReader;
import org.elbeno.io.processor.LowerCaseProcessor;
import org.elbeno.omx.observ.value.StringValue;
import org.elbeno.util.tuple.Tuple;

public class StringValueEntityImporter implements EntityImporter
{

	private final static Logger logger = Logger.getLogger(StringValueEntityImporter.class);

	private static int BATCH_SIZE = 10000;

	@Override
	public int importEntity(TupleReader reader, Database db, Database.DatabaseAction dbAction) throws IOException, DatabaseException
	{
		reader.addCellProcessor(new LowerCaseProcessor(true, false));

		AtomicInteger total = new AtomicInteger(0);
		try
		{

			List<StringValue> stringValuesMissingRefs = new ArrayList<StringValue>();
			List<StringValue> stringValueList = new ArrayList<StringValue>(BATCH_SIZE);
			for (Tuple tuple : reader)
			{
				if (!hasValues(tuple)){
					continue;
				}
				
				StringValue object = new StringValue();
				object.set(tuple, false);
				stringValueList.add(object);
				if (stringValueList.size() == BATCH_SIZE)
				{
					stringValuesMissingRefs.addAll(resolveForeignKeys(db, stringValueList));
					// put entities which are resolved in update-list, rest should go to 2nd and maybe 3e run
					stringValueList.removeAll(stringValuesMissingRefs);
					db.update(stringValueList, dbAction, "id");
					stringValueList.clear();
					// Counts the whole batch, including entities that were held back for retry.
					total.set(total.get() + BATCH_SIZE);
					db.getEntityManager().flush();
					db.getEntityManager().clear();
				}

			}

			// Writes the final partial batch; for example, 25,000 tuples leave 5,000 here after
			// two full batches.
			if (!stringValueList.isEmpty())
			{
				total.set(total.get() + stringValueList.size());
				stringValuesMissingRefs.addAll(resolveForeignKeys(db, stringValueList));
				stringValueList.removeAll(stringValuesMissingRefs);
				db.update(stringValueList, dbAction, "id");
			}

			// stringValues tracks the held-back entities that are still waiting to be written.
			List<StringValue> stringValues = new ArrayList<StringValue>(stringValuesMissingRefs);

			// keep importing until all 'missed' values are resolved
			int iterationCount = 0;
			do
			{
				stringValuesMissingRefs = resolveForeignKeys(db, stringValuesMissingRefs);

				// only import the resolved stringValues and continue
				LinkedHashSet<StringValue> differenceSet = new LinkedHashSet<StringValue>();
				// Entities found in exactly one of the waiting set and the still-unresolved set
				// are treated as resolved this round: they are written and removed from the
				// waiting list.
				Sets.symmetricDifference(new LinkedHashSet<StringValue>(stringValues), new LinkedHashSet<StringValue>(stringValuesMissingRefs)).copyInto(differenceSet);
				List<StringValue> resolvablestringValues = new ArrayList<StringValue>(differenceSet);

				stringValues.removeAll(resolvablestringValues);
				db.update(resolvablestringValues, dbAction, "id");

				// Because of the post-increment, the check first passes when the counter is 101,
				// so the error is thrown in the 102nd round, after that round's update. The
				// message names the Identifier and Name of the last unresolved entity.
				if (iterationCount++ > 100)
				{
					String identifier = "";
					String name = "";
					for (StringValue missing : stringValuesMissingRefs)
					{
						identifier = missing.getValues().get("Identifier").toString();
						name = missing.getValues().get("Name").toString();
					}
					throw new Exception("Import of 'stringValue' entity failed:"
							+ "This is probably caused by a(n) 'stringValue' that has a reference but that does not exist." + "(identifier:" + identifier + ", name:" + name
							+ ")");
				}

			} while (stringValuesMissingRefs.size() > 0);

			logger.info("imported " + total.get() + " stringValue from CSV");

		}
		catch (Exception e)
		{
			throw new IOException(e);
		}

		return total.get();
	}

	/**
	 * A tuple with no columns counts as empty.
	 */
	private boolean hasValues(Tuple tuple)
	{
		for (String colName : tuple.getColNames())
		{
			if (tuple.get(colName) != null)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The caller holds back every entity in the returned list and retries it later.
	 */
	private List<StringValue> resolveForeignKeys(Database db, List<StringValue> stringValueList) throws Exception
	{
		List<StringValue> stringValuesMissingRefs = new ArrayList<StringValue>();
		for (StringValue o : stringValueList)
		{
		}

		return stringValuesMissingRefs;
	}
}
