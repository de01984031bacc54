/*
 * Describes the NMRBin entity for the data layer: its name, class, label and description, plus its
 * five inherited attributes, registered in the order id, Identifier, Name, __Type, description.
 * Each entry carries the same type and flags as the matching entry in MetaboliteMetaData. The
 * names are those that NMRBin.set(String, Object) accepts, ignoring case.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class NMRBinMetaData extends DefaultEntityMetaData
{
	public NMRBinMetaData()
	{
		// Binds "NMRBin", the same text as NMRBin.ENTITY_NAME, to the NMRBin class.
		super("NMRBin", NMRBin.class);

		setLabel("NMRBin");
		setDescription(" Shift of the NMR frequency due to the chemical\n\t\t\t\tenvironment.");

		// id is flagged as the id attribute: an automatic, read-only, hidden INT that may not be
		// null.
		DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", ElbenoFieldTypes.FieldTypeEnum.INT);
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

		// Identifier is the one attribute flagged unique and as the label attribute, matching what
		// NMRBin.getLabelAttributeNames returns.
		DefaultAttributeMetaData identifier = new DefaultAttributeMetaData("Identifier",
				ElbenoFieldTypes.FieldTypeEnum.STRING);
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

		DefaultAttributeMetaData name = new DefaultAttributeMetaData("Name", ElbenoFieldTypes.FieldTypeEnum.STRING);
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

		// __Type is read-only and automatic; the NMRBin constructor fills it with the class's
		// simple name.
		DefaultAttributeMetaData __Type = new DefaultAttributeMetaData("__Type",
				ElbenoFieldTypes.FieldTypeEnum.ENUM);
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

		// description is the only nillable attribute of the five.
		DefaultAttributeMetaData description = new DefaultAttributeMetaData("description",
				ElbenoFieldTypes.FieldTypeEnum.TEXT);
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

	}
}
