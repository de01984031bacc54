package org.elbeno.omx.observ;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;
import org.elbeno.omx.observ.target.OntologyTermMetaData;

/**
 * MetaData for Entity ObservableFeature_Definitions
 * 
 * Link table for many-to-many relationship 'ObservableFeature.definitions'.
 */
public class ObservableFeature_DefinitionsMetaData extends DefaultEntityMetaData
{
	public ObservableFeature_DefinitionsMetaData()
	{
		super("ObservableFeature_Definitions", ObservableFeature_Definitions.class);
		setLabel("ObservableFeature_definitions");
		setDescription("Link table for many-to-many relationship 'ObservableFeature.definitions'.");

		// The description says autoid keeps multi-valued references in order; it is auto and
		// hidden but not read-only, and ObservableFeature_Definitions.set can assign it from
		// input.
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

		DefaultAttributeMetaData definitions = new DefaultAttributeMetaData("definitions",
				ElbenoFieldTypes.FieldTypeEnum.XREF);
		definitions.setLabel("definitions");
		definitions.setDescription("");
		definitions.setIdAttribute(false);
		definitions.setNillable(false);
		definitions.setReadOnly(false);
		definitions.setUnique(false);
		definitions.setAuto(false);
		// Each new instance also constructs an OntologyTermMetaData here and an
		// ObservableFeatureMetaData below, so both referenced schemas are built along with it.
		definitions.setRefEntity(new OntologyTermMetaData());
		definitions.setLabelAttribute(true);
		definitions.setAggregateable(false);
		addAttributeMetaData(definitions);

		DefaultAttributeMetaData observableFeature = new DefaultAttributeMetaData("ObservableFeature",
				ElbenoFieldTypes.FieldTypeEnum.XREF);
		observableFeature.setLabel("ObservableFeature");
		observableFeature.setDescription("");
		observableFeature.setIdAttribute(false);
		observableFeature.setNillable(false);
		observableFeature.setReadOnly(false);
		observableFeature.setUnique(false);
		observableFeature.setAuto(false);
		observableFeature.setRefEntity(new ObservableFeatureMetaData());
		observableFeature.setLabelAttribute(true);
		observableFeature.setAggregateable(false);
		addAttributeMetaData(observableFeature);
	}
}
