package org.elbeno.fieldtypes;

/**
 * The kind of a field as a mapper's getFieldType gives it; each kind is a subclass.
 */
public abstract class FieldType
{
}
