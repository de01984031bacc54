package org.elbeno.omx.observ.value;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.omx.observ.Characteristic;
import org.elbeno.util.tuple.Tuple;

/**
 * A value that refers to a Characteristic.
 */
@Entity
@Table(name = "XrefValue")
@XmlAccessorType(XmlAccessType.FIELD)
public class XrefValue extends Value
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "XrefValue";
	public static final String VALUE = "Value";
	public static final String ID = "id";

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Value", nullable = false)
	@NotNull
	private Characteristic value = null;

	// The Characteristic by id or by Identifier, as a form or an import names it before it is looked up.
	@Transient
	private Integer value_id = null;

	@Transient
	private String value_Identifier = null;

	public Characteristic getValue()
	{
		return value;
	}

	public void setValue(Characteristic value)
	{
		this.value = value;
	}

	// A loaded Characteristic wins over the bare id and Identifier.
	public Integer getValue_Id()
	{
		return value != null ? value.getId() : value_id;
	}

	public void setValue_Id(Integer value_id)
	{
		this.value_id = value_id;
	}

	public String getValue_Identifier()
	{
		return value != null ? value.getIdentifier() : value_Identifier;
	}

	public void setValue_Identifier(String value_Identifier)
	{
		this.value_Identifier = value_Identifier;
	}

	@Override
	public Object get(String name)
	{
		name = name.toLowerCase();
		if (name.equals("value")) return getValue();
		if (name.equals("value_id")) return getValue_Id();
		if (name.equals("value_identifier")) return getValue_Identifier();
		return super.get(name);
	}

	// The Characteristic comes as itself or by id under Value (or XrefValue_Value), or by Identifier under
	// Value_Identifier. (Value_id names the id of the Value itself.)
	@Override
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		super.set(tuple, strict);
		String k;
		if ((k = Characteristic.key(tuple, ENTITY_NAME, VALUE)) == null)
		{
			if (strict) setValue_Id(null);
		}
		else if (tuple.get(k) instanceof Characteristic) setValue((Characteristic) tuple.get(k));
		else
			setValue_Id(tuple.getInt(k));
		if ((k = Characteristic.key(tuple, ENTITY_NAME, "Value_Identifier")) != null) setValue_Identifier(tuple.getString(k));
	}

	@Override
	public String toString(boolean verbose)
	{
		return "XrefValue(id='" + getId() + "' __Type='" + get__Type() + "' value_Identifier='" + getValue_Identifier() + "');";
	}

	@Override
	public XrefValue create(Tuple tuple) throws Exception
	{
		XrefValue e = new XrefValue();
		e.set(tuple);
		return e;
	}
}
