/*
 * Maps one link row that pairs a Characteristic with an MrefValue. Each reference is held either
 * as a loaded object or as a bare integer id, and the Characteristic also keeps an identifier
 * string. Static finders build queries on the Database and return the first match or null. Rows
 * come in through set(Tuple, strict), which reads many spellings of each column name, and go out
 * through get(name), getFields and getValues, all of which use the same field-name constants. The
 * id getters prefer the loaded object over the stored id, so an object set earlier hides a later
 * setValue(Integer) or setMrefValue(Integer).
 */
package org.elbeno.omx.observ.value;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.Query;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.omx.observ.Characteristic;
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.tuple.Tuple;

@XmlAccessorType(XmlAccessType.FIELD)
public class MrefValue_Value extends AbstractEntity
{
	private static final long serialVersionUID = 1L;
	/**
	 * Column and field names shared by the annotations, the queries, get, set and getFields; get
	 * lowercases its argument, so "Value_id" from getFields reaches its "value_id" branch.
	 */
	public static final String AUTOID = "autoid";
	public static final String VALUE = "Value";
	public static final String VALUE_IDENTIFIER = "Value_Identifier";
	public static final String MREFVALUE = "MrefValue";
	public static final String MREFVALUE_ID = "MrefValue_id";

	public static Query<? extends MrefValue_Value> query(Database db)
	{
		return db.query(MrefValue_Value.class);
	}

	public static List<? extends MrefValue_Value> find(Database db, QueryRule... rules) throws DatabaseException
	{
		return db.find(MrefValue_Value.class, rules);
	}

	/**
	 * Equality filter on the key; an empty result gives null rather than an exception, and with
	 * more than one match the first row from the query wins.
	 */
	public static MrefValue_Value findByAutoid(Database db, Integer autoid) throws DatabaseException
	{
		Query<MrefValue_Value> q = db.query(MrefValue_Value.class);
		q.eq(MrefValue_Value.AUTOID, autoid);
		List<MrefValue_Value> result = q.find();
		if (result.size() > 0) return result.get(0);
		else
			return null;
	}

