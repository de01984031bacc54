package org.elbeno.omx.observ;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.omx.observ.target.OntologyTermMetaData;

/**
 * The Characteristic attributes plus the feature a category belongs to, its code, definition and missing flag.
 */
public class CategoryMetaData extends CharacteristicMetaData
{
	public CategoryMetaData()
	{
		super("Category", Category.class);
		setDescription("One of the categories a categorical feature can take.");
		attribute("observableFeature", FieldTypeEnum.XREF, true, new ObservableFeatureMetaData());
		attribute("valueCode", FieldTypeEnum.STRING, true, null);
		attribute("definition", FieldTypeEnum.XREF, true, new OntologyTermMetaData());
		attribute("isMissing", FieldTypeEnum.BOOL, true, null);
	}
}
