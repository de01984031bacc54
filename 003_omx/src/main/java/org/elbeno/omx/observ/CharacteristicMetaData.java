/*
 * Builds the attribute description of Characteristic: its name, its label and five base attributes
 * with their types and flags. The public constructor describes Characteristic itself. Subclasses
 * such as CategoryMetaData call the protected constructor with their own name and class, get these
 * five attributes first, and then add their own through attribute.
 */
package org.elbeno.omx.observ;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.EntityMetaData;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

/**
 * The attributes every Characteristic has: id, Identifier (unique label), Name, __Type and description. The
 * metadata of a subclass starts with these and adds its own.
 */
public class CharacteristicMetaData extends DefaultEntityMetaData
{
	public CharacteristicMetaData()
	{
		this("Characteristic", Characteristic.class);
		setDescription("A characteristic: an identifiable thing of the observation model.");
	}

	/**
	 * Every attribute except description is non-nillable. id is the auto, hidden, read-only id
	 * attribute, and Identifier is the unique label attribute. Identifier, Name and description
	 * are the lookup attributes.
	 */
	protected CharacteristicMetaData(String name, Class<?> entityClass)
	{
		super(name, entityClass);
		setLabel(name);
		DefaultAttributeMetaData id = attribute("id", FieldTypeEnum.INT, false, null);
		id.setDescription("automatically generated internal id, only for internal use.");
		id.setIdAttribute(true);
		id.setReadOnly(true);
		id.setAuto(true);
		id.setVisible(false);
		DefaultAttributeMetaData identifier = attribute("Identifier", FieldTypeEnum.STRING, false, null);
		identifier.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
		identifier.setUnique(true);
		identifier.setLabelAttribute(true);
		identifier.setLookupAttribute(true);
		DefaultAttributeMetaData nameAttribute = attribute("Name", FieldTypeEnum.STRING, false, null);
		nameAttribute.setDescription("human readible name, not necessary unique.");
		nameAttribute.setLookupAttribute(true);
		// The Characteristic constructor fills __Type from the class's simple name, and here it is
		// marked auto, read-only and hidden.
		DefaultAttributeMetaData __Type = attribute("__Type", FieldTypeEnum.ENUM, false, null);
		__Type.setDescription("Subtypes have to be set to allow searching");
		__Type.setReadOnly(true);
		__Type.setAuto(true);
		__Type.setVisible(false);
		DefaultAttributeMetaData description = attribute("description", FieldTypeEnum.TEXT, true, null);
		description.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology terms references to establish unambigious descriptions is recommended");
		description.setLookupAttribute(true);
	}

	/** Adds an attribute labelled with its name; refEntity is the target of an xref or mref, else null. */
	protected DefaultAttributeMetaData attribute(String name, FieldTypeEnum type, boolean nillable,
			EntityMetaData refEntity)
	{
		// The attribute is labelled with its own name and returned, so the caller can set further
		// flags on it.
		DefaultAttributeMetaData attribute = new DefaultAttributeMetaData(name, type);
		attribute.setLabel(name);
		attribute.setNillable(nillable);
		// Plain attributes pass null and get no reference entity.
		if (refEntity != null) attribute.setRefEntity(refEntity);
		addAttributeMetaData(attribute);
		return attribute;
	}
}
