package org.elbeno.data;

/**
 * Describes an entity: its class and its attributes, in order.
 */
public interface EntityMetaData
{
	/** The entity class, or null when the metadata was made without one. */
	Class<?> getEntityClass();

	Iterable<AttributeMetaData> getAttributes();
}
