/*
 * Reads entities from a repository into SNP objects and writes them in batches of BATCH_SIZE with
 * db.update, matched on Identifier. Before each write, resolveForeignKeys looks up the chromosome,
 * reportsFor and polymorphism identifiers with one IN query per type and sets the matching ids.
 * The three keymap fields are scratch state for that method and are emptied at the end of each
 * call. A retry loop then resolves and writes any SNPs listed as missing references. Every failure
 * reaches the caller as an IOException.
 */
package org.elbeno.omx.xgap.db;

import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;
import org.elbeno.data.Entity;
import org.elbeno.data.Repository;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.EntityImporter;
import org.elbeno.omx.xgap.Chromosome;
import org.elbeno.omx.xgap.Marker;
import org.elbeno.omx.xgap.Polymorphism;
import org.elbeno.omx.xgap.SNP;

public class SNPEntityImporter implements EntityImporter
{
	private static final Logger logger = Logger.getLogger(SNPEntityImporter.class);

	/**
	 * Number of SNPs collected before a batch is resolved, written, flushed and cleared.
	 */
	private static int BATCH_SIZE = 10000;
	/**
	 * Map a trimmed identifier to its database id, or to null while still unknown. These maps
	 * belong to the instance, so one importer should not run two imports at once.
	 */
	final Map<String, Integer> chromosomeKeymap = new TreeMap<String, Integer>();
	final Map<String, Integer> reportsForKeymap = new TreeMap<String, Integer>();
	final Map<String, Integer> polymorphismKeymap = new TreeMap<String, Integer>();

	@Override
	public int importEntity(Repository<? extends Entity> repository, Database db, Database.DatabaseAction dbAction)
			throws IOException, DatabaseException
	{
		// Counts every SNP taken into a batch, including any later removed as missing references.
		AtomicInteger total = new AtomicInteger(0);

		try
		{
			List<SNP> sNPsMissingRefs = new ArrayList<SNP>();
			List<SNP> sNPList = new ArrayList<SNP>(BATCH_SIZE);

			for (Entity entity : repository)
			{
				if (!hasValues(entity))
					continue;

				SNP object = new SNP();
				object.set(entity, false); // ignore unknown attributes

				sNPList.add(object);

				// A full batch is resolved and written right away, so at most BATCH_SIZE SNPs are
				// held in memory at a time.
				if (sNPList.size() == BATCH_SIZE)
				{
					sNPsMissingRefs.addAll(resolveForeignKeys(db, sNPList));
					sNPList.removeAll(sNPsMissingRefs);

					db.update(sNPList, dbAction, new String[]{"Identifier"});

					sNPList.clear();
					total.set(total.get() + BATCH_SIZE);
					// Flush comes before clear because clear drops changes that have not been
					// written yet. Clearing detaches the written SNPs so the persistence context
					// does not grow across batches.
					db.getEntityManager().flush();
					db.getEntityManager().clear();
				}
			}

			// The last partial batch is written here without a flush or clear, and is counted by
			// its real size.
			if (!sNPList.isEmpty())
			{
				total.set(total.get() + sNPList.size());

				sNPsMissingRefs.addAll(resolveForeignKeys(db, sNPList));
				sNPList.removeAll(sNPsMissingRefs);
				db.update(sNPList, dbAction, new String[]{"Identifier"});
			}

			List<SNP> sNPs = new ArrayList<SNP>(sNPsMissingRefs);
			int iterationCount = 0;
			do
			{
				sNPsMissingRefs = resolveForeignKeys(db, sNPsMissingRefs);

				LinkedHashSet<SNP> differenceSet = new LinkedHashSet<SNP>();
				// The missing set is always a subset of the pending set, so the symmetric
				// difference is exactly the SNPs that resolved this round. For example, pending
				// {a,b,c} with {b} still missing writes a and c and leaves sNPs as {b}.
				Sets.symmetricDifference(new LinkedHashSet<SNP>(sNPs), new LinkedHashSet<SNP>(sNPsMissingRefs))
						.copyInto(differenceSet);

				List<SNP> resolvablesNPs = new ArrayList<SNP>(differenceSet);
				sNPs.removeAll(resolvablesNPs);
				db.update(resolvablesNPs, dbAction, new String[]{"Identifier"});

				// The post-increment compares the value before the increment, so the exception
				// comes on the 102nd pass. Its message names only the last SNP still missing.
				if (iterationCount++ > 100)
				{
					String identifier = "";
					String name = "";
					for (SNP missing : sNPsMissingRefs)
					{
						identifier = missing.getValues().get("Identifier").toString();
						name = missing.getValues().get("Name").toString();
					}
					throw new Exception(
							"Import of 'sNP' entity failed:"
									+ "This is probably caused by a(n) 'sNP' that has a reference but that does not exist."
									+ "(identifier:" + identifier + ", name:" + name + ")");
				}
			}
			while (sNPsMissingRefs.size() > 0);

			logger.info("imported " + total.get() + " sNP from CSV");
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}

		return total.get();
	}

