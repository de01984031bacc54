/*
 * Persists a chromosome as a JPA entity and exposes it to the generic data layer by attribute
 * name. The typed getters and setters hold the state; get(String) reads it back by
 * case-insensitive name, and set(Entity, boolean) copies it in from another entity under several
 * key spellings, with set(String, Object) sending single values down the same path. Attribute
 * names and types come from ChromosomeMetaData, built anew on each request. The species is held
 * either as a loaded OntologyTerm or as a bare id or Identifier.
 */
package org.elbeno.omx.xgap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.data.support.MapEntity;
import org.elbeno.omx.observ.ObservationTarget;
import org.elbeno.omx.observ.target.OntologyTerm;

@Entity
@Table(name = "Chromosome")
@XmlAccessorType(XmlAccessType.FIELD)
public class Chromosome extends ObservationTarget implements org.elbeno.data.Entity

{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Chromosome";
	/**
	 * The attribute-name constants serve as keys in get, which compares their lowercase forms, and
	 * SPECIES also as the key set reads the reference under.
	 */
	public static final String ORDERNR = "orderNr";

	public static final String ISAUTOSOMAL = "isAutosomal";
	public static final String BPLENGTH = "bpLength";
	/**
	 * Capitalised like the join column and the metadata attribute, so set tries it both as written
	 * and in lowercase.
	 */
	public static final String SPECIES = "Species";

	public static final String ID = "id";



	public String getEntityName()
	{
		return ENTITY_NAME;
	}


	@Column(name = "orderNr", nullable = false)
	@XmlElement(name = "orderNr")
	@NotNull
	private Integer orderNr = null;

	/**
	 * Same rule as orderNr: required, but null until set.
	 */
	@Column(name = "isAutosomal", nullable = false)
	@XmlElement(name = "isAutosomal")
	@NotNull
	private Boolean isAutosomal = null;

	/**
	 * Optional, unlike orderNr and isAutosomal; the metadata marks it nillable to match.
	 */
	@Column(name = "bpLength")
	@XmlElement(name = "bpLength")
	private Integer bpLength = null;

	/**
	 * Loaded eagerly with the chromosome, so getSpecies and toString can reach the term without a
	 * further fetch.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Species")
	private OntologyTerm species = null;

	// The species by id or by Identifier, as an import gives it before resolveForeignKeys looks it up.
	@Transient
	private Integer species_id = null;

	@Transient
	private String species_Identifier = null;


	/**
	 * Stamps __Type with the runtime class's simple name, so a plain instance carries "Chromosome"
	 * and any subclass its own name.
	 */
	public Chromosome()
	{
		set__Type(this.getClass().getSimpleName());
	}

	public Integer getOrderNr()
	{
		return orderNr;
	}

	public void setOrderNr(Integer orderNr)
	{
		this.orderNr = orderNr;
	}

	public Boolean getIsAutosomal()
	{
		return isAutosomal;
	}

	public void setIsAutosomal(Boolean isAutosomal)
	{
		this.isAutosomal = isAutosomal;
	}

	public Integer getBpLength()
	{
		return bpLength;
	}

	public void setBpLength(Integer bpLength)
	{
		this.bpLength = bpLength;
	}

	public OntologyTerm getSpecies()
	{
		return species;
	}

	public void setSpecies(OntologyTerm species)
	{
		this.species = species;
	}

	// A loaded species wins over the bare id and Identifier.
	public Integer getSpecies_Id()
	{
		return species != null ? species.getId() : species_id;
	}

	public void setSpecies_Id(Integer species_id)
	{
		this.species_id = species_id;
	}

	public String getSpecies_Identifier()
	{
		return species != null ? species.getIdentifier() : species_Identifier;
	}

	public void setSpecies_Identifier(String species_Identifier)
	{
		this.species_Identifier = species_Identifier;
	}



