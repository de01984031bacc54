/*
 * Maps rows of table EnvironmentalFactor onto the ObservationTarget fields and exposes five
 * attributes by name: id, Identifier, Name, __Type and description. Single attributes are read
 * with get and written with set(String, Object), both ignoring case. set(Entity, boolean) copies a
 * batch from another entity, first from plain keys and then from keys prefixed with the table
 * name, which take precedence. Attribute lists and metadata come from a new
 * EnvironmentalFactorMetaData per call, and equality is ObservationTarget's plus a check that both
 * objects have exactly the same class.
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
 * JPA entity stored in table EnvironmentalFactor. Its fields are also reachable by attribute name
 * through the org.elbeno.data.Entity get/set methods.
 */
@Entity
@Table(name = "EnvironmentalFactor")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class EnvironmentalFactor extends ObservationTarget implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	// Same string as the table name and the entity name in EnvironmentalFactorMetaData.
	public static final String ENTITY_NAME = "EnvironmentalFactor";
	// Key of the identity attribute used by get and set.
	public static final String ID = "id";

	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public EnvironmentalFactor()
	{
		// Puts the runtime class's simple name into __Type, so a subclass instance records its own
		// name instead of "EnvironmentalFactor".
		this.set__Type(this.getClass().getSimpleName());
	}

	public Object get(String attributeName)
	{
		// Lowercasing the key makes "NAME", "Name" and "name" all reach getName; passing null
		// throws NullPointerException here.
		attributeName = attributeName.toLowerCase();

		if (attributeName.equals("id")) return getId();

		if (attributeName.equals("identifier")) return getIdentifier();

		if (attributeName.equals("name")) return getName();

		if (attributeName.equals("__type")) return get__Type();
		// "__type_label" is readable here though it is not among the metadata attributes.
		if (attributeName.equals("__type_label")) return get__TypeLabel();
		if (attributeName.equals("description")) return getDescription();

		// Any unrecognised name gives null rather than an exception.
		return null;
	}

	// Each attribute takes a non-null value from its plain key, lowercase or capitalised; if
	// neither has one, strict true still calls the setter with what the plain key returns, letting
	// strict mode clear the field, while strict false keeps the current value. A non-null
	// table-prefixed value is applied afterwards and overrides: identifier "E1" with
	// environmentalfactor_identifier "E2" leaves Identifier as "E2".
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

		// Comes after the plain-key step, so a prefixed id overwrites an id copied just above.
		if (values.getInt("environmentalfactor_id") != null)
		{
			this.setId(values.getInt("environmentalfactor_id"));
		}
		else if (values.getInt("EnvironmentalFactor_id") != null)
		{
			this.setId(values.getInt("EnvironmentalFactor_id"));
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

		if (values.getString("environmentalfactor_identifier") != null)
		{
			this.setIdentifier(values.getString("environmentalfactor_identifier"));
		}
		else if (values.getString("EnvironmentalFactor_Identifier") != null)
		{
			this.setIdentifier(values.getString("EnvironmentalFactor_Identifier"));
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

		if (values.getString("environmentalfactor_name") != null)
		{
			this.setName(values.getString("environmentalfactor_name"));
		}
		else if (values.getString("EnvironmentalFactor_Name") != null)
		{
			this.setName(values.getString("EnvironmentalFactor_Name"));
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

		if (values.getString("environmentalfactor___type") != null)
		{
			this.set__Type(values.getString("environmentalfactor___type"));
		}
		else if (values.getString("EnvironmentalFactor___Type") != null)
		{
			this.set__Type(values.getString("EnvironmentalFactor___Type"));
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

		if (values.getString("environmentalfactor_description") != null)
		{
			this.setDescription(values.getString("environmentalfactor_description"));
		}
		else if (values.getString("EnvironmentalFactor_description") != null)
		{
			this.setDescription(values.getString("EnvironmentalFactor_description"));
		}
	}

	@Override
	public String toString()
	{
		// Delegates to toString(false).
		return toString(false);
	}

	public String toString(boolean deep)
	{
		// Produces text like EnvironmentalFactor(id='7' identifier='EF1' name='temp'
		// __Type='EnvironmentalFactor' description='null'); where null fields appear as the word
		// null.
		StringBuilder strBuilder = new StringBuilder("EnvironmentalFactor(");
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
		// Generic code identifies this entity by its id.
		return getId();
	}

	@Override
	public Iterable<String> getAttributeNames()
	{
		// A LinkedHashSet preserves the order the metadata returns and removes duplicate names.
		Set<String> attributeNames = new LinkedHashSet<String>();
		EntityMetaData meta = new EnvironmentalFactorMetaData();
		for (AttributeMetaData attr : meta.getAttributes())
		{
			attributeNames.add(attr.getName());
		}
		return attributeNames;
	}

	public List<String> getLabelAttributeNames()
	{
		List<String> attributeNames = new ArrayList<String>();
		// The same attribute EnvironmentalFactorMetaData flags as label.
		attributeNames.add("Identifier");
		return attributeNames;
	}

	// Keys are compared without regard to case; unknown or null names are silently ignored, and a
	// value of the wrong type fails with ClassCastException at the cast.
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
		// Requiring the exact same class means an EnvironmentalFactor never equals a DerivedTrait
		// or a subclass instance, even if the superclass comparison succeeds.
		if (getClass() != obj.getClass())
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// Reusing the superclass hash keeps hashCode consistent with equals, whose only addition
		// is the class check.
		int result = super.hashCode();

		return result;
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		// Each call builds a new metadata object rather than sharing one.
		return new EnvironmentalFactorMetaData();
	}
}
