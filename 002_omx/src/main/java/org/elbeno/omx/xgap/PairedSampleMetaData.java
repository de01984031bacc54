/*
 * Describes the PairedSample entity for the generic data layer: its name, label, description and
 * nine attributes, each built, configured and registered in the constructor. Attributes are added
 * in the order that PairedSample.getAttributeNames later returns. The fields PairedSample inherits
 * (id, Identifier, Name, __Type, description) come first, followed by the two Individual
 * references and the two OntologyTerm references.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;
import org.elbeno.omx.observ.target.IndividualMetaData;
import org.elbeno.omx.observ.target.OntologyTermMetaData;

public class PairedSampleMetaData extends DefaultEntityMetaData
{
	public PairedSampleMetaData()
	{
		// Binds this metadata to the same entity name and class that PairedSample reports.
		super(PairedSample.ENTITY_NAME, PairedSample.class);
		this.setLabel("PairedSample");
		this.setDescription(" A pair of samples labeled for a two-color microarray\n\t\t\t\texperiment.");
		DefaultAttributeMetaData id = new DefaultAttributeMetaData("id",
				FieldTypeEnum.INT);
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
		DefaultAttributeMetaData identifier = new DefaultAttributeMetaData(
				"Identifier", FieldTypeEnum.STRING);
		identifier.setLabel("Identifier");
		identifier
				.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
		identifier.setIdAttribute(false);
		identifier.setNillable(false);
		identifier.setReadOnly(false);
		// Identifier is the only attribute marked unique and the only label attribute;
		// PairedSample.getLabelAttributeNames returns this same name.
		identifier.setUnique(true);
		identifier.setAuto(false);
		identifier.setLabelAttribute(true);
		identifier.setLookupAttribute(true);
		identifier.setAggregateable(false);
		addAttributeMetaData(identifier);
		DefaultAttributeMetaData name = new DefaultAttributeMetaData("Name",
				FieldTypeEnum.STRING);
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
		// __Type is an ENUM that is read-only and auto-set; PairedSample's constructor fills it
		// with the class's simple name.
		DefaultAttributeMetaData __Type = new DefaultAttributeMetaData("__Type",
				FieldTypeEnum.ENUM);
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
		DefaultAttributeMetaData description = new DefaultAttributeMetaData(
				"description", FieldTypeEnum.TEXT);
		description.setLabel("description");
		description
				.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology       terms references to establish unambigious descriptions is recommended");
		description.setIdAttribute(false);
		// description is the only nillable scalar attribute; apart from it, only label1 and label2
		// may be nil.
		description.setNillable(true);
		description.setReadOnly(false);
		description.setUnique(false);
		description.setAuto(false);
		description.setLookupAttribute(true);
		description.setAggregateable(false);
		addAttributeMetaData(description);
		DefaultAttributeMetaData subject1 = new DefaultAttributeMetaData(
				"Subject1", FieldTypeEnum.XREF);
		subject1.setLabel("Subject1");
		subject1.setDescription("The first subject");
		subject1.setIdAttribute(false);
		subject1.setNillable(false);
		subject1.setReadOnly(false);
		subject1.setUnique(false);
		subject1.setAuto(false);
		// Both subjects reference Individual metadata and are non-nillable, matching the non-null
		// join columns declared on PairedSample.
		subject1.setRefEntity(new IndividualMetaData());
		// Only the four reference attributes are marked aggregateable; every scalar attribute is
		// not.
		subject1.setAggregateable(true);
		addAttributeMetaData(subject1);
		DefaultAttributeMetaData label1 = new DefaultAttributeMetaData("Label1",
				FieldTypeEnum.XREF);
		label1.setLabel("Label1");
		label1
				.setDescription("Which channel or Fluorescent labeling is associated with the first subject");
		label1.setIdAttribute(false);
		label1.setNillable(true);
		label1.setReadOnly(false);
		label1.setUnique(false);
		label1.setAuto(false);
		// Both labels reference OntologyTerm metadata and may be nil, matching their optional join
		// columns.
		label1.setRefEntity(new OntologyTermMetaData());
		label1.setAggregateable(true);
		addAttributeMetaData(label1);
		DefaultAttributeMetaData subject2 = new DefaultAttributeMetaData(
				"Subject2", FieldTypeEnum.XREF);
		subject2.setLabel("Subject2");
		subject2.setDescription("The second sample");
		subject2.setIdAttribute(false);
		subject2.setNillable(false);
		subject2.setReadOnly(false);
		subject2.setUnique(false);
		subject2.setAuto(false);
		subject2.setRefEntity(new IndividualMetaData());
		subject2.setAggregateable(true);
		addAttributeMetaData(subject2);
		DefaultAttributeMetaData label2 = new DefaultAttributeMetaData("Label2",
				FieldTypeEnum.XREF);
		label2.setLabel("Label2");
		label2
				.setDescription("Which channel or Fluorescent labeling is associated with the second subject");
		label2.setIdAttribute(false);
		label2.setNillable(true);
		label2.setReadOnly(false);
		label2.setUnique(false);
		label2.setAuto(false);
		label2.setRefEntity(new OntologyTermMetaData());
		label2.setAggregateable(true);
		addAttributeMetaData(label2);
	}
}
