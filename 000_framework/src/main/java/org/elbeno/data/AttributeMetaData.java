package org.elbeno.data;

/**
 * Describes one attribute of an entity.
 */
public interface AttributeMetaData
{
	String getName();
}
