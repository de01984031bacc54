/*
 * Maps rows of table DerivedTrait onto the fields inherited from ObservationTarget and gives
 * name-based access to five attributes: id, Identifier, Name, __Type and description. get and
 * set(String, Object) read or write one attribute by name without regard to case. set(Entity,
 * boolean) copies many at once from another entity, where a table-prefixed key overrides a plain
 * one. Attribute names and full metadata come from a DerivedTraitMetaData built anew on each call,
 * and equality adds only an exact class check to ObservationTarget's.
 */
package org.elbeno.omx.xgap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.ObservationTarget;

/**
 * JPA entity stored in table DerivedTrait. It also exposes its fields through the generic
 * get/set-by-name methods of org.elbeno.data.Entity.
 */
@Entity
@Table(name = "DerivedTrait")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class DerivedTrait extends ObservationTarget implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	// Same string as the table name and the entity name given to DerivedTraitMetaData.
	public static final String ENTITY_NAME = "DerivedTrait";
	// Key of the identity attribute as accepted by get and set.
	public static final String ID = "id";

	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public DerivedTrait()
	{
		// Stores the runtime class's simple name in __Type, so an instance of a subclass records
		// the subclass name rather than "DerivedTrait".
		this.set__Type(this.getClass().getSimpleName());
	}

	public Object get(String attributeName)
	{
		// Lowercasing makes lookup case-insensitive, so "Identifier" and "IDENTIFIER" both reach
		// getIdentifier; a null name throws NullPointerException here.
		attributeName = attributeName.toLowerCase();

		if (attributeName.equals("id")) return getId();

		if (attributeName.equals("identifier")) return getIdentifier();

		if (attributeName.equals("name")) return getName();

		if (attributeName.equals("__type")) return get__Type();
		// "__type_label" can be read here even though it is not one of the metadata attributes.
		if (attributeName.equals("__type_label")) return get__TypeLabel();
		if (attributeName.equals("description")) return getDescription();

		// Unknown names yield null instead of an error.
		return null;
	}

	// For each attribute, a non-null value under the plain key, lowercase or capitalised, is
	// copied; when none is found and strict is true the setter still runs with what the plain key
	// returns, so strict mode can clear the field while non-strict leaves it unchanged. A non-null
	// value under the table-prefixed key is then applied and wins: given name "A" and
	// derivedtrait_name "B", Name ends as "B".
	public void set(org.elbeno.data.Entity values, boolean strict)
	{
		if (values.getInt("id") != null)
		{
			this.setId(values.getInt("id"));
		}
		else if (values.getInt("id") != null)
		{
			this.setId(values.getInt("id"));
		}
		else if (strict) this.setId(values.getInt("id"));

		// Runs after the plain-key step, so a prefixed id replaces any id set just above.
		if (values.getInt("derivedtrait_id") != null)
		{
			this.setId(values.getInt("derivedtrait_id"));
		}
		else if (values.getInt("DerivedTrait_id") != null)
		{
			this.setId(values.getInt("DerivedTrait_id"));
		}

		if (values.getString("identifier") != null)
		{
			this.setIdentifier(values.getString("identifier"));
		}
		else if (values.getString("Identifier") != null)
		{
			this.setIdentifier(values.getString("Identifier"));
		}
		else if (strict) this.setIdentifier(values.getString("identifier"));

		if (values.getString("derivedtrait_identifier") != null)
		{
			this.setIdentifier(values.getString("derivedtrait_identifier"));
		}
		else if (values.getString("DerivedTrait_Identifier") != null)
		{
			this.setIdentifier(values.getString("DerivedTrait_Identifier"));
		}

		if (values.getString("name") != null)
		{
			this.setName(values.getString("name"));
		}
		else if (values.getString("Name") != null)
		{
			this.setName(values.getString("Name"));
		}
		else if (strict) this.setName(values.getString("name"));

		if (values.getString("derivedtrait_name") != null)
		{
			this.setName(values.getString("derivedtrait_name"));
		}
		else if (values.getString("DerivedTrait_Name") != null)
		{
			this.setName(values.getString("DerivedTrait_Name"));
		}

		if (values.getString("__type") != null)
		{
			this.set__Type(values.getString("__type"));
		}
		else if (values.getString("__Type") != null)
		{
			this.set__Type(values.getString("__Type"));
		}
		else if (strict) this.set__Type(values.getString("__type"));

		if (values.getString("derivedtrait___type") != null)
		{
			this.set__Type(values.getString("derivedtrait___type"));
		}
		else if (values.getString("DerivedTrait___Type") != null)
		{
			this.set__Type(values.getString("DerivedTrait___Type"));
		}

		if (values.getString("description") != null)
		{
			this.setDescription(values.getString("description"));
		}
		else if (values.getString("description") != null)
		{
			this.setDescription(values.getString("description"));
		}
		else if (strict) this.setDescription(values.getString("description"));

		if (values.getString("derivedtrait_description") != null)
		{
			this.setDescription(values.getString("derivedtrait_description"));
		}
		else if (values.getString("DerivedTrait_description") != null)
		{
			this.setDescription(values.getString("DerivedTrait_description"));
		}
	}

	@Override
	public String toString()
	{
		// Same output as toString(false).
		return toString(false);
	}

	public String toString(boolean deep)
	{
		// Produces text such as DerivedTrait(id='3' identifier='DT1' name='p'
		// __Type='DerivedTrait' description='null'); with null fields printed as the word null.
		StringBuilder strBuilder = new StringBuilder("DerivedTrait(");
		strBuilder.append("id='" + getId() + "' ");
		strBuilder.append("identifier='" + getIdentifier() + "' ");
		strBuilder.append("name='" + getName() + "' ");
		strBuilder.append("__Type='" + get__Type() + "' ");
		strBuilder.append("description='" + getDescription() + "'");
		strBuilder.append(");");
		return strBuilder.toString();
	}

	@Override
	public Integer getIdValue()
	{
		// The id is the value generic code uses to identify this entity.
		return getId();
	}

	@Override
	public Iterable<String> getAttributeNames()
	{
		// LinkedHashSet keeps the order in which the metadata yields attributes and drops any
		// repeated name.
		Set<String> attributeNames = new LinkedHashSet<String>();
		EntityMetaData meta = new DerivedTraitMetaData();
		for (AttributeMetaData attr : meta.getAttributes())
		{
			attributeNames.add(attr.getName());
		}
		return attributeNames;
	}

	public List<String> getLabelAttributeNames()
	{
		List<String> attributeNames = new ArrayList<String>();
		// Matches the single attribute flagged as label in DerivedTraitMetaData.
		attributeNames.add("Identifier");
		return attributeNames;
	}

	// Names match without regard to case; an unknown or null name is ignored silently, and a value
	// of the wrong type throws ClassCastException at the cast.
	public void set(String attributeName, Object attributeValue)
	{
		if ("id".equalsIgnoreCase(attributeName))
		{
			this.setId((Integer) attributeValue);
			return;
		}
		if ("Identifier".equalsIgnoreCase(attributeName))
		{
			this.setIdentifier((String) attributeValue);
			return;
		}
		if ("Name".equalsIgnoreCase(attributeName))
		{
			this.setName((String) attributeValue);
			return;
		}
		if ("__Type".equalsIgnoreCase(attributeName))
		{
			this.set__Type((String) attributeValue);
			return;
		}
		if ("description".equalsIgnoreCase(attributeName))
		{
			this.setDescription((String) attributeValue);
			return;
		}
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
		if (!super.equals(obj))
		{
			return false;
		}
		// The exact class comparison keeps a DerivedTrait from equalling an EnvironmentalFactor or
		// a subclass instance even when the superclass check passes.
		if (getClass() != obj.getClass())
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// Delegating to the superclass keeps hashCode consistent with equals, which adds only a
		// class check.
		int result = super.hashCode();

		return result;
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		// A new instance is returned on every call rather than a shared one.
		return new DerivedTraitMetaData();
	}
}
