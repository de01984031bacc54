/*
 * Maps Variant entities to the database through JPA and plain SQL. create, edit and destroy wrap
 * the entity manager's persist, merge and remove. On failure they roll back the transaction and
 * rethrow a DatabaseException, and executeAdd, executeUpdate and executeRemove loop over them for
 * lists. resolveForeignKeys turns Chromosome and Track identifiers into numeric ids, which create
 * and edit then use to load the related entities, so it must run before them when only identifiers
 * are set. getTableFieldName and getFieldType translate query field names into columns and field
 * types.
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
import org.elbeno.fieldtypes.HyperlinkField;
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
import org.elbeno.omx.xgap.Track;
import org.elbeno.omx.xgap.Variant;

/**
 * Silences the FindBugs dead-local-store check for every method of this class.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class VariantJpaMapper extends AbstractJpaMapper<Variant>
{
	/** logger */
	private static final Logger log = Logger.getLogger(VariantJpaMapper.class);
	
	/** Represents a new JPA mapper */
	public VariantJpaMapper(Database db)
	{
		// Hands the database to the base mapper; child mappers built in create get it back through
		// getDatabase().
		super(db);
	}

	/** Generate SELECT statement with all xrefs */
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// Variant shares its id with an ObservationTarget and a Characteristic row, so Identifier,
		// Name and __Type come from Characteristic. Characteristic is joined twice more, under the
		// aliases xref_Chromosome and xref_Track, to fetch the referenced rows' Identifier as
		// Chromosome_Identifier and Track_Identifier. Those joins are LEFT so a variant whose
		// Chromosome or Track is null still appears.
		String sql = "SELECT Variant.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Variant.Description, Variant.Chromosome, Variant.cM, Variant.bpStart, Variant.bpEnd, Variant.Seq, Variant.Symbol, Variant.MutationPosition, Variant.CdnaPosition, Variant.AaPosition, Variant.VariantLength, Variant.Event, Variant.NtChange, Variant.Codonchange, Variant.CdnaNotation, Variant.GdnaNotation, Variant.AaNotation, Variant.Exon, Variant.Consequence, Variant.Inheritance, Variant.ReportedSNP, Variant.EffectOnSplicing, Variant.Pathogenicity, Variant.Gene, Variant.IdMutation, Variant.DetailsForMutation, Variant.Track, xref_Chromosome.Identifier AS Chromosome_Identifier, xref_Track.Identifier AS Track_Identifier FROM Variant  INNER JOIN ObservationTarget ON (Variant.id = ObservationTarget.id) INNER JOIN Characteristic ON (Variant.id = Characteristic.id) LEFT JOIN Characteristic AS xref_Chromosome  ON xref_Chromosome.id = Variant.Chromosome LEFT JOIN Characteristic AS xref_Track  ON xref_Track.id = Variant.Track";
		return sql;
	}

	/** Add one entity. */
	public void create(Variant entity) throws DatabaseException
	{
		try
		{
			// Three cases for the chromosome: a new object without an id, an object with an id, or
			// only a numeric Chromosome_Id.
			if (entity.getChromosome() != null)
			{
				// persist related entity first
				if (entity.getChromosome().getIdValue() == null)
				{
					// A chromosome with no id is created through its own mapper first, so the
					// variant can point at a stored row.
					ChromosomeJpaMapper chromosomeJpaMapper = new ChromosomeJpaMapper(
							this.getDatabase());
					chromosomeJpaMapper.create(entity.getChromosome());
				}
				// use a managed reference if possibly detached
				else
				{
					// A chromosome with an id that this entity manager does not manage is swapped
					// for a reference proxy by id, which avoids loading the row.
					if (!this.getEntityManager().contains(entity.getChromosome()) && entity.getChromosome().getIdValue() != null)
					{
						entity.setChromosome((Chromosome) this.getEntityManager()
								.getReference(Chromosome.class, entity.getChromosome().getIdValue()));
					}
				}
			}
			else if (entity.getChromosome_Id() != null)
			{
				// Only the numeric id is set, as after resolveForeignKeys, so the chromosome is
				// loaded. find yields null when no row has that id, which leaves the relation
				// empty.
				entity.setChromosome((Chromosome) this.getEntityManager().find(Chromosome.class,
						entity.getChromosome_Id()));
			}
			// Track is handled exactly like Chromosome: create it if new, use a reference if
			// detached, or load it from Track_Id.
			if (entity.getTrack() != null)
			{
				// persist related entity first
				if (entity.getTrack().getIdValue() == null)
				{
					TrackJpaMapper trackJpaMapper = new TrackJpaMapper(this.getDatabase());
					trackJpaMapper.create(entity.getTrack());
				}
				// use a managed reference if possibly detached
				else
				{
					if (!this.getEntityManager().contains(entity.getTrack()) && entity.getTrack().getIdValue() != null)
					{
						entity.setTrack((Track) this.getEntityManager().getReference(Track.class,
								entity.getTrack().getIdValue()));
					}
				}
			}
			else if (entity.getTrack_Id() != null)
			{
				entity.setTrack((Track) this.getEntityManager().find(Track.class, entity.getTrack_Id()));
			}
			// existing or new?
			if (entity.getIdValue() != null)
			{
				// An entity that already has an id is merged; one without an id is persisted as a
				// new row.
				entity = this.getEntityManager().merge(entity);
			}
			else
			{
				this.getEntityManager().persist(entity);
			}
		}
		catch (Exception ex)
		{
			try
			{
				// Any failure rolls back the whole transaction before the error is rethrown. If
				// the rollback itself fails, only its message is reported and the original cause
				// is dropped.
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException(
						"An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/** Remove one entity */
	public void destroy(Variant variant) throws DatabaseException
	{
		try
		{
			try
			{
				// remove needs a managed instance, so a possibly detached argument is replaced by
				// a reference looked up by its id.
				variant = (Variant) this.getEntityManager().getReference(Variant.class,
						variant.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// This DatabaseException is itself caught by the outer handler, so the caller sees
				// it wrapped in a second DatabaseException after the rollback.
				throw new DatabaseException("The variant with id " + variant.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			this.getEntityManager().remove(variant);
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
						"An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/** Edit one entity */
	public void edit(Variant variant) throws DatabaseException
	{
		try
		{
			// Unlike create, edit never creates a new chromosome. It only fills an empty relation
			// from Chromosome_Id.
			Chromosome chromosomeNew = variant.getChromosome();
			if (chromosomeNew == null && variant.getChromosome_Id() != null)
			{
				variant.setChromosome((Chromosome) this.getEntityManager().find(Chromosome.class,
						variant.getChromosome_Id()));
			}
			Track trackNew = variant.getTrack();
			if (trackNew == null && variant.getTrack_Id() != null)
			{
				variant.setTrack((Track) this.getEntityManager().find(Track.class,
						variant.getTrack_Id()));
			}
			// merge if detached
			if (!this.getEntityManager().contains(variant))
			{
				variant = this.getEntityManager().merge(variant);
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
						"An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/** {@inheritDoc} */
	public int executeAdd(List<?extends Variant> entities) throws DatabaseException
	{
		// The count is returned only when every entity succeeds, so it equals the list size; an
		// empty list gives 0. The first failure aborts the loop and surfaces as a
		// DatabaseException.
		int count = 0;
		try
		{
			for (Variant variant : entities)
			{
				this.create(variant);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/** {@inheritDoc} */
	public int executeUpdate(List<?extends Variant> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Variant variant : entities)
			{
				this.edit(variant);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/** {@inheritDoc} */
	public int executeRemove(List<?extends Variant> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Variant variant : entities)
			{
				this.destroy(variant);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/** Gets fieldname for sql columns. */
	public String getTableFieldName(String fieldName)
	{
		// Accepts each field both bare and with a "Variant_" prefix, ignoring case, and returns
		// the column name. For example, "variant_bpstart" gives "bpStart".
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("Variant_id".equalsIgnoreCase(fieldName)) return "id";
		if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Variant_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("Variant_Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("Variant___Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("Description".equalsIgnoreCase(fieldName)) return "Description";
		if ("Variant_Description".equalsIgnoreCase(fieldName)) return "Description";
		if ("Chromosome".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("Variant_Chromosome".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("cM".equalsIgnoreCase(fieldName)) return "cM";
		if ("Variant_cM".equalsIgnoreCase(fieldName)) return "cM";
		if ("bpStart".equalsIgnoreCase(fieldName)) return "bpStart";
		if ("Variant_bpStart".equalsIgnoreCase(fieldName)) return "bpStart";
		if ("bpEnd".equalsIgnoreCase(fieldName)) return "bpEnd";
		if ("Variant_bpEnd".equalsIgnoreCase(fieldName)) return "bpEnd";
		if ("Seq".equalsIgnoreCase(fieldName)) return "Seq";
		if ("Variant_Seq".equalsIgnoreCase(fieldName)) return "Seq";
		if ("Symbol".equalsIgnoreCase(fieldName)) return "Symbol";
		if ("Variant_Symbol".equalsIgnoreCase(fieldName)) return "Symbol";
		if ("MutationPosition".equalsIgnoreCase(fieldName)) return "MutationPosition";
		if ("Variant_MutationPosition".equalsIgnoreCase(fieldName)) return "MutationPosition";
		if ("CdnaPosition".equalsIgnoreCase(fieldName)) return "CdnaPosition";
		if ("Variant_CdnaPosition".equalsIgnoreCase(fieldName)) return "CdnaPosition";
		if ("AaPosition".equalsIgnoreCase(fieldName)) return "AaPosition";
		if ("Variant_AaPosition".equalsIgnoreCase(fieldName)) return "AaPosition";
		if ("VariantLength".equalsIgnoreCase(fieldName)) return "VariantLength";
		if ("Variant_VariantLength".equalsIgnoreCase(fieldName)) return "VariantLength";
		if ("Event".equalsIgnoreCase(fieldName)) return "Event";
		if ("Variant_Event".equalsIgnoreCase(fieldName)) return "Event";
		if ("NtChange".equalsIgnoreCase(fieldName)) return "NtChange";
		if ("Variant_NtChange".equalsIgnoreCase(fieldName)) return "NtChange";
		if ("Codonchange".equalsIgnoreCase(fieldName)) return "Codonchange";
		if ("Variant_Codonchange".equalsIgnoreCase(fieldName)) return "Codonchange";
		if ("CdnaNotation".equalsIgnoreCase(fieldName)) return "CdnaNotation";
		if ("Variant_CdnaNotation".equalsIgnoreCase(fieldName)) return "CdnaNotation";
		if ("GdnaNotation".equalsIgnoreCase(fieldName)) return "GdnaNotation";
		if ("Variant_GdnaNotation".equalsIgnoreCase(fieldName)) return "GdnaNotation";
		if ("AaNotation".equalsIgnoreCase(fieldName)) return "AaNotation";
		if ("Variant_AaNotation".equalsIgnoreCase(fieldName)) return "AaNotation";
		if ("Exon".equalsIgnoreCase(fieldName)) return "Exon";
		if ("Variant_Exon".equalsIgnoreCase(fieldName)) return "Exon";
		if ("Consequence".equalsIgnoreCase(fieldName)) return "Consequence";
		if ("Variant_Consequence".equalsIgnoreCase(fieldName)) return "Consequence";
		if ("Inheritance".equalsIgnoreCase(fieldName)) return "Inheritance";
		if ("Variant_Inheritance".equalsIgnoreCase(fieldName)) return "Inheritance";
		if ("ReportedSNP".equalsIgnoreCase(fieldName)) return "ReportedSNP";
		if ("Variant_ReportedSNP".equalsIgnoreCase(fieldName)) return "ReportedSNP";
		if ("EffectOnSplicing".equalsIgnoreCase(fieldName)) return "EffectOnSplicing";
		if ("Variant_EffectOnSplicing".equalsIgnoreCase(fieldName)) return "EffectOnSplicing";
		if ("Pathogenicity".equalsIgnoreCase(fieldName)) return "Pathogenicity";
		if ("Variant_Pathogenicity".equalsIgnoreCase(fieldName)) return "Pathogenicity";
		if ("Gene".equalsIgnoreCase(fieldName)) return "Gene";
		if ("Variant_Gene".equalsIgnoreCase(fieldName)) return "Gene";
		if ("IdMutation".equalsIgnoreCase(fieldName)) return "IdMutation";
		if ("Variant_IdMutation".equalsIgnoreCase(fieldName)) return "IdMutation";
		if ("DetailsForMutation".equalsIgnoreCase(fieldName)) return "DetailsForMutation";
		if ("Variant_DetailsForMutation".equalsIgnoreCase(fieldName)) return "DetailsForMutation";
		if ("Track".equalsIgnoreCase(fieldName)) return "Track";
		if ("Variant_Track".equalsIgnoreCase(fieldName)) return "Track";
		// Xref id names map to the foreign-key column itself, so "Track_id" gives "Track".
		// Identifier names map to the joined table's Identifier column.
		if ("Chromosome_id".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("Variant_Chromosome_id".equalsIgnoreCase(fieldName)) return "Chromosome";
		if ("Chromosome_Identifier".equalsIgnoreCase(fieldName)) return "Chromosome.Identifier";
		if ("Variant_Chromosome_Identifier".equalsIgnoreCase(fieldName)) return "Chromosome.Identifier";
		if ("Track_id".equalsIgnoreCase(fieldName)) return "Track";
		if ("Variant_Track_id".equalsIgnoreCase(fieldName)) return "Track";
		if ("Track_Identifier".equalsIgnoreCase(fieldName)) return "Track.Identifier";
		if ("Variant_Track_Identifier".equalsIgnoreCase(fieldName)) return "Track.Identifier";
		// Unknown names pass through unchanged rather than failing.
		return fieldName;
	}

	/** create a list of typed entity objects */
	public List<Variant> createList(int size)
	{
		// The size is only an initial capacity; the returned list is empty.
		return new ArrayList<Variant>(size);
	}
	
	/** {@inheritDoc} */
	@Override
	public Variant create()
	{
		// The new Variant has no id, so passing it to create persists it rather than merging it.
		return new Variant();
	}

	/** resolve foreign key values */
	public void resolveForeignKeys(List<Variant> entities) throws DatabaseException, ParseException
	{
		// Chromosome
		Map<String, QueryRule> chromosomeRules = new LinkedHashMap<String, QueryRule>();
		// Track
		Map<String, QueryRule> trackRules = new LinkedHashMap<String, QueryRule>();
		// Collects one filter per distinct label for entities that have an identifier but no id.
		// Entities that already carry an id are left alone.
		for (Variant object : entities)
		{
			// autowire Chromosome
			if (object.getChromosome_Id() == null && object.getChromosome_Identifier() != null)
			{
				Object label = object.getChromosome_Identifier();
				// Each label adds an EQUALS rule on Identifier followed by an OR rule, and the
				// LinkedHashMap keeps that order. For example, labels chr1, chr2 and chr1 give
				// four rules: chr1, chr1_OR_, chr2, chr2_OR_. The repeated chr1 reuses the same
				// keys and adds nothing.
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!chromosomeRules.containsKey(label))
				{
					chromosomeRules.put("" + label, xrefFilter);
					chromosomeRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			// autowire Track
			if (object.getTrack_Id() == null && object.getTrack_Identifier() != null)
			{
				Object label = object.getTrack_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!trackRules.containsKey(label))
				{
					trackRules.put("" + label, xrefFilter);
					trackRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
		}
		
		// find chromosomes for labels
		Map<String,Integer> chromosome_Labels_to_IdMap = new TreeMap<String,Integer>();
		// The database is queried only when at least one label was collected; otherwise the lookup
		// map stays empty.
		if (chromosomeRules.size() > 0)
		{
			List<Chromosome> chromosomeList = null;
			try
			{
				chromosomeList = this.getDatabase().find(Chromosome.class,
						chromosomeRules.values().toArray(new QueryRule[chromosomeRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Chromosome xref : chromosomeList)
			{
				String key = "";
				key += xref.getIdentifier();
				// Found chromosomes are keyed by their identifier as a string, matching how the
				// keys are built in the loop below.
				chromosome_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// find tracks for labels
		Map<String,Integer> track_Labels_to_IdMap = new TreeMap<String,Integer>();
		// Tracks are looked up the same way as chromosomes, with one query for all collected
		// labels.
		if (trackRules.size() > 0)
		{
			List<Track> trackList = null;
			try
			{
				trackList = this.getDatabase().find(Track.class,
						trackRules.values().toArray(new QueryRule[trackRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Track xref : trackList)
			{
				String key = "";
				key += xref.getIdentifier();
				track_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		
		// replace identifiers to ids
		for (int i = 0; i < entities.size(); i++)
		{
			// The list is walked by index, so each get should be cheap for the list type passed
			// in.
			Variant object = entities.get(i);
			// replace labels with ids for xref Chromosome
			if (object.getChromosome_Id() == null)
			{
				String key = "";
				// When no identifier is given the key stays empty, the check below is skipped and
				// no error is raised.
				if (object.getChromosome_Identifier() != null) key += object.getChromosome_Identifier();
				if (!"".equals(key) && chromosome_Labels_to_IdMap.get(key) == null)
				{
					// A label with no matching chromosome, for example "chrX" when no row has that
					// identifier, stops the whole method. Entities earlier in the list keep the
					// ids already set on them.
					throw new DatabaseException("Chromosome_Identifier cannot be resolved: unknown xref='" + key
							+ "'");
				}
				// The id found for the label is stored, which create and edit later use to load
				// the Chromosome.
				object.setChromosome_Id(chromosome_Labels_to_IdMap.get(key));
			}
			// replace labels with ids for xref Track
			if (object.getTrack_Id() == null)
			{
				String key = "";
				if (object.getTrack_Identifier() != null) key += object.getTrack_Identifier();
				// The same check applies to tracks: a non-empty Track_Identifier with no match
				// raises an error.
				if (!"".equals(key) && track_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Track_Identifier cannot be resolved: unknown xref='" + key
							+ "'");
				}
				object.setTrack_Id(track_Labels_to_IdMap.get(key));
			}
		}
	}
	
	/** Methods for managing file attachments by FileType attributes. */
	public void prepareFileAttachements(List<Variant> entities, File baseDir) throws IOException
	{
	}
	
	
	/**
	 * Variant has no file attributes, so nothing is written and the result is always false.
	 */
	public boolean saveFileAttachements(List<Variant> entities, File baseDir) throws IOException
	{
		boolean hasFiles = false;
		return hasFiles;
	}
	
	/**
	 * Matches a bare field name, or one qualified by its table, ignoring case, and returns a new
	 * field type each time. Identifier, Name and __Type are qualified by characteristic, since
	 * they come from that table in the SELECT above. For example, "VARIANT.BPSTART" gives a
	 * LongField, while the "Variant_" prefix accepted by getTableFieldName is not recognized here.
	 */
	public FieldType getFieldType(String fieldName)
	   	{
		if ("id".equalsIgnoreCase(fieldName) || "variant.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName)) return new StringField();
		if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName)) return new StringField();
		if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName)) return new EnumField();
		if ("description".equalsIgnoreCase(fieldName) || "variant.description".equalsIgnoreCase(fieldName)) return new StringField();
		// Chromosome and Track are cross-references, so both report an XrefField.
		if ("chromosome".equalsIgnoreCase(fieldName) || "variant.chromosome".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("cM".equalsIgnoreCase(fieldName) || "variant.cM".equalsIgnoreCase(fieldName)) return new DecimalField();
		if ("bpStart".equalsIgnoreCase(fieldName) || "variant.bpStart".equalsIgnoreCase(fieldName)) return new LongField();
		if ("bpEnd".equalsIgnoreCase(fieldName) || "variant.bpEnd".equalsIgnoreCase(fieldName)) return new LongField();
		if ("seq".equalsIgnoreCase(fieldName) || "variant.seq".equalsIgnoreCase(fieldName)) return new TextField();
		if ("symbol".equalsIgnoreCase(fieldName) || "variant.symbol".equalsIgnoreCase(fieldName)) return new StringField();
		if ("mutationPosition".equalsIgnoreCase(fieldName) || "variant.mutationPosition".equalsIgnoreCase(fieldName)) return new IntField();
		if ("cdnaPosition".equalsIgnoreCase(fieldName) || "variant.cdnaPosition".equalsIgnoreCase(fieldName)) return new IntField();
		if ("aaPosition".equalsIgnoreCase(fieldName) || "variant.aaPosition".equalsIgnoreCase(fieldName)) return new IntField();
		if ("variantLength".equalsIgnoreCase(fieldName) || "variant.variantLength".equalsIgnoreCase(fieldName)) return new IntField();
		if ("event".equalsIgnoreCase(fieldName) || "variant.event".equalsIgnoreCase(fieldName)) return new StringField();
		if ("ntChange".equalsIgnoreCase(fieldName) || "variant.ntChange".equalsIgnoreCase(fieldName)) return new StringField();
		if ("codonchange".equalsIgnoreCase(fieldName) || "variant.codonchange".equalsIgnoreCase(fieldName)) return new StringField();
		if ("cdnaNotation".equalsIgnoreCase(fieldName) || "variant.cdnaNotation".equalsIgnoreCase(fieldName)) return new StringField();
		if ("gdnaNotation".equalsIgnoreCase(fieldName) || "variant.gdnaNotation".equalsIgnoreCase(fieldName)) return new StringField();
		if ("aaNotation".equalsIgnoreCase(fieldName) || "variant.aaNotation".equalsIgnoreCase(fieldName)) return new StringField();
		if ("exon".equalsIgnoreCase(fieldName) || "variant.exon".equalsIgnoreCase(fieldName)) return new StringField();
		if ("consequence".equalsIgnoreCase(fieldName) || "variant.consequence".equalsIgnoreCase(fieldName)) return new StringField();
		if ("inheritance".equalsIgnoreCase(fieldName) || "variant.inheritance".equalsIgnoreCase(fieldName)) return new StringField();
		if ("reportedSNP".equalsIgnoreCase(fieldName) || "variant.reportedSNP".equalsIgnoreCase(fieldName)) return new BoolField();
		if ("effectOnSplicing".equalsIgnoreCase(fieldName) || "variant.effectOnSplicing".equalsIgnoreCase(fieldName)) return new BoolField();
		if ("pathogenicity".equalsIgnoreCase(fieldName) || "variant.pathogenicity".equalsIgnoreCase(fieldName)) return new StringField();
		if ("gene".equalsIgnoreCase(fieldName) || "variant.gene".equalsIgnoreCase(fieldName)) return new StringField();
		if ("idMutation".equalsIgnoreCase(fieldName) || "variant.idMutation".equalsIgnoreCase(fieldName)) return new IntField();
		if ("detailsForMutation".equalsIgnoreCase(fieldName) || "variant.detailsForMutation".equalsIgnoreCase(fieldName)) return new HyperlinkField();
		if ("track".equalsIgnoreCase(fieldName) || "variant.track".equalsIgnoreCase(fieldName)) return new XrefField();
		// Any name not listed gives null, so callers must handle a missing type.
		return null;
	   	}
}
