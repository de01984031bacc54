/*
 * Constructs the metadata for the Protocol_Features link entity. The entity has a generated
 * integer id and two required XREF attributes, one pointing at ObservableFeatureMetaData and one
 * at ProtocolMetaData. All the work happens in the constructor, which adds the attributes in the
 * order autoid, Features, Protocol.
 */
package org.elbeno.omx.observ;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

/**
 * EntityMetaData implementation.
 */
public class Protocol_FeaturesMetaData extends DefaultEntityMetaData
{
	public Protocol_FeaturesMetaData()
	{
		super("Protocol_Features", Protocol_Features.class);
		setLabel("Protocol_Features");
		setDescription("Link table for many-to-many relationship 'Protocol.Features'.");
		// autoid is the id attribute. It is filled automatically and hidden, and its description
		// says it keeps the ordering of multi-reference values.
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
		DefaultAttributeMetaData features = new DefaultAttributeMetaData("Features", FieldTypeEnum.XREF);
		features.setLabel("Features");
		features.setDescription("");
		features.setIdAttribute(false);
		features.setNillable(false);
		features.setReadOnly(false);
		features.setUnique(false);
		features.setAuto(false);
		// A new ObservableFeatureMetaData is built for every instance, so building this metadata
		// also builds the metadata of the referenced entity.
		features.setRefEntity(new ObservableFeatureMetaData());
		features.setLabelAttribute(true);
		features.setAggregateable(false);
		addAttributeMetaData(features);
		DefaultAttributeMetaData protocol = new DefaultAttributeMetaData("Protocol", FieldTypeEnum.XREF);
		protocol.setLabel("Protocol");
		protocol.setDescription("");
		protocol.setIdAttribute(false);
		protocol.setNillable(false);
		protocol.setReadOnly(false);
		protocol.setUnique(false);
		protocol.setAuto(false);
		protocol.setRefEntity(new ProtocolMetaData());
		// Both references are flagged as label attributes, so a link row is labelled by the pair
		// it joins rather than by its id.
		protocol.setLabelAttribute(true);
		protocol.setAggregateable(false);
		addAttributeMetaData(protocol);
	}
}
