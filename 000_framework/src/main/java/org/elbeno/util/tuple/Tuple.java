package org.elbeno.util.tuple;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A row of named values. Only get and getColNames are abstract; the typed getters convert the value that get
 * returns and give null for a null or empty value.
 */
public interface Tuple
{
	Object get(String colName);

	Iterable<String> getColNames();

	default String getString(String colName)
	{
		Object value = get(colName);
		return value == null ? null : value.toString();
	}

	default Integer getInt(String colName)
	{
		Object value = get(colName);
		if (value == null || value instanceof Integer) return (Integer) value;
		if (value instanceof Number) return ((Number) value).intValue();
		String s = value.toString().trim();
		return s.isEmpty() ? null : Integer.valueOf(s);
	}

	default Long getLong(String colName)
	{
		Object value = get(colName);
		if (value == null || value instanceof Long) return (Long) value;
		if (value instanceof Number) return ((Number) value).longValue();
		String s = value.toString().trim();
		return s.isEmpty() ? null : Long.valueOf(s);
	}

	default Double getDouble(String colName)
	{
		Object value = get(colName);
		if (value == null || value instanceof Double) return (Double) value;
		if (value instanceof Number) return ((Number) value).doubleValue();
		String s = value.toString().trim();
		return s.isEmpty() ? null : Double.valueOf(s);
	}

	default Boolean getBoolean(String colName)
	{
		Object value = get(colName);
		if (value == null || value instanceof Boolean) return (Boolean) value;
		String s = value.toString().trim();
		if (s.isEmpty()) return null;
		return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1") || s.equalsIgnoreCase("on");
	}

	default Date getDate(String colName)
	{
		return parseDate(get(colName));
	}

	default Date getTimestamp(String colName)
	{
		return parseDate(get(colName));
	}

	/** Gives a Date value as it is and parses a text as yyyy-MM-dd HH:mm:ss, or as yyyy-MM-dd when it is shorter. */
	static Date parseDate(Object value)
	{
		if (value == null || value instanceof Date) return (Date) value;
		String s = value.toString().trim();
		if (s.isEmpty()) return null;
		try
		{
			return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s);
		}
		catch (ParseException e)
		{
			throw new IllegalArgumentException("'" + s + "' is no date", e);
		}
	}
}