	/**
	 * Filters on both reference columns with integer ids and returns the first match, or null when
	 * there is none.
	 */
	public static MrefValue_Value findByValueMrefValue(Database db, Integer value, Integer mrefValue)
			throws DatabaseException
	{
		Query<MrefValue_Value> q = db.query(MrefValue_Value.class);
		q.eq(MrefValue_Value.VALUE, value);
		q.eq(MrefValue_Value.MREFVALUE, mrefValue);
		List<MrefValue_Value> result = q.find();
		if (result.size() > 0) return result.get(0);
		else
			return null;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(nullable = false, name = MrefValue_Value.AUTOID)
	@XmlElement(name = MrefValue_Value.AUTOID)
	private Integer autoid;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(nullable = false, name = MrefValue_Value.VALUE)
	@NotNull
	private Characteristic value;

	/**
	 * Holds the Characteristic id when only the number is known, as after reading a tuple;
	 * getValue_Id reads it only while value is null.
	 */
	@Transient
	private Integer value_id;

	/**
	 * Identifier of the referenced Characteristic, used when the object itself is not loaded.
	 */
	@Transient
	private String value_Identifier;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(nullable = false, name = MrefValue_Value.MREFVALUE)
	@NotNull
	private MrefValue mrefValue;

	/**
	 * Holds the MrefValue id when only the number is known; getMrefValue_Id reads it only while
	 * mrefValue is null.
	 */
	@Transient
	private Integer mrefValue_id;

	public MrefValue_Value()
	{
		this.autoid = null;
		this.value = null;
		this.value_id = null;
		this.value_Identifier = null;
		this.mrefValue = null;
		this.mrefValue_id = null;
	}

	/**
	 * Copies field by field through the names from getFields and the get accessor, so the copy
	 * receives the autoid, both references as ids (Value_id, MrefValue_id) and the Characteristic
	 * identifier, not the referenced objects.
	 */
	public MrefValue_Value(MrefValue_Value copyMe) throws Exception
	{
		for (String f : getFields())
			set(f, copyMe.get(f));
	}

	public Integer getAutoid()
	{
		return this.autoid;
	}

	public void setAutoid(Integer autoid)
	{
		this.autoid = autoid;
	}

	public Characteristic getValue()
	{
		return this.value;
	}

	@Deprecated
	public Characteristic getValue(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setValue(Characteristic value)
	{
		this.value = value;
	}

	public void setValue_Id(Integer value_id)
	{
		this.value_id = value_id;
	}

	/**
	 * Overload taking an id: stores only value_id and leaves any loaded Characteristic in place,
	 * so getValue_Id still reports the object's id until value is cleared.
	 */
	public void setValue(Integer value_id)
	{
		this.value_id = value_id;
	}

	/**
	 * Example: with value loaded and its id 7, this returns 7 even if value_id holds 3; with value
	 * null it returns 3.
	 */
	public Integer getValue_Id()
	{
		if (this.value != null) return this.value.getId();
		else
			return this.value_id;
	}

	// xref fields

	public String getValue_Identifier()
	{
		// Same preference as getValue_Id: the loaded Characteristic's identifier wins over the
		// stored string.
		if (this.value != null) return this.value.getIdentifier();
		else
			return this.value_Identifier;
	}

	public void setValue_Identifier(String value_Identifier)
	{
		this.value_Identifier = value_Identifier;
	}

	public MrefValue getMrefValue()
	{
		return this.mrefValue;
	}

	@Deprecated
	public MrefValue getMrefValue(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setMrefValue(MrefValue mrefValue)
	{
		this.mrefValue = mrefValue;
	}

	public void setMrefValue_Id(Integer mrefValue_id)
	{
		this.mrefValue_id = mrefValue_id;
	}

	/**
	 * Id-only overload, like setValue(Integer): a loaded MrefValue, if any, keeps priority in
	 * getMrefValue_Id.
	 */
	public void setMrefValue(Integer mrefValue_id)
	{
		this.mrefValue_id = mrefValue_id;
	}

	public Integer getMrefValue_Id()
	{
		if (this.mrefValue != null) return this.mrefValue.getId();
		else
			return this.mrefValue_id;
	}

	/**
	 * Lowercases the name first, so any casing matches; unknown names give null, which a caller
	 * cannot tell apart from an unset field.
	 */
	public Object get(String name)
	{
		name = name.toLowerCase();
		if (name.equals("autoid")) return getAutoid();
		else if (name.equals("value")) return getValue();
		else if (name.equals("value_id")) return getValue_Id();
		else if (name.equals("value_identifier")) return getValue_Identifier();
		else if (name.equals("mrefvalue")) return getMrefValue();
		else if (name.equals("mrefvalue_id")) return getMrefValue_Id();
		else
			return null;
	}

	/**
	 * Requires the generated key and both loaded reference objects; references held only as
	 * numbers do not pass the value and mrefValue checks.
	 */
	public void validate() throws DatabaseException
	{
		if (getAutoid() == null) throw new DatabaseException("required field autoid is null");
		if (getValue() == null) throw new DatabaseException("required field value is null");
		if (getMrefValue() == null) throw new DatabaseException("required field mrefValue is null");
	}

	/**
	 * Reads each field from several key spellings in a fixed order: the column constant, then its
	 * lowercase form, then keys prefixed with the class name. Later groups run after earlier ones
	 * and overwrite them, so a prefixed key such as MrefValue_Value_Value_id wins over Value_id
	 * when both are present. With strict set and no plain key found, the field is set from the
	 * lookup that just came back null, clearing it.
	 */
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		if (tuple.getInt(MrefValue_Value.AUTOID) != null) setAutoid(tuple.getInt(MrefValue_Value.AUTOID));
		else if (tuple.getInt("autoid") != null) setAutoid(tuple.getInt("autoid"));
		else if (strict) setAutoid(tuple.getInt(MrefValue_Value.AUTOID));

		// Prefixed keys, checked after the plain autoid keys and so taking priority over them.
		if (tuple.getInt("mrefvalue_value_autoid") != null) setAutoid(tuple.getInt("mrefvalue_value_autoid"));
		else if (tuple.getInt("MrefValue_Value_autoid") != null) setAutoid(tuple.getInt("MrefValue_Value_autoid"));

		if (tuple.getInt(MrefValue_Value.VALUE + "_id") != null) setValue(tuple.getInt(MrefValue_Value.VALUE + "_id"));
		else if (tuple.getInt("value_id") != null) setValue(tuple.getInt("value_id"));
		else if (strict) setValue(tuple.getInt(MrefValue_Value.VALUE + "_id"));

		if (tuple.getInt("MrefValue_Value_Value_id") != null) setValue(tuple.getInt("MrefValue_Value_Value_id"));
		else if (tuple.getInt("mrefvalue_value_value_id") != null)
			setValue(tuple.getInt("mrefvalue_value_value_id"));

		// A Value entry may be a serialized object or a plain id: if isObjectRepresentation
		// accepts its text, it is parsed into a Characteristic and stored as the object; otherwise
		// it is read as an integer into value_id.
		if (tuple.get(MrefValue_Value.VALUE) != null)
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get(MrefValue_Value.VALUE).toString()))
			{
				Characteristic instance = (Characteristic) AbstractEntity.setValuesFromString(
						(String) tuple.get(MrefValue_Value.VALUE), Characteristic.class);
				setValue(instance);
			}
			else
			{
				setValue_Id(tuple.getInt(MrefValue_Value.VALUE));
			}
		}
		else if (tuple.get("value") != null)
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("value").toString()))
			{
				Characteristic instance = (Characteristic) AbstractEntity.setValuesFromString(
						(String) tuple.get("value"), Characteristic.class);
				setValue(instance);
			}
			else
			{
				setValue_Id(tuple.getInt("value"));
			}
		}

		if (tuple.get("MrefValue_Value_Value") != null) setValue_Id(tuple.getInt("MrefValue_Value_Value"));
		else if (tuple.get("mrefvalue_value_value") != null) setValue_Id(tuple.getInt("mrefvalue_value_value"));

		// Keys with a dot carry an already built Characteristic and are cast directly; an entry of
		// another type here fails with ClassCastException.
		if (tuple.get("MrefValue_Value.Value") != null)
			setValue((Characteristic) tuple.get("MrefValue_Value.Value"));
		else if (tuple.get("mrefvalue_value.value") != null)
			setValue((Characteristic) tuple.get("mrefvalue_value.value"));

		// xref field
		if (tuple.get(MrefValue_Value.VALUE_IDENTIFIER) != null)
			setValue_Identifier(tuple.getString(MrefValue_Value.VALUE_IDENTIFIER));

		else if (tuple.get("value_identifier") != null)
			setValue_Identifier(tuple.getString("value_identifier"));

		else if (strict) setValue_Identifier(tuple.getString(MrefValue_Value.VALUE_IDENTIFIER));

		if (tuple.get("MrefValue_Value_Value_Identifier") != null)
			setValue_Identifier(tuple.getString("MrefValue_Value_Value_Identifier"));

		else if (tuple.get("mrefvalue_value_value_identifier") != null)
			setValue_Identifier(tuple.getString("mrefvalue_value_value_identifier"));

		if (tuple.getInt(MrefValue_Value.MREFVALUE + "_id") != null)
			setMrefValue(tuple.getInt(MrefValue_Value.MREFVALUE + "_id"));
		else if (tuple.getInt("mrefvalue_id") != null) setMrefValue(tuple.getInt("mrefvalue_id"));
		else if (strict) setMrefValue(tuple.getInt(MrefValue_Value.MREFVALUE + "_id"));

		if (tuple.getInt("MrefValue_Value_MrefValue_id") != null)
			setMrefValue(tuple.getInt("MrefValue_Value_MrefValue_id"));
		else if (tuple.getInt("mrefvalue_value_mrefvalue_id") != null)
			setMrefValue(tuple.getInt("mrefvalue_value_mrefvalue_id"));

		// Same object-or-id decision as for Value, producing an MrefValue or an mrefValue_id.
		if (tuple.get(MrefValue_Value.MREFVALUE) != null)
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get(MrefValue_Value.MREFVALUE).toString()))
			{
				MrefValue instance = (MrefValue) AbstractEntity.setValuesFromString(
						(String) tuple.get(MrefValue_Value.MREFVALUE), MrefValue.class);
				setMrefValue(instance);
			}
			else
			{
				setMrefValue_Id(tuple.getInt(MrefValue_Value.MREFVALUE));
			}
		}
		else if (tuple.get("mrefvalue") != null)
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("mrefvalue").toString()))
			{
				MrefValue instance = (MrefValue) AbstractEntity.setValuesFromString(
						(String) tuple.get("mrefvalue"), MrefValue.class);
				setMrefValue(instance);
			}
			else
			{
				setMrefValue_Id(tuple.getInt("mrefvalue"));
			}
		}

		if (tuple.get("MrefValue_Value_MrefValue") != null) setMrefValue_Id(tuple.getInt("MrefValue_Value_MrefValue"));
		else if (tuple.get("mrefvalue_value_mrefvalue") != null)
			setMrefValue_Id(tuple.getInt("mrefvalue_value_mrefvalue"));

		if (tuple.get("MrefValue_Value.MrefValue") != null)
			setMrefValue((MrefValue) tuple.get("MrefValue_Value.MrefValue"));
		else if (tuple.get("mrefvalue_value.mrefvalue") != null)
			setMrefValue((MrefValue) tuple.get("mrefvalue_value.mrefvalue"));

	}

	@Override
	public String toString()
	{
		return this.toString(false);
	}

	/**
	 * Prints ids and the identifier instead of the referenced objects, so their own toString is
	 * never invoked.
	 */
	public String toString(boolean verbose)
	{
		String result = "MrefValue_Value(";
		result += MrefValue_Value.AUTOID + "='" + getAutoid() + "' ";
		result += " value_id='" + getValue_Id() + "' ";
		result += " value_identifier='" + getValue_Identifier() + "' ";
		result += " mrefValue_id='" + getMrefValue_Id() + "' ";
		result += ");";
		return result;
	}

	/**
	 * Lists the writable field names in export order; with skipAutoIds true the generated autoid
	 * is left out, giving three names instead of four.
	 */
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add(MrefValue_Value.AUTOID);
		fields.add(MrefValue_Value.VALUE + "_id");
		fields.add(MrefValue_Value.VALUE_IDENTIFIER);
		fields.add(MrefValue_Value.MREFVALUE + "_id");
		return fields;
	}

	public Vector<String> getFields()
	{
		return getFields(false);
	}

	public String getIdField()
	{
		return MrefValue_Value.AUTOID;
	}

	/**
	 * The two reference columns together label a row, the same pair that equals compares.
	 */
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add(MrefValue_Value.VALUE);
		result.add(MrefValue_Value.MREFVALUE);
		return result;
	}

	@Deprecated
	public String getFields(String sep)
	{
		return MrefValue_Value.AUTOID + sep + "value" + sep + "mrefValue";
	}

	@Override
	public Object getIdValue()
	{
		return this.get(getIdField());
	}

	/**
	 * Both references point at the id column of their target, matched without regard to case; any
	 * other field name gives null.
	 */
	public String getXrefIdFieldName(String fieldName)
	{
		if (fieldName.equalsIgnoreCase(MrefValue_Value.VALUE)) return "id";
		if (fieldName.equalsIgnoreCase(MrefValue_Value.MREFVALUE)) return "id";
		return null;
	}

	/**
	 * Writes autoid, the Value object and the MrefValue object as text joined by sep, with no
	 * trailing separator. In each value, line breaks and tabs become spaces, and null becomes an
	 * empty string. Example: autoid 5 and a null mrefValue with sep "," give "5,<value text>,"
	 * with an empty last column.
	 */
	@Deprecated
	public String getValues(String sep)
	{
		StringWriter out = new StringWriter();
		Object valueO = this.getAutoid();
		String valueS = null;
		if (valueO != null) valueS = valueO.toString();
		else
			valueS = "";
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		// sep is matched as literal text. Every match in the
		// field turns into a space, which keeps the column split intact.
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		Object valueO1 = this.getValue();
		String valueS1 = null;
		if (valueO1 != null) valueS1 = valueO1.toString();
		else
			valueS1 = "";
		valueS1 = valueS1.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS1 = valueS1.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS1 + sep);

		Object valueO2 = this.getMrefValue();
		String valueS2 = null;
		if (valueO2 != null) valueS2 = valueO2.toString();
		else
			valueS2 = "";
		valueS2 = valueS2.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS2 = valueS2.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS2);

		return out.toString();
	}

	/**
	 * Builds a new instance and fills it from the tuple through the one-argument set, leaving this
	 * instance untouched.
	 */
	@Override
	public MrefValue_Value create(Tuple tuple) throws Exception
	{
		MrefValue_Value e = new MrefValue_Value();
		e.set(tuple);
		return e;
	}

	/**
	 * Two rows are equal when their Characteristic and MrefValue objects are equal; autoid and the
	 * id-only fields are ignored, so rows 1 and 2 linking the same pair compare equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		MrefValue_Value other = (MrefValue_Value) obj;
		if (value == null)
		{
			if (other.value != null) return false;
		}
		else if (!value.equals(other.value)) return false;
		if (mrefValue == null)
		{
			if (other.mrefValue != null) return false;
		}
		else if (!mrefValue.equals(other.mrefValue)) return false;
		return true;
	}

	/**
	 * Combines the same two references as equals with the 31-multiplier scheme, counting null as
	 * 0, so equal objects get equal hashes.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		result = prime * result + ((mrefValue == null) ? 0 : mrefValue.hashCode());
		return result;
	}

}
