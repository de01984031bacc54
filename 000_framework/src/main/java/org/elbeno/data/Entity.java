package org.elbeno.data;

import java.util.ArrayList;
import java.util.List;

import org.elbeno.util.tuple.Tuple;

/**
 * A record of named attributes. It is a Tuple, so whatever reads a Tuple (the old-style set(Tuple, boolean)) reads
 * an Entity too.
 */
public interface Entity extends Tuple
{
	Object get(String attributeName);

	void set(Entity values, boolean strict);

	void set(String attributeName, Object value);

	Object getIdValue();

	Iterable<String> getAttributeNames();

	List<String> getLabelAttributeNames();

	EntityMetaData getEntityMetaData();

	String getEntityName();

	@Override
	default Iterable<String> getColNames()
	{
		return getAttributeNames();
	}

	default void set(Entity values)
	{
		set(values, true);
	}

	/** The attribute's value when it is an instance of the class, else null. */
	default <E> E getEntity(String attributeName, Class<E> entityClass)
	{
		Object value = get(attributeName);
		return entityClass.isInstance(value) ? entityClass.cast(value) : null;
	}

	/** The instances of the class in the attribute's value when that is an Iterable, else null. */
	default <E> Iterable<E> getEntities(String attributeName, Class<E> entityClass)
	{
		Object value = get(attributeName);
		if (!(value instanceof Iterable<?>)) return null;
		List<E> result = new ArrayList<E>();
		for (Object o : (Iterable<?>) value)
			if (entityClass.isInstance(o)) result.add(entityClass.cast(o));
		return result;
	}
}
