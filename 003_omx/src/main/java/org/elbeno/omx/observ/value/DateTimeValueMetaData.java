package org.elbeno.omx.observ.value;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class DateTimeValueMetaData extends DefaultEntityMetaData
{
	public DateTimeValueMetaData()
	{
		super(DateTimeValue.ENTITY_NAME, DateTimeValue.class);
		setLabel("DateTimeValue");
		setDescription("");
		// The id is the identity and label attribute, read-only and filled automatically. Making
		// it required here does not stop a new entity from having no id before it is stored.
		DefaultAttributeMetaData att_id = new DefaultAttributeMetaData(DateTimeValue.ID, ElbenoFieldTypes.FieldTypeEnum.INT);
		att_id.setLabel("id");
		att_id.setDescription("automatically generated internal id, only for internal use.");
		att_id.setIdAttribute(true);
		att_id.setNillable(false);
		att_id.setReadOnly(true);
		att_id.setUnique(false);
		att_id.setAuto(true);
		att_id.setLabelAttribute(true);
		att_id.setVisible(false);
		att_id.setAggregateable(false);
		addAttributeMetaData(att_id);
		// __Type is read-only and automatic because the entity constructor sets it to the class's
		// simple name.
		DefaultAttributeMetaData att__Type = new DefaultAttributeMetaData("__Type", ElbenoFieldTypes.FieldTypeEnum.ENUM);
		att__Type.setLabel("__Type");
		att__Type.setDescription("Subtypes have to be set to allow searching");
		att__Type.setIdAttribute(false);
		att__Type.setNillable(false);
		att__Type.setReadOnly(true);
		att__Type.setUnique(false);
		att__Type.setAuto(true);
		att__Type.setVisible(false);
		att__Type.setAggregateable(false);
		addAttributeMetaData(att__Type);
		// DATE_TIME is used here, while DateValueMetaData uses DATE, which keeps the time of day
		// for this entity. The value may not be nil, matching the @NotNull column.
		DefaultAttributeMetaData att_Value = new DefaultAttributeMetaData(DateTimeValue.VALUE, ElbenoFieldTypes.FieldTypeEnum.DATE_TIME);
		att_Value.setLabel("Value");
		att_Value.setDescription("");
		att_Value.setIdAttribute(false);
		att_Value.setNillable(false);
		att_Value.setReadOnly(false);
		att_Value.setUnique(false);
		att_Value.setAuto(false);
		att_Value.setAggregateable(false);
		this.addAttributeMetaData(att_Value);
	}
}
