package org.elbeno.omx.observ;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.omx.observ.target.OntologyTermMetaData;

/**
 * The Characteristic attributes plus the unit, data type, temporal flag and definitions of a feature.
 */
public class ObservableFeatureMetaData extends CharacteristicMetaData
{
	public ObservableFeatureMetaData()
	{
		super("ObservableFeature", ObservableFeature.class);
		setDescription("A feature that can be observed on a target.");
		attribute("unit", FieldTypeEnum.XREF, true, new OntologyTermMetaData());
		attribute("dataType", FieldTypeEnum.ENUM, true, null);
		attribute("temporal", FieldTypeEnum.BOOL, true, null);
		attribute("definitions", FieldTypeEnum.MREF, true, new OntologyTermMetaData());
	}
}
