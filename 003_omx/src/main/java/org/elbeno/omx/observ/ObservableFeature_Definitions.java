/*
 * Represents one row linking an ObservableFeature to an OntologyTerm, which gives
 * ObservableFeature its many-to-many definitions. It is a JPA entity with a generated autoid and
 * two eagerly fetched, required references. It also implements the generic Entity interface, so
 * callers can read and write it by attribute name through get and the two set methods. Attribute
 * names and metadata come from an ObservableFeature_DefinitionsMetaData that is built fresh on
 * each call. Equality and hashing use only the two references.
 */
package org.elbeno.omx.observ;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.Entity;
import org.elbeno.data.EntityMetaData;
import org.elbeno.data.support.AbstractEntity;
import org.elbeno.omx.observ.target.OntologyTerm;

/**
 * Link table for many-to-many relationship 'ObservableFeature.definitions'.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class ObservableFeature_Definitions extends AbstractEntity implements Entity
{
	private static final long serialVersionUID = 1L;
	// ENTITY_NAME matches the metadata label, while the entity name the metadata passes to its
	// superclass is spelled with a capital D.
	public static final String ENTITY_NAME = "ObservableFeature_definitions";
	public static final String AUTOID = "autoid";
	public static final String DEFINITIONS = "definitions";
	public static final String OBSERVABLEFEATURE = "ObservableFeature";

	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	// The persistence provider generates autoid on insert, so it stays null on a new instance
	// unless it is set explicitly.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "autoid", nullable = false)
	@XmlElement(name = "autoid")
	private Integer autoid = null;

	// Both references are declared not null on the join column and for bean validation, so a link
	// needs both ends filled before it is stored.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "definitions", nullable = false)
	@NotNull
	private OntologyTerm definitions = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ObservableFeature", nullable = false)
	@NotNull
	private ObservableFeature observableFeature = null;

	public Integer getAutoid()
	{
		return autoid;
	}

	public void setAutoid(Integer autoid)
	{
		this.autoid = autoid;
	}

	public OntologyTerm getDefinitions()
	{
		return definitions;
	}

	public void setDefinitions(OntologyTerm definitions)
	{
		this.definitions = definitions;
	}

	public ObservableFeature getObservableFeature()
	{
		return observableFeature;
	}

	public void setObservableFeature(ObservableFeature observableFeature)
	{
		this.observableFeature = observableFeature;
	}

	// Lower-cases the name first, so "AutoID" or "ObservableFeature" also match; that is why the
	// last test compares with the literal "observablefeature" instead of the mixed-case constant.
	// Unknown names return null.
	public Object get(String attributeName)
	{
		attributeName = attributeName.toLowerCase();
		if (attributeName.equals(AUTOID)) return getAutoid();
		if (attributeName.equals(DEFINITIONS)) return getDefinitions();
		if (attributeName.equals("observablefeature")) return getObservableFeature();
		return null;
	}

	// accepts plain, lower case and entity-prefixed attribute names
	@Override
	public void set(Entity entity, boolean strict)
	{

		// The plain autoid key is read first; when it is absent and strict is true, autoid is set
		// to the null that lookup returned, clearing any earlier value.
		if (entity.getInt(AUTOID) != null) this.setAutoid(entity.getInt(AUTOID));
		else if (entity.getInt(AUTOID) != null)
			this.setAutoid(entity.getInt(AUTOID));
		else if (strict) this.setAutoid(entity.getInt(AUTOID));

		// The entity-prefixed keys are checked afterwards, so when both forms are present the
		// prefixed value overwrites the plain one.
		if (entity.getInt("observablefeature_definitions_autoid") != null) this.setAutoid(entity
				.getInt("observablefeature_definitions_autoid"));
		else if (entity.getInt("ObservableFeature_definitions_autoid") != null) this.setAutoid(entity
				.getInt("ObservableFeature_definitions_autoid"));

		// For each reference the first key in this order that gives a non-null value wins; if none
		// does, the field keeps its old value whatever strict is.
		if (entity.getEntity(DEFINITIONS, OntologyTerm.class) != null) this.setDefinitions(entity.getEntity(DEFINITIONS,
				OntologyTerm.class));
		else if (entity.getEntity(DEFINITIONS, OntologyTerm.class) != null) this.setDefinitions(entity.getEntity(
				DEFINITIONS, OntologyTerm.class));
		else if (entity.getEntity("ObservableFeature_definitions_definitions", OntologyTerm.class) != null) this
				.setDefinitions(entity.getEntity("ObservableFeature_definitions_definitions",
						OntologyTerm.class));
		else if (entity.getEntity("observablefeature_definitions_definitions", OntologyTerm.class) != null) this
				.setDefinitions(entity.getEntity("observablefeature_definitions_definitions",
						OntologyTerm.class));

		// The ObservableFeature reference uses the same precedence: the constant key, then its
		// lower-case form, then the two prefixed spellings.
		if (entity.getEntity(OBSERVABLEFEATURE, ObservableFeature.class) != null) this
				.setObservableFeature(entity.getEntity(OBSERVABLEFEATURE,
						ObservableFeature.class));
		else if (entity.getEntity("observablefeature", ObservableFeature.class) != null) this
				.setObservableFeature(entity.getEntity("observablefeature", ObservableFeature.class));
		else if (entity
				.getEntity("ObservableFeature_definitions_ObservableFeature", ObservableFeature.class) != null) this
				.setObservableFeature(entity.getEntity("ObservableFeature_definitions_ObservableFeature",
						ObservableFeature.class));
		else if (entity.getEntity("observablefeature_definitions_observablefeature",
				ObservableFeature.class) != null) this.setObservableFeature(entity.getEntity(
				"observablefeature_definitions_observablefeature", ObservableFeature.class));

	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	public String toString(boolean verbose)
	{
		StringBuilder sb = new StringBuilder("ObservableFeature_Definitions(");
		sb.append("autoid='" + getAutoid() + "' ");
		sb.append("definitions='" + getDefinitions() + "' ");
		sb.append("observableFeature='" + getObservableFeature() + "'");
		sb.append(");");
		return sb.toString();
	}

	// The id value is the generated autoid, so it is null until the row has been persisted or
	// given one explicitly.
	@Override
	public Integer getIdValue()
	{
		return getAutoid();
	}

	// Names come from a new metadata instance on each call and keep the order in which
	// getAttributes yields them, with the LinkedHashSet dropping duplicates.
	@Override
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : new ObservableFeature_DefinitionsMetaData().getAttributes())
		{
			attributeNames.add(attr.getName());
		}
		return attributeNames;
	}

	// Both references are returned as label attributes, which matches the label flags in the
	// metadata; autoid is not one.
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add(DEFINITIONS);
		result.add(OBSERVABLEFEATURE);
		return result;
	}

	// Names match case-insensitively. An autoid value must be an Integer. A reference value must
	// be an Entity, whose attributes are copied into a newly built OntologyTerm or
	// ObservableFeature rather than stored directly. Any other name is ignored.
	@Override
	public void set(String attributeName, Object value)
	{
		if (AUTOID.equalsIgnoreCase(attributeName))
		{
			setAutoid((Integer) value);
		}
		else if (DEFINITIONS.equalsIgnoreCase(attributeName))
		{
			OntologyTerm e = new OntologyTerm();
			e.set((Entity) value);
			setDefinitions(e);
		}
		else if (OBSERVABLEFEATURE.equalsIgnoreCase(attributeName))
		{
			ObservableFeature e = new ObservableFeature();
			e.set((Entity) value);
			setObservableFeature(e);
		}

	}

	// Two links are equal when they join equal OntologyTerm and ObservableFeature objects; autoid
	// is ignored, so an unsaved link equals a stored one with the same ends.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		ObservableFeature_Definitions other = (ObservableFeature_Definitions) obj;
		if (definitions == null)
		{
			if (other.definitions != null) return false;
		}
		else if (!definitions.equals(other.definitions)) return false;
		if (observableFeature == null)
		{
			if (other.observableFeature != null) return false;
		}
		else if (!observableFeature.equals(other.observableFeature)) return false;
		return true;
	}

	// Follows equals with the usual 31 multiplier; when both references are null the result is 31
	// * (31 * 1 + 0) + 0 = 961.
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (definitions == null ? 0 : definitions.hashCode());
		result = prime * result + (observableFeature == null ? 0 : observableFeature.hashCode());
		return result;
	}

	// Builds a new metadata object on every call instead of sharing one.
	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new ObservableFeature_DefinitionsMetaData();
	}
}
