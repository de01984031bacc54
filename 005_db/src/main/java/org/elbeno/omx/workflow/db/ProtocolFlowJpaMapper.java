/*
 * Stores, updates and deletes ProtocolFlow records through a JPA entity manager, where each record
 * links two ObservableFeature references (input and output) and two Protocol references (source
 * and destination). create, edit and destroy each act on a single entity, and the executeAdd,
 * executeUpdate and executeRemove loops call them once per list element. Any failure inside those
 * three rolls back the entity manager's transaction and is rethrown as a DatabaseException.
 * resolveForeignKeys is a separate pass that turns the Identifier labels of the four references
 * into numeric ids. getTableFieldName and getFieldType translate field names for queries and
 * typing.
 */
package org.elbeno.omx.workflow.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.Protocol;
import org.elbeno.omx.observ.db.ObservableFeatureJpaMapper;
import org.elbeno.omx.observ.db.ProtocolJpaMapper;
import org.elbeno.omx.workflow.ProtocolFlow;

/**
 * In create, edit and destroy, the parameter is reassigned to a merged or referenced instance and
 * then never read. The suppression covers those stores.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class ProtocolFlowJpaMapper extends AbstractJpaMapper<ProtocolFlow>
{
	private static final Logger log = Logger.getLogger(ProtocolFlowJpaMapper.class);

	/**
	 * getDatabase() and getEntityManager(), used throughout, come from the base class that
	 * receives this Database.
	 */
	public ProtocolFlowJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// Each of the four reference columns is joined to Characteristic under its own alias, so
		// its label comes back as <field>_Identifier. LEFT JOIN keeps flows whose reference is
		// null, with a null label.
		return "SELECT ProtocolFlow.id, ProtocolFlow.inputFeature, ProtocolFlow.outputFeature, ProtocolFlow.source, ProtocolFlow.destination, xref_inputFeature.Identifier AS inputFeature_Identifier, xref_outputFeature.Identifier AS outputFeature_Identifier, xref_source.Identifier AS source_Identifier, xref_destination.Identifier AS destination_Identifier"
				+ " FROM ProtocolFlow "
				+ " LEFT JOIN Characteristic AS xref_inputFeature  ON xref_inputFeature.id = ProtocolFlow.inputFeature"
				+ " LEFT JOIN Characteristic AS xref_outputFeature  ON xref_outputFeature.id = ProtocolFlow.outputFeature"
				+ " LEFT JOIN Characteristic AS xref_source  ON xref_source.id = ProtocolFlow.source"
				+ " LEFT JOIN Characteristic AS xref_destination  ON xref_destination.id = ProtocolFlow.destination";
	}

	@Override
	public void create(ProtocolFlow entity) throws DatabaseException
	{
		try
		{
			// Cascade call
			if (entity.getInputFeature() != null)
			{
				// A referenced object without an id is unsaved, so it is first created through its
				// own mapper and gets an id.
				if (entity.getInputFeature().getIdValue() == null)
				{
					new ObservableFeatureJpaMapper(getDatabase()).create(entity.getInputFeature());
				}
				else if (!getEntityManager().contains(entity.getInputFeature())
						&& entity.getInputFeature().getIdValue() != null)
				{
					// A referenced object that has an id but is not managed is swapped for a
					// getReference proxy. The flow then points at a managed instance without
					// loading the row.
					entity.setInputFeature(getEntityManager().getReference(ObservableFeature.class,
							entity.getInputFeature().getIdValue()));
				}
			}
			else if (entity.getInputFeature_Id() != null)
			{
				// With no object but a stored id, find loads the row. If no row has that id, find
				// returns null and the reference stays empty.
				entity.setInputFeature(getEntityManager().find(ObservableFeature.class, entity.getInputFeature_Id()));
			}
			// Cascade call
			if (entity.getOutputFeature() != null)
			{
				if (entity.getOutputFeature().getIdValue() == null)
				{
					new ObservableFeatureJpaMapper(getDatabase()).create(entity.getOutputFeature());
				}
				else if (!getEntityManager().contains(entity.getOutputFeature())
						&& entity.getOutputFeature().getIdValue() != null)
				{
					entity.setOutputFeature(getEntityManager().getReference(ObservableFeature.class,
							entity.getOutputFeature().getIdValue()));
				}
			}
			else if (entity.getOutputFeature_Id() != null)
			{
				entity.setOutputFeature(getEntityManager()
						.find(ObservableFeature.class, entity.getOutputFeature_Id()));
			}
			// Cascade call
			if (entity.getSource() != null)
			{
				if (entity.getSource().getIdValue() == null)
				{
					new ProtocolJpaMapper(getDatabase()).create(entity.getSource());
				}
				else if (!getEntityManager().contains(entity.getSource()) && entity.getSource().getIdValue() != null)
				{
					entity.setSource(getEntityManager().getReference(Protocol.class, entity.getSource().getIdValue()));
				}
			}
			else if (entity.getSource_Id() != null)
			{
				entity.setSource(getEntityManager().find(Protocol.class, entity.getSource_Id()));
			}
			// Cascade call
			if (entity.getDestination() != null)
			{
				if (entity.getDestination().getIdValue() == null)
				{
					new ProtocolJpaMapper(getDatabase()).create(entity.getDestination());
				}
				else if (!getEntityManager().contains(entity.getDestination())
						&& entity.getDestination().getIdValue() != null)
				{
					entity.setDestination(getEntityManager().getReference(Protocol.class,
							entity.getDestination().getIdValue()));
				}
			}
			else if (entity.getDestination_Id() != null)
			{
				entity.setDestination(getEntityManager().find(Protocol.class, entity.getDestination_Id()));
			}
			// A flow that already has an id is merged rather than persisted, since persist is for
			// new instances. merge returns a managed copy, and the caller's object is not
			// replaced.
			if (entity.getIdValue() != null)
			{
				entity = getEntityManager().merge(entity);
			}
			else
			{
				getEntityManager().persist(entity);
			}
		}
		catch (Exception ex)
		{
			// If the rollback itself fails, that error is thrown instead, and the original
			// exception does not reach the caller.
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public void destroy(ProtocolFlow protocolFlow) throws DatabaseException
	{
		try
		{
			try
			{
				// remove needs a managed instance, so the entity is looked up again by id. A
				// missing row is reported with the flow's id and then rewrapped by the outer catch
				// after the rollback.
				protocolFlow = getEntityManager().getReference(ProtocolFlow.class, protocolFlow.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The protocolFlow with id " + protocolFlow.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(protocolFlow);
		}
		catch (Exception ex)
		{
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public void edit(ProtocolFlow protocolFlow) throws DatabaseException
	{
		try
		{
			// Unlike create, edit does not create unsaved referenced objects. It only loads a
			// reference by its stored id when the object itself is null.
			ObservableFeature inputFeatureNew = protocolFlow.getInputFeature();
			if (inputFeatureNew == null && protocolFlow.getInputFeature_Id() != null)
			{
				protocolFlow.setInputFeature(getEntityManager().find(ObservableFeature.class,
						protocolFlow.getInputFeature_Id()));
			}
			ObservableFeature outputFeatureNew = protocolFlow.getOutputFeature();
			if (outputFeatureNew == null && protocolFlow.getOutputFeature_Id() != null)
			{
				protocolFlow.setOutputFeature(getEntityManager().find(ObservableFeature.class,
						protocolFlow.getOutputFeature_Id()));
			}
			Protocol sourceNew = protocolFlow.getSource();
			if (sourceNew == null && protocolFlow.getSource_Id() != null)
			{
				protocolFlow.setSource(getEntityManager().find(Protocol.class, protocolFlow.getSource_Id()));
			}
			Protocol destinationNew = protocolFlow.getDestination();
			if (destinationNew == null && protocolFlow.getDestination_Id() != null)
			{
				protocolFlow.setDestination(getEntityManager().find(Protocol.class, protocolFlow.getDestination_Id()));
			}
			// Instances the entity manager already tracks are left as they are. Only a detached
			// flow is merged.
			if (!getEntityManager().contains(protocolFlow))
			{
				protocolFlow = getEntityManager().merge(protocolFlow);
			}
		}
		catch (Exception ex)
		{
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Entities are created in list order and the loop stops at the first failure, which create has
	 * already rolled back. The count is returned only when every create succeeds, so it always
	 * equals the list size.
	 */
	public int executeAdd(List<? extends ProtocolFlow> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (ProtocolFlow protocolFlow : entities)
			{
				create(protocolFlow);
				count += 1;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Same pattern as executeAdd, but calling edit for each entity.
	 */
	public int executeUpdate(List<? extends ProtocolFlow> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (ProtocolFlow protocolFlow : entities)
			{
				edit(protocolFlow);
				count += 1;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Same pattern as executeAdd, but calling destroy for each entity.
	 */
	public int executeRemove(List<? extends ProtocolFlow> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (ProtocolFlow protocolFlow : entities)
			{
				destroy(protocolFlow);
				count += 1;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Matching ignores case and accepts each name with or without a "ProtocolFlow_" prefix. For
	 * example, "protocolflow_SOURCE_id" gives "source".
	 */
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("ProtocolFlow_id".equalsIgnoreCase(fieldName)) return "id";
		if ("inputFeature".equalsIgnoreCase(fieldName)) return "inputFeature";
		if ("ProtocolFlow_inputFeature".equalsIgnoreCase(fieldName)) return "inputFeature";
		if ("outputFeature".equalsIgnoreCase(fieldName)) return "outputFeature";
		if ("ProtocolFlow_outputFeature".equalsIgnoreCase(fieldName)) return "outputFeature";
		if ("source".equalsIgnoreCase(fieldName)) return "source";
		if ("ProtocolFlow_source".equalsIgnoreCase(fieldName)) return "source";
		if ("destination".equalsIgnoreCase(fieldName)) return "destination";
		if ("ProtocolFlow_destination".equalsIgnoreCase(fieldName)) return "destination";

		// An _id name maps to the reference column itself, while an _Identifier name maps to a
		// path into the referenced entity, such as "source.Identifier".
		if ("inputFeature_id".equalsIgnoreCase(fieldName)) return "inputFeature";
		if ("ProtocolFlow_inputFeature_id".equalsIgnoreCase(fieldName)) return "inputFeature";
		if ("inputFeature_Identifier".equalsIgnoreCase(fieldName)) return "inputFeature.Identifier";
		if ("ProtocolFlow_inputFeature_Identifier".equalsIgnoreCase(fieldName)) return "inputFeature.Identifier";
		if ("outputFeature_id".equalsIgnoreCase(fieldName)) return "outputFeature";
		if ("ProtocolFlow_outputFeature_id".equalsIgnoreCase(fieldName)) return "outputFeature";
		if ("outputFeature_Identifier".equalsIgnoreCase(fieldName)) return "outputFeature.Identifier";
		if ("ProtocolFlow_outputFeature_Identifier".equalsIgnoreCase(fieldName)) return "outputFeature.Identifier";
		if ("source_id".equalsIgnoreCase(fieldName)) return "source";
		if ("ProtocolFlow_source_id".equalsIgnoreCase(fieldName)) return "source";
		if ("source_Identifier".equalsIgnoreCase(fieldName)) return "source.Identifier";
		if ("ProtocolFlow_source_Identifier".equalsIgnoreCase(fieldName)) return "source.Identifier";
		if ("destination_id".equalsIgnoreCase(fieldName)) return "destination";
		if ("ProtocolFlow_destination_id".equalsIgnoreCase(fieldName)) return "destination";
		if ("destination_Identifier".equalsIgnoreCase(fieldName)) return "destination.Identifier";
		if ("ProtocolFlow_destination_Identifier".equalsIgnoreCase(fieldName)) return "destination.Identifier";

		// Names not listed are returned unchanged.
		return fieldName;

	}

	/**
	 * Returns an empty list with room for size elements.
	 */
	@Override
	public List<ProtocolFlow> createList(int size)
	{
		return new ArrayList<ProtocolFlow>(size);
	}

	@Override
	public ProtocolFlow create()
	{
		return new ProtocolFlow();
	}

	/**
	 * Converts label values to internal id values
	 */
	public void resolveForeignKeys(List<ProtocolFlow> entities) throws DatabaseException, ParseException
	{

		// For each new label, an EQUALS rule and then an OR rule are added, and LinkedHashMap
		// keeps that order. For example, labels "a" and "b" give [Identifier=a, OR, Identifier=b,
		// OR].
		Map<String, QueryRule> inputFeatureRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> outputFeatureRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> sourceRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> destinationRules = new LinkedHashMap<String, QueryRule>();

		for (ProtocolFlow object : entities)
		{
			// ignore non-null values
			if (object.getInputFeature_Id() == null && object.getInputFeature_Identifier() != null)
			{
				Object label = object.getInputFeature_Identifier();
				QueryRule xrefFilter = new QueryRule((String) "Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!inputFeatureRules.containsKey(label))
				{
					// Keys are the label text, so a label shared by many entities yields a single
					// rule pair.
					inputFeatureRules.put("" + label, xrefFilter);
					inputFeatureRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			// ignore non-null values
			if (object.getOutputFeature_Id() == null && object.getOutputFeature_Identifier() != null)
			{
				Object label = object.getOutputFeature_Identifier();
				QueryRule xrefFilter = new QueryRule((String) "Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!outputFeatureRules.containsKey(label))
				{
					outputFeatureRules.put("" + label, xrefFilter);
					outputFeatureRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			// ignore non-null values
			if (object.getSource_Id() == null && object.getSource_Identifier() != null)
			{
				Object label = object.getSource_Identifier();
				QueryRule xrefFilter = new QueryRule((String) "Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!sourceRules.containsKey(label))
				{
					sourceRules.put("" + label, xrefFilter);
					sourceRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			// ignore non-null values
			if (object.getDestination_Id() == null && object.getDestination_Identifier() != null)
			{
				Object label = object.getDestination_Identifier();
				QueryRule xrefFilter = new QueryRule((String) "Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!destinationRules.containsKey(label))
				{
					destinationRules.put("" + label, xrefFilter);
					destinationRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
		}

		// TreeMap from Identifier text to id. If two rows have the same Identifier, the one read
		// later wins.
		Map<String, Integer> inputFeature_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (inputFeatureRules.size() > 0)
		{
			List<ObservableFeature> inputFeatureList = null;
			try
			{
				// All labels of one reference kind go into one find call, so any number of
				// entities costs at most four queries, one per non-empty rule map.
				inputFeatureList = getDatabase().find(ObservableFeature.class,
						inputFeatureRules.values().toArray(new QueryRule[inputFeatureRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (ObservableFeature xref : inputFeatureList)
			{
				String key = "";
				key += xref.getIdentifier();
				inputFeature_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String, Integer> outputFeature_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (outputFeatureRules.size() > 0)
		{
			List<ObservableFeature> outputFeatureList = null;
			try
			{
				outputFeatureList = getDatabase().find(ObservableFeature.class,
						outputFeatureRules.values().toArray(new QueryRule[outputFeatureRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (ObservableFeature xref : outputFeatureList)
			{
				String key = "";
				key += xref.getIdentifier();
				outputFeature_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String, Integer> source_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (sourceRules.size() > 0)
		{
			List<Protocol> sourceList = null;
			try
			{
				sourceList = getDatabase().find(Protocol.class,
						sourceRules.values().toArray(new QueryRule[sourceRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Protocol xref : sourceList)
			{
				String key = "";
				key += xref.getIdentifier();
				source_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String, Integer> destination_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (destinationRules.size() > 0)
		{
			List<Protocol> destinationList = null;
			try
			{
				destinationList = getDatabase().find(Protocol.class,
						destinationRules.values().toArray(new QueryRule[destinationRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Protocol xref : destinationList)
			{
				String key = "";
				key += xref.getIdentifier();
				destination_Labels_to_IdMap.put(key, xref.getId());
			}
		}

		// The second pass visits entities by index and sets ids from the four maps.
		for (int i = 0; i < entities.size(); i++)
		{
			ProtocolFlow object = entities.get(i);

			// inputFeature
			if (object.getInputFeature_Id() == null)
			{
				String key = "";
				if (object.getInputFeature_Identifier() != null) key += object.getInputFeature_Identifier();
				// A label that was given but returned no row stops the whole method with an error
				// naming the label. Entities earlier in the list keep the ids already set.
				if (!"".equals(key) && inputFeature_Labels_to_IdMap.get(key) == null)
					throw new DatabaseException("inputFeature_Identifier cannot be resolved: unknown xref='" + key
							+ "'");
				// For example, if the query returned inputFeature "p1" with id 7, a flow labelled
				// "p1" gets inputFeature_Id 7.
				object.setInputFeature_Id(inputFeature_Labels_to_IdMap.get(key));
			}

			// outputFeature
			if (object.getOutputFeature_Id() == null)
			{
				String key = "";
				if (object.getOutputFeature_Identifier() != null) key += object.getOutputFeature_Identifier();
				if (!"".equals(key) && outputFeature_Labels_to_IdMap.get(key) == null)
					throw new DatabaseException("outputFeature_Identifier cannot be resolved: unknown xref='" + key
							+ "'");
				// Same rule as for inputFeature: an unresolved label throws, otherwise the
				// looked-up id is stored.
				object.setOutputFeature_Id(outputFeature_Labels_to_IdMap.get(key));
			}

			// source
			if (object.getSource_Id() == null)
			{
				String key = "";
				if (object.getSource_Identifier() != null) key += object.getSource_Identifier();
				if (!"".equals(key) && source_Labels_to_IdMap.get(key) == null)
					throw new DatabaseException("source_Identifier cannot be resolved: unknown xref='" + key + "'");
				// Source labels are resolved against Protocol rows rather than ObservableFeature
				// rows.
				object.setSource_Id(source_Labels_to_IdMap.get(key));
			}

			// destination
			if (object.getDestination_Id() == null)
			{
				String key = "";
				if (object.getDestination_Identifier() != null) key += object.getDestination_Identifier();
				if (!"".equals(key) && destination_Labels_to_IdMap.get(key) == null)
					throw new DatabaseException("destination_Identifier cannot be resolved: unknown xref='" + key + "'");
				// Destination labels are also resolved against Protocol rows, and an unknown label
				// throws.
				object.setDestination_Id(destination_Labels_to_IdMap.get(key));
			}

		}
	}

	/**
	 * Empty body, so nothing is prepared for any entity.
	 */
	@Override
	public void prepareFileAttachements(List<ProtocolFlow> entities, File baseDir) throws IOException
	{

	}

	@Override
	public boolean saveFileAttachements(List<ProtocolFlow> entities, File baseDir) throws IOException
	{

		// Always returns false, and no file is written.
		return false;
	}

	@Override
	public FieldType getFieldType(String fieldName)
	{
		// Only the id and the four reference names are typed: id as IntField, each reference as
		// XrefField, matched case-insensitively with or without a "protocolFlow." prefix. This
		// prefix uses a dot, unlike the "ProtocolFlow_" form in getTableFieldName.
		if ("id".equalsIgnoreCase(fieldName) || "protocolFlow.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("inputFeature".equalsIgnoreCase(fieldName) || "protocolFlow.inputFeature".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("outputFeature".equalsIgnoreCase(fieldName) || "protocolFlow.outputFeature".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("source".equalsIgnoreCase(fieldName) || "protocolFlow.source".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("destination".equalsIgnoreCase(fieldName) || "protocolFlow.destination".equalsIgnoreCase(fieldName)) return new XrefField();
		// Any other name, such as "inputFeature_Identifier", gives null, so callers must handle a
		// missing type.
		return null;
	}

}
