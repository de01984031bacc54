/*
 * Maps Spot entities to the database through JPA and, for the framework's generic query layer,
 * through plain SQL. The write path runs through create, edit and destroy, which the batch methods
 * executeAdd, executeUpdate and executeRemove call once per entity; each failure rolls back the
 * entity manager's transaction and is rethrown as DatabaseException. Spot rows are read by a fixed
 * join over Spot, Probe, ObservationTarget and Characteristic, and getTableFieldName and
 * getFieldType translate user field names into those columns and their types. resolveForeignKeys
 * turns Chromosome, ProbeSet and ReportsFor identifiers into numeric ids, so it must run before
 * create or edit if only identifiers are set.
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

import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
import org.elbeno.fieldtypes.BoolField;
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
import org.elbeno.omx.xgap.Chromosome;
import org.elbeno.omx.xgap.Gene;
import org.elbeno.omx.xgap.ProbeSet;
import org.elbeno.omx.xgap.Spot;

/**
 * Mapper for Spot; the database, entity manager and the generic find logic that consumes the SQL
 * and field lookups below come from AbstractJpaMapper.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class SpotJpaMapper extends AbstractJpaMapper<Spot>
{

	private static final Logger log = Logger.getLogger(SpotJpaMapper.class);

	public SpotJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules)
	throws org.elbeno.framework.db.DatabaseException
	{
		// The rules are not used; the same base query is always returned and the framework adds
		// filtering. Inner joins walk the shared id through the table chain Spot, Probe,
		// ObservationTarget, Characteristic, so a Spot row appears only if all four rows exist.
		// The three LEFT joins reuse Characteristic to fetch the Identifier of each referenced
		// row, so spots with a null reference still appear with a null *_Identifier column; those
		// column aliases match the aliases handled in getTableFieldName.
		return "SELECT Spot.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, Probe.Chromosome, Probe.cM, Probe.bpStart, Probe.bpEnd, Probe.Seq, Probe.Symbol, Probe.Mismatch, Probe.ProbeSet, Probe.ReportsFor, Spot.x, Spot.y, Spot.GridX, Spot.GridY, xref_Chromosome.Identifier AS Chromosome_Identifier, xref_ProbeSet.Identifier AS ProbeSet_Identifier, xref_ReportsFor.Identifier AS ReportsFor_Identifier "
				+ "FROM Spot "
				+ " INNER JOIN Probe ON (Spot.id = Probe.id) INNER JOIN ObservationTarget ON (Spot.id = ObservationTarget.id) INNER JOIN Characteristic ON (Spot.id = Characteristic.id)"
				+ " LEFT JOIN Characteristic AS xref_Chromosome  ON xref_Chromosome.id = Probe.Chromosome"
				+ " LEFT JOIN Characteristic AS xref_ProbeSet  ON xref_ProbeSet.id = Probe.ProbeSet"
				+ " LEFT JOIN Characteristic AS xref_ReportsFor  ON xref_ReportsFor.id = Probe.ReportsFor";
	}

	public void create(Spot entity) throws DatabaseException
	{
		try
		{
			// Each of the three references is prepared the same way before the spot itself is
			// saved: a referenced object without an id is inserted first through its own mapper,
			// one with an id that this entity manager does not manage is swapped for a reference
			// proxy, and if only the raw id is set the object is loaded with find, which yields
			// null for an unknown id.
			if (entity.getChromosome() != null)
			{
				if (entity.getChromosome().getIdValue() == null)
				{
					// A new mapper is built on the same Database, so the referenced row is written
					// in the same unit of work before the spot that points at it.
					ChromosomeJpaMapper xref_Chromosome_mapper = new org.elbeno.omx.xgap.db.ChromosomeJpaMapper(
							getDatabase());
					xref_Chromosome_mapper.create(entity.getChromosome());
				}
				else if (!getEntityManager().contains(entity.getChromosome()))
				{
					// Always true here, because the outer branch already excluded a null id.
					if (entity.getChromosome().getIdValue() != null)
					{
						// getReference attaches by id without loading the row, so stale field
						// values in the passed object are not written back to the Chromosome
						// table.
						entity.setChromosome(getEntityManager().getReference(Chromosome.class, entity.getChromosome()
								.getIdValue()));
					}
				}
			}
			else if (entity.getChromosome_Id() != null)
			{
				entity.setChromosome(getEntityManager().find(Chromosome.class, entity.getChromosome_Id()));
			}
			if (entity.getProbeSet() != null)
			{
				if (entity.getProbeSet().getIdValue() == null)
				{
					ProbeSetJpaMapper xref_ProbeSet_mapper = new org.elbeno.omx.xgap.db.ProbeSetJpaMapper(
							getDatabase());
					xref_ProbeSet_mapper.create(entity.getProbeSet());
				}
				else if (!getEntityManager().contains(entity.getProbeSet()))
				{
					if (entity.getProbeSet().getIdValue() != null)
					{
						entity.setProbeSet(getEntityManager().getReference(ProbeSet.class, entity.getProbeSet()
								.getIdValue()));
					}
				}
			}
			else if (entity.getProbeSet_Id() != null)
			{
				entity.setProbeSet(getEntityManager().find(ProbeSet.class, entity.getProbeSet_Id()));
			}
			if (entity.getReportsFor() != null)
			{
				if (entity.getReportsFor().getIdValue() == null)
				{
					GeneJpaMapper xref_ReportsFor_mapper = new org.elbeno.omx.xgap.db.GeneJpaMapper(getDatabase());
					xref_ReportsFor_mapper.create(entity.getReportsFor());
				}
				else if (!getEntityManager().contains(entity.getReportsFor()))
				{
					if (entity.getReportsFor().getIdValue() != null)
					{
						entity.setReportsFor(getEntityManager().getReference(Gene.class, entity.getReportsFor()
								.getIdValue()));
					}
				}
			}
			else if (entity.getReportsFor_Id() != null)
			{
				entity.setReportsFor(getEntityManager().find(Gene.class, entity.getReportsFor_Id()));
			}
			// A spot that already has an id goes through merge; the managed copy merge returns
			// lands only in the local variable, so the caller's object stays detached. A spot
			// without an id is persisted and the caller's object itself becomes managed.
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
			try
			{
				// Any failure, including one from a nested mapper's create, rolls back the whole
				// transaction; if the rollback fails too, that error is thrown and the original
				// cause is dropped.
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

	public void destroy(Spot spot) throws DatabaseException
	{
		try
		{
			try
			{
				// The spot is re-fetched by id so remove works on an instance owned by this entity
				// manager even if the caller passed a detached copy.
				spot = getEntityManager().getReference(Spot.class, spot.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// This exception is thrown inside the outer try, so the outer catch still rolls
				// back and wraps it a second time in another DatabaseException.
				throw new DatabaseException("The spot with id " + spot.getIdField().toString() + " no longer exists: "
						+ enfe.getMessage());
			}
			getEntityManager().remove(spot);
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

	public void edit(Spot spot) throws DatabaseException
	{
		try
		{
			// Unlike create, edit never inserts referenced objects; it only loads a missing
			// relation object from its raw id, and an object already set wins over a differing raw
			// id.
			Chromosome chromosomeNew = spot.getChromosome();
			if ((chromosomeNew == null) && (spot.getChromosome_Id() != null))
			{
				spot.setChromosome(getEntityManager().find(Chromosome.class, spot.getChromosome_Id()));
			}
			ProbeSet probeSetNew = spot.getProbeSet();
			if ((probeSetNew == null) && (spot.getProbeSet_Id() != null))
			{
				spot.setProbeSet(getEntityManager().find(ProbeSet.class, spot.getProbeSet_Id()));
			}
			Gene reportsForNew = spot.getReportsFor();
			if ((reportsForNew == null) && (spot.getReportsFor_Id() != null))
			{
				spot.setReportsFor(getEntityManager().find(Gene.class, spot.getReportsFor_Id()));
			}
			// A managed spot is flushed by the transaction as it is; only a detached one needs
			// merge. As in create, the merged copy is not handed back to the caller.
			if (!getEntityManager().contains(spot))
			{
				spot = getEntityManager().merge(spot);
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
	 * Returns how many spots were created, which on success equals the list size. A failure from
	 * create has already rolled back the transaction; it is wrapped once more, so the partial
	 * count is never returned.
	 */
	public int executeAdd(List<? extends Spot> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Spot spot : entities)
			{
				create(spot);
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
	 * Same counting and failure behavior as executeAdd, but each spot goes through edit.
	 */
	public int executeUpdate(List<? extends Spot> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Spot spot : entities)
			{
				edit(spot);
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
	 * Same counting and failure behavior as executeAdd, but each spot goes through destroy.
	 */
	public int executeRemove(List<? extends Spot> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Spot spot : entities)
			{
				destroy(spot);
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
	 * Case-insensitive lookup from a field name, bare or with a Spot_ prefix, to the column name
	 * used by the find SQL. For example "spot_GRIDX" gives "GridX". Any unknown name is returned
	 * unchanged, so a typo reaches the SQL as written.
	 */
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("Spot_id".equalsIgnoreCase(fieldName)) return "id";
		if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Spot_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("Spot_Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("Spot___Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("description".equalsIgnoreCase(fieldName)) return "description";
		if ("Spot_description".equalsIgnoreCase(fieldName)) return "description";
		if ("Chromosome".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("Spot_Chromosome".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("cM".equalsIgnoreCase(fieldName)) return "cM";
		if ("Spot_cM".equalsIgnoreCase(fieldName)) return "cM";
		if ("bpStart".equalsIgnoreCase(fieldName)) return "bpStart";
		if ("Spot_bpStart".equalsIgnoreCase(fieldName)) return "bpStart";
		if ("bpEnd".equalsIgnoreCase(fieldName)) return "bpEnd";
		if ("Spot_bpEnd".equalsIgnoreCase(fieldName)) return "bpEnd";
		if ("Seq".equalsIgnoreCase(fieldName)) return "Seq";
		if ("Spot_Seq".equalsIgnoreCase(fieldName)) return "Seq";
		if ("Symbol".equalsIgnoreCase(fieldName)) return "Symbol";
		if ("Spot_Symbol".equalsIgnoreCase(fieldName)) return "Symbol";
		if ("Mismatch".equalsIgnoreCase(fieldName)) return "Mismatch";
		if ("Spot_Mismatch".equalsIgnoreCase(fieldName)) return "Mismatch";
		if ("ProbeSet".equalsIgnoreCase(fieldName)) return "ProbeSet";
		if ("Spot_ProbeSet".equalsIgnoreCase(fieldName)) return "ProbeSet";
		if ("ReportsFor".equalsIgnoreCase(fieldName)) return "ReportsFor";
		if ("Spot_ReportsFor".equalsIgnoreCase(fieldName)) return "ReportsFor";
		if ("x".equalsIgnoreCase(fieldName)) return "x";
		if ("Spot_x".equalsIgnoreCase(fieldName)) return "x";
		if ("y".equalsIgnoreCase(fieldName)) return "y";
		if ("Spot_y".equalsIgnoreCase(fieldName)) return "y";
		if ("GridX".equalsIgnoreCase(fieldName)) return "GridX";
		if ("Spot_GridX".equalsIgnoreCase(fieldName)) return "GridX";
		if ("GridY".equalsIgnoreCase(fieldName)) return "GridY";
		if ("Spot_GridY".equalsIgnoreCase(fieldName)) return "GridY";
		// and aliases:
		if ("Chromosome_id".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("Spot_Chromosome_id".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("Chromosome_Identifier".equalsIgnoreCase(fieldName)) return "Chromosome.Identifier";
		if ("Spot_Chromosome_Identifier".equalsIgnoreCase(fieldName)) return "Chromosome.Identifier";
		if ("ProbeSet_id".equalsIgnoreCase(fieldName)) return "ProbeSet";
		if ("Spot_ProbeSet_id".equalsIgnoreCase(fieldName)) return "ProbeSet";
		if ("ProbeSet_Identifier".equalsIgnoreCase(fieldName)) return "ProbeSet.Identifier";
		if ("Spot_ProbeSet_Identifier".equalsIgnoreCase(fieldName)) return "ProbeSet.Identifier";
		if ("ReportsFor_id".equalsIgnoreCase(fieldName)) return "ReportsFor";
		if ("Spot_ReportsFor_id".equalsIgnoreCase(fieldName)) return "ReportsFor";
		if ("ReportsFor_Identifier".equalsIgnoreCase(fieldName)) return "ReportsFor.Identifier";
		if ("Spot_ReportsFor_Identifier".equalsIgnoreCase(fieldName)) return "ReportsFor.Identifier";
		return fieldName;
	}

	@Override
	public List<Spot> createList(int size)
	{
		// The size only sets the initial capacity; the returned list is empty.
		return new ArrayList<Spot>(size);
	}

	@Override
	public Spot create()
	{
		// Gives the framework an empty Spot to fill from a row or from input.
		return new Spot();
	}

	/**
	 * Fills in Chromosome_Id, ProbeSet_Id and ReportsFor_Id from the matching *_Identifier values
	 * in three passes: collect the distinct identifiers still lacking an id, run one query per
	 * referenced type, then assign ids back to each spot. Spots that already carry an id are left
	 * untouched.
	 */
	public void resolveForeignKeys(List<Spot> entities) throws DatabaseException, ParseException
	{
		Map<String, QueryRule> resolveChromosome_IdentifierRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> resolveProbeSet_IdentifierRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> resolveReportsFor_IdentifierRules = new LinkedHashMap<String, QueryRule>();
		for (Spot object : entities)
		{
			// Each distinct identifier adds an EQUALS rule followed by an OR rule, keyed by the
			// identifier string and its "_OR_" variant. For spots naming chr1, chr2 and chr1
			// again, the insertion-ordered map holds four rules in the order Identifier=chr1, OR,
			// Identifier=chr2, OR, so a repeated identifier is queried only once.
			if ((object.getChromosome_Id() == null) && (object.getChromosome_Identifier() != null))
			{
				Object label = object.getChromosome_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!resolveChromosome_IdentifierRules.containsKey(label))
				{
					resolveChromosome_IdentifierRules.put("" + label, xrefFilter);
					resolveChromosome_IdentifierRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			if ((object.getProbeSet_Id() == null) && (object.getProbeSet_Identifier() != null))
			{
				Object label = object.getProbeSet_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!resolveProbeSet_IdentifierRules.containsKey(label))
				{
					resolveProbeSet_IdentifierRules.put("" + label, xrefFilter);
					resolveProbeSet_IdentifierRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			if ((object.getReportsFor_Id() == null) && (object.getReportsFor_Identifier() != null))
			{
				Object label = object.getReportsFor_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!resolveReportsFor_IdentifierRules.containsKey(label))
				{
					resolveReportsFor_IdentifierRules.put("" + label, xrefFilter);
					resolveReportsFor_IdentifierRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
		}
		Map<String, Integer> chromosome_Labels_to_IdMap = new TreeMap<String, Integer>();
		// The query runs only when at least one spot needs a Chromosome lookup, so a batch where
		// every id is already set makes no database call.
		if (resolveChromosome_IdentifierRules.size() > 0)
		{
			List<Chromosome> chromosomeList = null;
			try
			{
				chromosomeList = getDatabase().find(
						Chromosome.class,
						resolveChromosome_IdentifierRules.values()
								.toArray(new QueryRule[resolveChromosome_IdentifierRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			// The map is keyed by the Identifier string, so the returned rows are matched back to
			// the spots by identifier alone; if two rows share an Identifier, the later one in the
			// list wins.
			for (Chromosome xref : chromosomeList)
			{
				String key = "";
				key += xref.getIdentifier();
				chromosome_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String, Integer> probeSet_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (resolveProbeSet_IdentifierRules.size() > 0)
		{
			List<ProbeSet> probeSetList = null;
			try
			{
				probeSetList = getDatabase().find(
						ProbeSet.class,
						resolveProbeSet_IdentifierRules.values()
								.toArray(new QueryRule[resolveProbeSet_IdentifierRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (ProbeSet xref : probeSetList)
			{
				String key = "";
				key += xref.getIdentifier();
				probeSet_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String, Integer> reportsFor_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (resolveReportsFor_IdentifierRules.size() > 0)
		{
			List<Gene> reportsForList = null;
			try
			{
				reportsForList = getDatabase().find(
						Gene.class,
						resolveReportsFor_IdentifierRules.values().toArray(
								new QueryRule[resolveReportsFor_IdentifierRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Gene xref : reportsForList)
			{
				String key = "";
				key += xref.getIdentifier();
				reportsFor_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// Assignment pass: a spot whose identifier was set but matched no row stops the whole
		// method with a DatabaseException. Spots earlier in the list have already had their ids
		// set at that point.
		for (int i = 0; i < entities.size(); i++)
		{
			Spot object = entities.get(i);
			if (object.getChromosome_Id() == null)
			{
				String key = "";
				if (object.getChromosome_Identifier() != null)
				{
					key += object.getChromosome_Identifier();
				}
				if (!"".equals(key) && (chromosome_Labels_to_IdMap.get(key) == null))
				{
					throw new DatabaseException("Chromosome_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				// For a spot with no identifier the lookup finds nothing, so the id stays null.
				object.setChromosome_Id(chromosome_Labels_to_IdMap.get(key));
			}
			if (object.getProbeSet_Id() == null)
			{
				String key = "";
				if (object.getProbeSet_Identifier() != null)
				{
					key += object.getProbeSet_Identifier();
				}
				if (!"".equals(key) && (probeSet_Labels_to_IdMap.get(key) == null))
				{
					throw new DatabaseException("ProbeSet_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				object.setProbeSet_Id(probeSet_Labels_to_IdMap.get(key));
			}
			if (object.getReportsFor_Id() == null)
			{
				String key = "";
				if (object.getReportsFor_Identifier() != null)
				{
					key += object.getReportsFor_Identifier();
				}
				if (!"".equals(key) && (reportsFor_Labels_to_IdMap.get(key) == null))
				{
					throw new DatabaseException("ReportsFor_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				object.setReportsFor_Id(reportsFor_Labels_to_IdMap.get(key));
			}
		}
	}

	/**
	 * Case-insensitive lookup from a bare field name, or one qualified with its table as in the
	 * find SQL, to a new FieldType instance. For example "PROBE.bpStart" gives a LongField, and
	 * the three references give an XrefField. Anything else, including the *_Identifier aliases,
	 * gives null.
	 */
	public FieldType getFieldType(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName) || "spot.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName))
			return new EnumField();
		if ("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName))
			return new TextField();
		if ("chromosome".equalsIgnoreCase(fieldName) || "probe.chromosome".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("cM".equalsIgnoreCase(fieldName) || "probe.cM".equalsIgnoreCase(fieldName)) return new DecimalField();
		if ("bpStart".equalsIgnoreCase(fieldName) || "probe.bpStart".equalsIgnoreCase(fieldName)) return new LongField();
		if ("bpEnd".equalsIgnoreCase(fieldName) || "probe.bpEnd".equalsIgnoreCase(fieldName)) return new LongField();
		if ("seq".equalsIgnoreCase(fieldName) || "probe.seq".equalsIgnoreCase(fieldName)) return new TextField();
		if ("symbol".equalsIgnoreCase(fieldName) || "probe.symbol".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("mismatch".equalsIgnoreCase(fieldName) || "probe.mismatch".equalsIgnoreCase(fieldName))
			return new BoolField();
		if ("probeSet".equalsIgnoreCase(fieldName) || "probe.probeSet".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("reportsFor".equalsIgnoreCase(fieldName) || "probe.reportsFor".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("x".equalsIgnoreCase(fieldName) || "spot.x".equalsIgnoreCase(fieldName)) return new IntField();
		if ("y".equalsIgnoreCase(fieldName) || "spot.y".equalsIgnoreCase(fieldName)) return new IntField();
		if ("gridX".equalsIgnoreCase(fieldName) || "spot.gridX".equalsIgnoreCase(fieldName)) return new IntField();
		if ("gridY".equalsIgnoreCase(fieldName) || "spot.gridY".equalsIgnoreCase(fieldName)) return new IntField();
		return null;
	}

	/**
	 * Does nothing here, whatever the list or directory.
	 */
	public void prepareFileAttachements(List<Spot> entities, File baseDir) throws IOException
	{
	}

	public boolean saveFileAttachements(List<Spot> entities, File baseDir) throws IOException
	{
		// Always reports false and writes nothing.
		return false;
	}

}
