/*
 * Persists and reads Clone entities through a JPA entity manager on top of AbstractJpaMapper; each
 * clone may point at one Chromosome. The fixed find SQL joins Clone to its ObservationTarget and
 * Characteristic rows, and to the referenced chromosome's Characteristic row for
 * Chromosome_Identifier. create, edit and destroy prepare the chromosome link, then persist, merge
 * or remove, rolling back the transaction on any error. The batch execute methods call them per
 * entity. resolveForeignKeys converts Chromosome_Identifier to Chromosome_Id for a whole list with
 * one query against Chromosome.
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
import org.elbeno.fieldtypes.DecimalField;
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.LongField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.TextField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.xgap.Clone;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class CloneJpaMapper extends AbstractJpaMapper<Clone>
{
	private static final Logger log = Logger.getLogger(CloneJpaMapper.class);

	public CloneJpaMapper(Database db)
	{
		super(db);
	}

	/**
	 * Returns one SELECT whatever rules are given. The two inner joins rebuild a clone from the
	 * three tables that share its id. The LEFT JOIN, on a second Characteristic aliased
	 * xref_Chromosome, supplies the chromosome's Identifier and still returns clones whose
	 * Chromosome column is null.
	 */
	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		return "SELECT Clone.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, Clone.Chromosome, Clone.cM, Clone.bpStart, Clone.bpEnd, Clone.Seq, Clone.Symbol, xref_Chromosome.Identifier AS Chromosome_Identifier"
				+ " FROM Clone "
				+ (" INNER JOIN ObservationTarget ON (Clone.id = ObservationTarget.id)")
				+ (" INNER JOIN Characteristic ON (Clone.id = Characteristic.id)")
				+ (" LEFT JOIN Characteristic AS xref_Chromosome  ON xref_Chromosome.id = Clone.Chromosome");
	}

        /**
         * Prepares the chromosome link, then saves the clone. A chromosome with no id is created
         * first by ChromosomeJpaMapper, which in turn handles that chromosome's own species link.
         * One with an id but not held by the entity manager becomes a getReference proxy. With no
         * chromosome object, a set Chromosome_Id is loaded with find, which gives null for an
         * unknown id. A clone with an id is merged, one without is persisted.
         */
        @Override
	public void create(Clone entity) throws DatabaseException
	{
		try
		{

			if (entity.getChromosome() != null)
			{
				if (entity.getChromosome().getIdValue() == null)
				{

					new org.elbeno.omx.xgap.db.ChromosomeJpaMapper(getDatabase()).create(entity.getChromosome());
				}
				else if (!this.getEntityManager().contains(entity.getChromosome()))
				{
					if (entity.getChromosome().getIdValue() != null)
					{
						entity.setChromosome((org.elbeno.omx.xgap.Chromosome) this.getEntityManager().getReference(
								org.elbeno.omx.xgap.Chromosome.class, entity.getChromosome().getIdValue()));
					}
				}
			}
			else if (entity.getChromosome_Id() != null)
			{
				entity.setChromosome((org.elbeno.omx.xgap.Chromosome) this.getEntityManager().find(
						org.elbeno.omx.xgap.Chromosome.class, entity.getChromosome_Id()));
			}

			// Only persist attaches the passed object; after merge the caller keeps an unmanaged
			// instance and the managed copy is not returned.
			if (entity.getIdValue() != null)
				entity = this.getEntityManager().merge(entity);
			else
				this.getEntityManager().persist(entity);

		}
		catch (Exception ex)
		{
			// The rollback covers the entity manager's whole current transaction. A failed
			// rollback throws its own message and drops the original cause.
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
	 * The caller's clone only supplies the id; removal acts on the reference the entity manager
	 * returns. The not-found exception raised inside is caught by the outer catch, so the caller
	 * gets it as the cause of a second DatabaseException after rollback.
	 */
	@Override
	public void destroy(Clone clone) throws DatabaseException
	{
		try
		{
			try
			{
				clone = this.getEntityManager().getReference(Clone.class, clone.getIdValue());
			}
			catch (javax.persistence.EntityNotFoundException enfe)
			{
				throw new DatabaseException("The clone with id " + clone.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}

			this.getEntityManager().remove(clone);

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
	 * Loads the chromosome by Chromosome_Id only when no chromosome object is set. A chromosome
	 * object given without an id goes to merge as it is. The clone is merged only when the entity
	 * manager does not already contain it.
	 */
	@Override
	public void edit(Clone clone) throws DatabaseException
	{
		try
		{
			org.elbeno.omx.xgap.Chromosome chromosomeNew = clone.getChromosome();

			if ((chromosomeNew == null) && (clone.getChromosome_Id() != null))
			{
				clone.setChromosome((org.elbeno.omx.xgap.Chromosome) this.getEntityManager().find(
						org.elbeno.omx.xgap.Chromosome.class, clone.getChromosome_Id()));
			}
			if (!this.getEntityManager().contains(clone))
			{
				clone = this.getEntityManager().merge(clone);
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
	 * Returns the number of clones created, 0 for an empty list. An error on any clone ends the
	 * batch with an exception, so the clones done before it are not counted for the caller, and
	 * create has already rolled back the current transaction.
	 */
	@Override
	public int executeAdd(List<? extends Clone> entities) throws DatabaseException
	{
		int count = 0;

		try
		{
			for (Clone clone : entities)
			{
				create(clone);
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
	 * Calls edit per clone in list order, counting them; a failure surfaces as a DatabaseException
	 * wrapping the one from edit.
	 */
	@Override
	public int executeUpdate(List<? extends Clone> entities) throws DatabaseException
	{
		int count = 0;

		try
		{
			for (Clone clone : entities)
			{
				edit(clone);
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
	 * Removal counterpart; it stops at the first clone whose row is gone or cannot be removed.
	 */
	@Override
	public int executeRemove(List<? extends Clone> entities) throws DatabaseException
	{
		int count = 0;

		try
		{
			for (Clone clone : entities)
			{
				destroy(clone);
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
	 * Names are matched case-insensitively, bare or with a Clone_ prefix, so "CLONE_SEQ" yields
	 * "Seq". Chromosome_id resolves to the Chromosome foreign-key column and Chromosome_Identifier
	 * to the joined path Chromosome.Identifier. Unmatched names pass through unchanged.
	 */
	@Override
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("Clone_id".equalsIgnoreCase(fieldName)) return "id";
		if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Clone_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("Clone_Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("Clone___Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("description".equalsIgnoreCase(fieldName)) return "description";
		if ("Clone_description".equalsIgnoreCase(fieldName)) return "description";
		if ("Chromosome".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("Clone_Chromosome".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("cM".equalsIgnoreCase(fieldName)) return "cM";
		if ("Clone_cM".equalsIgnoreCase(fieldName)) return "cM";
		if ("bpStart".equalsIgnoreCase(fieldName)) return "bpStart";
		if ("Clone_bpStart".equalsIgnoreCase(fieldName)) return "bpStart";
		if ("bpEnd".equalsIgnoreCase(fieldName)) return "bpEnd";
		if ("Clone_bpEnd".equalsIgnoreCase(fieldName)) return "bpEnd";
		if ("Seq".equalsIgnoreCase(fieldName)) return "Seq";
		if ("Clone_Seq".equalsIgnoreCase(fieldName)) return "Seq";
		if ("Symbol".equalsIgnoreCase(fieldName)) return "Symbol";
		if ("Clone_Symbol".equalsIgnoreCase(fieldName)) return "Symbol";
		if ("Chromosome_id".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("Clone_Chromosome_id".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("Chromosome_Identifier".equalsIgnoreCase(fieldName)) return "Chromosome.Identifier";
		if ("Clone_Chromosome_Identifier".equalsIgnoreCase(fieldName)) return "Chromosome.Identifier";

		return fieldName;
	}

	/**
	 * The size is only an initial capacity; the returned list is empty.
	 */
	@Override
	public List<Clone> createList(final int size)
	{
		return new ArrayList<Clone>(size);
	}

	@Override
	public Clone create()
	{
		return new Clone();
	}

	@Override
	public void resolveForeignKeys(List<Clone> entities) throws DatabaseException, ParseException
	{
		// collect one OR-joined lookup rule per unresolved chromosome identifier
		Map<String, QueryRule> chromosomeRules = new LinkedHashMap<String, QueryRule>();
		// Clones that already have Chromosome_Id, or have no identifier, add no rule.
		for (Clone object : entities)
		{

			if ((object.getChromosome_Id() == null) && (object.getChromosome_Identifier() != null))
			{
				Object label = object.getChromosome_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());

				// Each new identifier adds an EQUALS rule and then an OR rule, so identifiers "X",
				// "Y", "X" yield [Identifier=X, OR, Identifier=Y, OR] for the single find; the
				// repeated "X" is skipped.
				if (!chromosomeRules.containsKey(label))
				{
					chromosomeRules.put("" + label, xrefFilter);
					chromosomeRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
		}
		// Identifier-to-id table filled from the query result; it stays empty when no clone needed
		// a lookup.
		Map<String, Integer> chromosome_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (chromosomeRules.size() > 0)
		{
			List<org.elbeno.omx.xgap.Chromosome> chromosomeList = null;
			try
			{
				// Queried through getDatabase() rather than the entity manager; any failure is
				// rethrown as DatabaseException before any clone is changed.
				chromosomeList = getDatabase().find(
						org.elbeno.omx.xgap.Chromosome.class,
						chromosomeRules.values().toArray(new QueryRule[chromosomeRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (org.elbeno.omx.xgap.Chromosome xref : chromosomeList)
			{
				String key = "";
				key += xref.getIdentifier();
				chromosome_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// assign the resolved ids, failing on identifiers that were not found
		for (int i = 0; i < entities.size(); i++)
		{
			Clone object = entities.get(i);

			// Clones with Chromosome_Id already set keep it, even if an identifier is also given.
			if (object.getChromosome_Id() == null)
			{
				String key = "";
				if (object.getChromosome_Identifier() != null)
				{
					key += object.getChromosome_Identifier();
				}
				// Throws at the first clone whose identifier matched no chromosome; clones earlier
				// in the list have already been given their ids. A clone with no identifier
				// passes.
				if (!"".equals(key) && (chromosome_Labels_to_IdMap.get(key) == null))
				{
					throw new DatabaseException("Chromosome_Identifier cannot be resolved: unknown xref='" + key + "'");
				}

				// For example, identifier "X" found with id 12 sets Chromosome_Id to 12.
				object.setChromosome_Id(chromosome_Labels_to_IdMap.get(key));
			}
		}

	}

	/**
	 * Accepts the bare name, or the name qualified by its table in the find SQL, ignoring case:
	 * clone for clone columns and characteristic for the inherited ones. cM is a DecimalField,
	 * bpStart and bpEnd are LongFields, and chromosome is an XrefField; an unknown name returns
	 * null.
	 */
	@Override
	public FieldType getFieldType(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName) || "clone.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName)) return new StringField();
		if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName)) return new StringField();
		if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName)) return new EnumField();
		if ("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName)) return new TextField();
		if ("chromosome".equalsIgnoreCase(fieldName) || "clone.chromosome".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("cM".equalsIgnoreCase(fieldName) || "clone.cM".equalsIgnoreCase(fieldName)) return new DecimalField();
		if ("bpStart".equalsIgnoreCase(fieldName) || "clone.bpStart".equalsIgnoreCase(fieldName)) return new LongField();
		if ("bpEnd".equalsIgnoreCase(fieldName) || "clone.bpEnd".equalsIgnoreCase(fieldName)) return new LongField();
		if ("seq".equalsIgnoreCase(fieldName) || "clone.seq".equalsIgnoreCase(fieldName)) return new TextField();
		if ("symbol".equalsIgnoreCase(fieldName) || "clone.symbol".equalsIgnoreCase(fieldName)) return new StringField();

		return null;
	}

        /**
         * No attachments are prepared for clones.
         */
        @Override
	public void prepareFileAttachements(List<Clone> entities, File baseDir) throws IOException
	{
	}

        /**
         * Returns false and saves nothing.
         */
        @Override
	public boolean saveFileAttachements(List<Clone> entities, File baseDir) throws IOException
	{
		return false;
	}
}
