/*
 * Maps Chromosome entities to the database through a JPA entity manager on top of
 * AbstractJpaMapper. Reads use a fixed SQL join that rebuilds each chromosome from the tables
 * sharing its id and adds its species' identifier. create, edit and destroy first turn the species
 * link, given as an object or as Species_Id, into something the entity manager accepts. They then
 * persist, merge or remove, rolling the transaction back on any failure, and the batch execute
 * methods call them once per entity. resolveForeignKeys fills Species_Id from Species_Identifier
 * for a whole list with one query.
 */
package org.elbeno.omx.xgap.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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
import org.elbeno.omx.xgap.Chromosome;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class ChromosomeJpaMapper extends AbstractJpaMapper<Chromosome>
{
	private static final Logger log = Logger.getLogger(ChromosomeJpaMapper.class);

	public ChromosomeJpaMapper(Database db)
	{
		super(db);
	}

	/**
	 * The SELECT is the same for any rules. Chromosome, ObservationTarget and Characteristic share
	 * one id, so the inner joins give one row per chromosome. The LEFT JOIN on a second
	 * Characteristic keeps chromosomes without a species and returns the species Identifier as
	 * Species_Identifier.
	 */
	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		return "SELECT Chromosome.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, Chromosome.orderNr, Chromosome.isAutosomal, Chromosome.bpLength, Chromosome.Species, xref_Species.Identifier AS Species_Identifier"
				+ " FROM Chromosome "
				+ (" INNER JOIN ObservationTarget ON (Chromosome.id = ObservationTarget.id)")
				+ (" INNER JOIN Characteristic ON (Chromosome.id = Characteristic.id)")
				+ (" LEFT JOIN Characteristic AS xref_Species  ON xref_Species.id = Chromosome.Species");
	}

        /**
         * A species without an id is created first through its own mapper. One with an id that the
         * entity manager does not hold is swapped for a getReference proxy, which needs no load.
         * With no species object, a set Species_Id is loaded by find, giving null for an unknown
         * id. The chromosome is then merged if it has an id, else persisted, and only persist
         * attaches the caller's own instance.
         */
        @Override
	public void create(Chromosome entity) throws DatabaseException
	{
		try
		{

			if (entity.getSpecies() != null)
			{
				if (entity.getSpecies().getIdValue() == null)
				{

					new org.elbeno.omx.observ.target.db.OntologyTermJpaMapper(getDatabase()).create(entity.getSpecies());
				}
				else if (!this.getEntityManager().contains(entity.getSpecies()))
				{
					if (entity.getSpecies().getIdValue() != null)
					{
						entity.setSpecies((org.elbeno.omx.observ.target.OntologyTerm) this.getEntityManager().getReference(
								org.elbeno.omx.observ.target.OntologyTerm.class, entity.getSpecies().getIdValue()));
					}
				}
			}
			else if (entity.getSpecies_Id() != null)
			{
				entity.setSpecies((org.elbeno.omx.observ.target.OntologyTerm) this.getEntityManager().find(
						org.elbeno.omx.observ.target.OntologyTerm.class, entity.getSpecies_Id()));
			}

			if (entity.getIdValue() != null)
				entity = this.getEntityManager().merge(entity);
			else
				this.getEntityManager().persist(entity);

		}
		catch (Exception ex)
		{
			// Rolls back the entity manager's current transaction, which includes any species
			// created above. If the rollback fails, its message is thrown instead of the original
			// error.
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}

			throw new DatabaseException(ex);
		}
	}

	/**
	 * Only the id of the passed chromosome is used; removal acts on the entity manager's
	 * reference. The not-found exception built inside is caught again by the outer handler, so it
	 * reaches the caller as the cause of a second DatabaseException after rollback.
	 */
	@Override
	public void destroy(Chromosome chromosome) throws DatabaseException
	{
		try
		{
			try
			{
				chromosome = this.getEntityManager().getReference(Chromosome.class, chromosome.getIdValue());
			}
			catch (javax.persistence.EntityNotFoundException enfe)
			{
				throw new DatabaseException("The chromosome with id " + chromosome.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}

			this.getEntityManager().remove(chromosome);

		}
		catch (Exception ex)
		{
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}

			throw new DatabaseException(ex);
		}
	}

	/**
	 * Loads the species by Species_Id only when no species object is set; unlike create, a species
	 * object without an id is handed to merge as it is. A chromosome the entity manager already
	 * contains is not merged.
	 */
	@Override
	public void edit(Chromosome chromosome) throws DatabaseException
	{
		try
		{
			org.elbeno.omx.observ.target.OntologyTerm speciesNew = chromosome.getSpecies();

			if ((speciesNew == null) && (chromosome.getSpecies_Id() != null))
			{
				chromosome.setSpecies((org.elbeno.omx.observ.target.OntologyTerm) this.getEntityManager().find(
						org.elbeno.omx.observ.target.OntologyTerm.class, chromosome.getSpecies_Id()));
			}
			if (!this.getEntityManager().contains(chromosome))
			{
				chromosome = this.getEntityManager().merge(chromosome);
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
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}

			throw new DatabaseException(ex);
		}
	}

	/**
	 * Returns how many chromosomes were created, 0 for an empty list. The first failure ends the
	 * batch with an exception, so no partial count is returned, and create has already rolled back
	 * the current transaction.
	 */
	@Override
	public int executeAdd(List<? extends Chromosome> entities) throws DatabaseException
	{
		int count = 0;

		try
		{
			for (Chromosome chromosome : entities)
			{
				create(chromosome);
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
	 * Same loop through edit; a failure is wrapped again and stops the remaining updates.
	 */
	@Override
	public int executeUpdate(List<? extends Chromosome> entities) throws DatabaseException
	{
		int count = 0;

		try
		{
			for (Chromosome chromosome : entities)
			{
				edit(chromosome);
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
	 * Same loop through destroy; it stops at the first chromosome whose row is gone.
	 */
	@Override
	public int executeRemove(List<? extends Chromosome> entities) throws DatabaseException
	{
		int count = 0;

		try
		{
			for (Chromosome chromosome : entities)
			{
				destroy(chromosome);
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
	 * Accepts each name bare or prefixed with Chromosome_, ignoring case, and returns the column
	 * as named in the find SQL; "chromosome_bplength" gives "bpLength". Species_id maps to the
	 * Species foreign-key column and Species_Identifier to the joined path Species.Identifier;
	 * other names come back unchanged.
	 */
	@Override
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("Chromosome_id".equalsIgnoreCase(fieldName)) return "id";
		if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Chromosome_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("Chromosome_Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("Chromosome___Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("description".equalsIgnoreCase(fieldName)) return "description";
		if ("Chromosome_description".equalsIgnoreCase(fieldName)) return "description";
		if ("orderNr".equalsIgnoreCase(fieldName)) return "orderNr";
		if ("Chromosome_orderNr".equalsIgnoreCase(fieldName)) return "orderNr";
		if ("isAutosomal".equalsIgnoreCase(fieldName)) return "isAutosomal";
		if ("Chromosome_isAutosomal".equalsIgnoreCase(fieldName)) return "isAutosomal";
		if ("bpLength".equalsIgnoreCase(fieldName)) return "bpLength";
		if ("Chromosome_bpLength".equalsIgnoreCase(fieldName)) return "bpLength";
		if ("Species".equalsIgnoreCase(fieldName)) return "Species";
		if ("Chromosome_Species".equalsIgnoreCase(fieldName)) return "Species";
		if ("Species_id".equalsIgnoreCase(fieldName)) return "Species";
		if ("Chromosome_Species_id".equalsIgnoreCase(fieldName)) return "Species";
		if ("Species_Identifier".equalsIgnoreCase(fieldName)) return "Species.Identifier";
		if ("Chromosome_Species_Identifier".equalsIgnoreCase(fieldName)) return "Species.Identifier";

		return fieldName;
	}

	@Override
	public List<Chromosome> createList(final int size)
	{
		return new ArrayList<Chromosome>(size);
	}

	@Override
	public Chromosome create()
	{
		return new Chromosome();
	}

	@Override
	public void resolveForeignKeys(List<Chromosome> entities) throws DatabaseException, ParseException
	{
		// collect one OR-joined lookup rule per unresolved species identifier
		Map<String, QueryRule> speciesRules = new LinkedHashMap<String, QueryRule>();
		for (Chromosome object : entities)
		{

			if ((object.getSpecies_Id() == null) && (object.getSpecies_Identifier() != null))
			{
				Object label = object.getSpecies_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());

				// Repeated identifiers add no rule. The LinkedHashMap keeps insertion order, so
				// identifiers "a", "b", "a" give the rule array [Identifier=a, OR, Identifier=b,
				// OR].
				if (!speciesRules.containsKey(label))
				{
					speciesRules.put("" + label, xrefFilter);
					speciesRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
		}
		// Identifier-to-id table built from the query result; it stays empty when no chromosome
		// needed a lookup.
		Map<String, Integer> species_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (speciesRules.size() > 0)
		{
			List<org.elbeno.omx.observ.target.OntologyTerm> speciesList = null;
			try
			{
				// Lookup errors are rethrown before any chromosome is changed.
				speciesList = getDatabase().find(
						org.elbeno.omx.observ.target.OntologyTerm.class,
						speciesRules.values().toArray(new QueryRule[speciesRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (org.elbeno.omx.observ.target.OntologyTerm xref : speciesList)
			{
				String key = "";
				key += xref.getIdentifier();
				species_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// assign the resolved ids, failing on identifiers that were not found
		for (int i = 0; i < entities.size(); i++)
		{
			Chromosome object = entities.get(i);

			// A Species_Id that is already set wins over Species_Identifier and is left alone.
			if (object.getSpecies_Id() == null)
			{
				String key = "";
				if (object.getSpecies_Identifier() != null)
				{
					key += object.getSpecies_Identifier();
				}
				// A chromosome with no identifier skips this check. A chromosome whose identifier
				// matched nothing stops the loop, and those before it keep the ids already set.
				if (!"".equals(key) && (species_Labels_to_IdMap.get(key) == null))
				{
					throw new DatabaseException("Species_Identifier cannot be resolved: unknown xref='" + key + "'");
				}

				// For example, identifier "a" found with id 7 sets Species_Id to 7.
				object.setSpecies_Id(species_Labels_to_IdMap.get(key));
			}
		}

	}

	/**
	 * Matches the bare name, or the name qualified by the table holding it in the find SQL,
	 * ignoring case. That table is chromosome for the chromosome's own columns and characteristic
	 * for Identifier, Name, __Type and description. Each match returns a new FieldType; unknown
	 * names give null.
	 */
	@Override
	public FieldType getFieldType(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName) || "chromosome.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName)) return new StringField();
		if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName)) return new StringField();
		if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName)) return new EnumField();
		if ("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName)) return new TextField();
		if ("orderNr".equalsIgnoreCase(fieldName) || "chromosome.orderNr".equalsIgnoreCase(fieldName)) return new IntField();
		if ("isAutosomal".equalsIgnoreCase(fieldName) || "chromosome.isAutosomal".equalsIgnoreCase(fieldName)) return new BoolField();
		if ("bpLength".equalsIgnoreCase(fieldName) || "chromosome.bpLength".equalsIgnoreCase(fieldName)) return new IntField();
		if ("species".equalsIgnoreCase(fieldName) || "chromosome.species".equalsIgnoreCase(fieldName)) return new XrefField();

		return null;
	}

        /**
         * Prepares nothing for chromosomes.
         */
        @Override
	public void prepareFileAttachements(List<Chromosome> entities, File baseDir) throws IOException
	{
	}

        /**
         * Saves nothing and reports false.
         */
        @Override
	public boolean saveFileAttachements(List<Chromosome> entities, File baseDir) throws IOException
	{
		return false;
	}
}
