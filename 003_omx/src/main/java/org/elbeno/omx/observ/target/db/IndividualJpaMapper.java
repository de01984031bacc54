/*
 * Reads and writes Individual entities through the JPA entity manager and database provided by the
 * base mapper. Each Individual can point to two other Individuals, Mother and Father. Reads use a
 * fixed SQL join that adds the Characteristic Identifier of each parent. create, edit and destroy
 * each handle one entity, and executeAdd, executeUpdate and executeRemove loop over lists and call
 * them. Before a write, each parent link is settled from a held object or a bare id, and
 * resolveForeignKeys fills missing parent ids by looking up Identifiers, with one query per parent
 * role. When a single-entity write fails, the transaction is rolled back and the error is rethrown
 * as DatabaseException.
 */
package org.elbeno.omx.observ.target.db;

import java.io.File;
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

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class IndividualJpaMapper extends AbstractJpaMapper<Individual>
{
	private static final Logger log = Logger.getLogger(IndividualJpaMapper.class);

	public IndividualJpaMapper(final Database db)
	{
		super(db);
	}

	/**
	 * The rules argument is not read: every call returns the same SELECT. The inner joins keep
	 * only Individual ids that have ObservationTarget and Characteristic rows. The two left joins
	 * read the Characteristic table again under separate aliases, so a missing parent gives a null
	 * Mother_Identifier or Father_Identifier without dropping the row.
	 */
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		return "SELECT Individual.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, Individual.Mother, Individual.Father, xref_Mother.Identifier AS Mother_Identifier, xref_Father.Identifier AS Father_Identifier FROM Individual " +
		" INNER JOIN ObservationTarget ON (Individual.id = ObservationTarget.id) INNER JOIN Characteristic ON (Individual.id = Characteristic.id) LEFT JOIN Characteristic AS xref_Mother " +
		" ON xref_Mother.id = Individual.Mother LEFT JOIN Characteristic AS xref_Father  ON xref_Father.id = Individual.Father";
	}

	public void create(Individual entity) throws DatabaseException
	{
		try
		{
			// A Mother with no id is created first by a new mapper. That call settles the mother's
			// own parents in the same way, so unsaved ancestors are written from the oldest down.
			// A Mother that has an id but is not managed is swapped for a managed reference.
			if (entity.getMother() != null)
			{
				if (entity.getMother().getIdValue() == null)
				{
					new IndividualJpaMapper(getDatabase()).create(entity.getMother());
				}
				else
				{
					if (!getEntityManager().contains(entity.getMother()))
					{
						if (entity.getMother().getIdValue() != null) entity.setMother(getEntityManager().<Individual> getReference(
								Individual.class, entity.getMother().getIdValue()));
					}
				}
			}
			else
			{
				// With no Mother object, the bare id is loaded with find. If no row matches, the
				// mother stays null.
				if (entity.getMother_Id() != null)
				{
					entity.setMother(getEntityManager().<Individual> find(Individual.class, entity.getMother_Id()));
				}
			}
			// Father is handled exactly as Mother was above, including recursive creation of an
			// unsaved father.
			if (entity.getFather() != null)
			{
				if (entity.getFather().getIdValue() == null)
				{
					new IndividualJpaMapper(getDatabase()).create(entity.getFather());
				}
				else
				{
					if (!getEntityManager().contains(entity.getFather()))
					{
						if (entity.getFather().getIdValue() != null) entity.setFather(getEntityManager().<Individual> getReference(
								Individual.class, entity.getFather().getIdValue()));
					}
				}
			}
			else
			{
				if (entity.getFather_Id() != null)
				{
					entity.setFather(getEntityManager().<Individual> find(Individual.class, entity.getFather_Id()));
				}
			}
			// An individual that already has an id is merged; a new one is persisted.
			if (entity.getIdValue() != null) entity = (Individual) getEntityManager().merge(entity);
			else
				getEntityManager().persist(entity);
		}
		catch (Exception ex)
		{
			// If the rollback itself fails, only the rollback error's message is thrown, and the
			// original exception is dropped.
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

	public void destroy(Individual individual) throws DatabaseException
	{
		try
		{
			try
			{
				// getReference may defer EntityNotFoundException until the proxy is used. In that
				// case the error surfaces from remove through the outer catch.
				individual = (Individual) getEntityManager().getReference(Individual.class, individual.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The individual with id " + individual.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(individual);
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

	public void edit(Individual individual) throws DatabaseException
	{
		try
		{
			// Unlike create, edit never creates parents. It only loads each parent from its bare
			// id when the object is missing.
			Individual motherNew = individual.getMother();
			if (motherNew == null)
			{
				if (individual.getMother_Id() != null)
				{
					individual.setMother(getEntityManager().<Individual> find(Individual.class,
							individual.getMother_Id()));
				}
			}

			Individual fatherNew = individual.getFather();
			if (fatherNew == null)
			{
				if (individual.getFather_Id() != null)
				{
					individual.setFather(getEntityManager().<Individual> find(Individual.class,
							individual.getFather_Id()));
				}
			}

			// Only a detached individual needs merging; a managed one is already tracked.
			if (!getEntityManager().contains(individual))
			{
				individual = (Individual) getEntityManager().merge(individual);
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
	 * Entities are created in list order. The first failure stops the loop after create has rolled
	 * back, and the partial count is lost in the rethrown exception.
	 */
	public int executeAdd(java.util.List<? extends Individual> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Individual individual : entities)
			{
				create(individual);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Works like executeAdd but calls edit for each entity, so it stops at the first failure.
	 */
	public int executeUpdate(java.util.List<? extends Individual> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Individual individual : entities)
			{
				edit(individual);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Works like executeAdd but calls destroy for each entity, so it stops at the first failure.
	 */
	public int executeRemove(java.util.List<? extends Individual> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Individual individual : entities)
			{
				destroy(individual);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Matching ignores case, and the bare and "Individual_"-prefixed forms give the same column.
	 * For example, "individual_mother_id" gives "Mother", and "Father_Identifier" gives the path
	 * "Father.Identifier". Any unknown name is returned unchanged.
	 */
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("Individual_id".equalsIgnoreCase(fieldName)) return "id";
		if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Individual_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("Individual_Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("Individual___Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("description".equalsIgnoreCase(fieldName)) return "description";
		if ("Individual_description".equalsIgnoreCase(fieldName)) return "description";
		if ("Mother".equalsIgnoreCase(fieldName)) return "Mother";
		if ("Individual_Mother".equalsIgnoreCase(fieldName)) return "Mother";
		if ("Father".equalsIgnoreCase(fieldName)) return "Father";
		if ("Individual_Father".equalsIgnoreCase(fieldName)) return "Father";
		if ("Mother_id".equalsIgnoreCase(fieldName)) return "Mother";
		if ("Individual_Mother_id".equalsIgnoreCase(fieldName)) return "Mother";
		if ("Mother_Identifier".equalsIgnoreCase(fieldName)) return "Mother.Identifier";
		if ("Individual_Mother_Identifier".equalsIgnoreCase(fieldName)) return "Mother.Identifier";
		if ("Father_id".equalsIgnoreCase(fieldName)) return "Father";
		if ("Individual_Father_id".equalsIgnoreCase(fieldName)) return "Father";
		if ("Father_Identifier".equalsIgnoreCase(fieldName)) return "Father.Identifier";
		if ("Individual_Father_Identifier".equalsIgnoreCase(fieldName)) return "Father.Identifier";
		return fieldName;
	}

	/**
	 * The list is created empty, with its capacity preset to size.
	 */
	public List<Individual> createList(final int size)
	{
		return new ArrayList<Individual>(size);
	}

	@Override
	public Individual create()
	{
		return new Individual();
	}

	public void resolveForeignKeys(java.util.List<Individual> entities) throws DatabaseException, java.text.ParseException
	{
		// Mother and father lookups keep separate rule maps, so each role runs its own query even
		// when both name the same Individual.
		Map<String, QueryRule> motherRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> fatherRules = new LinkedHashMap<String, QueryRule>();
		for (Individual object : entities)
		{
			// Queues an EQUALS rule and an OR rule once per distinct Identifier. For example, two
			// children whose mother is "M1" add the single pair Identifier=M1, OR.
			if ((object.getMother_Id() == null) && (object.getMother_Identifier() != null))
			{
				Object label = object.getMother_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!motherRules.containsKey(label))
				{
					motherRules.put("" + label, xrefFilter);
					motherRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			if ((object.getFather_Id() == null) && (object.getFather_Identifier() != null))
			{
				Object label = object.getFather_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!fatherRules.containsKey(label))
				{
					fatherRules.put("" + label, xrefFilter);
					fatherRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
		}
		// Maps each matched Individual's Identifier to its id for the mother role.
		Map<String, Integer> mother_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (motherRules.size() > 0)
		{
			List<Individual> motherList = null;
			try
			{
				motherList = getDatabase().find(Individual.class,
						motherRules.values().toArray(new QueryRule[motherRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Individual xref : motherList)
			{
				String key = "";
				key = key + xref.getIdentifier();
				mother_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// Same lookup as for mothers, over the father rules.
		Map<String, Integer> father_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (fatherRules.size() > 0)
		{
			List<Individual> fatherList = null;
			try
			{
				fatherList = getDatabase().find(Individual.class,
						fatherRules.values().toArray(new QueryRule[fatherRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Individual xref : fatherList)
			{
				String key = "";
				key = key + xref.getIdentifier();
				father_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// Only individuals with a null parent id are changed. A non-empty Identifier with no match
		// fails the whole call, but earlier entries have already been updated. When the Identifier
		// is null, the key stays empty and no error is raised.
		for (int i = 0; i < entities.size(); i++)
		{
			Individual object = entities.get(i);
			if (object.getMother_Id() == null)
			{
				String key = "";
				if (object.getMother_Identifier() != null) key = key + object.getMother_Identifier();
				if (!"".equals(key) && mother_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Mother_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				object.setMother_Id(mother_Labels_to_IdMap.get(key));
			}
			// The father check follows the mother check for the same individual, so an unknown
			// mother is reported before that individual's father is looked at.
			if (object.getFather_Id() == null)
			{
				String key = "";
				if (object.getFather_Identifier() != null) key = key + object.getFather_Identifier();
				if (!"".equals(key) && father_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Father_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				object.setFather_Id(father_Labels_to_IdMap.get(key));
			}
		}
	}

	/**
	 * Matching ignores case and accepts the bare name or the name qualified by its table
	 * (individual or characteristic). Names such as Mother_Identifier return null.
	 */
	public FieldType getFieldType(final String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("individual.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("identifier".equalsIgnoreCase(fieldName)) return new StringField();
		if ("characteristic.identifier".equalsIgnoreCase(fieldName)) return new StringField();
		if ("name".equalsIgnoreCase(fieldName)) return new StringField();
		if ("characteristic.name".equalsIgnoreCase(fieldName)) return new StringField();
		if ("__Type".equalsIgnoreCase(fieldName)) return new EnumField();
		if ("characteristic.__Type".equalsIgnoreCase(fieldName)) return new EnumField();
		if ("description".equalsIgnoreCase(fieldName)) return new TextField();
		if ("characteristic.description".equalsIgnoreCase(fieldName)) return new TextField();
		if ("mother".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("individual.mother".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("father".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("individual.father".equalsIgnoreCase(fieldName)) return new XrefField();
		return null;
	}

	/**
	 * No attachments are prepared for individuals.
	 */
	public void prepareFileAttachements(java.util.List<Individual> entities, File baseDir)
			throws java.io.IOException
	{

	}

	/**
	 * Writes nothing and returns false in every case.
	 */
	public boolean saveFileAttachements(java.util.List<Individual> entities, File baseDir)
			throws java.io.IOException
	{
		return false;
	}
}
