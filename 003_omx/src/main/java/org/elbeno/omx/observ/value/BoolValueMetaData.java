package org.elbeno.omx.observ.value;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class BoolValueMetaData extends DefaultEntityMetaData
	{
		public BoolValueMetaData()
		{
			super("BoolValue", BoolValue.class);
			setLabel("BoolValue");
			setDescription("");
			{
			DefaultAttributeMetaData ID = new DefaultAttributeMetaData("id", FieldTypeEnum.INT);
			ID.setLabel("id");
			ID.setDescription("automatically generated internal id, only for internal use.");
			ID.setIdAttribute(true);
			ID.setNillable(false);
			ID.setReadOnly(true);
			ID.setUnique(false);
			ID.setAuto(true);
			// Here id is also the label attribute, which is why BoolValue.getLabelAttributeNames
			// returns only id.
			ID.setLabelAttribute(true);
			ID.setVisible(false);
			ID.setAggregateable(false);
			addAttributeMetaData(ID);
			}
			{
			DefaultAttributeMetaData __TYPE = new DefaultAttributeMetaData("__Type", FieldTypeEnum.ENUM);
			__TYPE.setLabel("__Type");
			__TYPE.setDescription("Subtypes have to be set to allow searching");
			__TYPE.setIdAttribute(false);
			__TYPE.setNillable(false);
			__TYPE.setReadOnly(true);
			__TYPE.setUnique(false);
			__TYPE.setAuto(true);
			__TYPE.setVisible(false);
			__TYPE.setAggregateable(false);
			addAttributeMetaData(__TYPE);
			}
			{
			// Required and aggregateable, matching the non-null Value column mapped in BoolValue.
			DefaultAttributeMetaData VALUE = new DefaultAttributeMetaData("Value", FieldTypeEnum.BOOL);
			VALUE.setLabel("Value");
			VALUE.setDescription("");
			VALUE.setIdAttribute(false);
			VALUE.setNillable(false);
			VALUE.setReadOnly(false);
			VALUE.setUnique(false);
			VALUE.setAuto(false);
			VALUE.setAggregateable(true);
			addAttributeMetaData(VALUE);
			}
		}
		}
