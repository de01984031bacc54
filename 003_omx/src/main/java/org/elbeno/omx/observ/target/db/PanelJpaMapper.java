/*
 * Maps Panel entities to the database through a JPA entity manager, with a hand-written SQL query
 * for finds. create, edit and destroy each handle one Panel: they turn its PanelType, Species and
 * Individuals references into entities the entity manager can use, then persist, merge or remove
 * the panel. On any failure they roll back the entity manager's transaction. The executeAdd,
 * executeUpdate and executeRemove methods run those per-panel methods over a list and count the
 * results. resolveForeignKeys turns Identifier labels into ids with one lookup per reference type,
 * which create and edit then read through the *_Id getters. getTableFieldName and getFieldType
 * translate query field names into column names and field types.
 */
package org.elbeno.omx.observ.target.db;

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
import org.elbeno.omx.observ.target.Individual;
import org.elbeno.omx.observ.target.OntologyTerm;
import org.elbeno.omx.observ.target.Panel;
import org.elbeno.omx.observ.target.Species;

/**
 * Suppresses FindBugs dead-local-store warnings for the whole class, as the justification string
 * states.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class PanelJpaMapper extends AbstractJpaMapper<Panel>
{
	private static final Logger log = Logger.getLogger(PanelJpaMapper.class);

	/**
	 * Passes the database to the base class, which supplies the getDatabase and getEntityManager
	 * calls used throughout.
	 */
	public PanelJpaMapper(Database db)
	{
		super(db);
	}

	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// Panel is joined to its ObservationTarget and Characteristic rows with the same id, so
		// the inherited Identifier, Name, __Type and description columns come back alongside
		// Panel's own columns. The two LEFT JOINs to Characteristic add the PanelType and Species
		// Identifier labels, so panels whose references are null still appear in the result.
		return "SELECT Panel.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, Panel.PanelType, Panel.NumberOfIndividuals, Panel.Species, xref_PanelType.Identifier AS PanelType_Identifier, xref_Species.Identifier AS Species_Identifier FROM Panel  INNER JOIN ObservationTarget ON (Panel.id = ObservationTarget.id) INNER JOIN Characteristic ON (Panel.id = Characteristic.id) LEFT JOIN Characteristic AS xref_PanelType  ON xref_PanelType.id = Panel.PanelType LEFT JOIN Characteristic AS xref_Species  ON xref_Species.id = Panel.Species";
	}

	/**
	 * Prepares each reference and then saves the panel. A nested object without an id is created
	 * first through its own mapper. An object with an id that the entity manager does not manage
	 * is replaced by a lazy reference. When only the *_Id field is set, the entity is loaded with
	 * find, which gives null if no row matches.
	 */
	public void create(Panel entity) throws DatabaseException
	{
		try
		{
			// A PanelType object takes precedence; PanelType_Id is consulted only when no object
			// is set.
			if (entity.getPanelType() != null)
			{
				if (entity.getPanelType().getIdValue() == null)
				{
					// Cascades the save through OntologyTermJpaMapper so the term has an id before
					// the panel points at it.
					new OntologyTermJpaMapper(getDatabase()).create(entity
							.getPanelType());
				}
				else
				{
					if (!this.getEntityManager().contains(
							entity.getPanelType())
							&& entity.getPanelType().getIdValue() != null)
					{
						// getReference returns a proxy without loading the row. If the row is
						// missing, EntityNotFoundException surfaces only when the proxy is used or
						// flushed, and it then lands in the rollback branch below.
						entity.setPanelType((org.elbeno.omx.observ.target.OntologyTerm) this
								.getEntityManager().getReference(
										org.elbeno.omx.observ.target.OntologyTerm.class,
										entity.getPanelType().getIdValue()));
					}
				}
			}
			else if (entity.getPanelType_Id() != null)
			{
				entity.setPanelType((org.elbeno.omx.observ.target.OntologyTerm) this
						.getEntityManager().find(
								org.elbeno.omx.observ.target.OntologyTerm.class,
								entity.getPanelType_Id()));
			}
			if (entity.getSpecies() != null)
			{
				if (entity.getSpecies().getIdValue() == null)
				{
					new SpeciesJpaMapper(getDatabase()).create(entity
							.getSpecies());
				}
				else
				{
					if (!this.getEntityManager().contains(
							entity.getSpecies())
							&& entity.getSpecies().getIdValue() != null)
					{
						entity.setSpecies((org.elbeno.omx.observ.target.Species) this
								.getEntityManager().getReference(
										org.elbeno.omx.observ.target.Species.class,
										entity.getSpecies().getIdValue()));
					}
				}
			}
			else if (entity.getSpecies_Id() != null)
			{
				entity.setSpecies((org.elbeno.omx.observ.target.Species) this
						.getEntityManager().find(
								org.elbeno.omx.observ.target.Species.class,
								entity.getSpecies_Id()));
			}
			// Each id in Individuals_Id is added as a reference to the existing Individuals list
			// unless contains already finds it, which relies on Individual's equals. For example,
			// objects [A] with ids [7] end as A plus a reference for 7.
			List<org.elbeno.omx.observ.target.Individual> individualsList = entity
					.getIndividuals();
			List<Integer> individualsIds = entity.getIndividuals_Id();
			for (Integer individualsId : individualsIds)
			{
				org.elbeno.omx.observ.target.Individual individual = (org.elbeno.omx.observ.target.Individual) this
						.getEntityManager().getReference(
								org.elbeno.omx.observ.target.Individual.class,
								individualsId);
				if (!individualsList.contains(individual))
				{
					individualsList.add(individual);
				}
			}
			entity.setIndividuals(individualsList);

			// Whether the panel has an id decides between merge and persist. merge returns a
			// managed copy, and only the local variable is reassigned to it; the caller's object
			// is left as it was.
			if (entity.getIdValue() != null)
			{
				entity = (Panel) this.getEntityManager().merge(entity);
			}
			else
			{
				this.getEntityManager().persist(entity);
			}
		}
		catch (Exception ex)
		{
			// Rollback runs before rethrowing. If the rollback itself fails, for example because
			// no transaction is active, its message replaces the original error.
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException(
						"An error occurred attempting to roll back the transaction: "
								+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Only the panel's id is used: a reference is fetched by that id and removed, so the object
	 * passed in need not be managed.
	 */
	public void destroy(Panel panel) throws DatabaseException
	{
		try
		{
			try
			{
				panel = (org.elbeno.omx.observ.target.Panel) this
						.getEntityManager().getReference(
								org.elbeno.omx.observ.target.Panel.class,
								panel.getIdValue());

			}
			catch (javax.persistence.EntityNotFoundException enfe)
			{
				// This DatabaseException is caught by the outer catch, which rolls back and wraps
				// it a second time.
				throw new DatabaseException("The panel with id "
						+ panel.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			this.getEntityManager().remove(panel);
		}
		catch (Exception ex)
		{
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException(
						"An error occurred attempting to roll back the transaction: "
								+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Unlike create, PanelType and Species are loaded by id only when no object is set, and
	 * objects that are already set are neither created nor swapped for references. Individuals
	 * with a null id are persisted directly. Ids are resolved with find, which gives null for an
	 * id that has no row.
	 */
	public void edit(Panel panel) throws DatabaseException
	{
		try
		{
			org.elbeno.omx.observ.target.OntologyTerm panelTypeNew = panel
					.getPanelType();
			if (panelTypeNew == null && panel.getPanelType_Id() != null)
			{
				panel.setPanelType((org.elbeno.omx.observ.target.OntologyTerm) this
						.getEntityManager().find(
								org.elbeno.omx.observ.target.OntologyTerm.class,
								panel.getPanelType_Id()));
			}
			org.elbeno.omx.observ.target.Species speciesNew = panel
					.getSpecies();
			if (speciesNew == null && panel.getSpecies_Id() != null)
			{
				panel.setSpecies((org.elbeno.omx.observ.target.Species) this
						.getEntityManager().find(
								org.elbeno.omx.observ.target.Species.class,
								panel.getSpecies_Id()));
			}
			for (org.elbeno.omx.observ.target.Individual m : panel
					.getIndividuals())
			{
				if (m.getId() == null)
				{
					this.getEntityManager().persist(m);
				}
			}
			for (Integer id : panel.getIndividuals_Id())
			{
				org.elbeno.omx.observ.target.Individual mref = (org.elbeno.omx.observ.target.Individual) this
						.getEntityManager().find(
								org.elbeno.omx.observ.target.Individual.class,
								id);
				if (!panel.getIndividuals().contains(mref))
				{
					panel.getIndividuals().add(mref);
				}
			}
			// Merge is done only for a detached panel; changes to a managed panel are written when
			// the transaction flushes.
			if (!this.getEntityManager().contains(panel))
			{
				panel = (org.elbeno.omx.observ.target.Panel) this
						.getEntityManager().merge(panel);
			}
		}
		catch (Exception ex)
		{
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException(
						"An error occurred attempting to roll back the transaction: "
								+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Calls create for each panel in list order and returns how many succeeded, which on success
	 * equals the list size. The first failure stops the loop and is rethrown wrapped, so no count
	 * is returned. For example, with three panels where the second fails, the third is never
	 * tried.
	 */
	public int executeAdd(List<? extends Panel> entities)
			throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Panel panel : entities)
			{
				this.create(panel);
				count = count + 1;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Same loop as executeAdd but calling edit; the first failing panel ends the loop with a
	 * wrapped exception.
	 */
	public int executeUpdate(List<? extends Panel> entities)
			throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Panel panel : entities)
			{
				this.edit(panel);
				count = count + 1;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Same loop calling destroy. A panel whose id no longer exists fails here and stops the rest
	 * of the list.
	 */
	public int executeRemove(List<? extends Panel> entities)
			throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Panel panel : entities)
			{
				this.destroy(panel);
				count = count + 1;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Case-insensitive mapping from property names, with or without a "Panel_" prefix, to column
	 * names. A reference id maps to its foreign-key column (PanelType_id gives PanelType), and a
	 * reference label maps to a dotted path (PanelType_Identifier gives PanelType.Identifier). Any
	 * other name is returned unchanged, so "foo" stays "foo".
	 */
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Panel_id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("Panel_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("Panel_Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("__Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("Panel___Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if ("Panel_description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if ("PanelType".equalsIgnoreCase(fieldName))
		{
			return "PanelType";
		}
		if ("Panel_PanelType".equalsIgnoreCase(fieldName))
		{
			return "PanelType";
		}
		if ("NumberOfIndividuals".equalsIgnoreCase(fieldName))
		{
			return "NumberOfIndividuals";
		}
		if ("Panel_NumberOfIndividuals".equalsIgnoreCase(fieldName))
		{
			return "NumberOfIndividuals";
		}
		if ("Species".equalsIgnoreCase(fieldName))
		{
			return "Species";
		}
		if ("Panel_Species".equalsIgnoreCase(fieldName))
		{
			return "Species";
		}
		if ("PanelType_id".equalsIgnoreCase(fieldName))
		{
			return "PanelType";
		}
		if ("Panel_PanelType_id".equalsIgnoreCase(fieldName))
		{
			return "PanelType";
		}
		if ("PanelType_Identifier".equalsIgnoreCase(fieldName))
		{
			return "PanelType.Identifier";
		}
		if ("Panel_PanelType_Identifier".equalsIgnoreCase(fieldName))
		{
			return "PanelType.Identifier";
		}
		if ("Species_id".equalsIgnoreCase(fieldName))
		{
			return "Species";
		}
		if ("Panel_Species_id".equalsIgnoreCase(fieldName))
		{
			return "Species";
		}
		if ("Species_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Species.Identifier";
		}
		if ("Panel_Species_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Species.Identifier";
		}
		return fieldName;
	}

	/**
	 * size sets only the initial capacity; the returned list is empty.
	 */
	public List<Panel> createList(int size)
	{
		return new ArrayList<Panel>(size);
	}

	/**
	 * Returns a new, unsaved Panel without involving the entity manager.
	 */
	@Override
	public org.elbeno.omx.observ.target.Panel create()
	{
		return new org.elbeno.omx.observ.target.Panel();
	}

	/**
	 * Works in three stages. First, for each distinct label it stores an "Identifier = label" rule
	 * and an OR rule in insertion order, so the values read "Identifier = a OR Identifier = b OR".
	 * Second, it runs one find per reference type and maps each returned Identifier to its id.
	 * Third, it writes the ids back into the panels, throwing on any label that was not found.
	 */
	public void resolveForeignKeys(List<Panel> entities)
			throws DatabaseException, ParseException
	{
		Map<String, QueryRule> panelTypeRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> speciesRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> individualsRules = new LinkedHashMap<String, QueryRule>();
		for (org.elbeno.omx.observ.target.Panel object : entities)
		{
			// A panel needs a lookup only when it has no id but does have a label; an id that is
			// already set wins over a label.
			if (object.getPanelType_Id() == null
					&& object.getPanelType_Identifier() != null)
			{
				Object label = object.getPanelType_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier",
						QueryRule.Operator.EQUALS, label.toString());
				// Keying the map by the label means a label repeated across panels adds only one
				// rule pair; two panels labelled "x" give one pair.
				if (!panelTypeRules.containsKey(label))
				{
					panelTypeRules.put("" + label, xrefFilter);
					panelTypeRules.put("" + label + "_OR_", new QueryRule(
							org.elbeno.framework.db.QueryRule.Operator.OR));
				}
			}
			if (object.getSpecies_Id() == null
					&& object.getSpecies_Identifier() != null)
			{
				Object label = object.getSpecies_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier",
						QueryRule.Operator.EQUALS, label.toString());
				if (!speciesRules.containsKey(label))
				{
					speciesRules.put("" + label, xrefFilter);
					speciesRules.put("" + label + "_OR_", new QueryRule(
							org.elbeno.framework.db.QueryRule.Operator.OR));
				}
			}
			// Individuals labels are collected only when the panel has no Individuals ids at all.
			if (object.getIndividuals_Id().size() == 0
					&& object.getIndividuals_Identifier().size() > 0)
			{
				for (Object label : object.getIndividuals_Identifier())
				{
					QueryRule xrefFilter = new QueryRule("Identifier",
							QueryRule.Operator.EQUALS, label.toString());
					if (!individualsRules.containsKey(label))
					{
						individualsRules.put("" + label, xrefFilter);
						individualsRules.put("" + label + "_OR_", new QueryRule(
								org.elbeno.framework.db.QueryRule.Operator.OR));
					}
				}
			}
		}
		// Keyed by the fetched Identifier string; if two rows share an Identifier, the one that
		// comes later in the result wins.
		Map<String, Integer> panelType_Labels_to_IdMap = new TreeMap<String, Integer>();
		// When no labels were collected, no query runs and the map stays empty.
		if (panelTypeRules.size() > 0)
		{
			List<org.elbeno.omx.observ.target.OntologyTerm> panelTypeList = null;
			try
			{
				panelTypeList = this
						.getDatabase()
						.find(org.elbeno.omx.observ.target.OntologyTerm.class,
								panelTypeRules.values().toArray(
										new QueryRule[panelTypeRules.values()
												.size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (org.elbeno.omx.observ.target.OntologyTerm xref : panelTypeList)
			{
				String key = "";
				key = key + xref.getIdentifier();
				panelType_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String, Integer> species_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (speciesRules.size() > 0)
		{
			List<org.elbeno.omx.observ.target.Species> speciesList = null;
			try
			{
				speciesList = this
						.getDatabase()
						.find(org.elbeno.omx.observ.target.Species.class,
								speciesRules.values().toArray(
										new QueryRule[speciesRules.values()
												.size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (org.elbeno.omx.observ.target.Species xref : speciesList)
			{
				String key = "";
				key = key + xref.getIdentifier();
				species_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String, Integer> individuals_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (individualsRules.size() > 0)
		{
			List<org.elbeno.omx.observ.target.Individual> individualsList = null;
			try
			{
				individualsList = this
						.getDatabase()
						.find(org.elbeno.omx.observ.target.Individual.class,
								individualsRules.values().toArray(
										new QueryRule[individualsRules.values()
												.size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (org.elbeno.omx.observ.target.Individual xref : individualsList)
			{
				String key = "";
				key = key + xref.getIdentifier();
				individuals_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// Second pass over the panels, in the same order, filling in ids from the three maps.
		for (int i = 0; i < entities.size(); i++)
		{
			org.elbeno.omx.observ.target.Panel object = entities.get(i);
			if (object.getPanelType_Id() == null)
			{
				String key = "";
				if (object.getPanelType_Identifier() != null)
					key = key + object.getPanelType_Identifier();
				// A panel with no label skips this check. A label that is absent from the fetched
				// rows throws, and the message names that label.
				if (!"".equals(key)
						&& panelType_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException(
							"PanelType_Identifier cannot be resolved: unknown xref='"
									+ key + "'");
				}
				object.setPanelType_Id(panelType_Labels_to_IdMap.get(key));
			}
			if (object.getSpecies_Id() == null)
			{
				String key = "";
				if (object.getSpecies_Identifier() != null)
					key = key + object.getSpecies_Identifier();
				if (!"".equals(key) && species_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException(
							"Species_Identifier cannot be resolved: unknown xref='"
									+ key + "'");
				}
				object.setSpecies_Id(species_Labels_to_IdMap.get(key));
			}
			// Builds one id per label, in label order; for example, labels [a, b] become [id of a,
			// id of b].
			if (object.getIndividuals_Id() == null
					|| object.getIndividuals_Id().size() == 0)
			{
				List<Integer> idList = new ArrayList<Integer>();
				for (int j = 0; j < object.getIndividuals_Identifier().size(); j++)
				{
					String key = "";
					// Each list element is cast to String before being concatenated into the key.
					if (object.getIndividuals_Identifier().get(j) != null)
						key = key
								+ (String) object.getIndividuals_Identifier()
										.get(j);
					if (!"".equals(key)
							&& individuals_Labels_to_IdMap.get(key) == null)
					{
						throw new DatabaseException(
								"Individuals_Identifier cannot be resolved: unknown xref='"
										+ key + "'");
					}
					idList.add(individuals_Labels_to_IdMap.get(key));
				}
				object.setIndividuals_Id(idList);
			}
		}
	}

	/**
	 * Case-insensitive match on the bare property name or its table-qualified form: Panel columns
	 * are qualified with "panel." and inherited columns with "characteristic.". Each call returns
	 * a new FieldType instance. Any other name returns null, including the *_Identifier names that
	 * getTableFieldName accepts.
	 */
	public FieldType getFieldType(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)
				|| "panel.id".equalsIgnoreCase(fieldName))
		{
			return new IntField();
		}
		if ("identifier".equalsIgnoreCase(fieldName)
				|| "characteristic.identifier".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		if ("name".equalsIgnoreCase(fieldName)
				|| "characteristic.name".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		if ("__Type".equalsIgnoreCase(fieldName)
				|| "characteristic.__Type".equalsIgnoreCase(fieldName))
		{
			return new EnumField();
		}
		if ("description".equalsIgnoreCase(fieldName)
				|| "characteristic.description".equalsIgnoreCase(fieldName))
		{
			return new TextField();
		}
		if ("panelType".equalsIgnoreCase(fieldName)
				|| "panel.panelType".equalsIgnoreCase(fieldName))
		{
			return new XrefField();
		}
		if ("numberOfIndividuals".equalsIgnoreCase(fieldName)
				|| "panel.numberOfIndividuals".equalsIgnoreCase(fieldName))
		{
			return new IntField();
		}
		if ("species".equalsIgnoreCase(fieldName)
				|| "panel.species".equalsIgnoreCase(fieldName))
		{
			return new XrefField();
		}
		return null;
	}

	/**
	 * The body is empty, so calling this has no effect on the entities or on baseDir.
	 */
	public void prepareFileAttachements(List<Panel> entities, File baseDir)
			throws IOException
	{
	}

	/**
	 * Returns false without reading the entities or baseDir.
	 */
	public boolean saveFileAttachements(List<Panel> entities, File baseDir)
			throws IOException
	{
		return false;
	}
}
