/*
 * Reads repository rows, turns each non-empty one into a DerivedTrait and writes them with
 * Database.update keyed on the Identifier column, in batches of BATCH_SIZE plus a final partial
 * batch. Each batch first goes through resolveForeignKeys, and whatever that returns is held back
 * and retried in a loop of bounded length once all rows are read. All state is local to one
 * importEntity call, and every failure leaves the method as an IOException.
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
import org.elbeno.omx.xgap.DerivedTrait;

public class DerivedTraitEntityImporter implements EntityImporter
{
	private static final Logger logger = Logger.getLogger(DerivedTraitEntityImporter.class);
	private static int BATCH_SIZE = 10000;

	@Override
	public int importEntity(Repository<? extends Entity> repository, Database db,
			Database.DatabaseAction dbAction) throws IOException, DatabaseException {
		AtomicInteger total = new AtomicInteger(0);

		try {
			List<DerivedTrait> derivedTraitsMissingRefs = new ArrayList<DerivedTrait>();
			List<DerivedTrait> derivedTraitList = new ArrayList<DerivedTrait>(BATCH_SIZE);
			for (Entity entity : repository) {

				// A row whose attributes are all null, or that has no attributes, is skipped and
				// not counted.
				if (!hasValues(entity)) {
					continue;
				}

				DerivedTrait object = new DerivedTrait();
				object.set(entity, false);
				derivedTraitList.add(object);

				// commit in batches of BATCH_SIZE
				if (derivedTraitList.size() == BATCH_SIZE) {
					// set aside the entities whose references cannot be resolved yet
					derivedTraitsMissingRefs.addAll(resolveForeignKeys(db, derivedTraitList));
					// Held-back objects are taken out so the update below writes only the ones
					// whose references resolved.
					derivedTraitList.removeAll(derivedTraitsMissingRefs);
					db.update(derivedTraitList, dbAction, "Identifier");
					derivedTraitList.clear();
					total.set(total.get() + BATCH_SIZE);
					// Flushing before clear writes pending changes, then detaches them, so the
					// persistence context does not keep growing from batch to batch.
					db.getEntityManager().flush();
					db.getEntityManager().clear();
				}
			}

			// Writes the rest of the rows: with 25003 non-empty rows, two full batches add 20000
			// and this step adds the last 3.
			if (!derivedTraitList.isEmpty()) {
				total.set(total.get() + derivedTraitList.size());
				// resolve xrefs
				derivedTraitsMissingRefs.addAll(resolveForeignKeys(db, derivedTraitList));
				derivedTraitList.removeAll(derivedTraitsMissingRefs);
				// import
				db.update(derivedTraitList, dbAction, "Identifier");
			}

			// handle self references, but only try 100 times
			List<DerivedTrait> derivedTraits = new ArrayList<DerivedTrait>(derivedTraitsMissingRefs);
			// The body always runs at least once; with nothing held back, it writes an empty list
			// and the loop ends on the first pass.
			int iterationCount = 0;
			do
			{
				derivedTraitsMissingRefs = resolveForeignKeys(db, derivedTraitsMissingRefs);

				// Inserts the entities without missing references.
				LinkedHashSet<DerivedTrait> differenceSet = new LinkedHashSet<DerivedTrait>();
				// Collects the objects that are in exactly one of the pending and still-missing
				// sets; they are dropped from pending and written in this pass.
				Sets.symmetricDifference(new LinkedHashSet<DerivedTrait>(derivedTraits), new LinkedHashSet<DerivedTrait>(derivedTraitsMissingRefs)).copyInto(differenceSet);
				List<DerivedTrait> resolvablederivedTraits = new ArrayList<DerivedTrait>(differenceSet);
				derivedTraits.removeAll(resolvablederivedTraits);
				db.update(resolvablederivedTraits, dbAction, "Identifier");

				// The check uses the value before the increment, so passes with counts 0 to 100 go
				// on and a 102nd pass throws.
				if (iterationCount++ > 100)
				{
					String identifier = "";
					String name = "";
					for(DerivedTrait missing : derivedTraitsMissingRefs)
					{
						identifier = missing.getValues().get("Identifier").toString();
						name = missing.getValues().get("Name").toString();
					}

					throw new Exception("Import of 'derivedTrait' entity failed:This is probably caused by a(n) 'derivedTrait' that has a reference but that does not exist.(identifier:"+identifier+", name:"+name+")");
				}
			}
			while (derivedTraitsMissingRefs.size() > 0);

			logger.info("imported " + total.get() + " derivedTrait from CSV");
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
	 * Returns a new empty list for any input, so no DerivedTrait is ever held back.
	 */
	private List<DerivedTrait> resolveForeignKeys(Database db, List<DerivedTrait> derivedTraitList) throws Exception
	{
		List<DerivedTrait> derivedTraitsMissingRefs = new ArrayList<DerivedTrait>();
		// this entity has no references to resolve
		for (DerivedTrait o : derivedTraitList)
		{
		}

		return derivedTraitsMissingRefs;
	}

}
