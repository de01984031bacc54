/*
 * Imports ProtocolFlow rows from a repository into the database in batches, after turning each
 * flow's input-feature, output-feature, source and destination identifiers into database ids.
 * importEntity reads entities, drops rows whose attributes are all null, and passes each full or
 * final batch to resolveForeignKeys before writing it with db.update. resolveForeignKeys fills the
 * four keymap fields with one "in" query per reference kind and throws when a referenced
 * identifier has no matching row. Flows it returns as missing are retried in a capped loop of
 * passes.
 */
package org.elbeno.omx.workflow.db;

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
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.Protocol;
import org.elbeno.omx.workflow.ProtocolFlow;

public class ProtocolFlowEntityImporter implements EntityImporter
{
	private static final Logger logger = Logger.getLogger(ProtocolFlowEntityImporter.class);
	/**
	 * Number of flows gathered before references are resolved and the batch is written; it is also
	 * the amount added to the total for each full batch.
	 */
	private static int BATCH_SIZE = 10000;
		
	/**
	 * Identifier-to-id lookup tables filled and emptied by resolveForeignKeys. A key mapped to
	 * null means the identifier was requested but no row was found. As instance fields, they are
	 * shared by every call on this importer.
	 */
	final Map<String, Integer> inputFeatureKeymap = new TreeMap<String, Integer>();
	final Map<String, Integer> outputFeatureKeymap = new TreeMap<String, Integer>();
	final Map<String, Integer> sourceKeymap = new TreeMap<String, Integer>();
	final Map<String, Integer> destinationKeymap = new TreeMap<String, Integer>();
	
	@SuppressWarnings({ "resource", "unchecked" })
	@Override
	public int importEntity(Repository<? extends Entity> repository, Database db, Database.DatabaseAction dbAction)
			throws IOException,DatabaseException
	{
		final AtomicInteger total = new AtomicInteger(0);

		try
		{
			List<ProtocolFlow> protocolFlowsMissingRefs = new ArrayList<ProtocolFlow>();
			List<ProtocolFlow> protocolFlowList = new ArrayList<ProtocolFlow>(BATCH_SIZE);
			for (Entity entity : repository)
			{
				// Rows whose attributes are all null are skipped and are not counted in the total.
				if (!hasValues(entity))
				{
					continue;
				}

				ProtocolFlow object = new ProtocolFlow();
				object.set(entity, false);
				protocolFlowList.add(object);
				
				// Only a full batch is resolved and written here, which keeps one query per
				// reference kind per BATCH_SIZE rows; the remainder is handled after the loop.
				if (protocolFlowList.size() == BATCH_SIZE)
				{
					protocolFlowsMissingRefs.addAll(resolveForeignKeys(db, protocolFlowList));

					//Remove object with missing references from protocolFlow to continue with
					protocolFlowList.removeAll(protocolFlowsMissingRefs);
					db.update(protocolFlowList, dbAction, "id");
					protocolFlowList.clear();
					// Adds the whole batch size, including flows set aside as missing, so the
					// total counts rows read rather than rows written.
					total.set(total.get() + BATCH_SIZE);

					// Flushing and then clearing the entity manager sends this batch's pending
					// writes and detaches the objects, so memory stays bounded across batches.
					db.getEntityManager().flush();
					db.getEntityManager().clear();
				}
			}

			if (!protocolFlowList.isEmpty())
			{
				// Counted before the missing flows are removed, the same way full batches are
				// counted.
				total.set(total.get() + protocolFlowList.size());
				protocolFlowsMissingRefs.addAll(resolveForeignKeys(db, protocolFlowList));

				//Remove object with missing references from protocolFlow to continue with
				protocolFlowList.removeAll(protocolFlowsMissingRefs);
				db.update(protocolFlowList, dbAction, "id");
			}

			// Do we have some object references left? resolve the entity class
			// of these
			List<ProtocolFlow> protocolFlows = new ArrayList<ProtocolFlow>(protocolFlowsMissingRefs);
			
			int iterationCount = 0;
			// Each pass resolves the still-missing flows again and writes those no longer missing.
			// Because this is a do-while loop, it runs at least once, even when nothing is
			// missing.
			do
			{				
				// Try to resolve again
				protocolFlowsMissingRefs = resolveForeignKeys(db, (List<ProtocolFlow>) protocolFlowsMissingRefs);

				// Remove if resolved i.e. both file and object are all resolved elements
				LinkedHashSet<ProtocolFlow> differenceSet = new LinkedHashSet<ProtocolFlow>();
				// The symmetric difference keeps flows that appear in only one of the two lists.
				// For example, if flows A and B were pending and only B is still missing, the
				// result is A, and A is then written and dropped from the pending list.
				Sets.symmetricDifference(new LinkedHashSet<ProtocolFlow>(protocolFlows),
						new LinkedHashSet<ProtocolFlow>(protocolFlowsMissingRefs)).copyInto(differenceSet);
				List<ProtocolFlow> resolvableprotocolFlows = new ArrayList<ProtocolFlow>(
						differenceSet);
				
				protocolFlows.removeAll(resolvableprotocolFlows);
				db.update(resolvableprotocolFlows, dbAction, "id");

				// The check runs after the increment, so the exception is thrown on the 102nd pass
				// if flows are still missing.
				if(iterationCount++ > 100)
				{
					String identifier = "";
					String name = "";
					// Only the last missing flow's identifier and name reach the message, because
					// each pass of this loop overwrites them.
					for(ProtocolFlow missing : protocolFlowsMissingRefs)
					{
						identifier = missing.getValues().get("Identifier").toString();
						name = missing.getValues().get("Name").toString();
					}
					
					throw new Exception(
							"Import of '"
									+ "protocolFlow"
									+ "'"
									+ " entity failed:"
									+ "This is probably caused by a(n) 'protocolFlow' that has a reference but that does not exist."
									+ "(identifier:" + identifier + ", name:" + name + ")");
				}
				
			} while (protocolFlowsMissingRefs.size() > 0);

			logger.info("imported " + total.get()
					+ " protocolFlow from CSV");
		}
		catch (Exception e)
		{
			// Every failure, including the unresolved-reference exceptions, reaches the caller as
			// an IOException.
			throw new IOException(e);
		}

		return total.get();
	}
	
