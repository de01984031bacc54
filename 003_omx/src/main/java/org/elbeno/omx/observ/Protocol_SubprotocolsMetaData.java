package org.elbeno.omx.observ;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class Protocol_SubprotocolsMetaData extends DefaultEntityMetaData
{
	public Protocol_SubprotocolsMetaData()
	{
		super("Protocol_Subprotocols", Protocol_Subprotocols.class);
		setLabel("Protocol_subprotocols");
		setDescription("Link table for many-to-many relationship 'Protocol.subprotocols'.");
		// Attribute autoid
		DefaultAttributeMetaData autoid = new DefaultAttributeMetaData("autoid", ElbenoFieldTypes.FieldTypeEnum.INT);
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
		// Attribute subprotocols
		DefaultAttributeMetaData subprotocols = new DefaultAttributeMetaData("subprotocols",
				ElbenoFieldTypes.FieldTypeEnum.XREF);
		subprotocols.setLabel("subprotocols");
		subprotocols.setDescription("");
		subprotocols.setIdAttribute(false);
		subprotocols.setNillable(false);
		subprotocols.setReadOnly(false);
		subprotocols.setUnique(false);
		subprotocols.setAuto(false);
		// Each reference builds its own new ProtocolMetaData instance instead of sharing one.
		subprotocols.setRefEntity(new ProtocolMetaData());
		subprotocols.setLabelAttribute(true);
		subprotocols.setAggregateable(false);
		addAttributeMetaData(subprotocols);
		// Attribute Protocol
		DefaultAttributeMetaData protocol = new DefaultAttributeMetaData("Protocol",
				ElbenoFieldTypes.FieldTypeEnum.XREF);
		protocol.setLabel("Protocol");
		protocol.setDescription("");
		protocol.setIdAttribute(false);
		protocol.setNillable(false);
		protocol.setReadOnly(false);
		protocol.setUnique(false);
		protocol.setAuto(false);
		// This column holds the owning protocol, so both ends of every link row point at
		// protocols.
		protocol.setRefEntity(new ProtocolMetaData());
		protocol.setLabelAttribute(true);
		protocol.setAggregateable(false);
		addAttributeMetaData(protocol);
	}
}
