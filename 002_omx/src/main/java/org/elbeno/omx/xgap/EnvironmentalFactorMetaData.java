/*
 * Tells the generic data layer what an EnvironmentalFactor holds by creating one
 * DefaultAttributeMetaData per field, giving each its type, label, description and flags, and
 * adding them in the order id, Identifier, Name, __Type, description. EnvironmentalFactor
 * constructs this class in getAttributeNames and getEntityMetaData, and its get and set methods
 * accept these same attribute names.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class EnvironmentalFactorMetaData extends DefaultEntityMetaData
{
	public EnvironmentalFactorMetaData()
	{
		// Links the entity name to the EnvironmentalFactor class; the table carries the same name.
		super("EnvironmentalFactor", EnvironmentalFactor.class);
		setLabel("EnvironmentalFactor");
		setDescription("Experimental conditions,\n\t\t\tsuch as temperature differences, batch effects etc.");
		DefaultAttributeMetaData attr_id = new DefaultAttributeMetaData("id", ElbenoFieldTypes.FieldTypeEnum.INT);
		attr_id.setLabel("id");
		attr_id.setDescription("automatically generated internal id, only for internal use.");
		// The single identity attribute; auto, read-only and hidden mark it as generated instead
		// of entered.
		attr_id.setIdAttribute(true);
		attr_id.setNillable(false);
		attr_id.setReadOnly(true);
		attr_id.setUnique(false);
		attr_id.setAuto(true);
		attr_id.setVisible(false);
		attr_id.setAggregateable(false);
		addAttributeMetaData(attr_id);
		DefaultAttributeMetaData attr_Identifier = new DefaultAttributeMetaData("Identifier",
				ElbenoFieldTypes.FieldTypeEnum.STRING);
		attr_Identifier.setLabel("Identifier");
		attr_Identifier.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
		attr_Identifier.setIdAttribute(false);
		attr_Identifier.setNillable(false);
		attr_Identifier.setReadOnly(false);
		// Identifier alone is unique and is the label attribute, the same one
		// EnvironmentalFactor.getLabelAttributeNames returns.
		attr_Identifier.setUnique(true);
		attr_Identifier.setAuto(false);
		attr_Identifier.setLabelAttribute(true);
		attr_Identifier.setLookupAttribute(true);
		attr_Identifier.setAggregateable(false);
		addAttributeMetaData(attr_Identifier);
		DefaultAttributeMetaData attr_Name = new DefaultAttributeMetaData("Name",
				ElbenoFieldTypes.FieldTypeEnum.STRING);
		attr_Name.setLabel("Name");
		attr_Name.setDescription("human readible name, not necessary unique.");
		attr_Name.setIdAttribute(false);
		// Must be present but need not be unique, so Names may repeat across rows.
		attr_Name.setNillable(false);
		attr_Name.setReadOnly(false);
		attr_Name.setUnique(false);
		attr_Name.setAuto(false);
		attr_Name.setLookupAttribute(true);
		attr_Name.setAggregateable(false);
		addAttributeMetaData(attr_Name);
		DefaultAttributeMetaData attr___Type = new DefaultAttributeMetaData("__Type",
				ElbenoFieldTypes.FieldTypeEnum.ENUM);
		attr___Type.setLabel("__Type");
		attr___Type.setDescription("Subtypes have to be set to allow searching");
		attr___Type.setIdAttribute(false);
		attr___Type.setNillable(false);
		attr___Type.setReadOnly(true);
		attr___Type.setUnique(false);
		attr___Type.setAuto(true);
		attr___Type.setVisible(false);
		attr___Type.setAggregateable(false);
		addAttributeMetaData(attr___Type);
		DefaultAttributeMetaData attr_description = new DefaultAttributeMetaData("description",
				ElbenoFieldTypes.FieldTypeEnum.TEXT);
		attr_description.setLabel("description");
		attr_description.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology       terms references to establish unambigious descriptions is recommended");
		attr_description.setIdAttribute(false);
		// The only attribute that may be left empty, stored as TEXT instead of STRING.
		attr_description.setNillable(true);
		attr_description.setReadOnly(false);
		attr_description.setUnique(false);
		attr_description.setAuto(false);
		attr_description.setLookupAttribute(true);
		attr_description.setAggregateable(false);
		addAttributeMetaData(attr_description);
	}
}
