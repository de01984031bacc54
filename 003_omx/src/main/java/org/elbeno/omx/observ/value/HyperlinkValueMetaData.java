/*
 * Describes the HyperlinkValue entity to the data layer: its name, its class and the attributes
 * id, __Type and Value, added in that order. HyperlinkValue.getAttributeNames returns them in the
 * same order. It differs from the HTML description only in the field type of Value.
 */
package org.elbeno.omx.observ.value;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class HyperlinkValueMetaData extends DefaultEntityMetaData
{
	public HyperlinkValueMetaData()
	{
		super(HyperlinkValue.ENTITY_NAME, HyperlinkValue.class);
		setLabel("HyperlinkValue");
		setDescription("");

		// The id is the identifier and the sole label attribute. It is generated automatically,
		// read-only, required and not shown.
		DefaultAttributeMetaData id = new DefaultAttributeMetaData(HyperlinkValue.ID, ElbenoFieldTypes.FieldTypeEnum.INT);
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
		// __Type is a hidden, read-only enum filled automatically. The entity constructor sets it
		// to the class name.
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
		// Value uses the HYPERLINK field type instead of TEXT. It is required and editable,
		// matching the non-null column on the entity.
		DefaultAttributeMetaData value = new DefaultAttributeMetaData(HyperlinkValue.VALUE, ElbenoFieldTypes.FieldTypeEnum.HYPERLINK);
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
