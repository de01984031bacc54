/*
 * Builds the attribute schema for the "Protein" entity type, bound to the Protein class, for use
 * by ProteinRepository. The constructor sets label and description, then configures nine
 * attributes one brace block at a time, each added with addAttributeMetaData in turn. The first
 * five (id, Identifier, Name, __Type, description) carry the same settings as in ProbeSetMetaData.
 * The remaining four link a protein to its gene and transcript and hold its amino acid sequence
 * and mass. Constructing it also constructs a GeneMetaData and a TranscriptMetaData.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class ProteinMetaData extends DefaultEntityMetaData
{
	public ProteinMetaData()
	{
		super("Protein", Protein.class);
		setLabel("Protein");
		setDescription(" Trait annotations specific for proteins.");
		{
			// id is the sole id attribute: an INT that is required, read-only, auto and hidden.
			DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", FieldTypeEnum.INT);
			id.setLabel("id");
			id
					.setDescription("automatically generated internal id, only for internal use.");
			id.setIdAttribute(true);
			id.setNillable(false);
			id.setReadOnly(true);
			id.setUnique(false);
			id.setAuto(true);
			id.setVisible(false);
			id.setAggregateable(false);
			this.addAttributeMetaData(id);
		}
		{
			// Identifier is the only unique attribute and the label attribute. Like Name, it is
			// required and used for lookup.
			DefaultAttributeMetaData identifier = new DefaultAttributeMetaData("Identifier", FieldTypeEnum.STRING);
			identifier.setLabel("Identifier");
			identifier
					.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
			identifier.setIdAttribute(false);
			identifier.setNillable(false);
			identifier.setReadOnly(false);
			identifier.setUnique(true);
			identifier.setAuto(false);
			identifier.setLabelAttribute(true);
			identifier.setLookupAttribute(true);
			identifier.setAggregateable(false);
			this.addAttributeMetaData(identifier);
		}
		{
			DefaultAttributeMetaData name = new DefaultAttributeMetaData("Name", FieldTypeEnum.STRING);
			name.setLabel("Name");
			name
					.setDescription("human readible name, not necessary unique.");
			name.setIdAttribute(false);
			name.setNillable(false);
			name.setReadOnly(false);
			name.setUnique(false);
			name.setAuto(false);
			name.setLookupAttribute(true);
			name.setAggregateable(false);
			this.addAttributeMetaData(name);
		}
		{
			// __Type is a required ENUM, but its read-only, auto and hidden flags mark its value
			// as set automatically rather than entered.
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
			this.addAttributeMetaData(__Type);
		}
		{
			// description is the only nillable attribute among the five shared ones, and the third
			// lookup attribute.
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
			description.setAggregateable(false);
			this.addAttributeMetaData(description);
		}
		{
			// Gene and Transcript are the only attributes in this schema flagged aggregateable.
			// Both are nillable XREFs to schemas built fresh here, so a protein may lack either
			// link.
			DefaultAttributeMetaData gene = new DefaultAttributeMetaData("Gene", FieldTypeEnum.XREF);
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
		{
			DefaultAttributeMetaData transcript = new DefaultAttributeMetaData("Transcript", FieldTypeEnum.XREF);
			transcript.setLabel("Transcript");
			transcript.setDescription("The transcript variant that produces this protein");
			transcript.setIdAttribute(false);
			transcript.setNillable(true);
			transcript.setReadOnly(false);
			transcript.setUnique(false);
			transcript.setAuto(false);
			transcript.setRefEntity(new TranscriptMetaData());
			transcript.setAggregateable(true);
			this.addAttributeMetaData(transcript);
		}
		{
			// The attribute is named "AminoSequence" but labelled "Sequence", so lookups by name
			// must use "AminoSequence".
			DefaultAttributeMetaData aminoSequence = new DefaultAttributeMetaData("AminoSequence", FieldTypeEnum.TEXT);
			aminoSequence.setLabel("Sequence");
			aminoSequence.setDescription("The aminoacid sequence.");
			aminoSequence.setIdAttribute(false);
			aminoSequence.setNillable(true);
			aminoSequence.setReadOnly(false);
			aminoSequence.setUnique(false);
			aminoSequence.setAuto(false);
			aminoSequence.setAggregateable(false);
			this.addAttributeMetaData(aminoSequence);
		}
		{
			// Mass is a nillable DECIMAL and the last attribute added.
			DefaultAttributeMetaData mass = new DefaultAttributeMetaData("Mass", FieldTypeEnum.DECIMAL);
			mass.setLabel("Mass");
			mass.setDescription("The mass of this metabolite");
			mass.setIdAttribute(false);
			mass.setNillable(true);
			mass.setReadOnly(false);
			mass.setUnique(false);
			mass.setAuto(false);
			mass.setAggregateable(false);
			this.addAttributeMetaData(mass);
		}
	}
}
