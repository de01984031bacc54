package org.elbeno.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.elbeno.data.support.MapEntity;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.util.tuple.Tuple;

/**
 * Base of the old-style entities, which read their values from a Tuple and name their fields in getFields.
 */
public abstract class AbstractEntity implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The text an entity's toString gives: Name(field='value' field='value'); */
	private static final Pattern OBJECT_REPRESENTATION = Pattern.compile("^\\w+\\((.*)\\);?$", Pattern.DOTALL);
	private static final Pattern FIELD_VALUE = Pattern.compile("(\\w+)='([^']*)'");

	public abstract Object get(String field);

	public abstract void set(Tuple tuple, boolean strict) throws Exception;

	public abstract void validate() throws DatabaseException;

	public abstract Vector<String> getFields(boolean skipAutoIds);

	public abstract String getIdField();

	public abstract List<String> getLabelFields();

	public abstract String toString(boolean onlyNull);

	public abstract AbstractEntity create(Tuple tuple) throws Exception;

	/** Sets every value the tuple holds and clears the fields it lacks. */
	public void set(Tuple tuple) throws Exception
	{
		set(tuple, true);
	}

	/** Sets one field, read by its name as set(Tuple, boolean) reads it. */
	public void set(String field, Object value) throws Exception
	{
		set(new MapEntity(field, value), false);
	}

	/** The fields with the generated id, as getFields(false) gives them. */
	public Vector<String> getFields()
	{
		return getFields(false);
	}

	/** The names of getFields joined by the separator. */
	public String getFields(String separator)
	{
		return String.join(separator, getFields());
	}

	/** The value of the field getIdField names. */
	public Object getIdValue()
	{
		return get(getIdField());
	}

	/** The values in the order of getFields, null as ""; a separator, tab or line break inside a value becomes a space. */
	public String getValues(String separator)
	{
		List<String> values = new ArrayList<String>();
		for (String field : getFields())
		{
			Object value = get(field);
			values.add(value == null ? "" : value.toString().replaceAll("\r\n|\n|\r|\t|" + Pattern.quote(separator), " "));
		}
		return String.join(separator, values);
	}

	/** No field refers to another record unless the entity says so. */
	public String getXrefIdFieldName(String fieldName)
	{
		return null;
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	/** All fields by name, as get gives them. */
	public Tuple getValues()
	{
		MapEntity values = new MapEntity();
		for (String field : getFields())
			values.set(field, get(field));
		return values;
	}

	/** No old-style record is locked against editing. */
	public boolean isReadonly()
	{
		return false;
	}

	/** True when the text is an entity as toString writes it. */
	public static boolean isObjectRepresentation(String text)
	{
		return text != null && OBJECT_REPRESENTATION.matcher(text.trim()).matches();
	}

	/** Makes an instance of the class from an entity's toString text; values written 'null' stay unset. */
	public static Object setValuesFromString(String text, Class<?> entityClass) throws Exception
	{
		Matcher body = OBJECT_REPRESENTATION.matcher(text.trim());
		if (!body.matches()) throw new IllegalArgumentException("no entity representation: " + text);
		MapEntity values = new MapEntity();
		Matcher fieldValue = FIELD_VALUE.matcher(body.group(1));
		while (fieldValue.find())
			if (!"null".equals(fieldValue.group(2))) values.set(fieldValue.group(1), fieldValue.group(2));
		Object instance = entityClass.getDeclaredConstructor().newInstance();
		if (instance instanceof AbstractEntity) ((AbstractEntity) instance).set(values, false);
		else ((org.elbeno.data.Entity) instance).set(values, false);
		return instance;
	}

	// An mref value is a list, or a text with the values separated by commas; empty values are
	// left out.
	protected static List<String> toStrings(Object value)
	{
		List<String> result = new ArrayList<String>();
		Iterable<?> values = value instanceof Iterable<?> ? (Iterable<?>) value : Arrays.asList(value
				.toString().split(","));
		for (Object v : values)
			if (v != null && v.toString().trim().length() > 0) result.add(v.toString().trim());
		return result;
	}

	protected static List<Integer> toIntegers(Object value)
	{
		List<Integer> result = new ArrayList<Integer>();
		for (String v : toStrings(value))
			result.add(Integer.valueOf(v));
		return result;
	}
}
