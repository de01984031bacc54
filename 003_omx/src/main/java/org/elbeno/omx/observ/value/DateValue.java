/*
 * Maps one non-null calendar date, with no time of day, to the DateValue table and to XML, next to
 * the id and __Type fields it inherits from Value. Callers read and write it by attribute name
 * through get and set, or assign the date from text. set(Entity, strict) copies each field from
 * another entity using plain, capitalised and entity-prefixed keys. DateValueMetaData supplies the
 * attribute names and descriptions and is built afresh on each call. toString prints the id, the
 * type and the date.
 */
package org.elbeno.omx.observ.value;

import java.text.ParseException;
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
import org.elbeno.data.DataConverter;
import org.elbeno.data.EntityMetaData;

/**
 * value
 * <ul>
 * <li>Date
 * </ul>
 */
@Entity
@Table(name = "DateValue")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class DateValue extends Value implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;

	// Name of entity which is also used for the database table table.
	public static final String ENTITY_NAME = "DateValue";

	@Override
	public String getEntityName()
	{
		return DateValue.ENTITY_NAME;
	}

	// Column names.
	public static final String VALUE = "Value";

	// Identifier column.
	public static final String ID = "id";

	// Constructor.
	public DateValue()
	{
		// Set concrete type.
		set__Type(getClass().getSimpleName());
	}

	// Attribute Value
	@Temporal(TemporalType.DATE)
	@Column(name = DateValue.VALUE, nullable = false)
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

	/**
	 * Set the Value attribute.
	 * 
	 * @param datestring
	 *            String
	 * @throws ParseException
	 */
	public void setValue(String datestring) throws ParseException
	{
		// Converts the text with DataConverter.toDate and stores the result through the Date
		// setter. A ParseException from the conversion propagates before the setter runs, so the
		// field keeps its old value.
		this.setValue(DataConverter.toDate(datestring));
	}

	// Matches the name after lower-casing it, so "Value", "VALUE" and "value" all return the date.
	// "__type_label" is answered by the superclass, and unknown names give null. A null name
	// throws NullPointerException at toLowerCase.
	@Override
	public Object get(String attributeName)
	{
		attributeName = attributeName.toLowerCase();
		if (attributeName.equals(DateValue.ID)) return this.getId();
		else if (attributeName.equals("__type")) return this.get__Type();
		else if (attributeName.equals("__type_label")) return this.get__TypeLabel();
		else if (attributeName.equals("value")) return this.getValue();
		else
			return null;
	}

	// Fills the id, the type and the date in three groups. Each group reads the unprefixed key
	// first and then the prefixed key such as "datevalue_value", so the prefixed value wins when
	// both exist. With strict true, a missing unprefixed key writes null into the field. With
	// strict false it leaves the field alone.
	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		if (entity.getInt(DateValue.ID) != null) this.setId(entity.getInt(DateValue.ID));
		else if (entity.getInt(DateValue.ID) != null) this.setId(entity.getInt(DateValue.ID));
		else if (strict) this.setId(entity.getInt(DateValue.ID));

		// This prefixed lookup has no strict branch, so missing prefixed keys never undo the step
		// above.
		if (entity.getInt("datevalue_id") != null) this.setId(entity.getInt("datevalue_id"));
		else if (entity.getInt("DateValue_id") != null) this
				.setId(entity.getInt("DateValue_id"));

		if (entity.getString("__type") != null) this.set__Type(entity.getString("__type"));
		else if (entity.getString("__Type") != null) this.set__Type(entity.getString("__Type"));
		else if (strict) this.set__Type(entity.getString("__type"));

		if (entity.getString("datevalue___type") != null)
			this.set__Type(entity.getString("datevalue___type"));
		else if (entity.getString("DateValue___Type") != null)
			this.set__Type(entity.getString("DateValue___Type"));

		// Uses getDate rather than getTimestamp, matching the DATE column mapping.
		if (entity.getDate("value") != null) this.setValue(entity.getDate("value"));
		else if (entity.getDate("Value") != null) this.setValue(entity.getDate("Value"));
		else if (strict) this.setValue(entity.getDate("value"));

		if (entity.getDate("datevalue_value") != null)
			this.setValue(entity.getDate("datevalue_value"));
		else if (entity.getDate("DateValue_Value") != null) this.setValue(entity.getDate("DateValue_Value"));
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
		sb.append(DateValue.ENTITY_NAME).append('(');
		sb.append(DateValue.ID).append("='").append(getId()).append("' ");
		sb.append("__Type").append("='").append(get__Type()).append("' ");
		// Formats the date as full English month name, unpadded day and four-digit year, with no
		// time part. A null value prints as value=''.
		sb.append("value")
				.append("='")
				.append(
						(getValue() == null ? "" : new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(getValue())))
				.append("'");
		sb.append(");");
		return sb.toString();
	}

	@Override
	public Integer getIdValue()
	{
		return getId();
	}

	// The names follow the order in which DateValueMetaData adds them: id, __Type, Value. get
	// accepts these capitalised forms because it lower-cases its input.
	@Override
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData att : new DateValueMetaData().getAttributes())
			attributeNames.add(att.getName());
		return attributeNames;
	}

	// Returns a fresh list holding only id, the attribute the metadata flags as the label.
	@Override
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add(DateValue.ID);
		return result;
	}

	// Each check ignores case and the checks are independent, so an unknown name changes nothing.
	// The cast selects the Date overload of setValue, so a date string here throws
	// ClassCastException instead of being parsed; text must go through setValue(String).
	@Override
	public void set(String attributeName, Object value)
	{
		if (DateValue.ID.equalsIgnoreCase(attributeName)) setId((Integer) value);
		if ("__Type".equalsIgnoreCase(attributeName)) set__Type((String) value);
		if (DateValue.VALUE.equalsIgnoreCase(attributeName)) setValue((Date) value);
	}

	// Equal only when super.equals agrees and both objects have exactly the DateValue class, so a
	// DateTimeValue is never equal to a DateValue.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		return true;
	}

	// Returning the superclass hash keeps equal objects hashing alike, since equals only narrows
	// super.equals.
	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		return result;
	}

	// Each call builds a new DateValueMetaData.
	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new DateValueMetaData();
	}
}
