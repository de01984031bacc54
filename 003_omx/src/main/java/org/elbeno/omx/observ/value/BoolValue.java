/*
 * Persistent entity holding one required Boolean observation, mapped to table BoolValue and
 * serialized to XML field by field. It extends Value, which supplies id and __Type. It offers two
 * generic access paths: get and set by attribute name, and a bulk copy from another
 * org.elbeno.data.Entity. Its attribute names and metadata come from a new BoolValueMetaData on
 * each call, so the names handled here must match those declared there.
 */
package org.elbeno.omx.observ.value;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;

/**
 * BoolValue entity.
 */

@Entity
@Table(name = "BoolValue")

@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class BoolValue extends Value implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public static final String ENTITY_NAME = "BoolValue";

	public static final String VALUE = "Value";
	public static final String ID = "id";

	// Mapped to a non-nullable column and checked by bean validation, so a BoolValue cannot be
	// saved or validated while value is still null.
	@Column(name = "Value", nullable = false)
	@XmlElement(name = "value")
	@NotNull
	private Boolean value = null;

	// Stamps __Type with the runtime simple class name, so a subclass instance records its own
	// name rather than BoolValue.
	public BoolValue()
	{
		set__Type(this.getClass().getSimpleName());
	}

	public Boolean getValue()
	{
		return this.value;
	}

	public void setValue(Boolean value)
	{
		this.value = value;
	}

	// Compares the lower-cased name against fixed keys, so VALUE and value both match. Unknown
	// names return null, and a null name throws NullPointerException from toLowerCase.
	public Object get(String name)
	{
		name = name.toLowerCase();

		if (name.equals("id"))
		{
			return getId();
		}
		if (name.equals("__type"))
		{
			return get__Type();
		}
		if (name.equals("__type_label"))
		{
			return get__TypeLabel();
		}
		if (name.equals("value"))
		{
			return getValue();
		}
		return null;
	}

	// Copies id, then __Type, then value from the other entity. In each pass a plain key is tried
	// first and an entity-prefixed key is applied afterwards, so the prefixed key wins: id=3
	// together with boolvalue_id=7 leaves id 7. When strict is true and no plain key is found, the
	// field is set to null unless a prefixed key then supplies it.
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		if (entity.getInt(ID) != null)
		{
			setId(entity.getInt(ID));
		}
		else if (entity.getInt(ID) != null)
		{
			setId(entity.getInt(ID));
		}
		else if (strict)
		{
			setId(entity.getInt(ID));
		}
		if (entity.getInt("boolvalue_id") != null)
		{
			setId(entity.getInt("boolvalue_id"));
		}
		else if (entity.getInt("BoolValue_id") != null)
		{
			setId(entity.getInt("BoolValue_id"));
		}

		if (entity.getString("__type") != null)
		{
			set__Type(entity.getString("__type"));
		}
		else if (entity.getString("__Type") != null)
		{
			set__Type(entity.getString("__Type"));
		}
		else if (strict)
		{
			set__Type(entity.getString("__type"));
		}

		if (entity.getString("boolvalue___type") != null)
		{
			set__Type(entity.getString("boolvalue___type"));
		}
		else if (entity.getString("BoolValue___Type") != null)
		{
			set__Type(entity.getString("BoolValue___Type"));
		}
		// Values are read with getBoolean, so conversion of the stored representation is left to
		// the source entity.
		if (entity.getBoolean("value") != null)
		{
			setValue(entity.getBoolean("value"));
		}
		else if (entity.getBoolean("Value") != null)
		{
			setValue(entity.getBoolean("Value"));
		}
		else if (strict)
		{
			setValue(entity.getBoolean("value"));
		}
		if (entity.getBoolean("boolvalue_value") != null)
		{
			setValue(entity.getBoolean("boolvalue_value"));
		}
		else if (entity.getBoolean("BoolValue_Value") != null)
		{
			setValue(entity.getBoolean("BoolValue_Value"));
		}
	}

	public String toString()
	{
		return this.toString(false);
	}

	public String toString(boolean verbose)
	{
		StringBuilder sb = new StringBuilder("BoolValue(");
		sb.append("id='" + getId() + "' ");
		sb.append("__Type='" + get__Type() + "' ");
		sb.append("value='" + this.getValue() + "'");
		sb.append(");");
		return sb.toString();
	}

	public Integer getIdValue()
	{
		return getId();
	}

	// Collects names from a fresh metadata object into a LinkedHashSet, which keeps the metadata's
	// iteration order and drops duplicates.
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : new BoolValueMetaData().getAttributes())
			attributeNames.add(attr.getName());
		return attributeNames;
	}

	// Returns only id, matching the label flag that BoolValueMetaData sets on id.
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add("id");
		return result;
	}

	// Case-insensitive setter by name. A value of the wrong type throws ClassCastException, and
	// unrecognised names are silently ignored.
	public void set(String attributeName, Object value)
	{
		if ("id".equalsIgnoreCase(attributeName))
		{
			setId((Integer) value);
			return;
		}
		if ("__Type".equalsIgnoreCase(attributeName))
		{
			set__Type((String) value);
			return;
		}
		if ("Value".equalsIgnoreCase(attributeName))
		{
			setValue((Boolean) value);
			return;
		}
	}

	// Equal when Value's equals holds and both objects have exactly the same class, so a subclass
	// instance never equals a plain BoolValue; hashCode keeps Value's result to stay consistent.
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
		int result = super.hashCode();
		return result;
	}

	// Builds a new metadata object on every call.
	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new BoolValueMetaData();
	}
}
