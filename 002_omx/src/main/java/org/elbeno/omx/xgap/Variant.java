/*
 * Maps the Variant table to a JPA entity extending ObservationTarget. It has plain columns plus
 * two many-to-one links, Chromosome and Track, that are fetched eagerly. get and set add
 * name-based access on top of the typed fields. get matches a lower-cased attribute name and hands
 * any other name to the superclass. set copies from another Entity, first through the superclass
 * and then field by field. Each link also has a transient id for when only the id is known, and
 * the id getters prefer the loaded object. VariantMetaData lists the same attributes with their
 * types.
 */
package org.elbeno.omx.xgap;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.ObservationTarget;

/**
 * A variant (mutation) at a locus of a chromosome, as a Patient's allele holds it. The columns are those that
 * VariantJpaMapper selects; the attribute names are the column names.
 */
@Entity
@Table(name = "Variant")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class Variant extends ObservationTarget implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Variant";
	// These names serve both as the attribute names in get and set and as the join column names.
	public static final String CHROMOSOME = "Chromosome";
	public static final String TRACK = "Track";

	// Fetched together with the variant, so getChromosome_Identifier needs no further query.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = CHROMOSOME)
	private Chromosome chromosome = null;

	// The reference by id, as a form or an import gives it before it is looked up.
	@Transient
	private Integer chromosome_id = null;

	// Stored under the name cM; VariantMetaData shows it with the label cMPosition.
	@Column(name = "cM")
	private Double cM = null;

	@Column(name = "bpStart")
	private Long bpStart = null;

	@Column(name = "bpEnd")
	private Long bpEnd = null;

	// A large-object column, so a sequence is not held to the length of an ordinary string column.
	@Lob
	@Column(name = "Seq")
	private String seq = null;

	@Column(name = "Symbol")
	private String symbol = null;

	@Column(name = "MutationPosition")
	private Integer mutationPosition = null;

	@Column(name = "CdnaPosition")
	private Integer cdnaPosition = null;

	@Column(name = "AaPosition")
	private Integer aaPosition = null;

	@Column(name = "VariantLength")
	private Integer variantLength = null;

	@Column(name = "Event")
	private String event = null;

	@Column(name = "NtChange")
	private String ntChange = null;

	@Column(name = "Codonchange")
	private String codonchange = null;

	@Column(name = "CdnaNotation")
	private String cdnaNotation = null;

	@Column(name = "GdnaNotation")
	private String gdnaNotation = null;

	@Column(name = "AaNotation")
	private String aaNotation = null;

	@Column(name = "Exon")
	private String exon = null;

	@Column(name = "Consequence")
	private String consequence = null;

	@Column(name = "Inheritance")
	private String inheritance = null;

	@Column(name = "ReportedSNP")
	private Boolean reportedSNP = null;

	@Column(name = "EffectOnSplicing")
	private Boolean effectOnSplicing = null;

	@Column(name = "Pathogenicity")
	private String pathogenicity = null;

	// The gene's name as text, not a reference to a Gene.
	@Column(name = "Gene")
	private String gene = null;

	@Column(name = "IdMutation")
	private Integer idMutation = null;

	@Column(name = "DetailsForMutation")
	private String detailsForMutation = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = TRACK)
	private Track track = null;

	// Like chromosome_id, this id is only used while no Track is set.
	@Transient
	private Integer track_id = null;

	public Variant()
	{
		// The __Type value is the runtime class's simple name, so a subclass records its own name.
		set__Type(getClass().getSimpleName());
	}

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public Chromosome getChromosome()
	{
		return chromosome;
	}

	public void setChromosome(Chromosome chromosome)
	{
		this.chromosome = chromosome;
	}

	// A loaded chromosome wins over the bare id.
	public Integer getChromosome_Id()
	{
		return chromosome != null ? chromosome.getId() : chromosome_id;
	}

	public void setChromosome_Id(Integer chromosome_id)
	{
		this.chromosome_id = chromosome_id;
	}

	public String getChromosome_Identifier()
	{
		// Null when no Chromosome is loaded, even if chromosome_id is set, because the id alone
		// carries no identifier.
		return chromosome != null ? chromosome.getIdentifier() : null;
	}

	public Track getTrack()
	{
		return track;
	}

	public void setTrack(Track track)
	{
		this.track = track;
	}

	public Integer getTrack_Id()
	{
		// As for the chromosome, a loaded Track's id wins over track_id.
		return track != null ? track.getId() : track_id;
	}

	public void setTrack_Id(Integer track_id)
	{
		this.track_id = track_id;
	}

	public String getTrack_Identifier()
	{
		return track != null ? track.getIdentifier() : null;
	}

	@Override
	public Object get(String attributeName)
	{
		// Matching ignores case, so "BPSTART" and "bpStart" both give bpStart. attributeName must
		// not be null. Unmatched names fall through to the superclass, so the inherited attributes
		// still resolve.
		String name = attributeName.toLowerCase();
		// The links give back the object itself, not its id.
		if (name.equals("chromosome")) return getChromosome();
		if (name.equals("cm")) return cM;
		if (name.equals("bpstart")) return bpStart;
		if (name.equals("bpend")) return bpEnd;
		if (name.equals("seq")) return seq;
		if (name.equals("symbol")) return symbol;
		if (name.equals("mutationposition")) return mutationPosition;
		if (name.equals("cdnaposition")) return cdnaPosition;
		if (name.equals("aaposition")) return aaPosition;
		if (name.equals("variantlength")) return variantLength;
		if (name.equals("event")) return event;
		if (name.equals("ntchange")) return ntChange;
		if (name.equals("codonchange")) return codonchange;
		if (name.equals("cdnanotation")) return cdnaNotation;
		if (name.equals("gdnanotation")) return gdnaNotation;
		if (name.equals("aanotation")) return aaNotation;
		if (name.equals("exon")) return exon;
		if (name.equals("consequence")) return consequence;
		if (name.equals("inheritance")) return inheritance;
		if (name.equals("reportedsnp")) return reportedSNP;
		if (name.equals("effectonsplicing")) return effectOnSplicing;
		if (name.equals("pathogenicity")) return pathogenicity;
		if (name.equals("gene")) return gene;
		if (name.equals("idmutation")) return idMutation;
		if (name.equals("detailsformutation")) return detailsForMutation;
		if (name.equals("track")) return getTrack();
		return super.get(attributeName);
	}

	/** As Characteristic.set; a value the entity lacks is kept, or cleared when strict. */
	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		// The superclass copies the inherited attributes first.
		super.set(entity, strict);
		// k holds the key that key() finds for each name; every line below tests it before reading
		// from the entity.
		String k;
		// For the two links, a missing key leaves the old value even when strict is true, unlike
		// every other field here.
		if ((k = key(entity, CHROMOSOME)) != null) setChromosome(entity.getEntity(k, Chromosome.class));
		// With no cM key, strict false keeps the old cM and strict true sets null; with the key
		// present, the entity's value is taken either way.
		cM = (k = key(entity, "cM")) != null ? entity.getDouble(k) : strict ? null : cM;
		bpStart = (k = key(entity, "bpStart")) != null ? entity.getLong(k) : strict ? null : bpStart;
		bpEnd = (k = key(entity, "bpEnd")) != null ? entity.getLong(k) : strict ? null : bpEnd;
		seq = (k = key(entity, "Seq")) != null ? entity.getString(k) : strict ? null : seq;
		symbol = (k = key(entity, "Symbol")) != null ? entity.getString(k) : strict ? null : symbol;
		mutationPosition = (k = key(entity, "MutationPosition")) != null ? entity.getInt(k) : strict ? null
				: mutationPosition;
		cdnaPosition = (k = key(entity, "CdnaPosition")) != null ? entity.getInt(k) : strict ? null : cdnaPosition;
		aaPosition = (k = key(entity, "AaPosition")) != null ? entity.getInt(k) : strict ? null : aaPosition;
		variantLength = (k = key(entity, "VariantLength")) != null ? entity.getInt(k) : strict ? null : variantLength;
		event = (k = key(entity, "Event")) != null ? entity.getString(k) : strict ? null : event;
		ntChange = (k = key(entity, "NtChange")) != null ? entity.getString(k) : strict ? null : ntChange;
		codonchange = (k = key(entity, "Codonchange")) != null ? entity.getString(k) : strict ? null : codonchange;
		cdnaNotation = (k = key(entity, "CdnaNotation")) != null ? entity.getString(k) : strict ? null : cdnaNotation;
		gdnaNotation = (k = key(entity, "GdnaNotation")) != null ? entity.getString(k) : strict ? null : gdnaNotation;
		aaNotation = (k = key(entity, "AaNotation")) != null ? entity.getString(k) : strict ? null : aaNotation;
		exon = (k = key(entity, "Exon")) != null ? entity.getString(k) : strict ? null : exon;
		consequence = (k = key(entity, "Consequence")) != null ? entity.getString(k) : strict ? null : consequence;
		inheritance = (k = key(entity, "Inheritance")) != null ? entity.getString(k) : strict ? null : inheritance;
		reportedSNP = (k = key(entity, "ReportedSNP")) != null ? entity.getBoolean(k) : strict ? null : reportedSNP;
		effectOnSplicing = (k = key(entity, "EffectOnSplicing")) != null ? entity.getBoolean(k) : strict ? null
				: effectOnSplicing;
		pathogenicity = (k = key(entity, "Pathogenicity")) != null ? entity.getString(k) : strict ? null
				: pathogenicity;
		gene = (k = key(entity, "Gene")) != null ? entity.getString(k) : strict ? null : gene;
		idMutation = (k = key(entity, "IdMutation")) != null ? entity.getInt(k) : strict ? null : idMutation;
		detailsForMutation = (k = key(entity, "DetailsForMutation")) != null ? entity.getString(k) : strict ? null
				: detailsForMutation;
		if ((k = key(entity, TRACK)) != null) setTrack(entity.getEntity(k, Track.class));
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		// A new metadata object on every call.
		return new VariantMetaData();
	}
}
