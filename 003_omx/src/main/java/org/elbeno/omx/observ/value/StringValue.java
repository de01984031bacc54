/*
 * Holds a single text value of at most 255 characters as a Value subtype stored in the StringValue
 * table. The constructor stamps the __Type discriminator with the class's simple name. set(Tuple,
 * strict), get(name) and getFields move the id, __Type and value fields between tuples, exports
 * and copies. Static finders query the Database by id and return the first match or null, while
 * equality and hashing come from Value plus a class check.
 */
package org.elbeno.omx.observ.value;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.Query;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.util.tuple.Tuple;

@Entity
@Table(name = "StringValue")
@XmlAccessorType(XmlAccessType.FIELD)
public class StringValue extends Value
{
	private static final long serialVersionUID = 1L;
	/**
	 * VALUE names the table column while XML uses the lowercase "value"; get and set accept both
	 * casings.
	 */
	public static final String VALUE = "Value";
	public static final String ID = "id";

	public static Query<? extends StringValue> query(Database db)
	{
		return db.query(StringValue.class);
	}

	public static List<? extends StringValue> find(Database db, QueryRule... rules) throws DatabaseException
	{
		return db.find(StringValue.class, rules);
	}

	/**
	 * Returns null when no row has the id; otherwise the first row from the query.
	 */
	public static StringValue findById(Database db, Integer id) throws DatabaseException
	{
		Query<StringValue> q = db.query(StringValue.class);
		q.eq(StringValue.ID, id);
		List<StringValue> result = q.find();
		if (result.size() > 0) return result.get(0);
		else
			return null;
	}

	@Column(
			nullable = false,
			length = 255,
			name = StringValue.VALUE)
	@XmlElement(name = "value")
	@NotNull
	private String value;

	/**
	 * Stamps __Type so stored rows say which Value subtype they are; for this class the name is
	 * "StringValue".
	 */
	public StringValue()
	{
		super();
		this.value = null;
		this.set__Type(this.getClass().getSimpleName());
	}

	/**
	 * Copies id, __Type and value through get and set by the names from getFields, so __Type comes
	 * from copyMe rather than being stamped here.
	 */
	public StringValue(StringValue copyMe) throws Exception
	{
		for (String f : getFields())
			this.set(f, copyMe.get(f));
	}

	public String getValue()
	{
		return this.value;
	}

	@Deprecated
	public String getValue(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Lowercases the name, so __Type and VALUE both match; __type_label is readable here but not
	 * listed by getFields, and unknown names give null.
	 */
	public Object get(String name)
	{
		name = name.toLowerCase();
		if (name.equals("id")) return getId();
		else if (name.equals("__type")) return get__Type();
		else if (name.equals("__type_label")) return get__TypeLabel();
		else if (name.equals("value")) return getValue();
		else
			return null;
	}

	/**
	 * Requires id, __Type and value all set; an object from the no-arg constructor fails on id
	 * until one is assigned.
	 */
	public void validate() throws DatabaseException
	{
		if (getId() == null) throw new DatabaseException("required field id is null");
		if (get__Type() == null) throw new DatabaseException("required field __Type is null");
		if (getValue() == null) throw new DatabaseException("required field value is null");
	}

	/**
	 * Each field is read first by its plain name in lowercase, then capitalized, and then by the
	 * class-prefixed keys, which run later and overwrite. With strict set and no plain key, the
	 * field is set from a lookup that came back null, clearing it. Example: a tuple with value "a"
	 * and StringValue_Value "b" ends with value "b".
	 */
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		if (tuple.getInt(StringValue.ID) != null) setId(tuple.getInt(StringValue.ID));
		else if (tuple.getInt("id") != null) setId(tuple.getInt("id"));
		else if (strict) setId(tuple.getInt(StringValue.ID));

		if (tuple.getInt("stringvalue_id") != null) setId(tuple.getInt("stringvalue_id"));
		else if (tuple.getInt("StringValue_id") != null) setId(tuple.getInt("StringValue_id"));

		if (tuple.getString("__type") != null) set__Type(tuple.getString("__type"));
		else if (tuple.getString("__Type") != null) set__Type(tuple.getString("__Type"));
		else if (strict) set__Type(tuple.getString("__type"));

		if (tuple.getString("stringvalue___type") != null) set__Type(tuple.getString("stringvalue___type"));
		else if (tuple.getString("StringValue___Type") != null) set__Type(tuple.getString("StringValue___Type"));

		if (tuple.getString("value") != null) setValue(tuple.getString("value"));
		else if (tuple.getString("Value") != null) setValue(tuple.getString("Value"));
		else if (strict) setValue(tuple.getString("value"));

		if (tuple.getString("stringvalue_value") != null) setValue(tuple.getString("stringvalue_value"));
		else if (tuple.getString("StringValue_Value") != null) setValue(tuple.getString("StringValue_Value"));

	}

	@Override
	public String toString()
	{
		return this.toString(false);
	}

	/**
	 * Prints all three fields in declaration order, each in single quotes.
	 */
	public String toString(boolean verbose)
	{
		String result = "StringValue(";
		result += StringValue.ID + "='" + getId() + "' ";
		result += "__Type='" + get__Type() + "' ";
		result += "value='" + getValue() + "'";
		result += ");";
		return result;
	}

	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add(StringValue.ID);
		fields.add("__Type");
		fields.add(StringValue.VALUE);
		return fields;
	}

	public Vector<String> getFields()
	{
		return getFields(false);
	}

	public String getIdField()
	{
		return StringValue.ID;
	}

	/**
	 * Rows are labelled by their id only.
	 */
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add(StringValue.ID);
		return result;
	}

	@Deprecated
	public String getFields(String sep)
	{
		return StringValue.ID + sep + "__Type" + sep + "value";
	}

	@Override
	public Object getIdValue()
	{
		return this.get(getIdField());
	}

	/**
	 * There are no reference fields, so no name maps to an xref id column.
	 */
	public String getXrefIdFieldName(String fieldName)
	{
		return null;
	}

	/**
	 * Joins id, __Type and value with sep after turning line breaks, tabs and any sep inside a
	 * value into spaces; null prints as empty. Example: id 4, __Type StringValue and value "x;y"
	 * with sep ";" give "4;StringValue;x y".
	 */
	@Deprecated
	public String getValues(String sep)
	{
		StringWriter out = new StringWriter();
		Object valueO = this.getId();
		String valueS = null;
		if (valueO != null) valueS = valueO.toString();
		else
			valueS = "";
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		Object valueO1 = this.get__Type();
		String valueS1 = null;
		if (valueO1 != null) valueS1 = valueO1.toString();
		else
			valueS1 = "";
		valueS1 = valueS1.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS1 = valueS1.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS1 + sep);

		Object valueO2 = this.getValue();
		String valueS2 = null;
		if (valueO2 != null) valueS2 = valueO2.toString();
		else
			valueS2 = "";
		valueS2 = valueS2.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS2 = valueS2.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS2);

		return out.toString();
	}

	@Override
	public StringValue create(Tuple tuple) throws Exception
	{
		StringValue e = new StringValue();
		e.set(tuple);
		return e;
	}

	/**
	 * Defers to Value.equals and then requires the exact same class, so a StringValue never equals
	 * an instance of another Value subtype.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		return true;
	}

	/**
	 * Uses Value's hash alone, which stays consistent with equals because this class adds only a
	 * class check there.
	 */
	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		return result;
	}

}
