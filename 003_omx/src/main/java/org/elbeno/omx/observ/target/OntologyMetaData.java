/*
 * Builds the attribute descriptions that the generic data layer uses for Ontology, in the order
 * id, Identifier, Name, ontologyAccession, ontologyURI. Each name matches the key constant that
 * Ontology reads and writes under.
 */
package org.elbeno.omx.observ.target;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

/**
 * The attributes of an Ontology; its Identifier is the label that references use.
 */
public class OntologyMetaData extends DefaultEntityMetaData
{
	public OntologyMetaData()
	{
		super("Ontology", Ontology.class);
		setLabel("Ontology");
		setDescription("An ontology or controlled vocabulary that ontology terms are taken from.");
		// The id is generated, so it is marked auto and read-only and hidden from users, but it
		// still may not be nil.
		DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", FieldTypeEnum.INT);
		id.setLabel("id");
		id.setIdAttribute(true);
		id.setNillable(false);
		id.setReadOnly(true);
		id.setAuto(true);
		id.setVisible(false);
		addAttributeMetaData(id);
		// Unique and the label attribute, matching the unique column and Ontology's
		// getLabelAttributeNames. It is also the lookup attribute.
		DefaultAttributeMetaData identifier = new DefaultAttributeMetaData("Identifier", FieldTypeEnum.STRING);
		identifier.setLabel("Identifier");
		identifier.setNillable(false);
		identifier.setUnique(true);
		identifier.setLabelAttribute(true);
		identifier.setLookupAttribute(true);
		addAttributeMetaData(identifier);
		DefaultAttributeMetaData name = new DefaultAttributeMetaData("Name", FieldTypeEnum.STRING);
		name.setLabel("Name");
		name.setNillable(false);
		addAttributeMetaData(name);
		DefaultAttributeMetaData ontologyAccession = new DefaultAttributeMetaData("ontologyAccession", FieldTypeEnum.STRING);
		ontologyAccession.setLabel("ontologyAccession");
		ontologyAccession.setNillable(true);
		addAttributeMetaData(ontologyAccession);
		// Typed as a hyperlink rather than a plain string. It and ontologyAccession are the only
		// optional attributes.
		DefaultAttributeMetaData ontologyURI = new DefaultAttributeMetaData("ontologyURI", FieldTypeEnum.HYPERLINK);
		ontologyURI.setLabel("ontologyURI");
		ontologyURI.setNillable(true);
		addAttributeMetaData(ontologyURI);
	}
}
