/*
 * Stores a single required string value as a row of the EmailValue table, on top of the shared
 * Value fields id and __Type. Static helpers fetch instances through Database queries. The
 * instance methods expose fields by name: getFields lists them, get reads them, the copy
 * constructor pairs the two, and set fills them from a Tuple. The no-argument constructor stamps
 * __Type with the runtime class's simple name, and validate requires id, __Type and value to be
 * non-null.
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
@Table(name = "EmailValue")
@XmlAccessorType(XmlAccessType.FIELD)
public class EmailValue extends Value
{
	private static final long serialVersionUID = 1L;
	public static final String VALUE = "Value";
	public static final String ID = "id";

	/**
	 * NOTE: Replace this method by <code>db.query(EmailValue.class)</code>.
	 * @param db
	 * @return Query this table using a RDB
	 */
	public static Query<? extends EmailValue> query(Database db)
	{
		return db.query(EmailValue.class);
	}

	/**
	 * NOTE: Replace this method by <code>db.find(EmailValue.class, rules)</code>.
	 * @param db
	 * @param rules
	 * @return a list of EmailValue instances
	 * @throws DatabaseException
	 */
	public static List<? extends EmailValue> find(Database db, QueryRule... rules) throws DatabaseException
	{
		return db.find(EmailValue.class, rules);
	}

	/**
	 * @param id
	 * @return an EmailValue instance, or null if none has this id
	 * @throws DatabaseException
	 */
	public static EmailValue findById(Database db, Integer id) throws DatabaseException
	{
		// Filters on the id column and returns only the first match, or null when the query finds
		// nothing.
		Query<EmailValue> q = db.query(EmailValue.class);
		q.eq(ID, id);
		List<EmailValue> result = q.find();
		if (result.size() > 0) return (EmailValue) result.get(0);
		else
			return null;
	}

	public EmailValue()
	{
		// getClass() is the runtime class, so a subclass instance records its own simple name here
		// rather than "EmailValue".
		set__Type(getClass().getSimpleName());
	}

	public EmailValue(EmailValue copyMe) throws Exception
	{
		// getFields() yields "id", "__Type" and "Value". get lowercases each name, so all three
		// resolve, and __Type is copied from copyMe because this constructor does not run the one
		// that stamps it.
		for (String f : getFields())
		{
			this.set(f, copyMe.get(f));
		}
	}

	@Column(name = "Value", nullable = false)
	@XmlElement(name = "value")
	@NotNull
	private String value = null;

	public String getValue()
	{
		return value;
	}

	/**
	 * NOTE: Replace this method by <code>e.getValue()</code>.
	 */
	@Deprecated
	public String getValue(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	@Override
	public Object get(String name)
	{
		// Lowercasing makes the lookup case-insensitive, so "Value" and "VALUE" both reach
		// getValue. An unknown name returns null instead of throwing.
		name = name.toLowerCase();
		if (name.equals("id")) return getId();
		else if (name.equals("__type")) return get__Type();
		else if (name.equals("__type_label")) return get__TypeLabel();
		else if (name.equals("value")) return getValue();
		else
			return null;
	}

	@Override
	public void validate() throws DatabaseException
	{
		// An instance cannot pass validation until its id has been assigned.
		if (getId() == null) throw new DatabaseException("required field id is null");
		if (get__Type() == null) throw new DatabaseException("required field __Type is null");
		if (getValue() == null) throw new DatabaseException("required field value is null");
	}

	@Override
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		// Each field is read in two passes: first the plain key, then the class-prefixed key. When
		// no plain key is present and strict is true, the field is set to null, clearing any
		// earlier value.
		if (tuple.getInt(ID) != null) setId(tuple.getInt(ID));
		else
			if (tuple.getInt(ID) != null) setId(tuple.getInt(ID));
			else
				if (strict) setId(tuple.getInt(ID));
		// The prefixed key is applied last, so it wins. For example, a tuple with id=1 and
		// emailvalue_id=5 leaves the id at 5.
		if (tuple.getInt("emailvalue_id") != null)
			setId(tuple.getInt("emailvalue_id"));
		else
			if (tuple.getInt(EmailValue.class.getSimpleName() + "_id") != null)
				setId(tuple.getInt(EmailValue.class.getSimpleName() + "_id"));
		if (tuple.getString("__type") != null) set__Type(tuple.getString("__type"));
		else if (tuple.getString("__Type") != null) set__Type(tuple.getString("__Type"));
		else if (strict) set__Type(tuple.getString("__type"));
		if (tuple.getString("emailvalue___type") != null)
			set__Type(tuple.getString("emailvalue___type"));
		else if (tuple.getString(EmailValue.class.getSimpleName() + "___Type") != null)
			set__Type(tuple.getString(EmailValue.class.getSimpleName() + "___Type"));
		// Tries "value" and then "Value". In strict mode a missing value becomes null, which
		// validate later rejects.
		if (tuple.getString("value") != null) setValue(tuple.getString("value"));
		else if (tuple.getString(VALUE) != null) setValue(tuple.getString(VALUE));
		else if (strict) setValue(tuple.getString("value"));
		if (tuple.getString("emailvalue_value") != null)
			setValue(tuple.getString("emailvalue_value"));
		else if (tuple.getString(EmailValue.class.getSimpleName() + "_" + VALUE) != null)
			setValue(tuple.getString(EmailValue.class.getSimpleName() + "_" + VALUE));
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	@Override
	public String toString(boolean verbose)
	{
		// The verbose flag is ignored. An id of 3 gives EmailValue(id='3' __Type='EmailValue'
		// value='x');
		String result = "EmailValue(";
		result += "id='" + getId() + "' ";
		result += "__Type='" + get__Type() + "' ";
		result += "value='" + getValue() + "'";
		result += ");";
		return result;
	}

	@Override
	public Vector<String> getFields(boolean AUTO)
	{
		Vector<String> fields = new Vector<String>();
		// With AUTO true, the id is omitted and only __Type and Value are listed.
		if (!AUTO) fields.add("id");
		fields.add("__Type");
		fields.add("Value");
		return fields;
	}

	@Override
	public Vector<String> getFields()
	{
		return getFields(false);
	}

	@Override
	public String getIdField()
	{
		return ID;
	}

	/**
	 * Always returns the id field.
	 */
	@Override
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add(ID);
		return result;
	}

	@Override
	@Deprecated
	public String getFields(String sep)
	{
		return ID + sep + "__Type" + sep + "value";
	}

	@Override
	public Object getIdValue()
	{
		// Reads through get("id"), so it returns the same object as getId().
		return get(getIdField());
	}

	/**
	 * This entity has no xref fields, so there is never an xref identifier column.
	 */
	@Override
	public String getXrefIdFieldName(String fieldName)
	{
		return null;
	}

	/**
	 * Joins the field values with sep, replacing line breaks, tabs and sep inside values by spaces.
	 */
	@Override
	@Deprecated
	public String getValues(String sep)
	{
		StringWriter out = new StringWriter();
		Object valueO = getId();
		String valueS;
		// A null field becomes an empty string, so the output always has three fields joined by
		// two separators.
		if (valueO != null) valueS = valueO.toString();
		else
			valueS = "";
		// "\r\n" is replaced before the single characters, so a CRLF pair becomes one space rather
		// than two.
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		// sep is matched literally, so a sep such as "|" or "." is replaced as plain text.
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);
		valueO = get__Type();
		if (valueO != null) valueS = valueO.toString();
		else
			valueS = "";
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);
		valueO = getValue();
		if (valueO != null) valueS = valueO.toString();
		else
			valueS = "";
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		// No separator follows the last field. For example, with sep "," the result looks like
		// 3,EmailValue,x
		out.write(valueS);
		return out.toString();
	}

	@Override
	public EmailValue create(Tuple t) throws Exception
	{
		EmailValue e = new EmailValue();
		e.set(t);
		return e;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// Beyond reference and null checks, equality is left to the superclass plus an exact
		// runtime-class match, so a subclass instance is never equal to a plain EmailValue.
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Reusing the superclass hash is consistent with equals, because the only extra condition
		// there is the class check.
		int result = super.hashCode();
		return result;
	}

}
