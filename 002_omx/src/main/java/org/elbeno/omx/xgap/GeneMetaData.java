package org.elbeno.omx.xgap;

import org.elbeno.omx.observ.CharacteristicMetaData;

/**
 * The attributes of Gene: those of Characteristic.
 */
public class GeneMetaData extends CharacteristicMetaData
{
	public GeneMetaData()
	{
		super(Gene.ENTITY_NAME, Gene.class);
	}
}
