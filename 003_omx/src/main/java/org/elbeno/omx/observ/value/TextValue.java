/*
 * A persistent entity holding one required text value, stored as a large object in the TextValue
 * table, together with an id and a __Type name. Static helpers build queries and look up rows
 * through a Database. set(Tuple, strict) fills the fields from a tuple, while get, getFields and
 * the copy constructor share a name-based field access. validate checks all three fields before
 * use, and getValues renders them as one separator-delimited row.
 */
package org.elbeno.omx.observ.value;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.Query;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.util.tuple.Tuple;

@Entity
@Table(name = "TextValue")
@XmlAccessorType(XmlAccessType.FIELD)
public class TextValue extends Value
{
	private static final long serialVersionUID = 1L;

	public static final String VALUE = "Value";

	final public static String ID = "id";

	@Lob
	@Column(name = "Value", nullable = false)
	@NotNull
	private String value = null;

	public TextValue()
	{
		// Records the runtime class's simple name as __Type, so a plain instance gets "TextValue".
		this.set__Type(this.getClass().getSimpleName());
	}

	public TextValue(final TextValue copyMe) throws Exception
	{
		// Copies each field name from getFields() through get and set; this works because get
		// matches names case-insensitively, so "__Type" and "Value" resolve.
		for (String f : this.getFields())
			this.set(f, copyMe.get(f));
	}

	// Utility functions

	public static Query<? extends TextValue> query(Database db)
	{
		return db.query(TextValue.class);
	}

	public static List<? extends TextValue> find(Database db, QueryRule... rules) throws DatabaseException
	{
		return db.find(TextValue.class, rules);
	}

	public static TextValue findById(Database db, Integer id) throws DatabaseException
	{
		// Filters on id and returns the first match, or null when no row has that id.
		Query<TextValue> q = db.query(TextValue.class);
		q.eq("id", id);
		List<TextValue> result = q.find();
		if (result.size() > 0)
			return result.get(0);
		return null;
	}

	// Getters and setters

	public String getValue()
	{
		return value;
	}

	@Deprecated
	public String getValue(Database db)
	{
		// Always throws; getValue() is the working accessor.
		throw new UnsupportedOperationException();
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	@Override
	// used by copy constructor
	public Object get(final String name)
	{
		// Lowercasing lets "Value", "value" and "VALUE" all match; an unknown name yields null
		// instead of throwing.
		String nameLC = name.toLowerCase();
		if (nameLC.equals("id")) return this.getId();
		if (nameLC.equals("__type")) return this.get__Type();
		if (nameLC.equals("__type_label")) return this.get__TypeLabel();
		if (nameLC.equals("value")) return this.getValue();
		return null;
	}

	@Override
	public void validate() throws DatabaseException
	{
		// Checks run in order, so an entity with several null fields reports id first.
		if (this.getId() == null) throw new DatabaseException("required field id is null");
		if (this.get__Type() == null) throw new DatabaseException("required field __Type is null");
		if (this.getValue() == null) throw new DatabaseException("required field value is null");
	}

	@Override
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		// Each field tries its plain name and then an alternate spelling; in strict mode a field
		// found under neither is still set, from the tuple's result for the plain name. The
		// table-prefixed names checked afterwards override, e.g. id=3 with textvalue_id=7 ends
		// with id 7.
		if (tuple.getInt(ID) != null) this.setId(tuple.getInt(ID));
		else if (tuple.getInt("id") != null) this.setId(tuple.getInt("id"));
		else if (strict) this.setId(tuple.getInt(ID));
		if (tuple.getInt("textvalue_id") != null) this.setId(tuple.getInt("textvalue_id"));
		else if (tuple.getInt("TextValue_id") != null) this.setId(tuple.getInt("TextValue_id"));
		if (tuple.getString("__type") != null) this.set__Type(tuple.getString("__type"));
		else if (tuple.getString("__Type") != null) this.set__Type(tuple.getString("__Type"));
		else if (strict) this.set__Type(tuple.getString("__type"));
		if (tuple.getString("textvalue___type") != null) this.set__Type(tuple.getString("textvalue___type"));
		else if (tuple.getString("TextValue___Type") != null) this.set__Type(tuple.getString("TextValue___Type"));
		if (tuple.getString("value") != null) this.setValue(tuple.getString("value"));
		else if (tuple.getString(VALUE) != null) this.setValue(tuple.getString(VALUE));
		else if (strict) this.setValue(tuple.getString("value"));
		if (tuple.getString("textvalue_value") != null) this.setValue(tuple.getString("textvalue_value"));
		else if (tuple.getString("TextValue_Value") != null) this.setValue(tuple.getString("TextValue_Value"));
	}

	@Override
	public String toString()
	{
		return this.toString(false);
	}

	@Override
	public String toString(boolean verbose)
	{
		// verbose is not used, giving for example "TextValue(id='5' __Type='TextValue'
		// value='abc');".
		String result = "TextValue(";
		result += "id='" + this.getId() + "' ";
		result += "__Type='" + this.get__Type() + "' ";
		result += "value='" + this.getValue() + "'";
		result += ");";
		return result;
	}

	@Override
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		// With skipAutoIds the list is just __Type and Value.
		if (!skipAutoIds) fields.add("id");
		fields.add("__Type");
		fields.add(VALUE);
		return fields;
	}

	@Override
	public Vector<String> getFields()
	{
		return this.getFields(false);
	}

	@Override
	public String getIdField()
	{
		return "id";
	}

	@Override
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add("id");
		return result;
	}

	@Deprecated
	@Override
	public String getFields(String sep)
	{
		// Spells the last field "value" in lowercase, unlike "Value" from getFields.
		return "id" + sep + "__Type" + sep + "value";
	}

	@Override
	public Object getIdValue()
	{
		// Resolves through get("id"), which returns getId().
		return this.get(this.getIdField());
	}

	@Override
	public String getXrefIdFieldName(String fieldName)
	{
		return null;
	}

	/**
	 * In each field, line breaks, tabs and sep are replaced by a space so a value cannot split the
	 * row. "\r\n" is replaced first so it becomes one space, e.g. "a\r\nb" gives "a b".
	 */
	@Deprecated
	@Override
	public String getValues(String sep)
	{
		StringWriter out = new StringWriter();

		Object idObj = this.getId();
		String idStr = ((idObj != null) ? idObj.toString() : "");
		idStr = idStr.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		// sep is removed with literal replace, not a regex, so a sep such as "|" or "." is matched
		// as plain text.
		idStr = idStr.replaceAll("\t", " ").replace(sep, " ");
		out.write(idStr + sep);

		Object typeObj = this.get__Type();
		String typeStr = ((typeObj != null) ? typeObj.toString() : "");
		typeStr = typeStr.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		typeStr = typeStr.replaceAll("\t", " ").replace(sep, " ");
		out.write(typeStr + sep);

		Object valueObj = this.getValue();
		String valueStr = ((valueObj != null) ? valueObj.toString() : "");
		valueStr = valueStr.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueStr = valueStr.replaceAll("\t", " ").replace(sep, " ");
		// The last field gets no trailing separator, e.g. id 5, type "TextValue", value "a\tb" and
		// sep "," give "5,TextValue,a b".
		out.write(valueStr);

		return out.toString();
	}

	@Override
	public TextValue create(Tuple tuple) throws Exception
	{
		TextValue e = new TextValue();
		// Builds a fresh entity and fills it from the tuple instead of changing this one.
		e.set(tuple);
		return e;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// Equality rests on super.equals plus an exact class match, so the text value is never
		// compared; hashCode likewise uses only super.hashCode, which keeps the two consistent.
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

}
