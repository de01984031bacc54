/*
 * Persistent entity whose single required value is a reference to a Category row, stored through
 * the Value join column and loaded eagerly. Like the other Value subclasses, it inherits id and
 * __Type and stamps __Type with its class name on construction. It exposes generic access by
 * attribute name and a bulk copy from another org.elbeno.data.Entity. Helper getters return the
 * referenced category's id or identifier, giving null when no category is set.
 */
package org.elbeno.omx.observ.value;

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
import org.elbeno.omx.observ.Category;

/**
 * CategoricalValue entity.
 */

@Entity
@Table(name = "CategoricalValue")

@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class CategoricalValue extends Value implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public static final String ENTITY_NAME = "CategoricalValue";

	public static final String VALUE = "Value";
	public static final String ID = "id";

	// Many-to-one, so several values may point at the same Category; EAGER fetch loads that
	// category together with this row.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Value", nullable = false)
	@NotNull
	private Category value = null;

	public CategoricalValue()
	{
		set__Type(this.getClass().getSimpleName());
	}

	public Category getValue()
	{
		return this.value;
	}

	public void setValue(Category value)
	{
		this.value = value;
	}

	// Reads through the reference and returns null instead of throwing when no category is set.
	public Integer getValue_Id()
	{
		return value != null ? value.getId() : null;
	}

	public String getValue_Identifier()
	{
		return value != null ? value.getIdentifier() : null;
	}

	// Case-insensitive lookup; the key value returns the Category object itself, not its id.
	// Unknown names give null.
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

	// Copies id and __Type the same way BoolValue does. A plain key is read first, an
	// entity-prefixed key then overrides it, and in strict mode a missing plain key writes null.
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
		if (entity.getInt("categoricalvalue_id") != null)
		{
			setId(entity.getInt("categoricalvalue_id"));
		}
		else if (entity.getInt("CategoricalValue_id") != null)
		{
			setId(entity.getInt("CategoricalValue_id"));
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

		if (entity.getString("categoricalvalue___type") != null)
		{
			set__Type(entity.getString("categoricalvalue___type"));
		}
		else if (entity.getString("CategoricalValue___Type") != null)
		{
			set__Type(entity.getString("CategoricalValue___Type"));
		}
		// The category comes from the first non-null of four keys, tried in the order Value,
		// value, CategoricalValue_Value, categoricalvalue_value. Unlike the other fields, strict
		// mode never clears it, so when no key is present the current category stays.
		if (entity.getEntity("Value", Category.class) != null)
		{
			setValue(entity.getEntity("Value", Category.class));
		}
		else if (entity.getEntity("value", Category.class) != null)
		{
			setValue(entity.getEntity("value", Category.class));
		}
		else if (entity.getEntity("CategoricalValue_Value", Category.class) != null)
		{
			setValue(entity.getEntity("CategoricalValue_Value", Category.class));
		}
		else if (entity.getEntity("categoricalvalue_value", Category.class) != null)
		{
			setValue(entity.getEntity("categoricalvalue_value", Category.class));
		}
	}

	public String toString()
	{
		return this.toString(false);
	}

	public String toString(boolean verbose)
	{
		StringBuilder sb = new StringBuilder("CategoricalValue(");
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

	// Names are taken from a fresh CategoricalValueMetaData, keeping its order and dropping
	// duplicates.
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : new CategoricalValueMetaData().getAttributes())
			attributeNames.add(attr.getName());
		return attributeNames;
	}

	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add("id");
		return result;
	}

	// Case-insensitive; unrecognised names are ignored, and id or __Type values of the wrong type
	// throw ClassCastException.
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
		// Builds a new Category and fills it from the given entity. A value that is not an
		// org.elbeno.data.Entity fails the cast.
		if ("Value".equalsIgnoreCase(attributeName))
		{
			Category e = new Category();
			e.set((org.elbeno.data.Entity) value);
			setValue(e);
			return;
		}
	}

	// Equal when Value's equals holds and the classes match exactly; hashCode keeps Value's result
	// so the two stay consistent.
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

	// Each call builds a new CategoricalValueMetaData, which in turn builds a new CategoryMetaData
	// for the Value reference.
	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new CategoricalValueMetaData();
	}
}
