/*
 * Builds the MassPeak schema for the data layer: entity name, label, description and seven
 * attributes, added in a fixed order that MassPeak.getAttributeNames reproduces. The first five
 * mirror the fields MassPeak inherits, and the last two describe its own decimal fields. Each
 * attribute is fully configured before addAttributeMetaData is called for it.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class MassPeakMetaData extends DefaultEntityMetaData
{
	public MassPeakMetaData()
	{
		super("MassPeak", MassPeak.class);
		setLabel("MassPeak");
		setDescription(" A peak that has been selected within a mass\n\t\t\t\tspectrometry experiment.");
		DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", FieldTypeEnum.INT);
		id.setLabel("id");
		id.setDescription("automatically generated internal id, only for internal use.");
		id.setIdAttribute(true);
		id.setNillable(false);
		id.setReadOnly(true);
		id.setUnique(false);
		id.setAuto(true);
		id.setVisible(false);
		id.setAggregateable(false);

		addAttributeMetaData(id);
		// Identifier is the unique, required key for people: the sole label attribute and a lookup
		// attribute, which MassPeak.getLabelAttributeNames also reports.
		DefaultAttributeMetaData identifier = new DefaultAttributeMetaData("Identifier", FieldTypeEnum.STRING);
		identifier.setLabel("Identifier");
		identifier
				.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
		identifier.setIdAttribute(false);
		identifier.setNillable(false);
		identifier.setReadOnly(false);
		identifier.setUnique(true);
		identifier.setAuto(false);
		identifier.setLabelAttribute(true);
		identifier.setLookupAttribute(true);
		identifier.setAggregateable(false);

		addAttributeMetaData(identifier);
		// Name is required but may repeat; like identifier and description, it is searchable
		// through lookup.
		DefaultAttributeMetaData name = new DefaultAttributeMetaData("Name", FieldTypeEnum.STRING);
		name.setLabel("Name");
		name.setDescription("human readible name, not necessary unique.");
		name.setIdAttribute(false);
		name.setNillable(false);
		name.setReadOnly(false);
		name.setUnique(false);
		name.setAuto(false);
		name.setLookupAttribute(true);
		name.setAggregateable(false);

		addAttributeMetaData(name);
		// __Type is an ENUM that is auto-set and read-only, matching the MassPeak constructor,
		// which fills it with the class name.
		DefaultAttributeMetaData __Type = new DefaultAttributeMetaData("__Type", FieldTypeEnum.ENUM);
		__Type.setLabel("__Type");
		__Type.setDescription("Subtypes have to be set to allow searching");
		__Type.setIdAttribute(false);
		__Type.setNillable(false);
		__Type.setReadOnly(true);
		__Type.setUnique(false);
		__Type.setAuto(true);
		__Type.setVisible(false);
		__Type.setAggregateable(false);

		addAttributeMetaData(__Type);
		// Description is nillable free text, unlike the three required attributes before it.
		DefaultAttributeMetaData description = new DefaultAttributeMetaData("description", FieldTypeEnum.TEXT);
		description.setLabel("description");
		description
				.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology       terms references to establish unambigious descriptions is recommended");
		description.setIdAttribute(false);
		description.setNillable(true);
		description.setReadOnly(false);
		description.setUnique(false);
		description.setAuto(false);
		description.setLookupAttribute(true);
		description.setAggregateable(false);

		addAttributeMetaData(description);
		// MZ and RetentionTime are optional decimals, mapped to the Double fields of MassPeak;
		// neither is a label or lookup attribute.
		DefaultAttributeMetaData mZ = new DefaultAttributeMetaData("MZ", FieldTypeEnum.DECIMAL);
		mZ.setLabel("MZ");
		mZ.setDescription("Mass over charge ratio of this peak.");
		mZ.setIdAttribute(false);
		mZ.setNillable(true);
		mZ.setReadOnly(false);
		mZ.setUnique(false);
		mZ.setAuto(false);
		mZ.setAggregateable(false);

		addAttributeMetaData(mZ);
		DefaultAttributeMetaData retentionTime = new DefaultAttributeMetaData("RetentionTime", FieldTypeEnum.DECIMAL);
		retentionTime.setLabel("RetentionTime");
		retentionTime.setDescription("The retention-time of this peak in minutes.");
		retentionTime.setIdAttribute(false);
		retentionTime.setNillable(true);
		retentionTime.setReadOnly(false);
		retentionTime.setUnique(false);
		retentionTime.setAuto(false);
		retentionTime.setAggregateable(false);

		addAttributeMetaData(retentionTime);

	}
}
