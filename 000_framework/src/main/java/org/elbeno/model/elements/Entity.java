package org.elbeno.model.elements;

/**
 * The description of one entity of the data model: its name and the class that holds its records.
 */
public class Entity
{
	private final String name;
	private final Class<?> entityClass;

	public Entity(String name, Class<?> entityClass)
	{
		this.name = name;
		this.entityClass = entityClass;
	}

	public String getName()
	{
		return name;
	}

	public Class<?> getEntityClass()
	{
		return entityClass;
	}
}