	@Override
	public Object get(String name)
	{
		// Lowercasing makes lookup case-insensitive: get("IsAutosomal") becomes "isautosomal",
		// matches ISAUTOSOMAL.toLowerCase() and returns getIsAutosomal(). A null name throws
		// NullPointerException here.
		name = name.toLowerCase();
		if (name.equals(ID)) return getId();
		if (name.equals("identifier")) return getIdentifier();
		if (name.equals("name")) return getName();
		if (name.equals("__type")) return get__Type();
		if (name.equals("__type_label")) return get__TypeLabel();
		if (name.equals("description")) return getDescription();
		if (name.equals(ORDERNR.toLowerCase())) return getOrderNr();
		if (name.equals(ISAUTOSOMAL.toLowerCase())) return getIsAutosomal();
		if (name.equals(BPLENGTH.toLowerCase())) return getBpLength();
		// Returns the OntologyTerm object itself, not its id; names such as "species_id" match no
		// branch.
		if (name.equals(SPECIES.toLowerCase())) return getSpecies();
		// Any name not listed, including typos, yields null, the same as an unset attribute.
		return null;
	}

	/**
	 * Each attribute is read first under its plain key (lowercase, then camel case), then under a
	 * "chromosome_" prefixed key; because the prefixed block runs second, it wins when both are
	 * present. Example: identifier="X" and chromosome_identifier="Y" leaves the identifier as "Y".
	 * Without strict, absent keys leave the field unchanged.
	 */
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		// When neither plain key gives a value and strict is true, the setter is still called with
		// the lowercase key's value, which the check just found null, so a field absent from the
		// source is overwritten rather than kept.
		if (entity.getInt(ID) != null) setId(entity.getInt(ID));
		else if (entity.getInt(ID) != null) setId(entity.getInt(ID));
		else if (strict) setId(entity.getInt(ID));

		// Prefixed keys have no strict branch: their absence never touches the field.
		if (entity.getInt("chromosome_id") != null) setId(entity.getInt("chromosome_id"));
		else if (entity.getInt("Chromosome_id") != null) setId(entity.getInt("Chromosome_id"));

		if (entity.getString("identifier") != null) setIdentifier(entity.getString("identifier"));
		else if (entity.getString("Identifier") != null) setIdentifier(entity.getString("Identifier"));
		else if (strict) setIdentifier(entity.getString("identifier"));


		if (entity.getString("chromosome_identifier") != null) setIdentifier(entity.getString("chromosome_identifier"));
		else if (entity.getString("Chromosome_Identifier") != null)
			setIdentifier(entity.getString("Chromosome_Identifier"));

		if (entity.getString("name") != null) setName(entity.getString("name"));
		else if (entity.getString("Name") != null) setName(entity.getString("Name"));
		else if (strict) setName(entity.getString("name"));

		if (entity.getString("chromosome_name") != null) setName(entity.getString("chromosome_name"));
		else if (entity.getString("Chromosome_Name") != null) setName(entity.getString("Chromosome_Name"));

		if (entity.getString("__type") != null) set__Type(entity.getString("__type"));
		else if (entity.getString("__Type") != null) set__Type(entity.getString("__Type"));
		else if (strict) set__Type(entity.getString("__type"));

		if (entity.getString("chromosome___type") != null) set__Type(entity.getString("chromosome___type"));
		else if (entity.getString("Chromosome___Type") != null) set__Type(entity.getString("Chromosome___Type"));

		if (entity.getString("description") != null) setDescription(entity.getString("description"));
		else if (entity.getString("description") != null) setDescription(entity.getString("description"));
		else if (strict) setDescription(entity.getString("description"));

		if (entity.getString("chromosome_description") != null)
			setDescription(entity.getString("chromosome_description"));
		else if (entity.getString("Chromosome_description") != null)
			setDescription(entity.getString("Chromosome_description"));

		if (entity.getInt("ordernr") != null) setOrderNr(entity.getInt("ordernr"));
		else if (entity.getInt("orderNr") != null) setOrderNr(entity.getInt("orderNr"));
		else if (strict) setOrderNr(entity.getInt("ordernr"));

		if (entity.getInt("chromosome_ordernr") != null) setOrderNr(entity.getInt("chromosome_ordernr"));
		else if (entity.getInt("Chromosome_orderNr") != null) setOrderNr(entity.getInt("Chromosome_orderNr"));

		if (entity.getBoolean("isautosomal") != null) setIsAutosomal(entity.getBoolean("isautosomal"));
		else if (entity.getBoolean("isAutosomal") != null) setIsAutosomal(entity.getBoolean("isAutosomal"));
		else if (strict) setIsAutosomal(entity.getBoolean("isautosomal"));

