/*
 * Defines a JPA-persisted observation target that pairs two Individual subjects, each with an
 * optional OntologyTerm label. It exposes its fields through a generic interface keyed by
 * attribute name. The get method reads by lower-cased name, and the two set overloads write either
 * from another entity, trying several key spellings in a fixed order, or from a single name and
 * value. Attribute listing and getEntityMetaData both build a new PairedSampleMetaData, so the
 * attribute names and their order come from that class. Equality and hashing rest on
 * ObservationTarget plus an exact runtime-class check.
 */
package org.elbeno.omx.xgap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.ObservationTarget;
import org.elbeno.omx.observ.target.Individual;
import org.elbeno.omx.observ.target.OntologyTerm;

/**
 * A pair of samples labeled for a two-color microarray experiment.
 */
@Entity
@Table(name = "PairedSample")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = { "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class PairedSample extends ObservationTarget implements
		org.elbeno.data.Entity
{

	private static final long serialVersionUID = 1L;

	// Returned by getEntityName, used as the prefix of the alternate keys tried in set(Entity,
	// boolean), and passed as the entity name by PairedSampleMetaData.
	public static final String ENTITY_NAME = "PairedSample";

	public String getEntityName()
	{

		return ENTITY_NAME;

	}

	// Primary lookup keys in set(Entity, boolean), also matched case-insensitively in set(String,
	// Object); their spelling matches the metadata attribute names.
	public static final String SUBJECT1 = "Subject1";
	public static final String LABEL1 = "Label1";
	public static final String SUBJECT2 = "Subject2";
	public static final String LABEL2 = "Label2";
	public static final String ID = "id";

	// The join column is declared non-null and the field carries @NotNull, yet the initializer
	// leaves it null, so callers must assign it before the entity is validated or stored; eager
	// fetching loads the Individual with the sample.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Subject1", nullable = false)
	@NotNull
	private Individual subject1 = null;

	// Optional label: the join column allows null and there is no @NotNull, unlike the subject
	// fields.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Label1")
	private OntologyTerm label1 = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Subject2", nullable = false)
	@NotNull
	private Individual subject2 = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Label2")
	private OntologyTerm label2 = null;

	/**
	 * Create a new empty PairedSample.
	 */
	public PairedSample()
	{
		// Stores the runtime class's simple name as the type value, so a subclass instance records
		// its own name rather than PairedSample.
		set__Type(getClass().getSimpleName());
	}

	public Individual getSubject1()
	{
		return subject1;
	}

	@SuppressWarnings("null")
	public void setSubject1(Individual subject1)
	{
		this.subject1 = subject1;
	}

	public OntologyTerm getLabel1()
	{
		return label1;
	}

	public void setLabel1(OntologyTerm label1)
	{
		this.label1 = label1;
	}

	public Individual getSubject2()
	{
		return subject2;
	}

	@SuppressWarnings("null")
	public void setSubject2(Individual subject2)
	{
		this.subject2 = subject2;
	}

	public OntologyTerm getLabel2()
	{
		return label2;
	}

	public void setLabel2(OntologyTerm label2)
	{
		this.label2 = label2;
	}

	// Returns the field for the given name, or null for any name it does not know; a null name
	// throws NullPointerException at the toLowerCase call.
	public Object get(String name)
	{
		// Lowering first makes matching case-insensitive, so "Subject1" and "subject1" both reach
		// getSubject1; every literal compared below is already lower case.
		name = name.toLowerCase();
		if (name.equals(ID)) return this.getId();
		else if (name.equals("identifier"))
			return this.getIdentifier();
		else if (name.equals("name")) return this.getName();
		else if (name.equals("__type")) return this.get__Type();
		else if (name.equals("__type_label")) return this.get__TypeLabel();
		else if (name.equals("description")) return this.getDescription();
		else if (name.equals("subject1")) return this.getSubject1();
		else if (name.equals("label1")) return this.getLabel1();
		else if (name.equals("subject2")) return this.getSubject2();
		else if (name.equals("label2")) return this.getLabel2();
		else
			return null;
	}

	// Copies fields from another entity. For each scalar the plain key is tried, then a
	// capitalised one, and if neither gives a non-null value and strict is true, the field is set
	// to that null result, clearing it. A second block per field then tries prefixed keys, which
	// overwrite the first result when present. Example: a source with id=3 and pairedsample_id=7
	// leaves this entity with id 7.
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		if (entity.getInt("id") != null) this.setId(entity.getInt("id"));
		else if (entity.getInt("id") != null) this.setId(entity.getInt("id"));
		else if (strict) this.setId(entity.getInt("id"));
		if (entity.getInt("pairedsample_id") != null) this.setId(entity
				.getInt("pairedsample_id"));
		else if (entity.getInt(ENTITY_NAME + "_id") != null) this.setId(entity
				.getInt(ENTITY_NAME + "_id"));
		if (entity.getString("identifier") != null) this
				.setIdentifier(entity.getString("identifier"));
		else if (entity.getString("Identifier") != null) this.setIdentifier(entity
				.getString("Identifier"));
		else if (strict) this.setIdentifier(entity
				.getString("identifier"));
		if (entity.getString("pairedsample_identifier") != null) this
				.setIdentifier(entity.getString("pairedsample_identifier"));
		else if (entity.getString(ENTITY_NAME + "_Identifier") != null) this
				.setIdentifier(entity.getString(ENTITY_NAME + "_Identifier"));
		if (entity.getString("name") != null) this.setName(entity
				.getString("name"));
		else if (entity.getString("Name") != null) this.setName(entity
				.getString("Name"));
		else if (strict) this.setName(entity.getString("name"));
		if (entity.getString("pairedsample_name") != null) this.setName(entity
				.getString("pairedsample_name"));
		else if (entity.getString(ENTITY_NAME + "_Name") != null) this
				.setName(entity.getString(ENTITY_NAME + "_Name"));
		if (entity.getString("__type") != null) this.set__Type(entity
				.getString("__type"));
		else if (entity.getString("__Type") != null) this.set__Type(entity
				.getString("__Type"));
		else if (strict) this.set__Type(entity.getString("__type"));
		if (entity.getString("pairedsample___type") != null) this
				.set__Type(entity.getString("pairedsample___type"));
		else if (entity.getString(ENTITY_NAME + "___Type") != null) this
				.set__Type(entity.getString(ENTITY_NAME + "___Type"));
		if (entity.getString("description") != null) this
				.setDescription(entity.getString("description"));
		else if (entity.getString("description") != null) this
				.setDescription(entity.getString("description"));
		else if (strict) this.setDescription(entity.getString("description"));
		if (entity.getString("pairedsample_description") != null) this
				.setDescription(entity.getString("pairedsample_description"));
		else if (entity.getString(ENTITY_NAME + "_description") != null) this
				.setDescription(entity.getString(ENTITY_NAME + "_description"));
		// References have no strict branch, so subject1 keeps its current value when none of the
		// four keys yields an Individual. The keys are tried as "Subject1", "subject1",
		// "PairedSample_Subject1", then "pairedsample_subject1".
		if (entity.getEntity(SUBJECT1, Individual.class) != null) this
				.setSubject1(entity.getEntity(SUBJECT1, Individual.class));
		else if (entity.getEntity("subject1", Individual.class) != null) this
				.setSubject1(entity.getEntity("subject1", Individual.class));
		else if (entity.getEntity(ENTITY_NAME + "_Subject1", Individual.class) != null) this
				.setSubject1(entity.getEntity(ENTITY_NAME + "_Subject1",
						Individual.class));
		else if (entity.getEntity("pairedsample_subject1", Individual.class) != null) this
		        .setSubject1(entity.getEntity("pairedsample_subject1",
		                Individual.class));
		// Same four-key order as subject1; when no key matches, label1 is left unchanged.
		if (entity.getEntity(LABEL1, OntologyTerm.class) != null) this
				.setLabel1(entity.getEntity(LABEL1, OntologyTerm.class));
		else if (entity.getEntity("label1", OntologyTerm.class) != null) this
				.setLabel1(entity.getEntity("label1", OntologyTerm.class));
		else if (entity.getEntity(ENTITY_NAME + "_Label1", OntologyTerm.class) != null) this
				.setLabel1(entity.getEntity(ENTITY_NAME + "_Label1",
						OntologyTerm.class));
		else if (entity.getEntity("pairedsample_label1", OntologyTerm.class) != null) this
		        .setLabel1(entity.getEntity("pairedsample_label1",
		                OntologyTerm.class));
		// Same four-key order as subject1; when no key matches, subject2 is left unchanged.
		if (entity.getEntity(SUBJECT2, Individual.class) != null) this
				.setSubject2(entity.getEntity(SUBJECT2, Individual.class));
		else if (entity.getEntity("subject2", Individual.class) != null) this
				.setSubject2(entity.getEntity("subject2", Individual.class));
		else if (entity.getEntity(ENTITY_NAME + "_Subject2", Individual.class) != null) this
				.setSubject2(entity.getEntity(ENTITY_NAME + "_Subject2",
						Individual.class));
		else if (entity.getEntity("pairedsample_subject2", Individual.class) != null) this
		        .setSubject2(entity.getEntity("pairedsample_subject2",
		                Individual.class));
		// Same four-key order as subject1; when no key matches, label2 is left unchanged.
		if (entity.getEntity(LABEL2, OntologyTerm.class) != null) this
				.setLabel2(entity.getEntity(LABEL2, OntologyTerm.class));
		else if (entity.getEntity("label2", OntologyTerm.class) != null) this
				.setLabel2(entity.getEntity("label2", OntologyTerm.class));
		else if (entity.getEntity(ENTITY_NAME + "_Label2", OntologyTerm.class) != null) this
				.setLabel2(entity.getEntity(ENTITY_NAME + "_Label2",
						OntologyTerm.class));
		else if (entity.getEntity("pairedsample_label2", OntologyTerm.class) != null) this
		        .setLabel2(entity.getEntity("pairedsample_label2",
		                OntologyTerm.class));
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	// Writes every field as name='value'. The output does not depend on verbose, referenced
	// entities are rendered by their own toString, and null fields appear as 'null'.
	public String toString(boolean verbose)
	{
		StringBuilder sb = new StringBuilder(ENTITY_NAME + "(");
		sb.append(ID + "='" + this.getId() + "' ");
		sb.append("identifier" + "='"
				+ this.getIdentifier() + "' ");
		sb.append("name" + "='" + this.getName() + "' ");
		sb.append("__Type" + "='" + this.get__Type() + "' ");
		sb.append("description" + "='" + this.getDescription() + "' ");
		sb.append("subject1" + "='" + this.getSubject1() + "' ");
		sb.append("label1" + "='" + this.getLabel1() + "' ");
		sb.append("subject2" + "='" + this.getSubject2() + "' ");
		// The last field has no trailing space, so the text ends as ...label2='x');
		sb.append("label2" + "='" + this.getLabel2() + "'");
		sb.append(");");
		return sb.toString();
	}

	public Integer getIdValue()
	{
		return getId();
	}

	// Takes names from a new PairedSampleMetaData in the order they were added; the LinkedHashSet
	// keeps that order and drops any repeat. The result for this class is id, Identifier, Name,
	// __Type, description, Subject1, Label1, Subject2, Label2.
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		EntityMetaData meta = new PairedSampleMetaData();
		for (AttributeMetaData attr : meta.getAttributes())
			attributeNames.add(attr.getName());
		return attributeNames;
	}

	// Builds a new one-element list each call; Identifier is the attribute flagged as label
	// attribute in the metadata.
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add("Identifier");
		return result;
	}

	// Assigns one attribute by case-insensitive name and returns at the first match; an unknown
	// name does nothing. Scalar values are cast directly, so a value of the wrong type throws
	// ClassCastException.
	public void set(String attributeName, Object value)
	{
		if (ID.equalsIgnoreCase(attributeName))
		{
			this.setId((Integer) value);
			return;
		}
		if ("Identifier".equalsIgnoreCase(attributeName))
		{
			this.setIdentifier((String) value);
			return;
		}
		if ("Name".equalsIgnoreCase(attributeName))
		{
			this.setName((String) value);
			return;
		}
		if ("__Type".equalsIgnoreCase(attributeName))
		{
			this.set__Type((String) value);
			return;
		}
		if ("description".equalsIgnoreCase(attributeName))
		{
			this.setDescription((String) value);
			return;
		}
		// A reference is not stored as given: a new Individual is created and filled from the
		// passed entity through its own set method, and that new object is what the field holds.
		if (SUBJECT1.equalsIgnoreCase(attributeName))
		{
			Individual e = new Individual();
			e.set((org.elbeno.data.Entity) value);
			this.setSubject1(e);
			return;
		}
		// Same pattern for the label, using a new OntologyTerm.
		if (LABEL1.equalsIgnoreCase(attributeName))
		{
			OntologyTerm e = new OntologyTerm();
			e.set((org.elbeno.data.Entity) value);
			this.setLabel1(e);
			return;
		}
		if (SUBJECT2.equalsIgnoreCase(attributeName))
		{
			Individual e = new Individual();
			e.set((org.elbeno.data.Entity) value);
			this.setSubject2(e);
			return;
		}
		if (LABEL2.equalsIgnoreCase(attributeName))
		{
			OntologyTerm e = new OntologyTerm();
			e.set((org.elbeno.data.Entity) value);
			this.setLabel2(e);
			return;
		}
	}

	// Two instances are equal when ObservationTarget's equals accepts them and their runtime
	// classes are identical; the subject and label fields take no part in the comparison.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		return true;
	}

	// Uses only the superclass hash, in line with equals, which also adds no fields of its own.
	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		return result;
	}

	// Builds a new metadata object on every call rather than sharing one.
	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new PairedSampleMetaData();
	}

}
