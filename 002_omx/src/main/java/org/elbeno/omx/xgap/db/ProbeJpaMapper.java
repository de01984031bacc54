/*
 * Maps Probe entities to the database through a JPA entity manager. It supplies the select SQL
 * that joins each probe row with its inherited ObservationTarget and Characteristic rows and with
 * the identifiers of its three cross-referenced records. It creates, edits and removes probes
 * while linking the Chromosome, ProbeSet and Gene references to managed instances. The batch add,
 * update and remove methods loop over the single-entity methods. resolveForeignKeys turns
 * identifier labels into numeric ids with one query per reference type, while getTableFieldName
 * and getFieldType translate incoming field names into columns and field types.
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
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.xgap.Chromosome;
import org.elbeno.omx.xgap.Gene;
import org.elbeno.omx.xgap.Probe;
import org.elbeno.omx.xgap.ProbeSet;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class ProbeJpaMapper extends AbstractJpaMapper<Probe>
{
	private static final Logger log = Logger.getLogger(ProbeJpaMapper.class);

	public ProbeJpaMapper(Database db) {
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException {
		// The INNER JOINs require an ObservationTarget row and a Characteristic row with the same
		// id as the probe. The LEFT JOINs keep probes whose Chromosome, ProbeSet or ReportsFor is
		// null; for those probes the matching *_Identifier column comes back null. The returned
		// text is fixed whatever rules are passed in.
		return "SELECT Probe.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, Probe.Chromosome, Probe.cM, Probe.bpStart, Probe.bpEnd, Probe.Seq, Probe.Symbol, Probe.Mismatch, Probe.ProbeSet, Probe.ReportsFor, xref_Chromosome.Identifier AS Chromosome_Identifier, xref_ProbeSet.Identifier AS ProbeSet_Identifier, xref_ReportsFor.Identifier AS ReportsFor_Identifier FROM Probe  INNER JOIN ObservationTarget ON (Probe.id = ObservationTarget.id) INNER JOIN Characteristic ON (Probe.id = Characteristic.id) LEFT JOIN Characteristic AS xref_Chromosome  ON xref_Chromosome.id = Probe.Chromosome LEFT JOIN Characteristic AS xref_ProbeSet  ON xref_ProbeSet.id = Probe.ProbeSet LEFT JOIN Characteristic AS xref_ReportsFor  ON xref_ReportsFor.id = Probe.ReportsFor";
	}

	@Override
	public void create(Probe entity) throws DatabaseException {
		try {

			// check xref
			if (entity.getChromosome() != null) {
				if (entity.getChromosome().getIdValue() == null) {
					// The referenced chromosome is created before the probe so that the probe
					// points at a record already known to the entity manager.
					new ChromosomeJpaMapper(getDatabase()).create(entity.getChromosome());
				}
				else {
					// A detached chromosome is replaced by getReference, which gives a managed
					// instance with the same id. This keeps the later persist or merge from
					// meeting a detached object in the relation.
					if (!getEntityManager().contains(entity.getChromosome())) {
						if (entity.getChromosome().getIdValue() != null) {
							entity.setChromosome(getEntityManager().getReference(Chromosome.class, entity.getChromosome().getIdValue()));
						}
					}
				}
			}
			else {
				if (entity.getChromosome_Id() != null) {
					// find returns null when no chromosome has that id, so in that case the
					// reference stays null.
					entity.setChromosome(getEntityManager().find(Chromosome.class, entity.getChromosome_Id()));
				}
			}
			// check xref
			if (entity.getProbeSet() != null) {
				if (entity.getProbeSet().getIdValue() == null) {
					new ProbeSetJpaMapper(getDatabase()).create(entity.getProbeSet());
				}
				else {
					if (!getEntityManager().contains(entity.getProbeSet())) {
						if (entity.getProbeSet().getIdValue() != null) {
							entity.setProbeSet(getEntityManager().getReference(ProbeSet.class, entity.getProbeSet().getIdValue()));
						}
					}
				}
			}
			else {
				if (entity.getProbeSet_Id() != null) {
					entity.setProbeSet(getEntityManager().find(ProbeSet.class, entity.getProbeSet_Id()));
				}
			}
			// check xref
			if (entity.getReportsFor() != null) {
				if (entity.getReportsFor().getIdValue() == null) {
					new GeneJpaMapper(getDatabase()).create(entity.getReportsFor());
				}
				else {
					if (!getEntityManager().contains(entity.getReportsFor())) {
						if (entity.getReportsFor().getIdValue() != null) {
							entity.setReportsFor(getEntityManager().getReference(Gene.class, entity.getReportsFor().getIdValue()));
						}
					}
				}
			}
			else {
				if (entity.getReportsFor_Id() != null) {
					entity.setReportsFor(getEntityManager().find(Gene.class, entity.getReportsFor_Id()));
				}
			}

			// A probe that already carries an id is merged into the context rather than persisted.
			// The managed copy that merge returns is held only in the local variable.
			if (entity.getIdValue() != null) {
				entity = getEntityManager().merge(entity);
			}
			else {
				getEntityManager().persist(entity);
			}

		}
		catch (Exception ex) {
			// Any failure in the steps above rolls back the current transaction before it is
			// rethrown wrapped in DatabaseException. If the rollback itself fails, the rollback
			// error is thrown and the original cause is dropped.
			try {
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re) {
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public void destroy(Probe probe) throws DatabaseException {
		try {
			try {
				// The probe is looked up again by id so that remove gets an instance that belongs
				// to this entity manager. getReference may return a proxy without reading the row
				// first.
				probe = getEntityManager().getReference(Probe.class, probe.getIdValue());
			}
			catch (EntityNotFoundException enfe) {
				// The message uses getIdField() for the id text, while the lookup above used
				// getIdValue().
				throw new DatabaseException("The probe with id " + probe.getIdField().toString() + " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(probe);
		}
		catch (Exception ex) {
			try {
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re) {
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public void edit(Probe probe) throws DatabaseException {
		try {

			// Unlike create, edit only fills a missing reference object from its raw id. It does
			// not create referenced objects that have not been saved, and it does not swap
			// detached ones for managed references.
			Chromosome chromosomeNew = probe.getChromosome();
			if (chromosomeNew == null && probe.getChromosome_Id() != null) {
				probe.setChromosome(getEntityManager().find(Chromosome.class, probe.getChromosome_Id()));
			}

			ProbeSet probeSetNew = probe.getProbeSet();
			if (probeSetNew == null && probe.getProbeSet_Id() != null) {
				probe.setProbeSet(getEntityManager().find(ProbeSet.class, probe.getProbeSet_Id()));
			}

			Gene reportsForNew = probe.getReportsFor();
			if (reportsForNew == null && probe.getReportsFor_Id() != null) {
				probe.setReportsFor(getEntityManager().find(Gene.class, probe.getReportsFor_Id()));
			}

			// A probe that is already managed needs no merge; its changes are written when the
			// transaction is flushed or committed.
			if (!getEntityManager().contains(probe)) {
				probe = getEntityManager().merge(probe);
			}
		}
		catch (Exception ex) {
			try {
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re) {
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public int executeAdd(List<? extends Probe> entities) throws DatabaseException {
		// Entities are created one at a time in list order. Any failure is rethrown, so the caller
		// gets either the full count or an exception and never a partial count. Entities created
		// before the failure may already have been rolled back by create.
		int count = 0;
		try {
			for (Probe probe : entities) {
				create(probe);
				++count;
			}
		}
		catch (Exception ex) {
			throw new DatabaseException(ex);
		}
		return count;
	}

	@Override
	public int executeUpdate(List<? extends Probe> entities) throws DatabaseException {
		// Works like executeAdd but calls edit for each entity; for example, a list of three
		// probes returns 3 when every edit succeeds.
		int count = 0;
		try {
			for (Probe probe : entities) {
				edit(probe);
				++count;
			}
		}
		catch (Exception ex) {
			throw new DatabaseException(ex);
		}
		return count;
	}

	@Override
	public int executeRemove(List<? extends Probe> entities) throws DatabaseException {
		// Works like executeAdd but calls destroy for each entity in list order.
		int count = 0;
		try {
			for (Probe probe : entities) {
				destroy(probe);
				++count;
			}
		}
		catch (Exception ex) {
			throw new DatabaseException(ex);
		}
		return count;
	}

	@Override
	public String getTableFieldName(String fieldName) {
		// Names are matched case-insensitively, in bare form or with a "Probe_" prefix. A name
		// ending in _id maps to the foreign-key column itself. A name ending in _Identifier maps
		// to a path through the reference, so "probe_reportsfor_identifier" becomes
		// "ReportsFor.Identifier". Any name not listed is returned as it was given.
		if ("id".equalsIgnoreCase(fieldName))
			return "id";
		if ("Probe_id".equalsIgnoreCase(fieldName))
			return "id";
		if ("Identifier".equalsIgnoreCase(fieldName))
			return "Identifier";
		if ("Probe_Identifier".equalsIgnoreCase(fieldName))
			return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName))
			return "Name";
		if ("Probe_Name".equalsIgnoreCase(fieldName))
			return "Name";
		if ("__Type".equalsIgnoreCase(fieldName))
			return "__Type";
		if ("Probe___Type".equalsIgnoreCase(fieldName))
			return "__Type";
		if ("description".equalsIgnoreCase(fieldName))
			return "description";
		if ("Probe_description".equalsIgnoreCase(fieldName))
			return "description";
		if ("Chromosome".equalsIgnoreCase(fieldName))
			return "Chromosome";
		if ("Probe_Chromosome".equalsIgnoreCase(fieldName))
			return "Chromosome";
		if ("cM".equalsIgnoreCase(fieldName))
			return "cM";
		if ("Probe_cM".equalsIgnoreCase(fieldName))
			return "cM";
		if ("bpStart".equalsIgnoreCase(fieldName))
			return "bpStart";
		if ("Probe_bpStart".equalsIgnoreCase(fieldName))
			return "bpStart";
		if ("bpEnd".equalsIgnoreCase(fieldName))
			return "bpEnd";
		if ("Probe_bpEnd".equalsIgnoreCase(fieldName))
			return "bpEnd";
		if ("Seq".equalsIgnoreCase(fieldName))
			return "Seq";
		if ("Probe_Seq".equalsIgnoreCase(fieldName))
			return "Seq";
		if ("Symbol".equalsIgnoreCase(fieldName))
			return "Symbol";
		if ("Probe_Symbol".equalsIgnoreCase(fieldName))
			return "Symbol";
		if ("Mismatch".equalsIgnoreCase(fieldName))
			return "Mismatch";
		if ("Probe_Mismatch".equalsIgnoreCase(fieldName))
			return "Mismatch";
		if ("ProbeSet".equalsIgnoreCase(fieldName))
			return "ProbeSet";
		if ("Probe_ProbeSet".equalsIgnoreCase(fieldName))
			return "ProbeSet";
		if ("ReportsFor".equalsIgnoreCase(fieldName))
			return "ReportsFor";
		if ("Probe_ReportsFor".equalsIgnoreCase(fieldName))
			return "ReportsFor";
		if ("Chromosome_id".equalsIgnoreCase(fieldName))
			return "Chromosome";
		if ("Probe_Chromosome_id".equalsIgnoreCase(fieldName))
			return "Chromosome";
		if ("Chromosome_Identifier".equalsIgnoreCase(fieldName))
			return "Chromosome.Identifier";
		if ("Probe_Chromosome_Identifier".equalsIgnoreCase(fieldName))
			return "Chromosome.Identifier";
		if ("ProbeSet_id".equalsIgnoreCase(fieldName))
			return "ProbeSet";
		if ("Probe_ProbeSet_id".equalsIgnoreCase(fieldName))
			return "ProbeSet";
		if ("ProbeSet_Identifier".equalsIgnoreCase(fieldName))
			return "ProbeSet.Identifier";
		if ("Probe_ProbeSet_Identifier".equalsIgnoreCase(fieldName))
			return "ProbeSet.Identifier";
		if ("ReportsFor_id".equalsIgnoreCase(fieldName))
			return "ReportsFor";
		if ("Probe_ReportsFor_id".equalsIgnoreCase(fieldName))
			return "ReportsFor";
		if ("ReportsFor_Identifier".equalsIgnoreCase(fieldName))
			return "ReportsFor.Identifier";
		if ("Probe_ReportsFor_Identifier".equalsIgnoreCase(fieldName))
			return "ReportsFor.Identifier";
		return fieldName;
	}

	@Override
	public List<Probe> createList(int size) {
		// The size is only the initial capacity, so the new list is empty.
		return new ArrayList<Probe>(size);
	}

	@Override
	public Probe create() {
		return new Probe();
	}

	@Override
	public void resolveForeignKeys(List<Probe> entities) throws DatabaseException, ParseException {

		// Resolution runs in three steps. First it gathers one filter per distinct identifier
		// label for each reference type. Then it runs one query per type. Finally it writes the
		// found ids back into entities that have a label but no id. The maps are LinkedHashMaps so
		// the rules keep their insertion order.
		Map<String, QueryRule> Chromosome_Labels_to_rulesMap = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> ProbeSet_Labels_to_rulesMap = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> ReportsFor_Labels_to_rulesMap = new LinkedHashMap<String, QueryRule>();
		for (Probe object : entities) {
			if (object.getChromosome_Id() == null) {
				if (object.getChromosome_Identifier() != null) {
					Object label = object.getChromosome_Identifier();
					QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
					// A label already seen is skipped, so duplicates add no rules. Each new label
					// adds an EQUALS rule followed by an OR rule, so labels a and b give
					// Identifier=a, OR, Identifier=b, OR.
					if (!Chromosome_Labels_to_rulesMap.containsKey(label)) {
						Chromosome_Labels_to_rulesMap.put("" + label, xrefFilter);
						Chromosome_Labels_to_rulesMap.put("" + label + "_OR_", new QueryRule(Operator.OR));
					}
				}
			}
			if (object.getProbeSet_Id() == null) {
				if (object.getProbeSet_Identifier() != null) {
					Object label = object.getProbeSet_Identifier();
					QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
					if (!ProbeSet_Labels_to_rulesMap.containsKey(label)) {
						ProbeSet_Labels_to_rulesMap.put("" + label, xrefFilter);
						ProbeSet_Labels_to_rulesMap.put("" + label + "_OR_", new QueryRule(Operator.OR));
					}
				}
			}
			if (object.getReportsFor_Id() == null) {
				if (object.getReportsFor_Identifier() != null) {
					Object label = object.getReportsFor_Identifier();
					QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
					if (!ReportsFor_Labels_to_rulesMap.containsKey(label)) {
						ReportsFor_Labels_to_rulesMap.put("" + label, xrefFilter);
						ReportsFor_Labels_to_rulesMap.put("" + label + "_OR_", new QueryRule(Operator.OR));
					}
				}
			}
		}

		// The TreeMap maps each identifier string returned by the query to that record's numeric
		// id.
		Map<String, Integer> Chromosome_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (Chromosome_Labels_to_rulesMap.size() > 0) {
			List<Chromosome> chromosomeList = null;
			try {
				// Any failure of the lookup query is wrapped in DatabaseException, so the caller
				// handles a single exception type.
				chromosomeList = getDatabase().find(Chromosome.class, Chromosome_Labels_to_rulesMap.values().toArray(new QueryRule[Chromosome_Labels_to_rulesMap.values().size()]));
			}
			catch (Exception e) {
				throw new DatabaseException(e);
			}
			for (Chromosome xref : chromosomeList) {
				String key = "";
				key += xref.getIdentifier();
				// If two returned chromosomes share an identifier, the later one in the result
				// list overwrites the earlier id.
				Chromosome_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String, Integer> ProbeSet_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (ProbeSet_Labels_to_rulesMap.size() > 0) {
			List<ProbeSet> probeSetList = null;
			try {
				probeSetList = getDatabase().find(ProbeSet.class, ProbeSet_Labels_to_rulesMap.values().toArray(new QueryRule[ProbeSet_Labels_to_rulesMap.values().size()]));
			}
			catch (Exception e) {
				throw new DatabaseException(e);
			}
			for (ProbeSet xref : probeSetList) {
				String key = "";
				key += xref.getIdentifier();
				ProbeSet_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String, Integer> ReportsFor_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (ReportsFor_Labels_to_rulesMap.size() > 0) {
			List<Gene> reportsForList = null;
			try {
				reportsForList = getDatabase().find(Gene.class, ReportsFor_Labels_to_rulesMap.values().toArray(new QueryRule[ReportsFor_Labels_to_rulesMap.values().size()]));
			}
			catch (Exception e) {
				throw new DatabaseException(e);
			}
			for (Gene xref : reportsForList) {
				String key = "";
				key += xref.getIdentifier();
				ReportsFor_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// In this second pass only entities whose id is still null are changed. Ids that were
		// already set are never overwritten by a label lookup.
		for (int i = 0; i < entities.size(); ++i) {
			Probe object = entities.get(i);
			if (object.getChromosome_Id() == null) {
				String key = "";
				if (object.getChromosome_Identifier() != null) {
					key += object.getChromosome_Identifier();
				}
				// A label that the query did not return stops the whole method with an exception.
				// Entities earlier in the list keep the ids already assigned to them. Entities
				// without a label skip this check.
				if (!"".equals(key) && (Chromosome_Labels_to_IdMap.get(key) == null)) {
					throw new DatabaseException("Chromosome_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				object.setChromosome_Id(Chromosome_Labels_to_IdMap.get(key));
			}
			if (object.getProbeSet_Id() == null) {
				String key = "";
				if (object.getProbeSet_Identifier() != null) {
					key += object.getProbeSet_Identifier();
				}
				// The same rule as for Chromosome: an unresolved ProbeSet label throws, naming the
				// label in the message.
				if (!"".equals(key) && (ProbeSet_Labels_to_IdMap.get(key) == null)) {
					throw new DatabaseException("ProbeSet_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				object.setProbeSet_Id(ProbeSet_Labels_to_IdMap.get(key));
			}
			if (object.getReportsFor_Id() == null) {
				String key = "";
				if (object.getReportsFor_Identifier() != null) {
					key += object.getReportsFor_Identifier();
				}
				// The same rule as for Chromosome: an unresolved ReportsFor label throws, naming
				// the label in the message.
				if (!"".equals(key) && (ReportsFor_Labels_to_IdMap.get(key) == null)) {
					throw new DatabaseException("ReportsFor_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				object.setReportsFor_Id(ReportsFor_Labels_to_IdMap.get(key));
			}
		}
	}

	/**
	 * Names are accepted bare or qualified by the table that holds the column, which is
	 * "characteristic" for the inherited columns and "probe" for the others. Matching ignores
	 * case. A new FieldType instance is returned on each call. Names not listed here, including
	 * the *_Identifier forms, give null.
	 */
	public FieldType getFieldType(String fieldName) {
		if ("id".equalsIgnoreCase(fieldName) || "probe.id".equalsIgnoreCase(fieldName))
			return new IntField();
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
		if ("cM".equalsIgnoreCase(fieldName) || "probe.cM".equalsIgnoreCase(fieldName))
			return new DecimalField();
		if ("bpStart".equalsIgnoreCase(fieldName) || "probe.bpStart".equalsIgnoreCase(fieldName))
			return new LongField();
		if ("bpEnd".equalsIgnoreCase(fieldName) || "probe.bpEnd".equalsIgnoreCase(fieldName))
			return new LongField();
		if ("seq".equalsIgnoreCase(fieldName) || "probe.seq".equalsIgnoreCase(fieldName))
			return new TextField();
		if ("symbol".equalsIgnoreCase(fieldName) || "probe.symbol".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("mismatch".equalsIgnoreCase(fieldName) || "probe.mismatch".equalsIgnoreCase(fieldName))
			return new BoolField();
		if ("probeSet".equalsIgnoreCase(fieldName) || "probe.probeSet".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("reportsFor".equalsIgnoreCase(fieldName) || "probe.reportsFor".equalsIgnoreCase(fieldName))
			return new XrefField();
		return null;
	}

	@Override
	public void prepareFileAttachements(List<Probe> entities, File baseDir) throws IOException {
		// nothing to do
	}

	@Override
	public boolean saveFileAttachements(List<Probe> entities, File baseDir) throws IOException {
		// no files attached
		return false;
	}

}
