/*
 * Describes the Species entity to the data layer. The constructor names the entity, ties it to the
 * Species class and sets its label and description. It then builds eight attribute descriptors,
 * one per block, each flagged for id, nullability, uniqueness, lookup, visibility and aggregation
 * before being registered with addAttributeMetaData. SpeciesRepository creates a new instance
 * whenever it is constructed, and the Species attributes are defined by these calls.
 */
package org.elbeno.omx.observ.target;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class SpeciesMetaData extends DefaultEntityMetaData
	{
		public SpeciesMetaData()
		{
			// The name passed here and the Species class bind this metadata to that entity type.
			super("Species", Species.class);
			setLabel("Species");
			setDescription("Ontology terms for species. E.g. Arabidopsis thaliana.\n" + "\t\t\t\tDISCUSSION: should we avoid subclasses of OntologyTerm and instead\n"
					+ "\t\t\t\tmake a 'tag' filter on terms so we can make pulldowns context\n" + "\t\t\t\tdependent (e.g. to only show particular subqueries of ontologies).\n" + "\t\t\t");
			{
			// Integer primary key filled in automatically; it is read-only and hidden, and it is
			// not flagged unique even though it is the id attribute.
			DefaultAttributeMetaData ID = new DefaultAttributeMetaData("id", FieldTypeEnum.INT);
			ID.setLabel("id");
			ID.setDescription("automatically generated internal id, only for internal use.");
			ID.setIdAttribute(true);
			ID.setNillable(false);
			ID.setReadOnly(true);
			ID.setUnique(false);
			ID.setAuto(true);
			ID.setVisible(false);
			ID.setAggregateable(false);
			addAttributeMetaData(ID);
			}
			{
			// Identifier is the only attribute of Species marked unique and the one flagged as
			// label attribute; it and Name are both lookup attributes and both are required.
			DefaultAttributeMetaData IDENTIFIER = new DefaultAttributeMetaData("Identifier", FieldTypeEnum.STRING);
			IDENTIFIER.setLabel("Identifier");
			IDENTIFIER.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
			IDENTIFIER.setIdAttribute(false);
			IDENTIFIER.setNillable(false);
			IDENTIFIER.setReadOnly(false);
			IDENTIFIER.setUnique(true);
			IDENTIFIER.setAuto(false);
			IDENTIFIER.setLabelAttribute(true);
			IDENTIFIER.setLookupAttribute(true);
			IDENTIFIER.setAggregateable(false);
			addAttributeMetaData(IDENTIFIER);
			}
			{
			DefaultAttributeMetaData NAME = new DefaultAttributeMetaData("Name", FieldTypeEnum.STRING);
			NAME.setLabel("Name");
			NAME.setDescription("human readible name, not necessary unique.");
			NAME.setIdAttribute(false);
			NAME.setNillable(false);
			NAME.setReadOnly(false);
			NAME.setUnique(false);
			NAME.setAuto(false);
			NAME.setLookupAttribute(true);
			NAME.setAggregateable(false);
			addAttributeMetaData(NAME);
			}
			{
			// Automatic, read-only, hidden ENUM that holds the concrete subtype name; entity
			// classes fill it from their simple class name, as the BoolValue constructor does.
			DefaultAttributeMetaData __TYPE = new DefaultAttributeMetaData("__Type", FieldTypeEnum.ENUM);
			__TYPE.setLabel("__Type");
			__TYPE.setDescription("Subtypes have to be set to allow searching");
			__TYPE.setIdAttribute(false);
			__TYPE.setNillable(false);
			__TYPE.setReadOnly(true);
			__TYPE.setUnique(false);
			__TYPE.setAuto(true);
			__TYPE.setVisible(false);
			__TYPE.setAggregateable(false);
			addAttributeMetaData(__TYPE);
			}
			{
			// Optional TEXT rather than STRING, and also a lookup attribute.
			DefaultAttributeMetaData DESCRIPTION = new DefaultAttributeMetaData("description", FieldTypeEnum.TEXT);
			DESCRIPTION.setLabel("description");
			DESCRIPTION.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology " + "      terms references to establish unambigious descriptions is recommended");
			DESCRIPTION.setIdAttribute(false);
			DESCRIPTION.setNillable(true);
			DESCRIPTION.setReadOnly(false);
			DESCRIPTION.setUnique(false);
			DESCRIPTION.setAuto(false);
			DESCRIPTION.setLookupAttribute(true);
			DESCRIPTION.setAggregateable(false);
			addAttributeMetaData(DESCRIPTION);
			}
			{
			// Optional XREF whose target is described by a new OntologyMetaData; it is the only
			// aggregateable attribute of Species.
			DefaultAttributeMetaData ONTOLOGY = new DefaultAttributeMetaData("ontology", FieldTypeEnum.XREF);
			ONTOLOGY.setLabel("ontology");
			ONTOLOGY.setDescription("(Optional) The source ontology or controlled vocabulary list that ontology terms have been obtained from.");
			ONTOLOGY.setIdAttribute(false);
			ONTOLOGY.setNillable(true);
			ONTOLOGY.setReadOnly(false);
			ONTOLOGY.setUnique(false);
			ONTOLOGY.setAuto(false);
			ONTOLOGY.setRefEntity(new OntologyMetaData());
			ONTOLOGY.setAggregateable(true);
			addAttributeMetaData(ONTOLOGY);
			}
			{
			// termAccession and definition are optional plain strings with no lookup or label
			// flag.
			DefaultAttributeMetaData TERMACCESSION = new DefaultAttributeMetaData("termAccession", FieldTypeEnum.STRING);
			TERMACCESSION.setLabel("termAccession");
			TERMACCESSION.setDescription("(Optional) The accession number assigned to the ontology term in its source ontology. If empty it is assumed to be a locally defined term.");
			TERMACCESSION.setIdAttribute(false);
			TERMACCESSION.setNillable(true);
			TERMACCESSION.setReadOnly(false);
			TERMACCESSION.setUnique(false);
			TERMACCESSION.setAuto(false);
			TERMACCESSION.setAggregateable(false);
			addAttributeMetaData(TERMACCESSION);
			}
			{
			DefaultAttributeMetaData DEFINITION = new DefaultAttributeMetaData("definition", FieldTypeEnum.STRING);
			DEFINITION.setLabel("definition");
			DEFINITION.setDescription("(Optional) The definition of the term.");
			DEFINITION.setIdAttribute(false);
			DEFINITION.setNillable(true);
			DEFINITION.setReadOnly(false);
			DEFINITION.setUnique(false);
			DEFINITION.setAuto(false);
			DEFINITION.setAggregateable(false);
			addAttributeMetaData(DEFINITION);
			}
		}
		}
