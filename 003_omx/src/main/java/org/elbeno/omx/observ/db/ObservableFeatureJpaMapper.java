/*
 * Stores and loads ObservableFeature entities through JPA. The create, edit and destroy methods
 * turn the unit cross-reference and the definitions list into OntologyTerm instances managed by
 * the shared entity manager before they persist, merge or remove. Each of these three rolls back
 * the current transaction on failure and rethrows a DatabaseException, and the execute* methods
 * call them once per entity. resolveForeignKeys runs before saving rows that carry only Identifier
 * labels: it fetches all labelled terms in one query per field and writes the matching ids back
 * onto each entity. getTableFieldName and getFieldType translate GUI field names into column paths
 * and field-type objects.
 */
package org.elbeno.omx.observ.db;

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
import org.elbeno.fieldtypes.BoolField;
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.TextField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.target.OntologyTerm;
import org.elbeno.omx.observ.target.db.OntologyTermJpaMapper;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class ObservableFeatureJpaMapper extends AbstractJpaMapper<ObservableFeature>
{
	private static final Logger log = Logger.getLogger(ObservableFeatureJpaMapper.class);

	public ObservableFeatureJpaMapper(Database db)
	{
		super(db);
	}

	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// ObservableFeature inherits Identifier, Name, __Type and description from Characteristic
		// through the shared id, so an inner join supplies them; a second, left-joined copy of
		// Characteristic aliased xref_unit supplies the unit's Identifier, so features with no
		// unit still appear with a null unit_Identifier.
		return "SELECT ObservableFeature.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, ObservableFeature.unit, ObservableFeature.dataType, ObservableFeature.temporal, xref_unit.Identifier AS unit_Identifier FROM ObservableFeature  INNER JOIN Characteristic ON (ObservableFeature.id = Characteristic.id) LEFT JOIN Characteristic AS xref_unit  ON xref_unit.id = ObservableFeature.unit";
	}

	public void create(ObservableFeature entity) throws org.elbeno.framework.db.DatabaseException
	{
		try
		{
			// Convert fields from integers to objects (if any)
			if (entity.getUnit() != null)
			{
				// A unit without an id is new and is created through its own mapper first; an
				// id-bearing unit that this entity manager does not track is swapped for a
				// reference, so persist or merge links to the existing row instead of treating it
				// as new.
				if (entity.getUnit().getIdValue() == null)
					new OntologyTermJpaMapper(getDatabase()).create(entity.getUnit());
				else if (!getEntityManager().contains(entity.getUnit()))
				{
					if (entity.getUnit().getIdValue() != null)
					{
						entity.setUnit(getEntityManager().getReference(OntologyTerm.class,
								entity.getUnit().getIdValue()));
					}
				}
			}
			else if (entity.getUnit_Id() != null)
			{
				// With only the numeric unit_Id set, find loads the term, which returns null when
				// no row has that id.
				entity.setUnit(getEntityManager().find(OntologyTerm.class, entity.getUnit_Id()));
			}

			// do merge of the mref field
			List<OntologyTerm> definitionsList = entity.getDefinitions();
			// Each id in definitions_Id becomes a lazy reference and is appended unless contains,
			// using OntologyTerm's equals, already finds it, so the object list and the id list
			// are combined.
			List<Integer> definitionsIds = entity.getDefinitions_Id();

			// Iterate over ids and get references from EntityManager
			for (Integer definitionsId : definitionsIds)
			{
				OntologyTerm ontologyTerm = getEntityManager().getReference(OntologyTerm.class, definitionsId);
				if (!definitionsList.contains(ontologyTerm)) definitionsList.add(ontologyTerm);
			}
			// After the combined list is set, an entity with an id is merged onto its managed copy
			// and one without an id is persisted as a new row.
			entity.setDefinitions(definitionsList);

			// do the merge
			if (entity.getIdValue() != null)
				entity = getEntityManager().merge(entity);
			else
				getEntityManager().persist(entity);
		}
		catch (Exception ex)
		{
			// If the rollback itself fails, the exception thrown carries only the rollback message
			// and not the original error.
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

	public void destroy(ObservableFeature observableFeature) throws DatabaseException
	{
		try
		{
			try
			{
				// remove only accepts managed instances, so the caller's object, which may be
				// detached, is replaced by a reference looked up by its id.
				observableFeature = getEntityManager().getReference(ObservableFeature.class,
						observableFeature.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// This exception is caught by the outer catch below, which rolls back and wraps it
				// again.
				throw new DatabaseException("The observableFeature with id "
						+ observableFeature.getIdField().toString() + " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(observableFeature);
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

	public void edit(ObservableFeature observableFeature) throws DatabaseException
	{
		try
		{
			// Unlike create, a unit without an id is not created here; a unit is looked up only
			// when the object is missing and unit_Id is set.
			OntologyTerm unitNew = observableFeature.getUnit();

			if (unitNew == null && observableFeature.getUnit_Id() != null)
			{
				observableFeature.setUnit(getEntityManager().find(OntologyTerm.class, observableFeature.getUnit_Id()));
			}

			// New definition terms, those with a null id, are persisted first so that the merge
			// can refer to them.
			for (OntologyTerm m : observableFeature.getDefinitions())
				if (m.getId() == null) getEntityManager().persist(m);

			for (Integer id : observableFeature.getDefinitions_Id())
			{
				OntologyTerm mref = getEntityManager().find(OntologyTerm.class, id);
				if (!observableFeature.getDefinitions().contains(mref))
					observableFeature.getDefinitions().add(mref);
			}

			// do the merge
			if (!getEntityManager().contains(observableFeature))
			{
				// A managed instance is already tracked and its changes are written at flush, so
				// only a detached one needs merging.
				observableFeature = getEntityManager().merge(observableFeature);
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
	 * Returns how many entities were created; the first failure stops the loop after create has
	 * rolled back, and entities earlier in the list have already been handed to the entity
	 * manager.
	 */
	public int executeAdd(List<? extends ObservableFeature> entities) throws org.elbeno.framework.db.DatabaseException
	{
		int count = 0;
		try
		{
			for (ObservableFeature observableFeature : entities)
			{
				create(observableFeature);
				count++;
			}
			return count;
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Same loop as executeAdd, calling edit for each entity.
	 */
	public int executeUpdate(List<? extends ObservableFeature> entities) throws org.elbeno.framework.db.DatabaseException
	{
		int count = 0;
		try
		{
			for (ObservableFeature observableFeature : entities)
			{
				edit(observableFeature);
				count++;
			}
			return count;
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Same loop as executeAdd, calling destroy for each entity.
	 */
	public int executeRemove(List<? extends ObservableFeature> entities) throws org.elbeno.framework.db.DatabaseException
	{
		int count = 0;
		try
		{
			for (ObservableFeature observableFeature : entities)
			{
				destroy(observableFeature);
				count++;
			}
			return count;
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	// map the entity field name as provided by the gui to how this is named in
	// the JPA table
	public String getTableFieldName(String fieldName)
	{
		// Each property matches either its bare name or the name with an ObservableFeature_
		// prefix, ignoring case; unit_id maps onto the unit column and unit_Identifier onto the
		// path unit.Identifier, so "observablefeature_UNIT_ID" gives "unit", and any unmatched
		// name is returned unchanged.
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("ObservableFeature_id".equalsIgnoreCase(fieldName)) return "id";
		if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("ObservableFeature_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("ObservableFeature_Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("ObservableFeature___Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("description".equalsIgnoreCase(fieldName)) return "description";
		if ("ObservableFeature_description".equalsIgnoreCase(fieldName)) return "description";
		if ("unit".equalsIgnoreCase(fieldName)) return "unit";
		if ("ObservableFeature_unit".equalsIgnoreCase(fieldName)) return "unit";
		if ("dataType".equalsIgnoreCase(fieldName)) return "dataType";
		if ("ObservableFeature_dataType".equalsIgnoreCase(fieldName)) return "dataType";
		if ("temporal".equalsIgnoreCase(fieldName)) return "temporal";
		if ("ObservableFeature_temporal".equalsIgnoreCase(fieldName)) return "temporal";
		if ("unit_id".equalsIgnoreCase(fieldName)) return "unit";
		if ("ObservableFeature_unit_id".equalsIgnoreCase(fieldName)) return "unit";
		if ("unit_Identifier".equalsIgnoreCase(fieldName)) return "unit.Identifier";
		if ("ObservableFeature_unit_Identifier".equalsIgnoreCase(fieldName)) return "unit.Identifier";
		return fieldName;
	}

	public List<ObservableFeature> createList(int size)
	{
		return new ArrayList<ObservableFeature>(size);
	}

	public ObservableFeature create()
	{
		return new ObservableFeature();
	}

	public void resolveForeignKeys(List<ObservableFeature> entities) throws DatabaseException,
			java.text.ParseException
	{
		// Collect lookup rules for unit
		Map<String, QueryRule> unitRules = new LinkedHashMap<String, QueryRule>();
		// Collect lookup rules for definitions
		Map<String, QueryRule> definitionsRules = new LinkedHashMap<String, QueryRule>();

		// loop over all entities
		for (ObservableFeature object : entities)
		{
			// for xref unit if there is no id but a label is provided
			if (object.getUnit_Id() == null && object.getUnit_Identifier() != null)
			{
				// Prepare xref filters

				Object label = object.getUnit_Identifier();
				// The LinkedHashMap keeps one EQUALS rule per distinct label, each followed by an
				// OR rule stored under the label plus "_OR_", so its values in insertion order
				// read Identifier=a, OR, Identifier=b, OR for labels a and b, and a single find
				// returns every matching term.
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!unitRules.containsKey(label))
				{
					unitRules.put("" + label, xrefFilter);
					unitRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}

			// for mref definitions if mref is empty then try lookup based on
			// lookup labels provided
			if (object.getDefinitions_Id().size() == 0 && object.getDefinitions_Identifier().size() > 0)
			{
				// loop over all labels objects to lookup in the xref map
				for (Object label : object.getDefinitions_Identifier())
				{
					// Prepare xref filters
					QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
					// The definitions labels are collected in the same way, but only for entities
					// whose definitions id list is empty.
					if (!definitionsRules.containsKey(label))
					{
						definitionsRules.put("" + label, xrefFilter);
						definitionsRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
					}
				}
			}
		}

		// Create id lookup table for unit
		Map<String, Integer> unit_Labels_to_IdMap = new TreeMap<String, Integer>();
		// Terms found by the query are indexed by their Identifier string so that the second pass
		// can turn each label into its id.
		if (unitRules.size() > 0)
		{
			List<OntologyTerm> unitList = null;
			try
			{
				unitList = getDatabase().find(OntologyTerm.class,
						unitRules.values().toArray(new QueryRule[unitRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (OntologyTerm xref : unitList)
			{
				String key = "";
				key += xref.getIdentifier();
				unit_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// Create id lookup table for definitions
		Map<String, Integer> definitions_Labels_to_IdMap = new TreeMap<String, Integer>();
		// Same lookup as for unit, run over the definitions rules.
		if (definitionsRules.size() > 0)
		{
			List<OntologyTerm> definitionsList = null;
			try
			{
				definitionsList = getDatabase().find(
						OntologyTerm.class,
						definitionsRules.values().toArray(new QueryRule[definitionsRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (OntologyTerm xref : definitionsList)
			{
				String key = "";
				key += xref.getIdentifier();
				definitions_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// loop over all entities again
		for (int i = 0; i < entities.size(); i++)
		{

			// Entities that already carry a unit_Id, or a non-empty definitions id list, keep
			// their ids; only the unresolved fields are filled in.
			ObservableFeature object = entities.get(i);

			// check and try to resolve the xref if label is provided and id is
			// not
			if (object.getUnit_Id() == null)
			{
				// prepare id for lookup using the provided label
				String key = "";
				if (object.getUnit_Identifier() != null) key += object.getUnit_Identifier();

				// A label with no matching term aborts the whole call, and entities earlier in the
				// list have already had their ids written.
				if (!"".equals(key) && unit_Labels_to_IdMap.get(key) == null) throw new DatabaseException(
						"unit_Identifier cannot be resolved: unknown xref='" + key + "'");

				// xref exists or key was empty anyway
				object.setUnit_Id(unit_Labels_to_IdMap.get(key));
			}

			// check and try to resolve the mref if labellist is provided and
			// idlist is not
			if (object.getDefinitions_Id() == null || object.getDefinitions_Id().size() == 0)
			{
				// prepare id list for field
				List<Integer> idList = new ArrayList<Integer>();

				// One id is added per label, at the same index, so the id list lines up with the
				// label list; a null label leaves the key empty.
				for (int j = 0; j < object.getDefinitions_Identifier().size(); j++)
				{
					// prepare id for lookup using the provided label
					// check the id for each xref, add to idlist, if its empty
					// enter null
					// add the correct id if it can be resolved

					String key = "";
					if (object.getDefinitions_Identifier().get(j) != null)
					{
						key += object.getDefinitions_Identifier().get(j);
					}

					// As for unit, an unmatched label throws and stops the whole call.
					if (!"".equals(key) && definitions_Labels_to_IdMap.get(key) == null) throw new DatabaseException(
							"definitions_Identifier cannot be resolved: unknown xref='" + key + "'");

					idList.add(definitions_Labels_to_IdMap.get(key));
				}

				// Replaces the empty id list with the resolved ids, which create and edit later
				// turn into term references.
				object.setDefinitions_Id(idList);
			}

		}
	}

	public FieldType getFieldType(String fieldName)
	{
		// Each field matches its bare name or a table-qualified name, where the inherited fields
		// are qualified with characteristic; names without a branch here, the definitions list
		// among them, return null.
		if ("id".equalsIgnoreCase(fieldName) || "observableFeature.id".equalsIgnoreCase(fieldName))
		{
			return new IntField();
		}
		else if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		else if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		else if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName))
		{
			return new EnumField();
		}
		else if ("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName))
		{
			return new TextField();
		}
		else if ("unit".equalsIgnoreCase(fieldName) || "observableFeature.unit".equalsIgnoreCase(fieldName))
		{
			return new XrefField();
		}
		else if ("dataType".equalsIgnoreCase(fieldName) || "observableFeature.dataType".equalsIgnoreCase(fieldName))
		{
			return new EnumField();
		}
		else if ("temporal".equalsIgnoreCase(fieldName) || "observableFeature.temporal".equalsIgnoreCase(fieldName))
		{
			return new BoolField();
		}

		return null;
	}

	/**
	 * Has an empty body, so the entities and baseDir are left as they are.
	 */
	public void prepareFileAttachements(List<ObservableFeature> entities, File baseDir) throws IOException
	{
	}

	/**
	 * Writes nothing and returns false.
	 */
	public boolean saveFileAttachements(List<ObservableFeature> entities, File baseDir) throws IOException
	{
		return false;
	}

}
