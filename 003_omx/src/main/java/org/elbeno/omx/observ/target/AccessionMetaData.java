/*
 * Describes the Accession entity to the data layer. The constructor names the entity, binds it to
 * the Accession class and then registers eight attributes in a fixed sequence. Each attribute is
 * built as a DefaultAttributeMetaData, configured through its setters and handed to
 * addAttributeMetaData. AccessionRepository builds a new instance of this class in each of its
 * constructors, so these attributes are the metadata that repository receives. Accession shares
 * its id, Identifier, Name, __Type and description attributes with IndividualMetaData, and adds an
 * optional ontology reference and two optional strings.
 */
package org.elbeno.omx.observ.target;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class AccessionMetaData extends DefaultEntityMetaData
{
	public AccessionMetaData()
	{
		// The entity name passed to the superclass is also used as the label, and the class
		// literal binds this metadata to the Accession type.
		super("Accession", org.elbeno.omx.observ.target.Accession.class);
		setLabel("Accession");
		setDescription("\n\t\t\t\tAn external identifier for an annotation. For example:\n\t\t\t\tname='R13H8.1', ontology='ensembl' or name='WBgene00000912',\n\t\t\t\tontology='wormbase'.\n\t\t\t");
		// Internal key: it is the only attribute marked as the id attribute, and it is filled
		// automatically, read-only and hidden, so users neither see nor set it.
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
		// Identifier is the one attribute flagged both unique and as label attribute, so it is the
		// value shown for an Accession; it is required and is also a lookup attribute.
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
		// __Type is an ENUM that is required yet filled automatically and read-only, so callers
		// never supply it; like id, it is hidden.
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
		// Optional free text, typed TEXT rather than STRING, that is still a lookup attribute
		// alongside Identifier and Name.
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
		// Optional cross-reference to an Ontology entity. A fresh OntologyMetaData is built for
		// every AccessionMetaData, and this is the only aggregateable attribute in this entity.
		DefaultAttributeMetaData ontology = new DefaultAttributeMetaData("ontology", FieldTypeEnum.XREF);
		ontology.setLabel("ontology");
		ontology.setDescription("(Optional) The source ontology or controlled vocabulary list that ontology terms have been obtained from.");
		ontology.setIdAttribute(false);
		ontology.setNillable(true);
		ontology.setReadOnly(false);
		ontology.setUnique(false);
		ontology.setAuto(false);
		ontology.setRefEntity(new OntologyMetaData());
		ontology.setAggregateable(true);
		addAttributeMetaData(ontology);
		// termAccession and the definition attribute that follows are plain optional strings that
		// are neither lookup nor aggregateable.
		DefaultAttributeMetaData termAccession = new DefaultAttributeMetaData("termAccession", FieldTypeEnum.STRING);
		termAccession.setLabel("termAccession");
		termAccession.setDescription("(Optional) The accession number assigned to the ontology term in its source ontology. If empty it is assumed to be a locally defined term.");
		termAccession.setIdAttribute(false);
		termAccession.setNillable(true);
		termAccession.setReadOnly(false);
		termAccession.setUnique(false);
		termAccession.setAuto(false);
		termAccession.setAggregateable(false);
		addAttributeMetaData(termAccession);
		DefaultAttributeMetaData definition = new DefaultAttributeMetaData("definition", FieldTypeEnum.STRING);
		definition.setLabel("definition");
		definition.setDescription("(Optional) The definition of the term.");
		definition.setIdAttribute(false);
		definition.setNillable(true);
		definition.setReadOnly(false);
		definition.setUnique(false);
		definition.setAuto(false);
		definition.setAggregateable(false);
		addAttributeMetaData(definition);
	}
}
