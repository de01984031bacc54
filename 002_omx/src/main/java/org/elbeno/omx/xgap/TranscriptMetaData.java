/*
 * Describes the Transcript entity to the generic data layer: its entity name, label and six
 * attributes with their types and flags. The attributes are added in a fixed order that
 * Transcript.getAttributeNames reproduces. The Gene attribute points to GeneMetaData so that the
 * cross-reference target is known.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class TranscriptMetaData extends DefaultEntityMetaData
{
	public TranscriptMetaData()
	{
		super(Transcript.ENTITY_NAME, Transcript.class);
		setLabel("Transcript");
		setDescription(" Trait annotations specific for transcripts.\n\t\t\t");
		// id is the identity attribute, generated automatically, read-only and marked invisible,
		// so callers never supply it.
		DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", ElbenoFieldTypes.FieldTypeEnum.INT);
		id.setLabel("id");
		id.setDescription("automatically generated internal id, only for internal use.");
		id.setIdAttribute(true);
		id.setNillable(false);
		id.setReadOnly(true);
		id.setUnique(false);
		id.setAuto(true);
		id.setVisible(false);
		id.setAggregateable(false);
		this.addAttributeMetaData(id);
		// Identifier is the only unique attribute and the only label attribute, which is why
		// Transcript.getLabelAttributeNames returns it.
		DefaultAttributeMetaData identifier = new DefaultAttributeMetaData("Identifier", ElbenoFieldTypes.FieldTypeEnum.STRING);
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
		this.addAttributeMetaData(identifier);
		// Name is required like Identifier but, unlike it, may repeat.
		DefaultAttributeMetaData name = new DefaultAttributeMetaData("Name", ElbenoFieldTypes.FieldTypeEnum.STRING);
		name.setLabel("Name");
		name.setDescription("human readible name, not necessary unique.");
		name.setIdAttribute(false);
		name.setNillable(false);
		name.setReadOnly(false);
		name.setUnique(false);
		name.setAuto(false);
		name.setLookupAttribute(true);
		name.setAggregateable(false);
		this.addAttributeMetaData(name);
		// __Type is an automatic, read-only, hidden enum; the Transcript constructor fills it with
		// the runtime class name.
		DefaultAttributeMetaData __Type = new DefaultAttributeMetaData("__Type", ElbenoFieldTypes.FieldTypeEnum.ENUM);
		__Type.setLabel("__Type");
		__Type.setDescription("Subtypes have to be set to allow searching");
		__Type.setIdAttribute(false);
		__Type.setNillable(false);
		__Type.setReadOnly(true);
		__Type.setUnique(false);
		__Type.setAuto(true);
		__Type.setVisible(false);
		__Type.setAggregateable(false);
		this.addAttributeMetaData(__Type);
		// description is stored as TEXT rather than STRING; it and Gene are the only attributes
		// that allow null.
		DefaultAttributeMetaData description = new DefaultAttributeMetaData("description", ElbenoFieldTypes.FieldTypeEnum.TEXT);
		description.setLabel("description");
		description.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology       terms references to establish unambigious descriptions is recommended");
		description.setIdAttribute(false);
		description.setNillable(true);
		description.setReadOnly(false);
		description.setUnique(false);
		description.setAuto(false);
		description.setLookupAttribute(true);
		description.setAggregateable(false);
		this.addAttributeMetaData(description);
		// Gene is a cross-reference whose target is described by a fresh GeneMetaData. Being
		// nillable, it lets a transcript exist without a gene, and it is the only attribute marked
		// aggregateable.
		DefaultAttributeMetaData gene = new DefaultAttributeMetaData("Gene", ElbenoFieldTypes.FieldTypeEnum.XREF);
		gene.setLabel("Gene");
		gene.setDescription("The gene that produces this protein");
		gene.setIdAttribute(false);
		gene.setNillable(true);
		gene.setReadOnly(false);
		gene.setUnique(false);
		gene.setAuto(false);
		gene.setRefEntity(new GeneMetaData());
		gene.setAggregateable(true);
		this.addAttributeMetaData(gene);
	}
}