	/**
	 * Gives false when every attribute is null or there are no attributes, so blank rows are
	 * skipped before an SNP is built.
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
	 * For each reference type, labels are collected as keys with null ids, one IN query by
	 * Identifier fills in the ids it finds, and a final pass copies the ids onto each SNP. Any
	 * label that is still unresolved throws, which ends the whole import.
	 */
	private List<SNP> resolveForeignKeys(Database db, List<SNP> sNPList) throws Exception
	{
		// Keep track of SNP are missing foreign xrefs
		List<SNP> sNPsMissingRefs = new ArrayList<SNP>();
		
		// Function to resolve xrefs for xref_field chromosome_Identifier
		for (SNP o : sNPList)
		{
			if (o.getChromosome_Identifier() != null)
			{
				// Chromosome labels are used as they are, while reportsFor and polymorphism labels
				// are trimmed.
				chromosomeKeymap.put(o.getChromosome_Identifier(), null);
			}
		}
		if (chromosomeKeymap.size() > 0)
		{
			List<Chromosome> chromosomeList = db.query(Chromosome.class)
					.in("Identifier", new ArrayList<String>(chromosomeKeymap.keySet())).find();
			for (Chromosome xref : chromosomeList)
			{
				chromosomeKeymap.put(xref.getIdentifier(), xref.getId());
			}
		}
		// Function to resolve xrefs for mref_field reportsFor_Identifier
		for (SNP o : sNPList)
		{
			for (String xref_label : o.getReportsFor_Identifier())
			{
				if (xref_label != null)
				{
					reportsForKeymap.put(xref_label.trim(), null);
				}
			}
		}
		if (reportsForKeymap.size() > 0)
		{
			List<Marker> reportsForList = db.query(Marker.class)
					.in("Identifier", new ArrayList<String>(reportsForKeymap.keySet())).find();
			for (Marker xref : reportsForList)
			{
				reportsForKeymap.put(xref.getIdentifier(), xref.getId());
			}
		}
		// Function to resolve xrefs for mref_field polymorphism_Identifier
		for (SNP o : sNPList)
		{
			for (String xref_label : o.getPolymorphism_Identifier())
			{
				if (xref_label != null)
				{
					polymorphismKeymap.put(xref_label.trim(), null);
				}
			}
		}
		if (polymorphismKeymap.size() > 0)
		{
			List<Polymorphism> polymorphismList = db.query(Polymorphism.class)
					.in("Identifier", new ArrayList<String>(polymorphismKeymap.keySet())).find();
			for (Polymorphism xref : polymorphismList)
			{
				polymorphismKeymap.put(xref.getIdentifier(), xref.getId());
			}
		}
		for (SNP o : sNPList)
		{
			if (o.getChromosome_Identifier() != null)
			{
				String key = o.getChromosome_Identifier();
				if (chromosomeKeymap.get(key) == null)
				{
					throw new Exception(
							"Import of 'SNP' objects failed: cannot find Chromosome for chromosome_Identifier='" + o.getChromosome_Identifier()
									+ "'");
				}
				o.setChromosome_Id(chromosomeKeymap.get(key));
			}
			// Null entries are skipped, and the other labels are trimmed and resolved in list
			// order. For example, ["m1", " m2", null] gives [id of m1, id of m2].
			if (o.getReportsFor_Identifier() != null)
			{
				List<Integer> mrefs = new ArrayList<Integer>();

				boolean breakToNextSNP = false;

				int listSize = 0;
				if (o.getReportsFor_Identifier() != null)
				{
					listSize = Math.max(o.getReportsFor_Identifier().size(), listSize);
				}
				for (int i = 0; i < listSize; i++)
				{
					String key = o.getReportsFor_Identifier().get(i);
					if (key == null) continue;
					key = key.trim();
					if (reportsForKeymap.get(key) == null)
					{
						logger.error("Import of 'SNP' objects failed: " + o);
						throw new Exception( "Import of 'SNP' objects failed:" + "cannot find reportsFor_Identifier='"
								+ (o.getReportsFor_Identifier() != null && i < o.getReportsFor_Identifier().size() ? o.getReportsFor_Identifier()
										.get(i) : "null") + "'");
					}
					mrefs.add(reportsForKeymap.get(key));
				}

				if (breakToNextSNP) continue;

				o.setReportsFor_Id(mrefs);
			}
			if (o.getPolymorphism_Identifier() != null)
			{
				List<Integer> mrefs = new ArrayList<Integer>();

				boolean breakToNextSNP = false;

				int listSize = 0;
				if (o.getPolymorphism_Identifier() != null)
				{
					listSize = Math.max(o.getPolymorphism_Identifier().size(), listSize);
				}
				for (int i = 0; i < listSize; i++)
				{
					String key = o.getPolymorphism_Identifier().get(i);
					if (key == null) continue;
					key = key.trim();
					if (polymorphismKeymap.get(key) == null)
					{
						logger.error("Import of 'SNP' objects failed: " + o);
						throw new Exception( "Import of 'SNP' objects failed:" + "cannot find polymorphism_Identifier='"
								+ (o.getPolymorphism_Identifier() != null && i < o.getPolymorphism_Identifier().size() ? o
										.getPolymorphism_Identifier().get(i) : "null") + "'");
					}
					mrefs.add(polymorphismKeymap.get(key));
				}

				if (breakToNextSNP) continue;

				o.setPolymorphism_Id(mrefs);
			}

		}
		// Emptied here so the next batch looks up only its own labels, not the ones from earlier
		// batches.
		chromosomeKeymap.clear();
		reportsForKeymap.clear();
		polymorphismKeymap.clear();
		
		return sNPsMissingRefs;
	}

}
