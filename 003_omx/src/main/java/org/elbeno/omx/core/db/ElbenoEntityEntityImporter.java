/*
 * Reads each row of a repository, skips rows with no non-null attribute, copies the rest into new
 * ElbenoEntity objects and writes them to the database in batches of BATCH_SIZE. Each batch first
 * goes through resolveForeignKeys, and the rows it returns are held back from the write and
 * collected in one list. A do-while loop then re-resolves that list pass by pass and saves the
 * rows that drop out. It stops when the list is empty or when more than 100 passes have run, and
 * any failure reaches the caller as an IOException.
 */
package org.elbeno.omx.core.db;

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
import org.elbeno.omx.core.ElbenoEntity;

/**
 * Imports ElbenoEntity rows from a repository in batches. Rows whose references stay unresolved
 * are retried in later passes until none remain or the pass limit is hit.
 */
public class ElbenoEntityEntityImporter implements EntityImporter {
	private static final Logger logger = Logger.getLogger(ElbenoEntityEntityImporter.class);
	/**
	 * Rows per write; after each full batch the entity manager is flushed and cleared so objects
	 * from earlier batches are not kept in memory.
	 */
	private static int BATCH_SIZE = 10000;

	@Override
	public int importEntity(Repository<? extends Entity> repository, Database db, Database.DatabaseAction dbAction)
			throws IOException, DatabaseException
	{

		// Counts rows read, held-back rows included: a full batch adds all 10000 even when some of
		// them were held back.
		AtomicInteger total = new AtomicInteger(0);
		try
		{
			List<ElbenoEntity> elbenoEntitysMissingRefs = new ArrayList<ElbenoEntity>();
			List<ElbenoEntity> elbenoEntityList = new ArrayList<ElbenoEntity>(BATCH_SIZE);
			for (Entity entity : repository)
			{
				if (!hasValues(entity)) continue;
				ElbenoEntity _ElbenoEntity = new ElbenoEntity();
				_ElbenoEntity.set(entity, false);
				elbenoEntityList.add(_ElbenoEntity);

				if (elbenoEntityList.size() == BATCH_SIZE)
				{
					// resolve manually
					elbenoEntitysMissingRefs.addAll(resolveForeignKeys(db, elbenoEntityList));
					// remove missing refs because we will try them later again
					// (good idea to flush after...?)
					elbenoEntityList.removeAll(elbenoEntitysMissingRefs);
					db.update(elbenoEntityList, dbAction, new String[]
					{ "className" });
					elbenoEntityList.clear();
					total.set(total.get() + BATCH_SIZE);
					// Flush comes before clear because clear detaches every managed object, and
					// changes not yet flushed would then not be written.
					db.getEntityManager().flush();
					db.getEntityManager().clear();
				}
			}
			// The last partial batch is written without a flush or clear, and its count is added
			// before held-back rows are removed.
			if (!elbenoEntityList.isEmpty())
			{
				total.set(total.get() + elbenoEntityList.size());
				elbenoEntitysMissingRefs.addAll(resolveForeignKeys(db, elbenoEntityList));
				// remove missing refs because we will try them later again
				elbenoEntityList.removeAll(elbenoEntitysMissingRefs);
				db.update(elbenoEntityList, dbAction, new String[]
				{ "className" });
			}

			// Copy of every held-back row; rows resolved in a pass are removed from it, so it
			// keeps the rows not yet saved.
			List<ElbenoEntity> elbenoEntitys = new ArrayList<ElbenoEntity>(elbenoEntitysMissingRefs);
			int iterationCount = 0;
			// do-while runs at least once; when nothing was held back it saves an empty list and
			// ends.
			do
			{
				// try to resolve remaining refs
				elbenoEntitysMissingRefs = resolveForeignKeys(db, elbenoEntitysMissingRefs);

				// which entities could be resolved?
				LinkedHashSet<ElbenoEntity> differenceSet = new LinkedHashSet<ElbenoEntity>();
				// The symmetric difference of waiting and still-missing rows gives the rows
				// resolved in this pass. For example, with {A,B,C} waiting and {C} returned, {A,B}
				// are saved and {C} waits for the next pass.
				Sets.symmetricDifference(new LinkedHashSet<ElbenoEntity>(elbenoEntitys), new LinkedHashSet<ElbenoEntity>(
						elbenoEntitysMissingRefs)).copyInto(differenceSet);

				List<ElbenoEntity> resolvablemolgenisEntitys = new ArrayList<ElbenoEntity>(differenceSet);
				// remove from all
				elbenoEntitys.removeAll(resolvablemolgenisEntitys);
				// save resolved entities
				db.update(resolvablemolgenisEntitys, dbAction, new String[]
				{ "className" });

				// Post-increment compares the old value, so the first pass checks 0 and the throw
				// comes on the 102nd pass, after that pass's resolved rows were saved.
				if (iterationCount++ > 100)
				{
					String identifier = "";
					String name = "";
					// Each step overwrites the values, so the message names only the last
					// still-missing row.
					for (ElbenoEntity missing : elbenoEntitysMissingRefs)
					{
						identifier = missing.getValues().get("Identifier").toString();
						name = missing.getValues().get("Name").toString();
					}

					throw new Exception(
							"Import of 'elbenoEntity' entity failed:This is probably caused by a(n) 'elbenoEntity' that has a reference but that does not exist."
									+ "(identifier:" + identifier + ", name:" + name + ")");
				}

			}
			while (elbenoEntitysMissingRefs.size() > 0);
			logger.info("imported " + total.get() + " elbenoEntity from CSV");
		}
		catch (Exception e)
		{
			// DatabaseException is wrapped too, so anything thrown inside the try reaches the
			// caller as an IOException.
			throw new IOException(e);
		}
		return total.get();
	}

	/**
	 * Returns true at the first non-null attribute; rows that are all null, or have no attributes,
	 * are skipped by the import.
	 */
	private boolean hasValues(Entity entity)
	{
		for (String attributeName : entity.getAttributeNames())
		{
			if (entity.get(attributeName) != null) return true;
		}
		return false;
	}

	private List<ElbenoEntity> resolveForeignKeys(Database db, List<ElbenoEntity> elbenoEntityList)
			throws Exception
	{
		List<ElbenoEntity> elbenoEntitysMissingRefs = new ArrayList<ElbenoEntity>();
		for (ElbenoEntity o : elbenoEntityList)
		{

		}
		return elbenoEntitysMissingRefs;
	}
}
