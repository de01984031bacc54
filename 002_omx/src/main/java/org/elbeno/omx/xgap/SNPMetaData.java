/*
 * Builds the attribute schema for the "SNP" entity type, bound to the SNP class, for
 * SNPRepository. The constructor sets label and description and then adds fourteen attributes in
 * order, each built and configured in its own brace block before addAttributeMetaData registers
 * it. The first eleven repeat ProbeSetMetaData's attributes with identical flags, giving an SNP a
 * chromosome, a genetic and basepair position, and a sequence. The last three add ReportsFor,
 * Status and Polymorphism. Constructing it builds ChromosomeMetaData, MarkerMetaData and
 * PolymorphismMetaData instances for the reference attributes.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class SNPMetaData extends DefaultEntityMetaData
{
	public SNPMetaData()
	{
		super("SNP", SNP.class);
		setLabel("SNP");
		setDescription("A SNP is a special kind of Marker, but can also be seen as a phenotype to map against in some cases. A single-nucleotide polymorphism is a DNA sequence variation occurring when a single nucleotide in the genome (or other shared sequence) differs between members of a biological species or paired chromosomes in an individual.");
		{
			// id is the only attribute flagged as the id attribute. It is an INT that is required,
			// read-only, auto and hidden.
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
			// Identifier is the only unique attribute and the label attribute. Identifier, Name
			// and description are the three lookup attributes.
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
			// Name is required but not unique, so several SNPs may carry the same name.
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
			// __Type is a required ENUM that is read-only, auto and hidden. Its description states
			// that subtypes must be set for searching.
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
			// Chromosome is a single-valued XREF to a new ChromosomeMetaData and is nillable, so
			// an SNP can be stored without a chromosome.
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
			// The name "cM" differs from the label "cMPosition", so lookups by name must use "cM".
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
			// bpStart and bpEnd are nillable LONG positions for the 5' and 3' ends, labelled
			// "Start (5')" and "End". Each is configured independently of the other.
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
			// Seq stores the FASTA text of the sequence in a nillable TEXT attribute.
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
		{
			// ReportsFor is an MREF, so one SNP may point to several Marker rows, unlike the
			// single-valued Chromosome XREF. It is nillable, so the list may be left unset.
			DefaultAttributeMetaData reportsFor = new DefaultAttributeMetaData("ReportsFor", FieldTypeEnum.MREF);
			reportsFor.setLabel("ReportsFor");
			reportsFor
					.setDescription("The marker (or a subclass like 'SNP') this marker (or a subclass like 'SNP') reports for.");
			reportsFor.setIdAttribute(false);
			reportsFor.setNillable(true);
			reportsFor.setReadOnly(false);
			reportsFor.setUnique(false);
			reportsFor.setAuto(false);
			reportsFor.setRefEntity(new MarkerMetaData());
			reportsFor.setAggregateable(false);
			this.addAttributeMetaData(reportsFor);
		}
		{
			// Status is a free STRING rather than an ENUM, so values such as 'confirmed' from its
			// description are not limited to a fixed set here.
			DefaultAttributeMetaData status = new DefaultAttributeMetaData("Status", FieldTypeEnum.STRING);
			status.setLabel("Status");
			status.setDescription("The status of this SNP, eg 'confirmed'.");
			status.setIdAttribute(false);
			status.setNillable(true);
			status.setReadOnly(false);
			status.setUnique(false);
			status.setAuto(false);
			status.setAggregateable(false);
			this.addAttributeMetaData(status);
		}
		{
			// Polymorphism is also an MREF, to a freshly built PolymorphismMetaData. Like every
			// attribute in this schema, it is not flagged aggregateable.
			DefaultAttributeMetaData polymorphism = new DefaultAttributeMetaData("Polymorphism", FieldTypeEnum.MREF);
			polymorphism.setLabel("Polymorphism");
			polymorphism.setDescription("The polymorphism that belongs to this SNP.");
			polymorphism.setIdAttribute(false);
			polymorphism.setNillable(true);
			polymorphism.setReadOnly(false);
			polymorphism.setUnique(false);
			polymorphism.setAuto(false);
			polymorphism.setRefEntity(new PolymorphismMetaData());
			polymorphism.setAggregateable(false);
			this.addAttributeMetaData(polymorphism);
		}
	}
}
