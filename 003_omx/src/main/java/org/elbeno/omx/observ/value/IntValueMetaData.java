/*
 * Describes IntValue to the generic data layer: entity name, class and three attributes registered
 * in the order id, __Type, Value. id is the automatic, read-only, hidden id and label attribute.
 * __Type is an automatic, read-only, hidden ENUM, and Value is the required, writable INT.
 */
package org.elbeno.omx.observ.value;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class IntValueMetaData extends DefaultEntityMetaData
{
	public IntValueMetaData()
	{
		super(IntValue.ENTITY_NAME, IntValue.class);
		setLabel("IntValue");
		setDescription("");
		// These names are what IntValue.getAttributeNames reports, and IntValue resolves them
		// again by name in get and set.
		DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", ElbenoFieldTypes.FieldTypeEnum.INT);
		id.setLabel("id");
		id.setDescription("automatically generated internal id, only for internal use.");
		// Flagging id as the label attribute matches IntValue.getLabelAttributeNames returning
		// only id.
		id.setIdAttribute(true);
		id.setNillable(false);
		id.setReadOnly(true);
		id.setUnique(false);
		id.setAuto(true);
		id.setLabelAttribute(true);
		id.setVisible(false);
		id.setAggregateable(false);
		addAttributeMetaData(id);
		DefaultAttributeMetaData f__Type = new DefaultAttributeMetaData("__Type", ElbenoFieldTypes.FieldTypeEnum.ENUM);
		f__Type.setLabel("__Type");
		f__Type.setDescription("Subtypes have to be set to allow searching");
		f__Type.setIdAttribute(false);
		f__Type.setNillable(false);
		f__Type.setReadOnly(true);
		f__Type.setUnique(false);
		f__Type.setAuto(true);
		f__Type.setVisible(false);
		f__Type.setAggregateable(false);
		addAttributeMetaData(f__Type);
		// IntValue.set(String, Object) matches this name case-insensitively through
		// IntValue.VALUE.
		DefaultAttributeMetaData value = new DefaultAttributeMetaData("Value", ElbenoFieldTypes.FieldTypeEnum.INT);
		value.setLabel("Value");
		value.setDescription("");
		value.setIdAttribute(false);
		value.setNillable(false);
		value.setReadOnly(false);
		value.setUnique(false);
		value.setAuto(false);
		value.setAggregateable(false);
		addAttributeMetaData(value);
	}	
}
