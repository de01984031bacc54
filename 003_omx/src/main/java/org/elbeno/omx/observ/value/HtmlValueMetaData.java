/*
 * Describes the HtmlValue entity to the data layer: its name, its class and three attributes added
 * in the order id, __Type, Value. That order is what HtmlValue.getAttributeNames reports. Every
 * construction builds a new, independent description.
 */
package org.elbeno.omx.observ.value;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class HtmlValueMetaData extends DefaultEntityMetaData
{
	public HtmlValueMetaData()
	{
		super(HtmlValue.ENTITY_NAME, HtmlValue.class);
		setLabel("HtmlValue");
		setDescription("");

		DefaultAttributeMetaData id = new DefaultAttributeMetaData(HtmlValue.ID, ElbenoFieldTypes.FieldTypeEnum.INT);
		id.setLabel("id");
		id
				.setDescription("automatically generated internal id, only for internal use.");
		id.setIdAttribute(true);
		id.setNillable(false);
		id.setReadOnly(true);
		id.setUnique(false);
		id.setAuto(true);
		id.setLabelAttribute(true);
		id.setVisible(false);
		id.setAggregateable(false);
		this.addAttributeMetaData(id);
		// __Type is an enum attribute that is read-only, auto-filled and hidden. HtmlValue's
		// constructor supplies its value.
		DefaultAttributeMetaData __Type = new DefaultAttributeMetaData("__Type", ElbenoFieldTypes.FieldTypeEnum.ENUM);
		__Type.setLabel("__Type");
		__Type.setDescription("Subtypes have to be set to allow searching");
		__Type.setIdAttribute(false);
		__Type.setNillable(false);
		__Type.setReadOnly(true);
		__Type.setUnique(false);
		__Type.setAuto(true);
		__Type.setVisible(false);
		__Type.setAggregateable(false);
		this.addAttributeMetaData(__Type);
		// Value is typed TEXT and is required and editable, matching the non-null large object
		// column on the entity.
		DefaultAttributeMetaData value = new DefaultAttributeMetaData(HtmlValue.VALUE, ElbenoFieldTypes.FieldTypeEnum.TEXT);
		value.setLabel("Value");
		value.setDescription("");
		value.setIdAttribute(false);
		value.setNillable(false);
		value.setReadOnly(false);
		value.setUnique(false);
		value.setAuto(false);
		value.setAggregateable(false);
		this.addAttributeMetaData(value);
	}
}
