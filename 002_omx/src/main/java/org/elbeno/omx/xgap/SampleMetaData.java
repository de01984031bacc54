package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;
import org.elbeno.omx.observ.target.IndividualMetaData;
import org.elbeno.omx.observ.target.OntologyTermMetaData;

public class SampleMetaData extends DefaultEntityMetaData {

	public SampleMetaData() {
		super("Sample");
		setLabel("");
		// The only attribute flagged as the id attribute. It is read-only, auto and hidden, so it
		// is generated rather than entered.
		DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", FieldTypeEnum.INT);
		id.setLabel("id");
		id.setDescription("automatically generated internal id, only for internal use.");
		id.setIdAttribute(true);
		id.setNillable(false);
		id.setReadOnly(true);
		id.setUnique(false);
		id.setAuto(true);
		id.setVisible(false);
		addAttributeMetaData(id);
		// Required, unique and the label attribute, matching Sample.getLabelAttributeNames.
		// Identifier, Name and description are the lookup attributes.
		DefaultAttributeMetaData identifier = new DefaultAttributeMetaData("Identifier", FieldTypeEnum.STRING);
		identifier.setLabel("Identifier");
		identifier.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
		identifier.setIdAttribute(false);
		identifier.setNillable(false);
		identifier.setReadOnly(false);
		identifier.setUnique(true);
		identifier.setAuto(false);
		identifier.setLabelAttribute(true);
		identifier.setLookupAttribute(true);
		addAttributeMetaData(identifier);
		DefaultAttributeMetaData name = new DefaultAttributeMetaData("Name", FieldTypeEnum.STRING);
		name.setLabel("Name");
		name.setDescription("human readible name, not necessary unique.");
		name.setIdAttribute(false);
		name.setNillable(false);
		name.setReadOnly(false);
		name.setUnique(false);
		name.setAuto(false);
		name.setLookupAttribute(true);
		addAttributeMetaData(name);
		// ENUM typed, read-only and auto, and filled by Sample's constructor with the class name.
		DefaultAttributeMetaData __Type = new DefaultAttributeMetaData("__Type", FieldTypeEnum.ENUM);
		__Type.setLabel("__Type");
		__Type.setDescription("Subtypes have to be set to allow searching");
		__Type.setIdAttribute(false);
		__Type.setNillable(false);
		__Type.setReadOnly(true);
		__Type.setUnique(false);
		__Type.setAuto(true);
		__Type.setVisible(false);
		addAttributeMetaData(__Type);
		DefaultAttributeMetaData description = new DefaultAttributeMetaData("description", FieldTypeEnum.TEXT);
		description.setLabel("description");
		description.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology       terms references to establish unambigious descriptions is recommended");
		description.setIdAttribute(false);
		// The only plain field allowed to be null; the two references below are nillable as well.
		description.setNillable(true);
		description.setReadOnly(false);
		description.setUnique(false);
		description.setAuto(false);
		description.setLookupAttribute(true);
		addAttributeMetaData(description);
		DefaultAttributeMetaData individual = new DefaultAttributeMetaData("Individual", FieldTypeEnum.XREF);
		individual.setLabel("Individual");
		individual.setDescription("The individual from which this sample was taken.");
		individual.setIdAttribute(false);
		individual.setNillable(true);
		individual.setReadOnly(false);
		individual.setUnique(false);
		individual.setAuto(false);
		// Each XREF builds its own referenced metadata, so every new SampleMetaData also
		// constructs an IndividualMetaData and an OntologyTermMetaData.
		individual.setRefEntity(new IndividualMetaData());
		addAttributeMetaData(individual);
		DefaultAttributeMetaData tissue = new DefaultAttributeMetaData("Tissue", FieldTypeEnum.XREF);
		tissue.setLabel("Tissue");
		tissue.setDescription("The tissue from which this sample was taken.");
		tissue.setIdAttribute(false);
		tissue.setNillable(true);
		tissue.setReadOnly(false);
		tissue.setUnique(false);
		tissue.setAuto(false);
		tissue.setRefEntity(new OntologyTermMetaData());
		addAttributeMetaData(tissue);
	}
}
