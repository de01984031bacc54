/*
 * Empty FieldType subclass whose class alone marks the field kind.
 */
package org.elbeno.fieldtypes;

public class DecimalField extends FieldType
{
}
