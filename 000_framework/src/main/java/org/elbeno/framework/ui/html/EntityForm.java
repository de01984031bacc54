package org.elbeno.framework.ui.html;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.data.Entity;
import org.elbeno.util.AbstractEntity;

/**
 * The form of one record of an entity class. The static helpers read and set a record of either style: an
 * old-style AbstractEntity or a new-style Entity.
 */
public abstract class EntityForm<E> extends HtmlForm
{
	private E entity;

	public EntityForm()
	{
	}

	public EntityForm(E entity)
	{
		this.entity = entity;
	}

	public E getEntity()
	{
		return entity;
	}

	public void setEntity(E entity)
	{
		this.entity = entity;
	}

	public abstract Class<E> getEntityClass();

	public abstract Vector<String> getHeaders();

	public static Object getIdValue(Object record)
	{
		return record instanceof AbstractEntity ? ((AbstractEntity) record).getIdValue() : ((Entity) record)
				.getIdValue();
	}

	/** The values of the record's label fields, joined by spaces. */
	public static String getLabel(Object record)
	{
		List<String> fields = record instanceof AbstractEntity ? ((AbstractEntity) record).getLabelFields()
				: ((Entity) record).getLabelAttributeNames();
		List<String> values = new ArrayList<String>();
		for (String field : fields)
		{
			Object value = getValue(record, field);
			if (value != null) values.add(value instanceof AbstractEntity || value instanceof Entity ? getLabel(value)
					: value.toString());
		}
		return String.join(" ", values);
	}

	public static Object getValue(Object record, String field)
	{
		return record instanceof AbstractEntity ? ((AbstractEntity) record).get(field) : ((Entity) record).get(field);
	}

	/** Sets the values that are given; the others stay. */
	public static void setValues(Object record, Entity values) throws Exception
	{
		if (record instanceof AbstractEntity) ((AbstractEntity) record).set(values, false);
		else ((Entity) record).set(values, false);
	}
}
