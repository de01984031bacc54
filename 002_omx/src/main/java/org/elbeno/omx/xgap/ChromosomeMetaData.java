/*
 * Declares the attribute schema of Chromosome for the generic data layer: nine attributes, added
 * in a fixed order that Chromosome.getAttributeNames returns as is. Each attribute is built, given
 * its label, description and flags, and then registered with addAttributeMetaData. Chromosome,
 * ChromosomeRepository and CloneMetaData's Chromosome reference each construct their own instance.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;
import org.elbeno.omx.observ.target.OntologyTermMetaData;

public class ChromosomeMetaData extends DefaultEntityMetaData
{
	public ChromosomeMetaData()
	{
		// The entity name equals Chromosome.ENTITY_NAME and the table name.
		super("Chromosome");
		setLabel("");
		// The only id attribute; generated, read-only and hidden, so user input is not expected to
		// set it.
		DefaultAttributeMetaData Id = new DefaultAttributeMetaData("id", FieldTypeEnum.INT);
		Id.setLabel("id");
		Id.setDescription("automatically generated internal id, only for internal use.");
		Id.setIdAttribute(true);
		Id.setNillable(false);
		Id.setReadOnly(true);
		Id.setUnique(false);
		Id.setAuto(true);
		Id.setVisible(false);
		addAttributeMetaData(Id);
		// Identifier is the single unique attribute here and both label and lookup attribute,
		// which is why Chromosome.getLabelAttributeNames returns "Identifier".
		DefaultAttributeMetaData Identifier = new DefaultAttributeMetaData("Identifier", FieldTypeEnum.STRING);
		Identifier.setLabel("Identifier");
		Identifier
				.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
		Identifier.setIdAttribute(false);
		Identifier.setNillable(false);
		Identifier.setReadOnly(false);
		Identifier.setUnique(true);
		Identifier.setAuto(false);
		Identifier.setLabelAttribute(true);
		Identifier.setLookupAttribute(true);
		addAttributeMetaData(Identifier);
		DefaultAttributeMetaData Name = new DefaultAttributeMetaData("Name", FieldTypeEnum.STRING);
		Name.setLabel("Name");
		Name.setDescription("human readible name, not necessary unique.");
		Name.setIdAttribute(false);
		Name.setNillable(false);
		Name.setReadOnly(false);
		Name.setUnique(false);
		Name.setAuto(false);
		Name.setLookupAttribute(true);
		addAttributeMetaData(Name);
		// Auto-filled and read-only because Chromosome's constructor stamps it with the class's
		// simple name.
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
		description
				.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology       terms references to establish unambigious descriptions is recommended");
		description.setIdAttribute(false);
		description.setNillable(true);
		description.setReadOnly(false);
		description.setUnique(false);
		description.setAuto(false);
		description.setLookupAttribute(true);
		addAttributeMetaData(description);
		// Not nillable, in step with the non-null column and @NotNull on the field.
		DefaultAttributeMetaData orderNr = new DefaultAttributeMetaData("orderNr", FieldTypeEnum.INT);
		orderNr.setLabel("orderNr");
		orderNr.setDescription("");
		orderNr.setIdAttribute(false);
		orderNr.setNillable(false);
		orderNr.setReadOnly(false);
		orderNr.setUnique(false);
		orderNr.setAuto(false);
		addAttributeMetaData(orderNr);
		// Required like orderNr; BOOL maps to the Boolean field.
		DefaultAttributeMetaData isAutosomal = new DefaultAttributeMetaData("isAutosomal", FieldTypeEnum.BOOL);
		isAutosomal.setLabel("isAutosomal");
		isAutosomal
				.setDescription("Is 'yes' when number of chromosomes is equal in male and female individuals, i.e., if not a sex chromosome.");
		isAutosomal.setIdAttribute(false);
		isAutosomal.setNillable(false);
		isAutosomal.setReadOnly(false);
		isAutosomal.setUnique(false);
		isAutosomal.setAuto(false);
		addAttributeMetaData(isAutosomal);
		// Nillable, matching the column that lacks nullable=false.
		DefaultAttributeMetaData bpLength = new DefaultAttributeMetaData("bpLength", FieldTypeEnum.INT);
		bpLength.setLabel("bpLength");
		bpLength.setDescription("Lenght of the chromsome in base pairs.");
		bpLength.setIdAttribute(false);
		bpLength.setNillable(true);
		bpLength.setReadOnly(false);
		bpLength.setUnique(false);
		bpLength.setAuto(false);
		addAttributeMetaData(bpLength);
		// An XREF to OntologyTermMetaData; optional, like the join column, which carries no
		// not-null rule.
		DefaultAttributeMetaData species = new DefaultAttributeMetaData("Species", FieldTypeEnum.XREF);
		species.setLabel("Species");
		species.setDescription("Reference to the species this     chromosome belongs to.");
		species.setIdAttribute(false);
		species.setNillable(true);
		species.setReadOnly(false);
		species.setUnique(false);
		species.setAuto(false);
		species.setRefEntity(new OntologyTermMetaData());
		addAttributeMetaData(species);
	}
}
