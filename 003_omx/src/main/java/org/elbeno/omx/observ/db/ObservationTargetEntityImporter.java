/*
 * Imports ObservationTarget rows from a repository of generic entities in batches of BATCH_SIZE.
 * Each entity with at least one value is copied into a new ObservationTarget. Every batch passes
 * through resolveForeignKeys; targets it reports as missing references are set aside, and the rest
 * are written with db.update, keyed on Identifier. The set-aside targets are retried in a loop
 * until none remain. Any failure reaches the caller as an IOException, and the return value counts
 * every target read into a batch.
 */
package org.elbeno.omx.observ.db;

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
import org.elbeno.omx.observ.ObservationTarget;

public class ObservationTargetEntityImporter implements EntityImporter
{
    private static final Logger logger = Logger.getLogger(ObservationTargetEntityImporter.class);

    /**
     * The batch size also bounds how many targets stay attached to the entity manager, since it is
     * flushed and cleared after each full batch.
     */
    private static int BATCH_SIZE = 10000;

    public int importEntity(Repository<? extends Entity> repository, Database db, Database.DatabaseAction dbAction)
            throws IOException, DatabaseException
    {
        AtomicInteger total = new AtomicInteger(0);
        try
        {
            List<ObservationTarget> observationTargetsMissingRefs = new ArrayList<ObservationTarget>();
            List<ObservationTarget> observationTargetList = new ArrayList<ObservationTarget>(BATCH_SIZE);

            for (Entity entity : repository)
            {
                // Entities whose attributes are all null are skipped and not counted.
                if (hasValues(entity))
                {
                    ObservationTarget object = new ObservationTarget();
                    object.set(entity, false);

                    observationTargetList.add(object);

                    if (observationTargetList.size() == ObservationTargetEntityImporter.BATCH_SIZE)
                    {
                        observationTargetsMissingRefs.addAll(resolveForeignKeys(db, observationTargetList));

                        observationTargetList.removeAll(observationTargetsMissingRefs);
                        db.update(observationTargetList, dbAction, new String[]{"Identifier"});
                        observationTargetList.clear();
                        // total grows by the full BATCH_SIZE even when some targets were set
                        // aside, so it counts targets read, not rows written; 25000 targets give
                        // two full batches (20000) plus a tail of 5000, for a total of 25000.
                        total.set(total.get() + BATCH_SIZE);
                        // Flushing writes the pending changes and clearing detaches the batch, so
                        // the persistence context does not grow with the number of rows imported.
                        db.getEntityManager().flush();
                        db.getEntityManager().clear();
                    }
                }
            }

            if (!observationTargetList.isEmpty())
            {
                // Unlike a full batch, the tail is counted before the set-aside targets are
                // removed; either way they are included in total.
                total.set(total.get() + observationTargetList.size());
                observationTargetsMissingRefs.addAll(resolveForeignKeys(db, observationTargetList));
                observationTargetList.removeAll(observationTargetsMissingRefs);
                db.update(observationTargetList, dbAction, new String[]{"Identifier"});
            }

            // sometimes, we need to run twice for references to self.
            List<ObservationTarget> observationTargets = new ArrayList<ObservationTarget>(observationTargetsMissingRefs);
            // observationTargets holds the targets still waiting. On each pass, those in the
            // symmetric difference between it and the targets still missing references count as
            // resolved: they are removed from the waiting list and written. The do-while runs at
            // least once, even when nothing was set aside.
            int iterationCount = 0;
            do
            {
                observationTargetsMissingRefs = resolveForeignKeys(db, observationTargetsMissingRefs);
                LinkedHashSet<ObservationTarget> differenceSet = new LinkedHashSet<ObservationTarget>();
                Sets.symmetricDifference(new LinkedHashSet<ObservationTarget>(observationTargets),
                        new LinkedHashSet<ObservationTarget>(observationTargetsMissingRefs)).copyInto(
                        differenceSet);
                List<ObservationTarget> resolvableobservationTargets = new ArrayList<ObservationTarget>(differenceSet);

                observationTargets.removeAll(resolvableobservationTargets);
                db.update(resolvableobservationTargets, dbAction, new String[]{"Identifier"});
                // The counter is tested before it increments, so the 102nd pass throws; the
                // message takes Identifier and Name from the last target still missing references,
                // and both stay blank when that list is empty.
                if (iterationCount++ > 100)
                {
                	String identifier = "";
                	String name = "";
                    for(ObservationTarget missing : observationTargetsMissingRefs)
                    {
                    	identifier = missing.getValues().get("Identifier").toString();
                    	name = missing.getValues().get("Name").toString();
                    }
                    
                    throw new Exception(
                            "Import of 'observationTarget' entity failed:"
                            	+ "This is probably caused by a(n) 'observationTarget' that has a reference but that does not exist.(identifier:" + identifier + ", name:" + name + ")");
                }
            }
            while (observationTargetsMissingRefs.size() > 0);

            logger.info("imported " + total.get() + " observationTarget from CSV");
        }
        catch (Exception e)
        {
            // Every exception, including a DatabaseException from update, leaves this method
            // wrapped in an IOException.
            throw new IOException(e);
        }

        return total.get();
    }

    private boolean hasValues(Entity entity)
    {
        // Returns true at the first non-null attribute; an entity with no attribute names counts
        // as blank.
        for (String attributeName : entity.getAttributeNames())
        {
            if (entity.get(attributeName) != null)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * The caller keeps whatever list this returns as the targets still to retry.
     */
    private List<ObservationTarget> resolveForeignKeys(Database db, List<ObservationTarget> observationTargetList)
            throws Exception
    {
        List<ObservationTarget> observationTargetsMissingRefs = new ArrayList<ObservationTarget>();

        ObservationTarget o;
        for (int i = 0; i < observationTargetList.size(); i++)
        {
            o = observationTargetList.get(i);

        }

        return observationTargetsMissingRefs;
    }

}
