/*
 * Describes the Metabolite entity for the data layer: its name, class, label and description, plus
 * one attribute entry per field with its type and flags. The constructor registers the attributes
 * in this order: id, Identifier, Name, __Type, description, Formula, Mass, Structure. These names
 * match those that Metabolite.set(String, Object) accepts, ignoring case. Metabolite builds a new
 * instance whenever it needs metadata, so this constructor runs on each such call.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class MetaboliteMetaData extends DefaultEntityMetaData
{
	public MetaboliteMetaData()
	{
		// Binds the entity name "Metabolite", the same text as Metabolite.ENTITY_NAME, to the
		// Metabolite class.
		super("Metabolite", Metabolite.class);

		setLabel("Metabolite");
		setDescription(" Trait annotations specific for metabolites.\n\t\t\t");

		// id is flagged as the id attribute: an automatic, read-only, hidden INT that may not be
		// null.
		DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", ElbenoFieldTypes.FieldTypeEnum.INT);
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

		// Identifier is the only attribute here flagged both unique and as the label attribute,
		// which matches Metabolite.getLabelAttributeNames returning just "Identifier".
		DefaultAttributeMetaData identifier = new DefaultAttributeMetaData("Identifier",
				ElbenoFieldTypes.FieldTypeEnum.STRING);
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
		addAttributeMetaData(identifier);

		// Name is a lookup attribute, like Identifier and description, but unlike Identifier it is
		// not unique.
		DefaultAttributeMetaData name = new DefaultAttributeMetaData("Name", ElbenoFieldTypes.FieldTypeEnum.STRING);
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

		// __Type is a read-only, automatic ENUM; the Metabolite constructor fills it with the
		// class's simple name.
		DefaultAttributeMetaData __Type = new DefaultAttributeMetaData("__Type",
				ElbenoFieldTypes.FieldTypeEnum.ENUM);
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

		DefaultAttributeMetaData description = new DefaultAttributeMetaData("description",
				ElbenoFieldTypes.FieldTypeEnum.TEXT);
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
		addAttributeMetaData(description);

		// The three Metabolite-specific attributes are all nillable and carry no lookup or label
		// flag. Mass is DECIMAL to match the Double field, Structure is TEXT to match the @Lob
		// column, and Formula is STRING for the 128-character column.
		DefaultAttributeMetaData formula = new DefaultAttributeMetaData("Formula",
				ElbenoFieldTypes.FieldTypeEnum.STRING);
		formula.setLabel("Formula");
		formula.setDescription("The chemical formula of a metabolite.");
		formula.setIdAttribute(false);
		formula.setNillable(true);
		formula.setReadOnly(false);
		formula.setUnique(false);
		formula.setAuto(false);
		formula.setAggregateable(false);
		addAttributeMetaData(formula);

		DefaultAttributeMetaData mass = new DefaultAttributeMetaData("Mass", ElbenoFieldTypes.FieldTypeEnum.DECIMAL);
		mass.setLabel("Mass");
		mass.setDescription("The mass of this metabolite");
		mass.setIdAttribute(false);
		mass.setNillable(true);
		mass.setReadOnly(false);
		mass.setUnique(false);
		mass.setAuto(false);
		mass.setAggregateable(false);
		addAttributeMetaData(mass);

		DefaultAttributeMetaData structure = new DefaultAttributeMetaData("Structure",
				ElbenoFieldTypes.FieldTypeEnum.TEXT);
		structure.setLabel("Structure");
		structure.setDescription("The chemical structure of a metabolite (in SMILES representation).");
		structure.setIdAttribute(false);
		structure.setNillable(true);
		structure.setReadOnly(false);
		structure.setUnique(false);
		structure.setAuto(false);
		structure.setAggregateable(false);
		addAttributeMetaData(structure);

	}
}
