/*
 * Describes one attribute. Its name and field type are fixed at construction, and every other
 * property keeps its Java default (null or false) until its setter is called. Only getName gives a
 * value back; the setters record the rest on the instance.
 */
package org.elbeno.data.support;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;

/**
 * Metadata of one attribute, filled in with its setters.
 */
public class DefaultAttributeMetaData implements AttributeMetaData
{
	/**
	 * Set once by the constructor and stored exactly as given, even when it is null.
	 */
	private final String name;
	/**
	 * The FieldTypeEnum kind of the attribute, for example XREF or MREF; it cannot change after
	 * construction.
	 */
	private final FieldTypeEnum dataType;
	private String label;
	private String description;
	private boolean idAttribute;
	private boolean nillable;
	private boolean readOnly;
	private boolean unique;
	private boolean auto;
	private boolean aggregateable;
	private boolean visible;
	private boolean lookupAttribute;
	private boolean labelAttribute;
	/**
	 * Metadata of the entity that this attribute points at; it stays null unless setRefEntity is
	 * called.
	 */
	private EntityMetaData refEntity;
	/**
	 * Accepts any object, and nothing here checks it against dataType.
	 */
	private Object defaultValue;

	public DefaultAttributeMetaData(String name, FieldTypeEnum dataType)
	{
		this.name = name;
		this.dataType = dataType;
	}

	@Override
	public String getName()
	{
		return name;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setIdAttribute(boolean idAttribute)
	{
		this.idAttribute = idAttribute;
	}

	public void setNillable(boolean nillable)
	{
		this.nillable = nillable;
	}

	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	public void setUnique(boolean unique)
	{
		this.unique = unique;
	}

	public void setAuto(boolean auto)
	{
		this.auto = auto;
	}

	public void setAggregateable(boolean aggregateable)
	{
		this.aggregateable = aggregateable;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public void setLookupAttribute(boolean lookupAttribute)
	{
		this.lookupAttribute = lookupAttribute;
	}

	public void setLabelAttribute(boolean labelAttribute)
	{
		this.labelAttribute = labelAttribute;
	}

	public void setRefEntity(EntityMetaData refEntity)
	{
		this.refEntity = refEntity;
	}

	public void setDefaultValue(Object defaultValue)
	{
		this.defaultValue = defaultValue;
	}
}
