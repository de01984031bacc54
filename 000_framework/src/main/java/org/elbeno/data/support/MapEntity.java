/*
 * Keeps an entity's values in a LinkedHashMap keyed by attribute name, so getAttributeNames gives
 * the names in the order they were first set. It carries no metadata, id or entity name.
 * JpaDatabase wraps a single value under the key v in one of these to reuse the Tuple getters for
 * conversion.
 */
package org.elbeno.data.support;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.elbeno.data.Entity;
import org.elbeno.data.EntityMetaData;

/**
 * An Entity held in a map of attribute name to value, in insertion order.
 */
public class MapEntity implements Entity
{
	/**
	 * Setting a name that already exists replaces its value but keeps its original position.
	 */
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public MapEntity()
	{
	}

	public MapEntity(String attributeName, Object value)
	{
		set(attributeName, value);
	}

	@Override
	public Object get(String attributeName)
	{
		return values.get(attributeName);
	}

	@Override
	public void set(Entity values, boolean strict)
	{
		// With strict false, null values in the source are skipped, so they leave existing values
		// here untouched. With strict true, every source attribute is copied, nulls included.
		for (String attributeName : values.getAttributeNames())
			if (strict || values.get(attributeName) != null) set(attributeName, values.get(attributeName));
	}

	@Override
	public void set(String attributeName, Object value)
	{
		values.put(attributeName, value);
	}

	@Override
	public Object getIdValue()
	{
		return null;
	}

	@Override
	public Iterable<String> getAttributeNames()
	{
		return values.keySet();
	}

	@Override
	public List<String> getLabelAttributeNames()
	{
		// Returns a new empty list on each call, so a caller may change it freely.
		return new ArrayList<String>();
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return null;
	}

	@Override
	public String getEntityName()
	{
		return null;
	}

	@Override
	public String toString()
	{
		return values.toString();
	}
}
