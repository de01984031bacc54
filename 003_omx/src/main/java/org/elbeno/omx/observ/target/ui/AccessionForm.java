/*
 * Builds the edit form for an Accession entity on EntityForm: it names the entity class, lists
 * column headers and converts the entity's fields into HTML inputs in a fixed order. getInputs
 * reads the wrapped entity together with the form's readonly flag, hidden columns and compact view
 * on each call. Plain fields are passed to their inputs by value, while the ontology reference is
 * passed as a partly filled Ontology that carries only its id and identifier.
 */
package org.elbeno.omx.observ.target.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.TextInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.observ.target.Accession;
import org.elbeno.omx.observ.target.Ontology;

public class AccessionForm extends EntityForm<Accession>
{
	public AccessionForm()
	{
		super();
	}

	public AccessionForm(Accession entity)
	{
		super(entity);
	}

	@Override
	public Class<Accession> getEntityClass()
	{
		return Accession.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		// Headers cover the six user-facing fields; the id and the subtype field get no header,
		// and some labels are lower case to match the field names.
		final Vector<String> headers = new Vector<String>();
		headers.add("Identifier");
		headers.add("Name");
		headers.add("description");
		headers.add("ontology");
		headers.add("termAccession");
		headers.add("definition");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		final List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();

		// Every input follows the same pattern: build it from the entity's current value, set
		// label, description and nullability, then apply the readonly, hidden and collapse rules;
		// the id is always readonly and hidden whatever the hidden columns say.
		final IntInput idInput = new IntInput("Accession_id", this.getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		// Compact view rule: if any names are listed, every input whose name is not among them
		// collapses; for example, with {Accession_Name, Accession_ontology} all other inputs, id
		// included, collapse. An empty compact view collapses nothing.
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(idInput.getName()))
			idInput.setCollapse(true);
		inputs.add(idInput);
		final StringInput identifierInput = new StringInput("Accession_Identifier", this.getEntity().getIdentifier());
		identifierInput.setLabel("Identifier");
		identifierInput
				.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
		identifierInput.setNillable(false);
		identifierInput.setSize(255);
		// Readonly when either the form or the entity is readonly.
		identifierInput.setReadonly(isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(identifierInput.getName())) identifierInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(identifierInput.getName()))
			identifierInput.setCollapse(true);
		inputs.add(identifierInput);
		final StringInput nameInput = new StringInput("Accession_Name", this.getEntity().getName());
		nameInput.setLabel("Name");
		nameInput.setDescription("human readible name, not necessary unique.");
		nameInput.setNillable(false);
		nameInput.setSize(255);
		nameInput.setReadonly(isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(nameInput.getName())) nameInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(nameInput.getName()))
			nameInput.setCollapse(true);
		inputs.add(nameInput);
		// The subtype is shown through an enum input whose options come from the entity; it is
		// always readonly and hidden, so users cannot change it in this form.
		final EnumInput typeInput = new EnumInput("Accession___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName()))
			typeInput.setCollapse(true);
		inputs.add(typeInput);
		final TextInput descriptionInput = new TextInput("Accession_description", this.getEntity().getDescription());
		descriptionInput.setLabel("description");
		descriptionInput
				.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology       terms references to establish unambigious descriptions is recommended");
		// From description onward the fields are nillable, while identifier, name and the subtype
		// are not.
		descriptionInput.setNillable(true);
		descriptionInput.setReadonly(isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(descriptionInput.getName())) descriptionInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(descriptionInput.getName()))
			descriptionInput.setCollapse(true);
		inputs.add(descriptionInput);
		// Without an ontology id the reference stays null, so the cross-reference input starts
		// empty; with one, a new Ontology is filled with only the id and identifier taken from the
		// Accession's own copies, without loading the referenced Ontology here.
		Ontology dummy = null;
		if (this.getEntity().getOntology_Id() != null)
		{
			dummy = new Ontology();
			dummy.setId(this.getEntity().getOntology_Id());
			dummy.setIdentifier(this.getEntity().getOntology_Identifier());
		}
		final XrefInput<Ontology> ontologyInput = new XrefInput<Ontology>("Accession_ontology", Ontology.class, dummy);
		ontologyInput.setLabel("ontology");
		ontologyInput
				.setDescription("(Optional) The source ontology or controlled vocabulary list that ontology terms have been obtained from.");
		ontologyInput.setNillable(true);
		ontologyInput.setReadonly(isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(ontologyInput.getName())) ontologyInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(ontologyInput.getName()))
			ontologyInput.setCollapse(true);
		inputs.add(ontologyInput);
		final StringInput termAccessionInput = new StringInput("Accession_termAccession", this.getEntity()
				.getTermAccession());
		termAccessionInput.setLabel("termAccession");
		termAccessionInput
				.setDescription("(Optional) The accession number assigned to the ontology term in its source ontology. If empty it is assumed to be a locally defined term.");
		termAccessionInput.setNillable(true);
		termAccessionInput.setSize(255);
		termAccessionInput.setReadonly(isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(termAccessionInput.getName())) termAccessionInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(termAccessionInput.getName()))
			termAccessionInput.setCollapse(true);
		inputs.add(termAccessionInput);
		final StringInput definitionInput = new StringInput("Accession_definition", this.getEntity().getDefinition());
		definitionInput.setLabel("definition");
		definitionInput.setDescription("(Optional) The definition of the term.");
		definitionInput.setNillable(true);
		definitionInput.setSize(255);
		definitionInput.setReadonly(isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(definitionInput.getName())) definitionInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(definitionInput.getName()))
			definitionInput.setCollapse(true);
		inputs.add(definitionInput);
		// The returned list holds eight inputs in the order they were added.
		return inputs;
	}
}
