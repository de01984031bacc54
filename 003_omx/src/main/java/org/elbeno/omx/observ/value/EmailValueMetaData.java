package org.elbeno.omx.observ.value;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

/**
 * The attributes of an EmailValue: id, __Type and the e-mail address.
 */
public class EmailValueMetaData extends DefaultEntityMetaData
{
	public EmailValueMetaData()
	{
		super("EmailValue", EmailValue.class);
		setLabel("EmailValue");
		DefaultAttributeMetaData id = new DefaultAttributeMetaData(EmailValue.ID, ElbenoFieldTypes.FieldTypeEnum.INT);
		id.setLabel("id");
		id.setDescription("automatically generated internal id, only for internal use.");
		id.setIdAttribute(true);
		id.setNillable(false);
		id.setReadOnly(true);
		id.setAuto(true);
		id.setLabelAttribute(true);
		this.addAttributeMetaData(id);
		DefaultAttributeMetaData __Type = new DefaultAttributeMetaData("__Type", ElbenoFieldTypes.FieldTypeEnum.ENUM);
		__Type.setLabel("__Type");
		__Type.setDescription("Subtypes have to be set to allow searching");
		__Type.setNillable(false);
		__Type.setReadOnly(true);
		__Type.setAuto(true);
		this.addAttributeMetaData(__Type);
		// An e-mail address is text; the field types have no kind of their own for it.
		DefaultAttributeMetaData value = new DefaultAttributeMetaData(EmailValue.VALUE, ElbenoFieldTypes.FieldTypeEnum.STRING);
		value.setLabel("Value");
		value.setDescription("e-mail address");
		value.setNillable(false);
		this.addAttributeMetaData(value);
	}
}
