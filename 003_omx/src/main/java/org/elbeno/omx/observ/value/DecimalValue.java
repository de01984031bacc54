/*
 * Maps one non-null Double to the DecimalValue table and to XML, next to the id and __Type fields
 * it inherits from Value. Generic code reads and writes it by attribute name through get and set.
 * set(Entity, strict) copies fields from another entity using plain, capitalised and
 * entity-prefixed keys, with the prefixed key applied last. DecimalValueMetaData is built on each
 * call and supplies the attribute names and descriptions used by getAttributeNames and
 * getEntityMetaData.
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
 * value
 * <ul>
 * <li>Double
 * </ul>
 */
@Entity
@Table(name = "DecimalValue")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class DecimalValue extends Value implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;

	// Name of entity which is also used for the database table table.
	public static final String ENTITY_NAME = "DecimalValue";

	@Override
	public String getEntityName()
	{
		return DecimalValue.ENTITY_NAME;
	}

	// Column names.
	public static final String VALUE = "Value";

	// Identifier column.
	public static final String ID = "id";

	// Constructor.
	public DecimalValue()
	{
		// Set concrete type.
		set__Type(getClass().getSimpleName());
	}

	// Attribute Value
	@Column(name = DecimalValue.VALUE, nullable = false)
	@XmlElement(name = "value")
	@NotNull
	private Double value = null;

	/**
	 * Get the Value attribute
	 * 
	 * @return value
	 */
	public Double getValue()
	{
		return this.value;
	}

	/**
	 * Set the Value attribute.
	 * 
	 * @param value
	 *            Double
	 */
	public void setValue(Double value)
	{
		this.value = value;
	}

	// Lower-cases the name first, so any capitalisation of "value" returns the Double.
	// "__type_label" comes from the superclass, other names yield null, and a null name throws
	// NullPointerException.
	@Override
	public Object get(String attributeName)
	{
		attributeName = attributeName.toLowerCase();
		if (attributeName.equals(DecimalValue.ID)) return this.getId();
		else if (attributeName.equals("__type")) return this.get__Type();
		else if (attributeName.equals("__type_label")) return this.get__TypeLabel();
		else if (attributeName.equals("value")) return this.getValue();
		else
			return null;
	}

	// Sets the id, the type and the value from another entity. For each field the plain key is
	// applied first and the "decimalvalue_" prefixed key after it, so the prefixed key takes
	// precedence when both are present. In strict mode a missing plain key stores null. Otherwise
	// it leaves the field as it was.
	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		if (entity.getInt(DecimalValue.ID) != null) this.setId(entity.getInt(DecimalValue.ID));
		else if (entity.getInt(DecimalValue.ID) != null) this.setId(entity.getInt(DecimalValue.ID));
		else if (strict) this.setId(entity.getInt(DecimalValue.ID));

		// Without a strict branch here, a missing prefixed key keeps whatever the plain step
		// produced.
		if (entity.getInt("decimalvalue_id") != null)
			this.setId(entity.getInt("decimalvalue_id"));
		else if (entity.getInt("DecimalValue_id") != null) this.setId(entity.getInt("DecimalValue_id"));

		if (entity.getString("__type") != null) this.set__Type(entity.getString("__type"));
		else if (entity.getString("__Type") != null) this.set__Type(entity.getString("__Type"));
		else if (strict) this.set__Type(entity.getString("__type"));

		if (entity.getString("decimalvalue___type") != null)
			this.set__Type(entity.getString("decimalvalue___type"));
		else if (entity.getString("DecimalValue___Type") != null)
			this.set__Type(entity.getString("DecimalValue___Type"));

		// Reads with getDouble, which matches the Double field.
		if (entity.getDouble("value") != null) this.setValue(entity.getDouble("value"));
		else if (entity.getDouble("Value") != null) this.setValue(entity.getDouble("Value"));
		else if (strict) this.setValue(entity.getDouble("value"));

		if (entity.getDouble("decimalvalue_value") != null)
			this.setValue(entity.getDouble("decimalvalue_value"));
		else if (entity.getDouble("DecimalValue_Value") != null) this.setValue(entity.getDouble("DecimalValue_Value"));
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	@Override
	public String toString(boolean deep)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(DecimalValue.ENTITY_NAME).append('(');
		sb.append(DecimalValue.ID).append("='").append(getId()).append("' ");
		sb.append("__Type").append("='").append(get__Type()).append("' ");
		// A null value is appended directly, so it prints as value='null' rather than the empty
		// text the date entities use. For example, a value of 2.5 with id 3 gives
		// DecimalValue(id='3' __Type='DecimalValue' value='2.5');
		sb.append("value").append("='").append(getValue()).append("'");
		sb.append(");");
		return sb.toString();
	}

	@Override
	public Integer getIdValue()
	{
		return getId();
	}

	// Yields id, __Type and Value in the order the metadata defines them, and the set drops any
	// duplicates.
	@Override
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData att : new DecimalValueMetaData().getAttributes())
			attributeNames.add(att.getName());
		return attributeNames;
	}

	// Returns a new one-item list holding id, the attribute marked as the label in the metadata.
	@Override
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add(DecimalValue.ID);
		return result;
	}

	// Each name is compared with equalsIgnoreCase, and unknown names are ignored. The cast needs a
	// Double: an autoboxed Integer such as 5 throws ClassCastException, while null clears the
	// value.
	@Override
	public void set(String attributeName, Object value)
	{
		if (DecimalValue.ID.equalsIgnoreCase(attributeName)) setId((Integer) value);
		if ("__Type".equalsIgnoreCase(attributeName)) set__Type((String) value);
		if (DecimalValue.VALUE.equalsIgnoreCase(attributeName)) setValue((Double) value);
	}

	// Requires super.equals to agree and the runtime class to be exactly DecimalValue, so
	// instances of other Value types never compare equal.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		return true;
	}

	// Uses the superclass hash, which stays valid because equals only adds a stricter class test.
	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		return result;
	}

	// Returns a newly built metadata object each time.
	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new DecimalValueMetaData();
	}
}
