package org.elbeno.data;

import java.util.Date;

import org.elbeno.util.tuple.Tuple;

/**
 * Converts text values to typed values.
 */
public class DataConverter
{
	/** Parses a date as the Tuple getters do (yyyy-MM-dd, or yyyy-MM-dd HH:mm:ss); null or empty gives null. */
	public static Date toDate(String s)
	{
		return Tuple.parseDate(s);
	}
}
