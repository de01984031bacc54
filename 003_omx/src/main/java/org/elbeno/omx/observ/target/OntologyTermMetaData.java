/*
 * Describes OntologyTerm to the generic data layer. It adds to the inherited Characteristic
 * attributes the ontology, an XREF whose target OntologyMetaData describes, and termAccession and
 * definition as strings, all under the names the entity's get and set use.
 */
package org.elbeno.omx.observ.target;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.omx.observ.CharacteristicMetaData;

/**
 * The Characteristic attributes plus the source ontology, the accession in it and the definition of the term.
 */
public class OntologyTermMetaData extends CharacteristicMetaData
{
	public OntologyTermMetaData()
	{
		super("OntologyTerm", OntologyTerm.class);
		setDescription("A term from an ontology or controlled vocabulary.");
		attribute("ontology", FieldTypeEnum.XREF, true, new OntologyMetaData()).setDescription(
				"(Optional) The source ontology or controlled vocabulary list that ontology terms have been obtained from.");
		attribute("termAccession", FieldTypeEnum.STRING, true, null).setDescription(
				"(Optional) The accession number assigned to the ontology term in its source ontology. If empty it is assumed to be a locally defined term.");
		attribute("definition", FieldTypeEnum.STRING, true, null).setDescription("(Optional) The definition of the term.");
	}
}
