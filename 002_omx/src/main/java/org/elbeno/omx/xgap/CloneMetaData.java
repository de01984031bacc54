/*
 * Declares the attribute schema of a Clone: the same five leading attributes as ChromosomeMetaData
 * (id, Identifier, Name, __Type, description), followed by a chromosome reference and position,
 * sequence and symbol fields. Attributes are registered with addAttributeMetaData in that order,
 * which fixes their order in the schema. Every attribute after description is nillable, so a Clone
 * needs only its identity fields.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class CloneMetaData extends DefaultEntityMetaData
{
	public CloneMetaData()
	{
		// The entity name "Clone" identifies this schema in the data layer.
		super("Clone");
		setLabel("");
		// Generated, read-only and hidden; the only id attribute.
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
		// Unique, and the label and lookup attribute, as in ChromosomeMetaData.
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
		// Auto-filled, read-only and hidden, like the same attribute on Chromosome.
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
		// An XREF to Chromosome; each CloneMetaData constructs its own ChromosomeMetaData, which
		// in turn builds an OntologyTermMetaData for the species.
		DefaultAttributeMetaData chromosome = new DefaultAttributeMetaData("Chromosome", FieldTypeEnum.XREF);
		chromosome.setLabel("Chromosome");
		chromosome.setDescription("Reference to the chromosome this     position belongs to.");
		chromosome.setIdAttribute(false);
		chromosome.setNillable(true);
		chromosome.setReadOnly(false);
		chromosome.setUnique(false);
		chromosome.setAuto(false);
		chromosome.setRefEntity(new ChromosomeMetaData());
		addAttributeMetaData(chromosome);
		// The name "cM" is what lookups use; "cMPosition" is only the display label.
		DefaultAttributeMetaData cM = new DefaultAttributeMetaData("cM", FieldTypeEnum.DECIMAL);
		cM.setLabel("cMPosition");
		cM.setDescription("genetic map position in centi morgan (cM).");
		cM.setIdAttribute(false);
		cM.setNillable(true);
		cM.setReadOnly(false);
		cM.setUnique(false);
		cM.setAuto(false);
		addAttributeMetaData(cM);
		// Typed LONG, not INT, so positions are held as 64-bit values; the displayed label differs
		// from the name.
		DefaultAttributeMetaData bpStart = new DefaultAttributeMetaData("bpStart", FieldTypeEnum.LONG);
		bpStart.setLabel("Start (5\')");
		bpStart.setDescription("numeric basepair postion (5\') on the chromosome");
		bpStart.setIdAttribute(false);
		bpStart.setNillable(true);
		bpStart.setReadOnly(false);
		bpStart.setUnique(false);
		bpStart.setAuto(false);
		addAttributeMetaData(bpStart);
		// Paired with bpStart; both are optional, and nothing here requires bpEnd to follow
		// bpStart.
		DefaultAttributeMetaData bpEnd = new DefaultAttributeMetaData("bpEnd", FieldTypeEnum.LONG);
		bpEnd.setLabel("End");
		bpEnd.setDescription("numeric basepair postion (3\') on the chromosome");
		bpEnd.setIdAttribute(false);
		bpEnd.setNillable(true);
		bpEnd.setReadOnly(false);
		bpEnd.setUnique(false);
		bpEnd.setAuto(false);
		addAttributeMetaData(bpEnd);
		// TEXT rather than STRING, as the field holds a whole FASTA text.
		DefaultAttributeMetaData seq = new DefaultAttributeMetaData("Seq", FieldTypeEnum.TEXT);
		seq.setLabel("Seq");
		seq.setDescription("The FASTA text representation of the sequence.");
		seq.setIdAttribute(false);
		seq.setNillable(true);
		seq.setReadOnly(false);
		seq.setUnique(false);
		seq.setAuto(false);
		addAttributeMetaData(seq);
		// Optional and not unique, so several clones may share one symbol.
		DefaultAttributeMetaData symbol = new DefaultAttributeMetaData("Symbol", FieldTypeEnum.STRING);
		symbol.setLabel("Symbol");
		symbol.setDescription("todo");
		symbol.setIdAttribute(false);
		symbol.setNillable(true);
		symbol.setReadOnly(false);
		symbol.setUnique(false);
		symbol.setAuto(false);
		addAttributeMetaData(symbol);
	}
}
