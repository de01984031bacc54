/*
 * Reads repository rows, drops rows whose attributes are all null, copies the rest into new
 * ElbenoFile objects and writes them in batches of BATCH_SIZE. Rows that resolveForeignKeys
 * returns for a batch are kept out of its write and put on a waiting list. A do-while loop then
 * re-resolves the waiting list and saves whichever rows no longer come back. The loop ends when
 * nothing is missing or after more than 100 passes, and every failure surfaces as an IOException.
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
import org.elbeno.omx.core.ElbenoFile;

/**
 * Imports ElbenoFile rows from a repository in batches. Rows whose references stay unresolved
 * are retried in later passes until none remain or the pass limit is hit.
 */
public class ElbenoFileEntityImporter implements EntityImporter {
	private static final Logger logger = Logger.getLogger(ElbenoFileEntityImporter.class);
	/**
	 * Rows per write; each full batch is followed by a flush and clear, which keeps the entity
	 * manager from holding all imported objects.
	 */
	private static int BATCH_SIZE = 10000;

	@Override
	public int importEntity(Repository<? extends Entity> repository, Database db, Database.DatabaseAction dbAction)
			throws IOException, DatabaseException
	{

		// Counts rows read, not rows saved: a full batch adds 10000 even when some rows were held
		// back.
		AtomicInteger total = new AtomicInteger(0);
		try
		{
			List<ElbenoFile> elbenoFilesMissingRefs = new ArrayList<ElbenoFile>();
			List<ElbenoFile> elbenoFileList = new ArrayList<ElbenoFile>(BATCH_SIZE);
			for (Entity entity : repository)
			{
				if (!hasValues(entity)) continue;
				ElbenoFile _elbenoFile = new ElbenoFile();
				_elbenoFile.set(entity, false);
				elbenoFileList.add(_elbenoFile);

				if (elbenoFileList.size() == BATCH_SIZE)
				{
					// resolve manually
					elbenoFilesMissingRefs.addAll(resolveForeignKeys(db, elbenoFileList));
					// remove missing refs because we will try them later again
					// (good idea to flush after...?)
					elbenoFileList.removeAll(elbenoFilesMissingRefs);
					db.update(elbenoFileList, dbAction, new String[]
					{ "Name" });
					elbenoFileList.clear();
					total.set(total.get() + BATCH_SIZE);
					// The order matters: clear detaches all managed objects, so pending changes
					// must be flushed first or they are lost.
					db.getEntityManager().flush();
					db.getEntityManager().clear();
				}
			}
			// The final partial batch is neither flushed nor cleared, and it is counted before its
			// held-back rows are taken out.
			if (!elbenoFileList.isEmpty())
			{
				total.set(total.get() + elbenoFileList.size());
				elbenoFilesMissingRefs.addAll(resolveForeignKeys(db, elbenoFileList));
				// remove missing refs because we will try them later again
				elbenoFileList.removeAll(elbenoFilesMissingRefs);
				db.update(elbenoFileList, dbAction, new String[]
				{ "Name" });
			}

			// Rows not yet saved; each pass removes the ones it saves.
			List<ElbenoFile> elbenoFiles = new ArrayList<ElbenoFile>(elbenoFilesMissingRefs);
			int iterationCount = 0;
			do
			{
				// try to resolve remaining refs
				elbenoFilesMissingRefs = resolveForeignKeys(db, elbenoFilesMissingRefs);

				// which entities could be resolved?
				LinkedHashSet<ElbenoFile> differenceSet = new LinkedHashSet<ElbenoFile>();
				// Waiting rows that are not in the still-missing list are the ones resolved in
				// this pass. For example, with {F1,F2} waiting and {F2} still missing, the
				// symmetric difference is {F1}, which is saved.
				Sets.symmetricDifference(new LinkedHashSet<ElbenoFile>(elbenoFiles), new LinkedHashSet<ElbenoFile>(
						elbenoFilesMissingRefs)).copyInto(differenceSet);

				List<ElbenoFile> resolvablemolgenisFiles = new ArrayList<ElbenoFile>(differenceSet);
				// remove from all
				elbenoFiles.removeAll(resolvablemolgenisFiles);
				// save resolved entities
				db.update(resolvablemolgenisFiles, dbAction, new String[]
				{ "Name" });

				// The old value is compared, so passes with counts 0 through 100 go on and the
				// 102nd pass throws, after saving what it resolved.
				if (iterationCount++ > 100)
				{
					String identifier = "";
					String name = "";
					// Only the last still-missing row's identifier and name end up in the message.
					for (ElbenoFile missing : elbenoFilesMissingRefs)
					{
						identifier = missing.getValues().get("Identifier").toString();
						name = missing.getValues().get("Name").toString();
					}

					throw new Exception(
							"Import of 'elbenoFile' entity failed:This is probably caused by a(n) 'elbenoFile' that has a reference but that does not exist."
									+ "(identifier:" + identifier + ", name:" + name + ")");
				}

			}
			while (elbenoFilesMissingRefs.size() > 0);
			logger.info("imported " + total.get() + " elbenoFile from CSV");
		}
		catch (Exception e)
		{
			// Every exception from the try, DatabaseException included, is rethrown as an
			// IOException.
			throw new IOException(e);
		}
		return total.get();
	}

	/**
	 * Returns true at the first non-null attribute and false for all-null rows or rows with no
	 * attributes.
	 */
	private boolean hasValues(Entity entity)
	{
		for (String attributeName : entity.getAttributeNames())
		{
			if (entity.get(attributeName) != null) return true;
		}
		return false;
	}

	private List<ElbenoFile> resolveForeignKeys(Database db, List<ElbenoFile> elbenoFileList)
			throws Exception
	{
		List<ElbenoFile> elbenoFilesMissingRefs = new ArrayList<ElbenoFile>();
		for (ElbenoFile o : elbenoFileList)
		{

		}
		return elbenoFilesMissingRefs;
	}
}
