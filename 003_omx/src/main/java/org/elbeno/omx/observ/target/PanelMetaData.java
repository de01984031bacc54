/*
 * Describes Panel to the generic data layer: the inherited attributes plus PanelType and Species
 * as XREFs, NumberOfIndividuals as an INT and Individuals as an MREF to individuals.
 */
package org.elbeno.omx.observ.target;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.omx.observ.CharacteristicMetaData;

/**
 * The Characteristic attributes plus the panel's type, size, species and members.
 */
public class PanelMetaData extends CharacteristicMetaData
{
	public PanelMetaData()
	{
		super("Panel", Panel.class);
		setDescription("A group of individuals, e.g. a strain or a population.");
		attribute("PanelType", FieldTypeEnum.XREF, true, new OntologyTermMetaData());
		attribute("NumberOfIndividuals", FieldTypeEnum.INT, true, null);
		attribute("Species", FieldTypeEnum.XREF, true, new SpeciesMetaData());
		attribute("Individuals", FieldTypeEnum.MREF, true, new IndividualMetaData());
	}
}
