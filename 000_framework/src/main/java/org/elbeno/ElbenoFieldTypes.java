package org.elbeno;

/**
 * The field types that attribute metadata names.
 */
public class ElbenoFieldTypes
{
	public enum FieldTypeEnum
	{
		BOOL, DATE, DATE_TIME, DECIMAL, ENUM, HYPERLINK, INT, LONG, MREF, STRING, TEXT, XREF
	}
}
