/*
 * Builds Variant's attribute list on top of Characteristic's. Each column is registered with its
 * field type and true as the third argument. The Chromosome and Track links are registered as XREF
 * with the metadata of the entity they point to.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.omx.observ.CharacteristicMetaData;

/**
 * The attributes of Variant: those of Characteristic, then its own in the order of VariantJpaMapper's columns.
 */
public class VariantMetaData extends CharacteristicMetaData
{
	public VariantMetaData()
	{
		super(Variant.ENTITY_NAME, Variant.class);
		attribute(Variant.CHROMOSOME, FieldTypeEnum.XREF, true, new ChromosomeMetaData());
		// The attribute keeps the name cM but is shown with the label cMPosition.
		attribute("cM", FieldTypeEnum.DECIMAL, true, null).setLabel("cMPosition");
		attribute("bpStart", FieldTypeEnum.LONG, true, null);
		attribute("bpEnd", FieldTypeEnum.LONG, true, null);
		attribute("Seq", FieldTypeEnum.TEXT, true, null);
		attribute("Symbol", FieldTypeEnum.STRING, true, null);
		// The loops add attributes of one type in the listed order, which follows the field order
		// in Variant.
		for (String name : new String[]
		{ "MutationPosition", "CdnaPosition", "AaPosition", "VariantLength" })
			attribute(name, FieldTypeEnum.INT, true, null);
		for (String name : new String[]
		{ "Event", "NtChange", "Codonchange", "CdnaNotation", "GdnaNotation", "AaNotation", "Exon", "Consequence",
				"Inheritance" })
			attribute(name, FieldTypeEnum.STRING, true, null);
		attribute("ReportedSNP", FieldTypeEnum.BOOL, true, null);
		attribute("EffectOnSplicing", FieldTypeEnum.BOOL, true, null);
		attribute("Pathogenicity", FieldTypeEnum.STRING, true, null);
		attribute("Gene", FieldTypeEnum.STRING, true, null);
		attribute("IdMutation", FieldTypeEnum.INT, true, null);
		// Typed HYPERLINK here, while Variant holds the value as a plain String.
		attribute("DetailsForMutation", FieldTypeEnum.HYPERLINK, true, null);
		attribute(Variant.TRACK, FieldTypeEnum.XREF, true, new TrackMetaData());
	}
}
