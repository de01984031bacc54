/*
 * Maps one non-null timestamp to the DateTimeValue table and to XML, next to the id and __Type
 * fields it inherits from Value. Generic callers read and write it by attribute name through get
 * and the two set methods. set(Entity, strict) copies each field from another entity by trying a
 * plain key, a capitalised key and then an entity-prefixed key. The attribute names and metadata
 * come from DateTimeValueMetaData, which is built afresh on each call. toString prints the id, the
 * type and the formatted timestamp.
 */
package org.elbeno.omx.observ.value;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;

/**
 * value
 * <ul>
 * <li>Value
 * </ul>
 */
@Entity
@Table(name = "DateTimeValue")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class DateTimeValue extends Value implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;

	// Name of entity which is also used for the database table table.
	public static final String ENTITY_NAME = "DateTimeValue";

	@Override
	public String getEntityName()
	{
		return DateTimeValue.ENTITY_NAME;
	}

	// Column names.
	public static final String VALUE = "Value";

	// Identifier column.
	public static final String ID = "id";

	// Constructor.
	public DateTimeValue()
	{
		// Set concrete type.
		set__Type(getClass().getSimpleName());
	}

	// Attribute Value
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = DateTimeValue.VALUE, nullable = false)
	@XmlElement(name = "value")
	@NotNull
	private Date value = null;

	/**
	 * Get the Value attribute
	 * 
	 * @return value
	 */
	public Date getValue()
	{
		return this.value;
	}

	/**
	 * Set the Value attribute.
	 * 
	 * @param value
	 *            Date
	 */
	public void setValue(Date value)
	{
		this.value = value;
	}

	// Lower-cases the name before matching, so get("VALUE") and get("value") both return the
	// stored Date; a null name throws NullPointerException. Besides the stored attributes it also
	// answers "__type_label" from the superclass. Any other name returns null instead of failing.
	@Override
	public Object get(String attributeName)
	{
		attributeName = attributeName.toLowerCase();
		if (attributeName.equals(DateTimeValue.ID)) return this.getId();
		else if (attributeName.equals("__type")) return this.get__Type();
		else if (attributeName.equals("__type_label")) return this.get__TypeLabel();
		else if (attributeName.equals("value")) return this.getValue();
		else
			return null;
	}

	// Copies the id, the type and the value in three groups, each in two steps. The unprefixed
	// keys are read first and the entity-prefixed keys second, so when both are present the
	// prefixed one wins because it is applied last. With strict false, a missing key leaves the
	// field unchanged. With strict true, a missing unprefixed key writes the lookup result, which
	// the checks before it found to be null, into the field.
	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		if (entity.getInt(DateTimeValue.ID) != null) this.setId(entity.getInt(DateTimeValue.ID));
		else if (entity.getInt(DateTimeValue.ID) != null) this.setId(entity.getInt(DateTimeValue.ID));
		else if (strict) this.setId(entity.getInt(DateTimeValue.ID));

		// The prefixed step has no strict branch, so if its keys are missing it never clears what
		// the unprefixed step set.
		if (entity.getInt("datetimevalue_id") != null) this.setId(entity.getInt("datetimevalue_id"));
		else if (entity.getInt("DateTimeValue_id") != null) this.setId(entity
				.getInt("DateTimeValue_id"));

		if (entity.getString("__type") != null) this.set__Type(entity.getString("__type"));
		else if (entity.getString("__Type") != null) this.set__Type(entity.getString("__Type"));
		else if (strict) this.set__Type(entity.getString("__type"));

		if (entity.getString("datetimevalue___type") != null)
			this.set__Type(entity.getString("datetimevalue___type"));
		else if (entity.getString("DateTimeValue___Type") != null)
			this.set__Type(entity.getString("DateTimeValue___Type"));

		// Reads with getTimestamp so the time of day survives, which matches the TIMESTAMP column
		// mapping.
		if (entity.getTimestamp("value") != null)
			this.setValue(entity.getTimestamp("value"));
		else if (entity.getTimestamp("Value") != null) this.setValue(entity.getTimestamp("Value"));
		else if (strict) this.setValue(entity.getTimestamp("value"));

		if (entity.getTimestamp("datetimevalue_value") != null)
			this.setValue(entity.getTimestamp("datetimevalue_value"));
		else if (entity.getTimestamp("DateTimeValue_Value") != null) this.setValue(entity
				.getTimestamp("DateTimeValue_Value"));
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
		sb.append(DateTimeValue.ENTITY_NAME).append('(');
		sb.append(DateTimeValue.ID).append("='").append(getId()).append("' ");
		sb.append("__Type").append("='").append(get__Type()).append("' ");
		// Locale.US fixes English month names whatever the default locale is. The pattern gives
		// the full month name, the day without padding, a four-digit year and 24-hour time. A null
		// value prints as value='' and a null id as id='null'.
		sb.append("value")
				.append("='")
				.append(
						(getValue() == null ? "" : new SimpleDateFormat("MMMM d, yyyy, HH:mm:ss", Locale.US)
								.format(getValue()))).append("'");
		sb.append(");");
		return sb.toString();
	}

	@Override
	public Integer getIdValue()
	{
		return getId();
	}

	// Takes the names from a fresh metadata object in the order it added them: id, __Type, Value.
	// The LinkedHashSet keeps that order and drops duplicates. The capitalised names work with
	// get, because get lower-cases its argument.
	@Override
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData att : new DateTimeValueMetaData().getAttributes())
			attributeNames.add(att.getName());
		return attributeNames;
	}

	// Returns only id, matching the one attribute the metadata marks as a label attribute. A new
	// list is built on each call.
	@Override
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add(DateTimeValue.ID);
		return result;
	}

	// Compares names case-insensitively, and a name that matches none of the three is ignored. The
	// value is cast to the field's type, so passing a String for "value" throws
	// ClassCastException, while null clears the field.
	@Override
	public void set(String attributeName, Object value)
	{
		if (DateTimeValue.ID.equalsIgnoreCase(attributeName)) setId((Integer) value);
		if ("__Type".equalsIgnoreCase(attributeName)) set__Type((String) value);
		if (DateTimeValue.VALUE.equalsIgnoreCase(attributeName)) setValue((Date) value);
	}

	// After the identity and null checks it defers to the superclass and then requires the exact
	// same runtime class. A DateTimeValue therefore never equals a DateValue or an instance of a
	// subclass.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		return true;
	}

	// Reusing the superclass hash stays consistent with equals, since equals only adds a class
	// check on top of super.equals.
	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		return result;
	}

	// Returns a new metadata instance on each call, not a shared one.
	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new DateTimeValueMetaData();
	}
}
