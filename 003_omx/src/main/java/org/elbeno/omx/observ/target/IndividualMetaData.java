/*
 * Describes the Individual entity to the data layer in the same way AccessionMetaData does. The
 * constructor names the entity, binds it to the Individual class and registers attributes in a
 * fixed order through addAttributeMetaData. The first five attributes match Accession's. The last
 * two, Mother and Father, are optional references back to Individual itself, which lets one
 * individual point to its parents. IndividualRepository creates a new instance of this class in
 * each of its constructors.
 */
package org.elbeno.omx.observ.target;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class IndividualMetaData extends DefaultEntityMetaData
{
	public IndividualMetaData()
	{
		super("Individual", org.elbeno.omx.observ.target.Individual.class);
		setLabel("Individual");
		setDescription(" The Individuals class defines the subjects that are\n\t\t\t\tused\n\t\t\t\tas observation target. The Individual class maps to\n\t\t\t\tXGAP:Individual\n\t\t\t\tand PaGE:Individual. Groups of individuals can be\n\t\t\t\tdefined via\n\t\t\t\tPanel.\n\t\t\t");
		DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", FieldTypeEnum.INT);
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
		// Identifier is the single unique and label attribute, so it is what identifies and labels
		// an Individual for users, while id stays hidden and automatic.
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
		identifier.setAggregateable(false);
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
		name.setAggregateable(false);
		addAttributeMetaData(name);
		// __Type is filled automatically, read-only and hidden, so clients never set it themselves
		// even though it cannot be null.
		DefaultAttributeMetaData __Type = new DefaultAttributeMetaData("__Type", FieldTypeEnum.ENUM);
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
		DefaultAttributeMetaData description = new DefaultAttributeMetaData("description", FieldTypeEnum.TEXT);
		description.setLabel("description");
		description.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology       terms references to establish unambigious descriptions is recommended");
		description.setIdAttribute(false);
		description.setNillable(true);
		description.setReadOnly(false);
		description.setUnique(false);
		description.setAuto(false);
		description.setLookupAttribute(true);
		description.setAggregateable(false);
		addAttributeMetaData(description);
		// Mother and Father pass this as their target entity rather than a new IndividualMetaData,
		// because building a new one here would re-enter this constructor without end. The
		// reference therefore points to the same instance that is still being populated, and that
		// instance holds every attribute once the constructor returns.
		DefaultAttributeMetaData mother = new DefaultAttributeMetaData("Mother", FieldTypeEnum.XREF);
		mother.setLabel("Mother");
		mother.setDescription("Refers to the mother of the individual.");
		mother.setIdAttribute(false);
		mother.setNillable(true);
		mother.setReadOnly(false);
		mother.setUnique(false);
		mother.setAuto(false);
		mother.setRefEntity(this);
		// Both parent references are aggregateable, unlike every other attribute of Individual.
		mother.setAggregateable(true);
		addAttributeMetaData(mother);
		DefaultAttributeMetaData father = new DefaultAttributeMetaData("Father", FieldTypeEnum.XREF);
		father.setLabel("Father");
		father.setDescription("Refers to the father of the individual.");
		father.setIdAttribute(false);
		father.setNillable(true);
		father.setReadOnly(false);
		father.setUnique(false);
		father.setAuto(false);
		father.setRefEntity(this);
		father.setAggregateable(true);
		addAttributeMetaData(father);
	}
}
