/*
 * Holds one Integer as a persisted value entity, with id and __Type inherited from Value; the
 * constructor stamps __Type with the runtime class name. Generic code reads and writes fields by
 * name through get and the two set methods, which route to the typed accessors. IntValueMetaData
 * supplies the attribute list exposed by getAttributeNames and getEntityMetaData.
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
* A single Int value.
*/
@Entity
@Table(name = "IntValue")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{
		"EI_EXPOSE_REP",
		"EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class IntValue extends Value implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;

	/**
	* The entity name for this class
	*/
	public static final String ENTITY_NAME = "IntValue";
	public static final String VALUE = "Value";
	public static final String ID = "id";

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	/**
	* Int value.
	*/
	@Column(name = "Value", nullable = false)	@XmlElement(name = "value")	@NotNull
	private Integer value = null;


	/**
	* Constructor
	*/
	public IntValue()
	{
		// Through getSimpleName, a subclass would record its own name here rather than IntValue.
		this.set__Type(getClass().getSimpleName());
	}

	/**
	* Int value.
	*/
	public Integer getValue()
	{
		return this.value;
	}

	/**
	* Int value.
	*/
	public void setValue(Integer value)
	{
		// The field is marked not null for both the column and bean validation, so a null left
		// here is rejected when the entity is stored.
		this.value = value;
	}


	// Names outside id, __type, __type_label and value return null rather than failing.
	@Override
	public Object get(String attributeName)
	{
		// Lowercasing makes the lookup case-insensitive, so Value and value match alike, but
		// attributeName must not be null.
		attributeName = attributeName.toLowerCase();
		if (attributeName.equals(ID)) return this.getId();
		if (attributeName.equals("__type")) return this.get__Type();
		if (attributeName.equals("__type_label")) return this.get__TypeLabel();
		if (attributeName.equals("value")) return this.getValue();
		return null;
	}

	// Copies id, __Type and value from another entity; strict decides whether a missing key clears
	// a field or leaves it as it is.
	@Override
	public void set(org.elbeno.data.Entity values, boolean strict)
	{
		
			// The plain key is read first, and in strict mode null is written when that key is
			// absent. A prefixed key, if present, then overrides it, so id=3 together with
			// intvalue_id=7 leaves the id at 7.
			if (values.getInt(ID) != null) this.setId(values.getInt(ID));
			else if (values.getInt("id") != null) this.setId(values.getInt("id"));
			else if (strict) this.setId(values.getInt(ID));
			if (values.getInt("intvalue_id") != null) this.setId(values.getInt("intvalue_id"));
			else if (values.getInt("IntValue_id") != null) this.setId(values.getInt("IntValue_id"));
			
		
		
			if (values.getString("__type") != null) this.set__Type(values.getString("__type"));
			else if (values.getString("__Type") != null) this.set__Type(values.getString("__Type"));
			else if (strict) this.set__Type(values.getString("__type"));
			if (values.getString("intvalue___type") != null) this.set__Type(values.getString("intvalue___type"));
			else if (values.getString("IntValue___Type") != null) this.set__Type(values.getString("IntValue___Type"));
			
		
		
			if (values.getInt("value") != null) this.setValue(values.getInt("value"));
			else if (values.getInt("Value") != null) this.setValue(values.getInt("Value"));
			else if (strict) this.setValue(values.getInt("value"));
			if (values.getInt("intvalue_value") != null) this.setValue(values.getInt("intvalue_value"));
			else if (values.getInt("IntValue_Value") != null) this.setValue(values.getInt("IntValue_Value"));
			
		
		
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	// The deep flag is ignored; output looks like IntValue(id='5' __Type='IntValue' value='42');.
	@Override
	public String toString(boolean deep)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("IntValue").append('(');
		sb.append(ID).append("='").append(getId()).append("' ");
		sb.append("__Type").append("='").append(get__Type()).append("' ");
		sb.append("value").append("='").append(getValue()).append("'");
		sb.append(");");
		
		
		
		return sb.toString();
	}

	

	@Override
	public Integer getIdValue()
	{
		return this.getId();
	}

	// Reads names from a new IntValueMetaData on each call, keeping its order and dropping
	// repeated names.
	@Override
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : new IntValueMetaData().getAttributes())
		{
			attributeNames.add(attr.getName());
		}
		return attributeNames;
	}

	// A new list holding just id, matching the only label attribute in IntValueMetaData.
	@Override
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add(ID);
		return result;
	}

	// Matching ignores case and stops at the first hit; a value of the wrong type throws
	// ClassCastException, and unknown names change nothing.
	@Override
	public void set(String attributeName, Object value)
	{
		if (ID.equalsIgnoreCase(attributeName))
		{
			this.setId((Integer) value);
			return;
		}
		
		if ("__Type".equalsIgnoreCase(attributeName))
		{
			this.set__Type((String) value);
			return;
		}
		
		if (VALUE.equalsIgnoreCase(attributeName))
		{
			this.setValue((Integer) value);
			return;
		}
		
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// Equality and the hash come from Value; the exact-class check keeps an IntValue from
		// equalling another Value subtype.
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

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new IntValueMetaData();
	}
}
