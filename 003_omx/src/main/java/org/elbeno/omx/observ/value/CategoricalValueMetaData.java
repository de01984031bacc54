package org.elbeno.omx.observ.value;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;
import org.elbeno.omx.observ.CategoryMetaData;

public class CategoricalValueMetaData extends DefaultEntityMetaData
	{
		public CategoricalValueMetaData()
		{
			super("CategoricalValue", CategoricalValue.class);
			setLabel("CategoricalValue");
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
			// id is the label attribute here, which matches the single id returned by
			// CategoricalValue.getLabelAttributeNames.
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
			// XREF pointing at Category rows, not nillable like the @NotNull join column in
			// CategoricalValue, and the only aggregateable attribute of this entity.
			DefaultAttributeMetaData VALUE = new DefaultAttributeMetaData("Value", FieldTypeEnum.XREF);
			VALUE.setLabel("Value");
			VALUE.setDescription("");
			VALUE.setIdAttribute(false);
			VALUE.setNillable(false);
			VALUE.setReadOnly(false);
			VALUE.setUnique(false);
			VALUE.setAuto(false);
			VALUE.setRefEntity(new CategoryMetaData());
			VALUE.setAggregateable(true);
			addAttributeMetaData(VALUE);
			}
		}
		}