		if (entity.getBoolean("chromosome_isautosomal") != null)
			setIsAutosomal(entity.getBoolean("chromosome_isautosomal"));
		else if (entity.getBoolean("Chromosome_isAutosomal") != null)
			setIsAutosomal(entity.getBoolean("Chromosome_isAutosomal"));

		if (entity.getInt("bplength") != null) setBpLength(entity.getInt("bplength"));
		else if (entity.getInt("bpLength") != null) setBpLength(entity.getInt("bpLength"));
		else if (strict) setBpLength(entity.getInt("bplength"));

		if (entity.getInt("chromosome_bplength") != null) setBpLength(entity.getInt("chromosome_bplength"));
		else if (entity.getInt("Chromosome_bpLength") != null) setBpLength(entity.getInt("Chromosome_bpLength"));

		// Species has no strict branch either, so it is only ever assigned, never cleared, by this
		// method. The cast throws ClassCastException if the source holds anything other than an
		// OntologyTerm under these keys; species id and Identifier are not read here.
		if (entity.get(SPECIES) != null) setSpecies((OntologyTerm) entity.get(SPECIES));
		else if (entity.get(SPECIES.toLowerCase()) != null)
			setSpecies((OntologyTerm) entity.get(SPECIES.toLowerCase()));
		else if (entity.get("Chromosome_" + SPECIES) != null)
			setSpecies((OntologyTerm) entity.get("Chromosome" + "_" + SPECIES));
		else if (entity.get("chromosome" + "_" + SPECIES.toLowerCase()) != null)
			setSpecies((OntologyTerm) entity.get("chromosome" + "_" + SPECIES.toLowerCase()));
	}


	@Override
	public String toString()
	{
		return toString(false);
	}

	/**
	 * Produces one line such as Chromosome(id='1' identifier='chr1' name='...' ... species='...');
	 * with the species printed through its own toString.
	 */
	public String toString(boolean verbose)
	{
		StringBuilder sb = new StringBuilder("Chromosome(");
		sb.append("id='" + getId() + "' ");
		sb.append("identifier='" + getIdentifier() + "' ");
		sb.append("name='" + getName() + "' ");
		sb.append("__Type='" + get__Type() + "' ");
		sb.append("description='" + getDescription() + "' ");
		sb.append(ORDERNR + "='" + getOrderNr() + "' ");
		sb.append(ISAUTOSOMAL + "='" + getIsAutosomal() + "' ");
		sb.append(BPLENGTH + "='" + getBpLength() + "' ");
		sb.append("species='" + getSpecies() + "'");
		sb.append(");");
		return sb.toString();
	}

	public Integer getIdValue()
	{
		return getId();
	}

	/**
	 * Walks a newly built ChromosomeMetaData; the LinkedHashSet keeps declaration order: id,
	 * Identifier, Name, __Type, description, orderNr, isAutosomal, bpLength, Species.
	 */
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		Iterator<AttributeMetaData> attrIter = new ChromosomeMetaData().getAttributes().iterator();
		while (attrIter.hasNext())
		{
			attributeNames.add(attrIter.next().getName());
		}
		return attributeNames;
	}

	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		// Matches the attribute ChromosomeMetaData flags as its label attribute.
		result.add("Identifier");
		return result;
	}

	/**
	 * Wraps the pair in a one-entry MapEntity and applies it non-strictly, so every other field
	 * keeps its value and only names matching a spelling that set(Entity, boolean) checks change
	 * anything.
	 */
	public void set(String attributeName, Object value)
	{
		set(new MapEntity(attributeName, value), false);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Field comparison is left to ObservationTarget; this class adds only the exact-class
		// check below, so it never equals an object of another class.
		if (!super.equals(obj))
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		return true;
	}

	/**
	 * Kept equal to the superclass hash, which stays consistent with equals since equals adds only
	 * a class check.
	 */
	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		return result;
	}

	/**
	 * Returns a new instance on every call; callers share no metadata object.
	 */
	public EntityMetaData getEntityMetaData()
	{
		return new ChromosomeMetaData();
	}


}
