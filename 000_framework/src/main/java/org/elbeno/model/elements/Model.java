package org.elbeno.model.elements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The entities of a data model, by name.
 */
public class Model
{
	private final Map<String, Entity> entities = new LinkedHashMap<String, Entity>();

	public void addEntity(Entity entity)
	{
		entities.put(entity.getName(), entity);
	}

	/** The entity of that name, or null when the model has none. */
	public Entity getEntity(String name)
	{
		return entities.get(name);
	}
}
