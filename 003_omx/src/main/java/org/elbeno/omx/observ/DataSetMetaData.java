/*
 * Builds the schema description for the DataSet entity. The constructor first registers the entity
 * name and class with the superclass. It then creates each attribute's metadata one at a time,
 * sets its flags and adds it. These flags record which fields are generated, required, unique,
 * searchable, shown or aggregateable.
 */
package org.elbeno.omx.observ;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

/**
 * MetaData for Entity DataSet
 * 
 * Container for one or more observations that are measured
 * using the same protocol and by the same performer(s). The data set
 * may be a file (having the same identifier) but in most cases it is a
 * data table consisting of rows (Observation).
 * This entity replaces
 * ProtocolApplication.
 */
public class DataSetMetaData extends DefaultEntityMetaData
{
	/**
	 * Each call builds a fresh metadata object, and through the ProtocolUsed reference also a
	 * fresh ProtocolMetaData.
	 */
	public DataSetMetaData()
	{
		super("DataSet", DataSet.class);
		setLabel("DataSet");
		// Repeats the class Javadoc text, keeping its embedded newline and tab characters inside
		// the string.
		setDescription("Container for one or more observations that are measured\n\t\t\t\tusing the same protocol and by the same performer(s). The data set\n\t\t\t\tmay be a file (having the same identifier) but in most cases it is a\n\t\t\t\tdata table consisting of rows (Observation).\n\t\t\t\tThis entity replaces\n\t\t\t\tProtocolApplication.\n\t\t\t");

		// id is the identifier attribute, but it is read-only, automatically filled and hidden, so
		// users never supply or see it.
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

		// Identifier, not id, is the label attribute and the only attribute here flagged unique,
		// which makes it the user-facing key; it is also a lookup attribute.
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

		// Name is required but may repeat between data sets, and like Identifier and description
		// it is a lookup attribute.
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

		// __Type is an ENUM that is filled automatically and kept read-only and hidden; its
		// description says it holds the subtype so that searches can tell subtypes apart.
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
		addAttributeMetaData(__Type);

		// description is TEXT rather than STRING, and it is one of only two nillable attributes
		// here, the other being endTime.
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

		// ProtocolUsed is a required XREF whose target is described by a new ProtocolMetaData, and
		// it is the only attribute here marked aggregateable.
		DefaultAttributeMetaData protocolUsed = new DefaultAttributeMetaData("ProtocolUsed",
				ElbenoFieldTypes.FieldTypeEnum.XREF);
		protocolUsed.setLabel("ProtocolUsed");
		protocolUsed.setDescription("Reference to the protocol that is being used (if available)");
		protocolUsed.setIdAttribute(false);
		protocolUsed.setNillable(false);
		protocolUsed.setReadOnly(false);
		protocolUsed.setUnique(false);
		protocolUsed.setAuto(false);
		protocolUsed.setRefEntity(new ProtocolMetaData());
		protocolUsed.setAggregateable(true);
		addAttributeMetaData(protocolUsed);

		// startTime is both non-nillable and auto, while endTime below has the same flags except
		// that it is nillable.
		DefaultAttributeMetaData startTime = new DefaultAttributeMetaData("startTime",
				ElbenoFieldTypes.FieldTypeEnum.DATE_TIME);
		startTime.setLabel("startTime");
		startTime.setDescription("time when the protocol started.");
		startTime.setIdAttribute(false);
		startTime.setNillable(false);
		startTime.setReadOnly(false);
		startTime.setUnique(false);
		startTime.setAuto(true);
		startTime.setAggregateable(false);
		addAttributeMetaData(startTime);

		DefaultAttributeMetaData endTime = new DefaultAttributeMetaData("endTime",
				ElbenoFieldTypes.FieldTypeEnum.DATE_TIME);
		endTime.setLabel("endTime");
		endTime.setDescription("(Optional) time when the protocol ended.");
		endTime.setIdAttribute(false);
		endTime.setNillable(true);
		endTime.setReadOnly(false);
		endTime.setUnique(false);
		endTime.setAuto(true);
		endTime.setAggregateable(false);
		addAttributeMetaData(endTime);
	}
}
