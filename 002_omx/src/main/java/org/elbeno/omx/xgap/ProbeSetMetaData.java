/*
 * Builds the attribute schema for the "ProbeSet" entity type, bound to the ProbeSet class, which
 * ProbeSetRepository passes to its JpaRepository superclass. The constructor sets the entity label
 * and description, then creates eleven DefaultAttributeMetaData objects one after another. Each is
 * configured inside its own brace block and registered with addAttributeMetaData before the next
 * is begun. Every flag is a fixed literal, so changing a column means editing its block here.
 * Building an instance also builds a ChromosomeMetaData for the Chromosome reference.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class ProbeSetMetaData extends DefaultEntityMetaData
{
	public ProbeSetMetaData()
	{
		super("ProbeSet", ProbeSet.class);
		setLabel("ProbeSet");
		setDescription(" A set of Probes. E.g. an Affymetrix probeset has multiple\n\t\t\t\tprobes. It implements locus because sometimes you want to give the complete set of probes a range,\n\t\t\t\tfor example: indicating that this set of probes spans basepair 0 through 10.000.000 on chromosome 3.\n\t\t\t\tThe same information could arguably also be queried from the probes themselves, but if you have 40k probes,\n\t\t\t\tretrieving the same information from only ProbeSet (if annotated so) would be much faster.");
		{
			// The integer id is the only attribute flagged as the id attribute. It is required,
			// read-only, auto and hidden, so its flags mark it as filled automatically rather than
			// by the user. Unlike Identifier, it is not flagged unique.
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
			// Identifier is the only attribute flagged both unique and as the label attribute, and
			// it is required. With Name and description it is one of the three lookup attributes
			// in this schema.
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
			// Name is required like Identifier but not unique, so two probe sets may share a name.
			// It is still a lookup attribute.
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
			// __Type is an ENUM that is required yet read-only, auto and hidden, like id. Its
			// description states that subtypes must be set for searching to work.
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
			// description is nillable TEXT and the last of the three lookup attributes; none of
			// the attributes after it is flagged for lookup.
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
			// Chromosome is a single-valued XREF whose target schema is a ChromosomeMetaData built
			// here on each construction. It is nillable, so a probe set need not be placed on a
			// chromosome.
			DefaultAttributeMetaData chromosome = new DefaultAttributeMetaData("Chromosome", FieldTypeEnum.XREF);
			chromosome.setLabel("Chromosome");
			chromosome
					.setDescription("Reference to the chromosome this     position belongs to.");
			chromosome.setIdAttribute(false);
			chromosome.setNillable(true);
			chromosome.setReadOnly(false);
			chromosome.setUnique(false);
			chromosome.setAuto(false);
			chromosome.setRefEntity(new ChromosomeMetaData());
			chromosome.setAggregateable(false);
			this.addAttributeMetaData(chromosome);
		}
		{
			// The attribute name is "cM" but its display label is "cMPosition", so code that looks
			// the attribute up by name must use "cM".
			DefaultAttributeMetaData cM = new DefaultAttributeMetaData("cM", FieldTypeEnum.DECIMAL);
			cM.setLabel("cMPosition");
			cM.setDescription("genetic map position in centi morgan (cM).");
			cM.setIdAttribute(false);
			cM.setNillable(true);
			cM.setReadOnly(false);
			cM.setUnique(false);
			cM.setAuto(false);
			cM.setAggregateable(false);
			this.addAttributeMetaData(cM);
		}
		{
			// bpStart and bpEnd are separate nillable LONG attributes, labelled "Start (5')" and
			// "End". Together they express a span such as basepair 0 through 10,000,000 from the
			// entity description, but each is configured on its own and either may be set without
			// the other.
			DefaultAttributeMetaData bpStart = new DefaultAttributeMetaData("bpStart", FieldTypeEnum.LONG);
			bpStart.setLabel("Start (5')");
			bpStart.setDescription("numeric basepair postion (5') on the chromosome");
			bpStart.setIdAttribute(false);
			bpStart.setNillable(true);
			bpStart.setReadOnly(false);
			bpStart.setUnique(false);
			bpStart.setAuto(false);
			bpStart.setAggregateable(false);
			this.addAttributeMetaData(bpStart);
		}
		{
			DefaultAttributeMetaData bpEnd = new DefaultAttributeMetaData("bpEnd", FieldTypeEnum.LONG);
			bpEnd.setLabel("End");
			bpEnd.setDescription("numeric basepair postion (3') on the chromosome");
			bpEnd.setIdAttribute(false);
			bpEnd.setNillable(true);
			bpEnd.setReadOnly(false);
			bpEnd.setUnique(false);
			bpEnd.setAuto(false);
			bpEnd.setAggregateable(false);
			this.addAttributeMetaData(bpEnd);
		}
		{
			// Seq holds the sequence as FASTA text in a nillable TEXT attribute.
			DefaultAttributeMetaData seq = new DefaultAttributeMetaData("Seq", FieldTypeEnum.TEXT);
			seq.setLabel("Seq");
			seq.setDescription("The FASTA text representation of the sequence.");
			seq.setIdAttribute(false);
			seq.setNillable(true);
			seq.setReadOnly(false);
			seq.setUnique(false);
			seq.setAuto(false);
			seq.setAggregateable(false);
			this.addAttributeMetaData(seq);
		}
		{
			// Symbol is a nillable STRING and the last attribute registered, so it ends the
			// attribute order.
			DefaultAttributeMetaData symbol = new DefaultAttributeMetaData("Symbol", FieldTypeEnum.STRING);
			symbol.setLabel("Symbol");
			symbol.setDescription("todo");
			symbol.setIdAttribute(false);
			symbol.setNillable(true);
			symbol.setReadOnly(false);
			symbol.setUnique(false);
			symbol.setAuto(false);
			symbol.setAggregateable(false);
			this.addAttributeMetaData(symbol);
		}
	}
}
