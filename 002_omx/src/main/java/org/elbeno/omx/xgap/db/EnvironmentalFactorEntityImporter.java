/*
 * Builds an EnvironmentalFactor from each non-empty repository row and writes these objects with
 * Database.update keyed on Identifier. Writes happen every BATCH_SIZE objects and once more for
 * the objects left after the last full batch. Objects that resolveForeignKeys reports as
 * unresolved are set aside in both write paths, and a retry loop of bounded length handles them
 * after the input ends. The counter and the lists live only for one importEntity call, and any
 * exception thrown inside is turned into an IOException with the original as its cause.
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
import org.elbeno.omx.xgap.EnvironmentalFactor;

public class EnvironmentalFactorEntityImporter implements EntityImporter
{
	private static final Logger logger = Logger.getLogger(EnvironmentalFactorEntityImporter.class);
	/**
	 * A batch is written when the list reaches exactly this size, so with 10000 the 10000th
	 * non-empty row starts the first write.
	 */
	private static int BATCH_SIZE = 10000;

	@Override
	public int importEntity(Repository<? extends Entity> repository, Database db,
			Database.DatabaseAction dbAction) throws IOException, DatabaseException {
		AtomicInteger total = new AtomicInteger(0);

		try {
			List<EnvironmentalFactor> environmentalFactorsMissingRefs = new ArrayList<EnvironmentalFactor>();
			List<EnvironmentalFactor> environmentalFactorList = new ArrayList<EnvironmentalFactor>(BATCH_SIZE);
			for (Entity entity : repository) {

				// An entity is imported only if at least one attribute holds a non-null value.
				if (!hasValues(entity)) {
					continue;
				}

				EnvironmentalFactor object = new EnvironmentalFactor();
				object.set(entity, false);
				environmentalFactorList.add(object);

				// commit in batches of BATCH_SIZE
				if (environmentalFactorList.size() == BATCH_SIZE) {
					// set aside the entities whose references cannot be resolved yet
					environmentalFactorsMissingRefs.addAll(resolveForeignKeys(db, environmentalFactorList));
					environmentalFactorList.removeAll(environmentalFactorsMissingRefs);
					db.update(environmentalFactorList, dbAction, "Identifier");
					environmentalFactorList.clear();
					// The counter grows by the whole batch size, and objects set aside in this
					// batch are counted too.
					total.set(total.get() + BATCH_SIZE);
					db.getEntityManager().flush();
					// Detaching everything after the flush lets the objects of the finished batch
					// be released before the next batch is built.
					db.getEntityManager().clear();
				}
			}

			// Handles the rows left after the last full batch: 12 non-empty rows give no full
			// batch, and this step counts and writes all 12.
			if (!environmentalFactorList.isEmpty()) {
				total.set(total.get() + environmentalFactorList.size());
				// resolve xrefs
				environmentalFactorsMissingRefs.addAll(resolveForeignKeys(db, environmentalFactorList));
				environmentalFactorList.removeAll(environmentalFactorsMissingRefs);
				// import
				db.update(environmentalFactorList, dbAction, "Identifier");
			}

			// handle self references, but only try 100 times
			List<EnvironmentalFactor> environmentalFactors = new ArrayList<EnvironmentalFactor>(environmentalFactorsMissingRefs);
			int iterationCount = 0;
			do
			{
				// The still-missing list is replaced each pass with what resolveForeignKeys
				// reports for the previous one.
				environmentalFactorsMissingRefs = resolveForeignKeys(db, environmentalFactorsMissingRefs);

				// Inserts the entities without missing references.
				LinkedHashSet<EnvironmentalFactor> differenceSet = new LinkedHashSet<EnvironmentalFactor>();
				// The symmetric difference gives the objects that are in exactly one of the two
				// sets; they are written now and removed from the pending list.
				Sets.symmetricDifference(new LinkedHashSet<EnvironmentalFactor>(environmentalFactors), new LinkedHashSet<EnvironmentalFactor>(environmentalFactorsMissingRefs)).copyInto(differenceSet);
				List<EnvironmentalFactor> resolvableenvironmentalFactors = new ArrayList<EnvironmentalFactor>(differenceSet);
				environmentalFactors.removeAll(resolvableenvironmentalFactors);
				db.update(resolvableenvironmentalFactors, dbAction, "Identifier");

				// The post-increment means the comparison sees 0 on the first pass, so the
				// exception comes on the 102nd pass.
				if (iterationCount++ > 100)
				{
					String identifier = "";
					String name = "";
					// Each iteration overwrites identifier and name, so the message reports the
					// last object in the missing list.
					for(EnvironmentalFactor missing : environmentalFactorsMissingRefs)
					{
						identifier = missing.getValues().get("Identifier").toString();
						name = missing.getValues().get("Name").toString();
					}

					throw new Exception("Import of 'environmentalFactor' entity failed:This is probably caused by a(n) 'environmentalFactor' that has a reference but that does not exist.(identifier:"+identifier+", name:"+name+")");
				}
			}
			while (environmentalFactorsMissingRefs.size() > 0);

			logger.info("imported " + total.get() + " environmentalFactor from CSV");
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}

		return total.get();
	}

	private boolean hasValues(Entity entity)
	{
		for(String attributeName : entity.getAttributeNames())
		{
			if (entity.get(attributeName) != null) return true;
		}

		return false;
	}

	/**
	 * For any input this returns a new, empty list, so the batch paths set nothing aside.
	 */
	private List<EnvironmentalFactor> resolveForeignKeys(Database db, List<EnvironmentalFactor> environmentalFactorList) throws Exception
	{
		List<EnvironmentalFactor> environmentalFactorsMissingRefs = new ArrayList<EnvironmentalFactor>();
		// this entity has no references to resolve
		for (EnvironmentalFactor o : environmentalFactorList)
		{
		}

		return environmentalFactorsMissingRefs;
	}

}
