/*
 * Records an entity's name and optional class once, then collects attribute metadata in a list.
 * getAttributes hands that list out directly, in the order the attributes were added.
 */
package org.elbeno.data.support;

import java.util.ArrayList;
import java.util.List;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;

/**
 * Entity metadata that its subclasses fill in their constructor; the attributes keep the order in which they are added.
 */
public class DefaultEntityMetaData implements EntityMetaData
{
	private final String name;
	private final Class<?> entityClass;
	private String label;
	private String description;
	/**
	 * Duplicates are kept, so adding the same attribute twice lists it twice.
	 */
	private final List<AttributeMetaData> attributes = new ArrayList<AttributeMetaData>();

	public DefaultEntityMetaData(String name)
	{
		// Without a class, getEntityClass returns null, so a JpaRepository built from this
		// metadata needs its class passed explicitly.
		this(name, null);
	}

	public DefaultEntityMetaData(String name, Class<?> entityClass)
	{
		this.name = name;
		this.entityClass = entityClass;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void addAttributeMetaData(AttributeMetaData attributeMetaData)
	{
		attributes.add(attributeMetaData);
	}

	@Override
	public Class<?> getEntityClass()
	{
		return entityClass;
	}

	@Override
	public Iterable<AttributeMetaData> getAttributes()
	{
		// Returns the live list, so attributes added later also show up through an Iterable
		// obtained earlier.
		return attributes;
	}
}
