/*
 * Constructs the metadata for the Protocol_RequiredFeatures link entity: a generated integer id
 * plus required XREF attributes to ObservableFeature and Protocol. The constructor adds the
 * attributes in the order autoid, RequiredFeatures, Protocol. Protocol_RequiredFeatures reads its
 * attribute names from here in getAttributeNames and returns a new instance of this class from
 * getEntityMetaData, so the attribute names here must match that class's constants.
 */
package org.elbeno.omx.observ;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

/**
 * EntityMetaData implementation.
 */
public class Protocol_RequiredFeaturesMetaData extends DefaultEntityMetaData
{
	public Protocol_RequiredFeaturesMetaData()
	{
		super("Protocol_RequiredFeatures", Protocol_RequiredFeatures.class);
		setLabel("Protocol_RequiredFeatures");
		setDescription("Link table for many-to-many relationship 'Protocol.RequiredFeatures'.");
		// autoid is the id attribute. It is auto-filled and hidden, and its description says it
		// keeps the ordering of multi-reference values.
		DefaultAttributeMetaData autoid = new DefaultAttributeMetaData("autoid", FieldTypeEnum.INT);
		autoid.setLabel("autoid");
		autoid.setDescription("automatic id field to ensure ordering of mrefs");
		autoid.setIdAttribute(true);
		autoid.setNillable(false);
		autoid.setReadOnly(false);
		autoid.setUnique(false);
		autoid.setAuto(true);
		autoid.setVisible(false);
		autoid.setAggregateable(false);
		addAttributeMetaData(autoid);
		DefaultAttributeMetaData requiredFeatures = new DefaultAttributeMetaData("RequiredFeatures", FieldTypeEnum.XREF);
		requiredFeatures.setLabel("RequiredFeatures");
		requiredFeatures.setDescription("");
		requiredFeatures.setIdAttribute(false);
		// A link row needs both ends, so both references are non-nillable, matching the @NotNull
		// fields on the entity.
		requiredFeatures.setNillable(false);
		requiredFeatures.setReadOnly(false);
		requiredFeatures.setUnique(false);
		requiredFeatures.setAuto(false);
		// The ObservableFeatureMetaData is constructed anew each time this metadata is built.
		requiredFeatures.setRefEntity(new ObservableFeatureMetaData());
		requiredFeatures.setLabelAttribute(true);
		requiredFeatures.setAggregateable(false);
		addAttributeMetaData(requiredFeatures);
		DefaultAttributeMetaData protocol = new DefaultAttributeMetaData("Protocol", FieldTypeEnum.XREF);
		protocol.setLabel("Protocol");
		protocol.setDescription("");
		protocol.setIdAttribute(false);
		protocol.setNillable(false);
		protocol.setReadOnly(false);
		protocol.setUnique(false);
		protocol.setAuto(false);
		protocol.setRefEntity(new ProtocolMetaData());
		// Both references are label attributes, which matches getLabelAttributeNames on the
		// entity.
		protocol.setLabelAttribute(true);
		protocol.setAggregateable(false);
		addAttributeMetaData(protocol);
	}
}
