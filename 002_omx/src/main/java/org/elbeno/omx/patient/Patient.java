/*
 * Patient entity: a JPA-mapped, XML-serialisable Individual that adds two eagerly loaded Variant
 * references for the alleles, plus phenotype, PubMed id and reference text columns. Values come in
 * through the typed setters, through set(String, Object) for one attribute by name regardless of
 * case, or through set(Entity, boolean), which copies a whole record by probing several spellings
 * of each key. get(String), getAttributeNames and getLabelAttributeNames read values back by name.
 * The attribute list comes from a fresh PatientMetaData on each call, so names used here and there
 * must stay in step. The allele ids held in transient fields are only a fallback until a Variant
 * is attached.
 */
package org.elbeno.omx.patient;

import java.util.ArrayList;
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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.target.Individual;
import org.elbeno.omx.xgap.Variant;

/**
 * Type to represent a Patient. This entity extends the {@link org.elbeno.omx.observ.target.Individual} type by
 * adding the possibility to reference two variants, which are used to indicate the patient's alleles. Also contains a
 * phenotype, a PubMed id and a reference.
 */
@Entity
@Table(name = "Patient")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class Patient extends Individual implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	// The entity name is also the prefix of the "patient_..." keys that set(Entity, boolean)
	// probes.
	public static final String ENTITY_NAME = "Patient";
	// These attribute names double as join or column names and as the keys that set(String,
	// Object) matches regardless of case.
	public static final String ALLELE1 = "Allele1";
	public static final String ALLELE2 = "Allele2";
	public static final String PHENO = "Pheno";
	public static final String PUBMEDID = "PubMedID";
	public static final String REFERENCE = "Reference";
	public static final String ID = "id";

	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	// Eager fetching loads the Variant together with the patient, so getAllele1_Id and
	// getAllele1_Identifier can read it without a further query.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = ALLELE1)
	private Variant allele1 = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = ALLELE2)
	private Variant allele2 = null;

	// Each allele by id, as a form or an import gives it before it is looked up.
	@Transient
	private Integer allele1_id = null;

	// Not persisted; read back only by getAllele2_Id, and only while allele2 is null.
	@Transient
	private Integer allele2_id = null;

	// Each text column holds at most 255 characters.
	@Column(name = PHENO, length = 255)
	@XmlElement(name = "pheno")
	private String pheno = null;

	@Column(name = PUBMEDID, length = 255)
	@XmlElement(name = "pubMedID")
	private String pubMedID = null;

	@Column(name = REFERENCE, length = 255)
	@XmlElement(name = "reference")
	private String reference = null;

	public Patient()
	{
		// Records the runtime class's simple name, "Patient" here or a subclass's own name, as the
		// __Type value.
		set__Type(getClass().getSimpleName());
	}

	public Variant getAllele1()
	{
		return allele1;
	}

	public void setAllele1(Variant allele1)

	{
		this.allele1 = allele1;
	}

	public Variant getAllele2()
	{
		return allele2;
	}

	public void setAllele2(Variant allele2)
	{
		this.allele2 = allele2;
	}

	// A loaded allele wins over the bare id.
	public Integer getAllele1_Id()
	{
		// setAllele1_Id does not touch allele1, so with a Variant of id 7 attached, setting the id
		// to 3 still leaves this returning 7.
		return allele1 != null ? allele1.getId() : allele1_id;
	}

	public void setAllele1_Id(Integer allele1_id)
	{
		this.allele1_id = allele1_id;
	}

	public String getAllele1_Identifier()
	{
		// Gives null whenever no Variant is attached, even when a bare id has been set.
		return allele1 != null ? allele1.getIdentifier() : null;
	}

	public Integer getAllele2_Id()
	{
		return allele2 != null ? allele2.getId() : allele2_id;
	}

	public void setAllele2_Id(Integer allele2_id)
	{
		this.allele2_id = allele2_id;
	}

	public String getAllele2_Identifier()
	{
		return allele2 != null ? allele2.getIdentifier() : null;
	}

	public String getPheno()
	{
		return pheno;
	}

	public void setPheno(String pheno)
	{
		this.pheno = pheno;
	}

	public String getPubMedID()
	{
		return pubMedID;
	}

	public void setPubMedID(String pubMedID)
	{
		this.pubMedID = pubMedID;
	}

	public String getReference()
	{
		return reference;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}

	// Lower-cases the name, so "PubMedID" and "pubmedid" both match; an unknown name gives null,
	// and a null name throws NullPointerException. Alleles come back as Variant objects rather
	// than ids, and the transient allele ids cannot be reached here.
	public Object get(final String name)
	{
		String nameLower = name.toLowerCase();
		if (nameLower.equals("id")) return getId();
		if (nameLower.equals("identifier")) return getIdentifier();
		if (nameLower.equals("name")) return getName();
		if (nameLower.equals("__type")) return get__Type();
		if (nameLower.equals("__type_label")) return get__TypeLabel();
		if (nameLower.equals("description")) return getDescription();
		if (nameLower.equals("mother")) return getMother();
		if (nameLower.equals("father")) return getFather();
		if (nameLower.equals("allele1")) return getAllele1();
		if (nameLower.equals("allele2")) return getAllele2();
		if (nameLower.equals("pheno")) return getPheno();
		if (nameLower.equals("pubmedid")) return getPubMedID();
		if (nameLower.equals("reference")) return getReference();
		return null;
	}

	// Copies a record key by key, trying the lower-case spelling and then the capitalised one for
	// each attribute. If neither is present, strict mode writes the value the record gave for the
	// lower-case key, which was null, while non-strict mode keeps the current value. A later check
	// on the "patient_" or "Patient_" prefixed key overrides, so a record with identifier "P1" and
	// patient_identifier "P2" ends with "P2".
	public void set(final org.elbeno.data.Entity entity, final boolean strict)
	{
		if (entity.getInt(ID) != null) setId(entity.getInt(ID));
		else if (entity.getInt("id") != null) setId(entity.getInt("id"));
		else if (strict) setId(entity.getInt(ID));

		// With ENTITY_NAME "Patient" the keys probed are "patient_id" and then "Patient_id".
		if (entity.getInt(ENTITY_NAME.toLowerCase() + "_" + ID) != null) setId(entity.getInt(ENTITY_NAME.toLowerCase()
				+ "_" + ID));
		else if (entity.getInt(ENTITY_NAME + "_" + ID) != null) setId(entity.getInt(ENTITY_NAME + "_" + ID));

		if (entity.getString("identifier") != null) setIdentifier(entity.getString("identifier"));
		else if (entity.getString("Identifier") != null) setIdentifier(entity.getString("Identifier"));
		else if (strict) setIdentifier(entity.getString("identifier"));

		if (entity.getString("patient_identifier") != null) setIdentifier(entity.getString("patient_identifier"));
		else if (entity.getString("Patient_Identifier") != null) setIdentifier(entity.getString("Patient_Identifier"));

		if (entity.getString("name") != null) setName(entity.getString("name"));
		else if (entity.getString("Name") != null) setName(entity.getString("Name"));
		else if (strict) setName(entity.getString("name"));

		if (entity.getString("patient_name") != null) setName(entity.getString("patient_name"));
		else if (entity.getString("Patient_Name") != null) setName(entity.getString("Patient_Name"));

		if (entity.getString("__type") != null) set__Type(entity.getString("__type"));
		else if (entity.getString("__Type") != null) set__Type(entity.getString("__Type"));
		else if (strict) set__Type(entity.getString("__type"));

		// Lower-casing the entity name and appending "___type" gives the key "patient___type".
		if (entity.getString(ENTITY_NAME.toLowerCase() + "___type") != null) set__Type(entity.getString(ENTITY_NAME
				.toLowerCase() + "___type"));
		else if (entity.getString(ENTITY_NAME + "___Type") != null) set__Type(entity.getString(ENTITY_NAME + "___Type"));

		if (entity.getString("description") != null) setDescription(entity.getString("description"));
		else if (entity.getString("description") != null) setDescription(entity.getString("description"));
		else if (strict) setDescription(entity.getString("description"));

		if (entity.getString("patient_description") != null) setDescription(entity.getString("patient_description"));
		else if (entity.getString("Patient_description") != null) setDescription(entity
				.getString("Patient_description"));

		// Reference attributes have no strict branch, so a record lacking all four spellings
		// leaves Mother unchanged even in strict mode; here the capitalised key is tried first.
		if (entity.getEntity("Mother", Individual.class) != null) setMother(entity.getEntity("Mother", Individual.class));
		else if (entity.getEntity("mother", Individual.class) != null) setMother(entity.getEntity("mother",
				Individual.class));
		else if (entity.getEntity("Patient_Mother", Individual.class) != null) setMother(entity.getEntity(
				"Patient_Mother", Individual.class));
		else if (entity.getEntity("patient_mother", Individual.class) != null) setMother(entity.getEntity(
				"patient_mother", Individual.class));

		if (entity.getEntity("Father", Individual.class) != null) setFather(entity.getEntity("Father", Individual.class));
		else if (entity.getEntity("father", Individual.class) != null) setFather(entity.getEntity("father",
				Individual.class));
		else if (entity.getEntity("Patient_Father", Individual.class) != null) setFather(entity.getEntity(
				"Patient_Father", Individual.class));
		else if (entity.getEntity("patient_father", Individual.class) != null) setFather(entity.getEntity(
				"patient_father", Individual.class));

		// The Variant is stored as the record hands it over; this method never fills the transient
		// allele1 id.
		if (entity.getEntity("Allele1", Variant.class) != null) setAllele1(entity.getEntity("Allele1", Variant.class));
		else if (entity.getEntity("allele1", Variant.class) != null) setAllele1(entity.getEntity("allele1",
				Variant.class));
		else if (entity.getEntity("Patient_Allele1", Variant.class) != null) setAllele1(entity.getEntity(
				"Patient_Allele1", Variant.class));
		else if (entity.getEntity("patient_allele1", Variant.class) != null) setAllele1(entity.getEntity(
				"patient_allele1", Variant.class));

		if (entity.getEntity("Allele2", Variant.class) != null) setAllele2(entity.getEntity("Allele2", Variant.class));
		else if (entity.getEntity("allele2", Variant.class) != null) setAllele2(entity.getEntity("allele2",
				Variant.class));
		else if (entity.getEntity("Patient_Allele2", Variant.class) != null) setAllele2(entity.getEntity(
				"Patient_Allele2", Variant.class));
		else if (entity.getEntity("patient_allele2", Variant.class) != null) setAllele2(entity.getEntity(
				"patient_allele2", Variant.class));

		if (entity.getString("pheno") != null) setPheno(entity.getString("pheno"));
		else if (entity.getString("Pheno") != null) setPheno(entity.getString("Pheno"));
		else if (strict) setPheno(entity.getString("pheno"));

		if (entity.getString("patient_pheno") != null) setPheno(entity.getString("patient_pheno"));
		else if (entity.getString("Patient_Pheno") != null) setPheno(entity.getString("Patient_Pheno"));

		if (entity.getString("pubmedid") != null) setPubMedID(entity.getString("pubmedid"));
		else if (entity.getString("PubMedID") != null) setPubMedID(entity.getString("PubMedID"));
		else if (strict) setPubMedID(entity.getString("pubmedid"));

		if (entity.getString("patient_pubmedid") != null) setPubMedID(entity.getString("patient_pubmedid"));
		else if (entity.getString("Patient_PubMedID") != null) setPubMedID(entity.getString("Patient_PubMedID"));

		if (entity.getString("reference") != null) setReference(entity.getString("reference"));
		else if (entity.getString("Reference") != null) setReference(entity.getString("Reference"));
		else if (strict) setReference(entity.getString("reference"));

		if (entity.getString("patient_reference") != null) setReference(entity.getString("patient_reference"));
		else if (entity.getString("Patient_Reference") != null) setReference(entity.getString("Patient_Reference"));
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	// Each field prints as name='value', with absent values shown as 'null' by string
	// concatenation and referenced objects printed through their own toString, e.g. Patient(id='5'
	// identifier='P1' ... reference='null');.
	public String toString(boolean verbose)
	{
		StringBuilder sb = new StringBuilder(ENTITY_NAME).append('(');
		sb.append("id").append("='" + getId() + "' ");
		sb.append("identifier").append("='" + getIdentifier() + "' ");
		sb.append("name").append("='" + getName() + "' ");
		sb.append("__Type").append("='" + get__Type() + "' ");
		sb.append("description").append("='" + getDescription() + "' ");
		sb.append("mother").append("='" + getMother() + "' ");
		sb.append("father").append("='" + getFather() + "' ");
		sb.append("allele1").append("='" + getAllele1() + "' ");
		sb.append("allele2").append("='" + getAllele2() + "' ");
		sb.append("pheno").append("='" + getPheno() + "' ");
		sb.append("pubMedID").append("='" + getPubMedID() + "' ");
		sb.append("reference").append("='" + getReference() + "'");
		sb.append(");");
		return sb.toString();
	}

	@Override
	public Integer getIdValue()
	{
		return getId();
	}

	// Builds the names from a new PatientMetaData on each call; the LinkedHashSet keeps the order
	// in which getAttributes yields them and drops any repeated name.
	@Override
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : new PatientMetaData().getAttributes())
			attributeNames.add(attr.getName());
		return attributeNames;
	}

	public List<String> getLabelAttributeNames()
	{
		// "Identifier" matches the attribute that PatientMetaData marks as the label attribute.
		List<String> result = new ArrayList<String>();
		result.add("Identifier");
		return result;
	}

	// Matches the name regardless of case and casts the value, so a value of the wrong type throws
	// ClassCastException; a name that matches nothing is ignored without error.
	public void set(String attributeName, Object value)
	{
		if (ID.equalsIgnoreCase(attributeName))
		{
			setId((Integer) value);
			return;
		}
		if ("Identifier".equalsIgnoreCase(attributeName))
		{
			setIdentifier((String) value);
			return;
		}
		if ("Name".equalsIgnoreCase(attributeName))
		{
			setName((String) value);
			return;
		}
		if ("__Type".equalsIgnoreCase(attributeName))
		{
			set__Type((String) value);
			return;
		}
		if ("description".equalsIgnoreCase(attributeName))
		{
			setDescription((String) value);
			return;
		}
		if ("Mother".equalsIgnoreCase(attributeName))
		{
			// Wraps the incoming record in a new Individual filled by that class's set method,
			// rather than storing the record itself.
			Individual e = new Individual();
			e.set((org.elbeno.data.Entity) value);
			setMother(e);
			return;
		}
		if ("Father".equalsIgnoreCase(attributeName))
		{
			Individual e = new Individual();
			e.set((org.elbeno.data.Entity) value);
			setFather(e);
			return;
		}
		if (ALLELE1.equalsIgnoreCase(attributeName))
		{
			// Same for alleles: a new Variant is built from the record, and allele1_id is left as
			// it was.
			Variant e = new Variant();
			e.set((org.elbeno.data.Entity) value);
			setAllele1(e);
			return;
		}
		if (ALLELE2.equalsIgnoreCase(attributeName))
		{
			Variant e = new Variant();
			e.set((org.elbeno.data.Entity) value);
			setAllele2(e);
			return;
		}
		if (PHENO.equalsIgnoreCase(attributeName))
		{
			setPheno((String) value);
			return;
		}
		if (PUBMEDID.equalsIgnoreCase(attributeName))
		{
			setPubMedID((String) value);
			return;
		}
		if (REFERENCE.equalsIgnoreCase(attributeName))
		{
			setReference((String) value);
			return;
		}
	}

	// Equality rests on the superclass check plus an exact runtime-class match, so a Patient never
	// equals a plain Individual.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Defers to the superclass hash; equals adds only a class check, so equal patients still
		// hash alike.
		int result = super.hashCode();
		return result;
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		// A fresh metadata object is built on every call.
		return new PatientMetaData();
	}
}