	/**
	 * Returns true as soon as any attribute is non-null, and false when the entity has no
	 * attribute names at all.
	 */
	private boolean hasValues(Entity entity)
	{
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
	 * Works in two phases. It first collects all identifiers of each kind and looks them up in
	 * bulk, then assigns the ids to each flow, throwing at the first identifier that has no match.
	 */
	private List<ProtocolFlow> resolveForeignKeys(Database db, List<ProtocolFlow> protocolFlowList)
			throws Exception
	{
			List<ProtocolFlow> protocolFlowsMissingRefs = new ArrayList<ProtocolFlow>();	

			// inputFeature
			for (ProtocolFlow o : protocolFlowList)
			{
				// A null placeholder marks each identifier to look up; the TreeMap keeps
				// duplicates as a single key in the query.
				if (o.getInputFeature_Identifier() != null) inputFeatureKeymap.put(o.getInputFeature_Identifier(), null);
			}
			if (inputFeatureKeymap.size() > 0)
			{
				List<ObservableFeature> inputFeatureList = db.query(ObservableFeature.class)
						.in("Identifier", new ArrayList<String>(inputFeatureKeymap.keySet()))
						.find();
				// Only identifiers found in the database get a real id, so keys left as null are
				// the unresolved ones.
				for (ObservableFeature xref : inputFeatureList)
					inputFeatureKeymap.put(xref.getIdentifier(), xref.getId());		
			}
			 
			// outputFeature
			for (ProtocolFlow o : protocolFlowList)
			{
				if (o.getOutputFeature_Identifier() != null) outputFeatureKeymap.put(o.getOutputFeature_Identifier(), null);
			}
			if (outputFeatureKeymap.size() > 0)
			{
				List<ObservableFeature> outputFeatureList = db.query(ObservableFeature.class)
						.in("Identifier", new ArrayList<String>(outputFeatureKeymap.keySet()))
						.find();
				for (ObservableFeature xref : outputFeatureList)
					outputFeatureKeymap.put(xref.getIdentifier(), xref.getId());		
			}
			
			// source
			for (ProtocolFlow o : protocolFlowList)
			{
				if (o.getSource_Identifier() != null) sourceKeymap.put(o.getSource_Identifier(), null);
			}
			if (sourceKeymap.size() > 0)
			{
				List<Protocol> sourceList = db.query(Protocol.class)
						.in("Identifier", new ArrayList<String>(sourceKeymap.keySet()))
						.find();
				for (Protocol xref : sourceList)
					sourceKeymap.put(xref.getIdentifier(), xref.getId());		
			}
			
			// destination
			for (ProtocolFlow o : protocolFlowList)
			{
				if (o.getDestination_Identifier() != null) destinationKeymap.put(o.getDestination_Identifier(), null);
			}
			if (destinationKeymap.size() > 0)
			{
				List<Protocol> destinationList = db.query(Protocol.class)
						.in("Identifier", new ArrayList<String>(destinationKeymap.keySet()))
						.find();
				for (Protocol xref : destinationList)
					destinationKeymap.put(xref.getIdentifier(), xref.getId());		
			}
					
			for (ProtocolFlow o : protocolFlowList) {
				if (o.getInputFeature_Identifier() != null) {
					String key = o.getInputFeature_Identifier();
					// For example, if the batch references features "f1" and "f2" and the query
					// returns only "f1", then "f2" stays null and the first flow referencing it
					// triggers this exception.
					if (inputFeatureKeymap.get(key) == null)
						throw new Exception(
								"Import of 'ProtocolFlow' objects failed: cannot find ObservableFeature for inputFeature_Identifier='"
										+ o.getInputFeature_Identifier() + "'");
					o.setInputFeature_Id(inputFeatureKeymap.get(key));
				}

				if (o.getOutputFeature_Identifier() != null) {
					String key = o.getOutputFeature_Identifier();
					if (outputFeatureKeymap.get(key) == null)
						throw new Exception(
								"Import of 'ProtocolFlow' objects failed: cannot find ObservableFeature for outputFeature_Identifier='"
										+ o.getOutputFeature_Identifier() + "'");
					o.setOutputFeature_Id(outputFeatureKeymap.get(key));
				}

				if (o.getSource_Identifier() != null) {
					String key = o.getSource_Identifier();
					if (sourceKeymap.get(key) == null)
						throw new Exception(
								"Import of 'ProtocolFlow' objects failed: cannot find Protocol for source_Identifier='"
										+ o.getSource_Identifier() + "'");
					o.setSource_Id(sourceKeymap.get(key));
				}

				if (o.getDestination_Identifier() != null) {
					String key = o.getDestination_Identifier();
					if (destinationKeymap.get(key) == null)
						throw new Exception(
								"Import of 'ProtocolFlow' objects failed: cannot find Protocol for destination_Identifier='"
										+ o.getDestination_Identifier() + "'");
					o.setDestination_Id(destinationKeymap.get(key));
				}
			}
			
		// The maps are emptied only when the method finishes without throwing, so a later call
		// starts with fresh keys.
		inputFeatureKeymap.clear(); outputFeatureKeymap.clear(); sourceKeymap.clear(); destinationKeymap.clear();

		return protocolFlowsMissingRefs;
	}
}
