/*
 * Builds the entity description for "Spot" in its constructor. Each stored attribute gets its own
 * DefaultAttributeMetaData with a label, a description and flags, and is registered with
 * addAttributeMetaData in a fixed order, 18 attributes in all. The first five (id, Identifier,
 * Name, __Type, description) use the same settings TrackMetaData gives Track. The rest add
 * chromosome position, sequence, array position and cross-reference attributes. The three XREF
 * attributes construct ChromosomeMetaData, ProbeSetMetaData and GeneMetaData inline, so every new
 * SpotMetaData also builds one of each of those.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

/**
 * SpotRepository creates a new SpotMetaData in each of its constructors, so this constructor runs
 * once per repository instance.
 */
public class SpotMetaData extends DefaultEntityMetaData
{
	public SpotMetaData()
	{
        // The super call ties the entity name "Spot" to the Spot class, and setLabel reuses the
        // same text for display.
        super("Spot", Spot.class);
        setLabel("Spot");
        setDescription("\n\t\t\t\tThis is the spot on a microarray.\n\t\t\t\t<br/>\n\t\t\t\tNote: We don't distinquish between probes (the sequence) and spots\n\t\t\t\t(the sequence as spotted on the array).\n\t\t\t");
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
        // Identifier is the only attribute in this class marked unique and the only label
        // attribute, and it is also a lookup attribute; because it is not nillable, every Spot
        // must carry one.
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
        // Name is a lookup attribute and required (not nillable) but not unique, so two Spots may
        // share a name.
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
        // __Type is ENUM, auto and read-only, so it is filled in rather than edited, and it is
        // hidden like id.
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
        // The description attribute is TEXT, nillable and a lookup attribute, so it may be left
        // empty yet still be searched.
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
        // Chromosome is an XREF whose target is set with setRefEntity on a new ChromosomeMetaData;
        // being nillable, a Spot may reference no chromosome.
        DefaultAttributeMetaData chromosome = new DefaultAttributeMetaData("Chromosome", FieldTypeEnum.XREF);
        chromosome.setLabel("Chromosome");
        chromosome.setDescription("Reference to the chromosome this     position belongs to.");
        chromosome.setIdAttribute(false);
        chromosome.setNillable(true);
        chromosome.setReadOnly(false);
        chromosome.setUnique(false);
        chromosome.setAuto(false);
        chromosome.setRefEntity(new ChromosomeMetaData());
        chromosome.setAggregateable(false);
        addAttributeMetaData(chromosome);
        // The attribute name "cM" and its label "cMPosition" differ, so code that looks up values
        // by name must use "cM", not the label.
        DefaultAttributeMetaData cM = new DefaultAttributeMetaData("cM", FieldTypeEnum.DECIMAL);
        cM.setLabel("cMPosition");
        cM.setDescription("genetic map position in centi morgan (cM).");
        cM.setIdAttribute(false);
        cM.setNillable(true);
        cM.setReadOnly(false);
        cM.setUnique(false);
        cM.setAuto(false);
        cM.setAggregateable(false);
        addAttributeMetaData(cM);
        // bpStart and bpEnd are both nillable LONG attributes, and nothing here checks how the two
        // relate to each other.
        DefaultAttributeMetaData bpStart = new DefaultAttributeMetaData("bpStart", FieldTypeEnum.LONG);
        bpStart.setLabel("Start (5')");
        bpStart.setDescription("numeric basepair postion (5') on the chromosome");
        bpStart.setIdAttribute(false);
        bpStart.setNillable(true);
        bpStart.setReadOnly(false);
        bpStart.setUnique(false);
        bpStart.setAuto(false);
        bpStart.setAggregateable(false);
        addAttributeMetaData(bpStart);
        DefaultAttributeMetaData bpEnd = new DefaultAttributeMetaData("bpEnd", FieldTypeEnum.LONG);
        bpEnd.setLabel("End");
        bpEnd.setDescription("numeric basepair postion (3') on the chromosome");
        bpEnd.setIdAttribute(false);
        bpEnd.setNillable(true);
        bpEnd.setReadOnly(false);
        bpEnd.setUnique(false);
        bpEnd.setAuto(false);
        bpEnd.setAggregateable(false);
        addAttributeMetaData(bpEnd);
        // Seq is TEXT rather than STRING, the same type used for description.
        DefaultAttributeMetaData seq = new DefaultAttributeMetaData("Seq", FieldTypeEnum.TEXT);
        seq.setLabel("Seq");
        seq.setDescription("The FASTA text representation of the sequence.");
        seq.setIdAttribute(false);
        seq.setNillable(true);
        seq.setReadOnly(false);
        seq.setUnique(false);
        seq.setAuto(false);
        seq.setAggregateable(false);
        addAttributeMetaData(seq);
        // Symbol is an optional STRING with no lookup, unique or label flag.
        DefaultAttributeMetaData symbol = new DefaultAttributeMetaData("Symbol", FieldTypeEnum.STRING);
        symbol.setLabel("Symbol");
        symbol.setDescription("todo");
        symbol.setIdAttribute(false);
        symbol.setNillable(true);
        symbol.setReadOnly(false);
        symbol.setUnique(false);
        symbol.setAuto(false);
        symbol.setAggregateable(false);
        addAttributeMetaData(symbol);
        // Mismatch is BOOL with a default of false and is not nillable. It is the first of exactly
        // three aggregateable attributes; the other two are ProbeSet and ReportsFor.
        DefaultAttributeMetaData mismatch = new DefaultAttributeMetaData("Mismatch", FieldTypeEnum.BOOL);
        mismatch.setDefaultValue(false);
        mismatch.setLabel("Mismatch");
        mismatch.setDescription("Indicating whether the probe is a match");
        mismatch.setIdAttribute(false);
        mismatch.setNillable(false);
        mismatch.setReadOnly(false);
        mismatch.setUnique(false);
        mismatch.setAuto(false);
        mismatch.setAggregateable(true);
        addAttributeMetaData(mismatch);
        // ProbeSet is a nillable XREF to ProbeSetMetaData and is aggregateable.
        DefaultAttributeMetaData probeSet = new DefaultAttributeMetaData("ProbeSet", FieldTypeEnum.XREF);
        probeSet.setLabel("ProbeSet");
        probeSet.setDescription("Optional: probeset this probe belongs to (e.g., in Affymetrix assays).");
        probeSet.setIdAttribute(false);
        probeSet.setNillable(true);
        probeSet.setReadOnly(false);
        probeSet.setUnique(false);
        probeSet.setAuto(false);
        probeSet.setRefEntity(new ProbeSetMetaData());
        probeSet.setAggregateable(true);
        addAttributeMetaData(probeSet);
        // ReportsFor is a nillable, aggregateable XREF whose target is a new GeneMetaData.
        DefaultAttributeMetaData reportsFor = new DefaultAttributeMetaData("ReportsFor", FieldTypeEnum.XREF);
        reportsFor.setLabel("ReportsFor");
        reportsFor.setDescription("The gene this probe reports for.");
        reportsFor.setIdAttribute(false);
        reportsFor.setNillable(true);
        reportsFor.setReadOnly(false);
        reportsFor.setUnique(false);
        reportsFor.setAuto(false);
        reportsFor.setRefEntity(new GeneMetaData());
        reportsFor.setAggregateable(true);
        addAttributeMetaData(reportsFor);
        // The INT attributes x and y are not nillable, so every Spot must supply both, unlike
        // GridX and GridY below.
        DefaultAttributeMetaData x = new DefaultAttributeMetaData("x", FieldTypeEnum.INT);
        x.setLabel("x");
        x.setDescription("Row");
        x.setIdAttribute(false);
        x.setNillable(false);
        x.setReadOnly(false);
        x.setUnique(false);
        x.setAuto(false);
        x.setAggregateable(false);
        addAttributeMetaData(x);
        DefaultAttributeMetaData y = new DefaultAttributeMetaData("y", FieldTypeEnum.INT);
        y.setLabel("y");
        y.setDescription("Column");
        y.setIdAttribute(false);
        y.setNillable(false);
        y.setReadOnly(false);
        y.setUnique(false);
        y.setAuto(false);
        y.setAggregateable(false);
        addAttributeMetaData(y);
        // GridX and GridY are nillable INT attributes, so either may be left empty.
        DefaultAttributeMetaData gridX = new DefaultAttributeMetaData("GridX", FieldTypeEnum.INT);
        gridX.setLabel("GridX");
        gridX.setDescription("Meta Row");
        gridX.setIdAttribute(false);
        gridX.setNillable(true);
        gridX.setReadOnly(false);
        gridX.setUnique(false);
        gridX.setAuto(false);
        gridX.setAggregateable(false);
        addAttributeMetaData(gridX);
        DefaultAttributeMetaData gridY = new DefaultAttributeMetaData("GridY", FieldTypeEnum.INT);
        gridY.setLabel("GridY");
        gridY.setDescription("Meta Column");
        gridY.setIdAttribute(false);
        gridY.setNillable(true);
        gridY.setReadOnly(false);
        gridY.setUnique(false);
        gridY.setAuto(false);
        gridY.setAggregateable(false);
        addAttributeMetaData(gridY);
	}
}
