/*
 * Reads rows from a repository and writes them to the database as Track objects in batches,
 * returning how many rows it took in. Rows whose attributes are all null are skipped. Each batch
 * first goes through resolveForeignKeys, whose result names the tracks to hold back. The rest of
 * the batch is written keyed on "Identifier", then the entity manager is flushed and cleared.
 * Held-back tracks are retried in a loop after all rows are read, and every failure leaves as an
 * IOException.
 */
package org.elbeno.omx.xgap.db;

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
import org.elbeno.omx.xgap.Track;

/**
 * Import data for a {@link Track} entity
 */
public class TrackEntityImporter implements EntityImporter
{
	private static final Logger logger = Logger.getLogger(TrackEntityImporter.class);
	/**
	 * Rows per batch; for 25000 non-empty rows, two full batches add 10000 each and the final
	 * partial batch adds 5000, so the total is 25000.
	 */
	private static int BATCH_SIZE = 10000;

	@Override
	public int importEntity(Repository<? extends Entity> repository, Database db, Database.DatabaseAction dbAction)
			throws IOException, DatabaseException
	{
		final AtomicInteger total = new AtomicInteger(0);
		try
		{
			List<Track> tracksMissingRefs = new ArrayList<Track>();
			List<Track> trackList = new ArrayList<Track>(BATCH_SIZE);
			for (Entity entity : repository)
			{
				if (!hasValues(entity)) continue;

				Track object = new Track();
				object.set(entity, false);

				trackList.add(object);

				if (trackList.size() == BATCH_SIZE)
				{
					tracksMissingRefs.addAll(resolveForeignKeys(db, trackList));
					trackList.removeAll(tracksMissingRefs);
					db.update(trackList, dbAction, "Identifier");
					trackList.clear();
					// total counts every row put in the batch, including tracks held back for the
					// retry loop.
					total.set(total.get() + BATCH_SIZE);

					// Flushing and clearing after each batch detaches the written tracks, so the
					// persistence context does not grow over the whole import.
					db.getEntityManager().flush();
					db.getEntityManager().clear();
				}
			}
			if (!trackList.isEmpty())
			{
				total.set(total.get() + trackList.size());
				tracksMissingRefs.addAll(resolveForeignKeys(db, trackList));
				trackList.removeAll(tracksMissingRefs);
				db.update(trackList, dbAction, "Identifier");
			}
			List<Track> tracks = new ArrayList<Track>(tracksMissingRefs);
			//resolve tracks that may not reference non-existing objects
			int iterationCount = 0;
			// The symmetric difference of the pending set and the still-missing set gives the
			// tracks that resolved on this pass; they are written and dropped from the pending
			// list. The do-while runs at least once, even with nothing pending.
			do
			{
				tracksMissingRefs = resolveForeignKeys(db, tracksMissingRefs);
				LinkedHashSet<Track> differenceSet = new LinkedHashSet<Track>();
				com.google.common.collect.Sets.symmetricDifference(new LinkedHashSet<Track>(tracks),
						new LinkedHashSet<Track>(tracksMissingRefs)).copyInto(differenceSet);
				List<Track> resolvabletracks = new ArrayList<Track>(differenceSet);
				tracks.removeAll(resolvabletracks);
				db.update(resolvabletracks, dbAction, "Identifier");
				// The check comes after the write, so the exception is thrown on the 102nd pass;
				// identifier and name come from the last still-missing track.
				if (iterationCount++ > 100)
				{
					String identifier = "";
					String name = "";
					for (Track missing : tracksMissingRefs)
					{
						identifier = missing.getValues().get("Identifier").toString();
						name = missing.getValues().get("Name").toString();
					}

					throw new Exception(
							"Import of 'track' entity failed:"
									+ "This is probably caused by a(n) 'track' that has a reference but "
									+ "that does not exist." + "(identifier:" + identifier + ", name:" + name + ")");
				}
			}
			while (tracksMissingRefs.size() > 0);

			logger.info("imported " + total.get() + " track from CSV");
		}
		catch (Exception e)
		{
			// Wraps every exception, including the one thrown above and any DatabaseException, so
			// callers see only IOException.
			throw new IOException(e);
		}

		return total.get();
	}

	/**
	 * Return true if the entity has atleast one non-null value
	 */
	private boolean hasValues(Entity entity)
	{
		for (String attributeName : entity.getAttributeNames())
		{
			if (entity.get(attributeName) != null) return true;
		}

		return false;
	}

	/**
	 * Builds and returns a new list that callers treat as the tracks not yet writable; the given
	 * list is left as it is.
	 */
	private List<Track> resolveForeignKeys(Database db, List<Track> trackList) throws Exception
	{
		List<Track> tracksMissingRefs = new ArrayList<Track>();

		for (Track o : trackList)
		{

		}
		return tracksMissingRefs;
	}
}
