package org.elbeno.omx.observ;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.omx.observ.target.OntologyTermMetaData;

/**
 * The Characteristic attributes plus the type of a protocol, its subprotocols and its (required) features.
 */
public class ProtocolMetaData extends CharacteristicMetaData
{
	public ProtocolMetaData()
	{
		super("Protocol", Protocol.class);
		setDescription("A way of observing: the features it observes and the protocols it is made up of.");
		attribute("ProtocolType", FieldTypeEnum.XREF, true, new OntologyTermMetaData());
		// A protocol's parts are protocols: the metadata refers to itself, as it is being built.
		attribute("subprotocols", FieldTypeEnum.MREF, true, this);
		attribute("Features", FieldTypeEnum.MREF, true, new ObservableFeatureMetaData());
		attribute("RequiredFeatures", FieldTypeEnum.MREF, true, new ObservableFeatureMetaData());
	}
}
