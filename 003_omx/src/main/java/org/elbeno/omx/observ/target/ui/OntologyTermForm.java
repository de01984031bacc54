/*
 * Builds the HTML edit form for an ontology term. getHeaders names six columns, and getInputs
 * creates one input per field and passes each through add. add sets the label, description, nil
 * rule, read-only state and hidden state from the form and entity settings. getInputs reads the
 * form's entity, so a null entity fails at its first getter call.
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
import org.elbeno.omx.observ.target.Ontology;
import org.elbeno.omx.observ.target.OntologyTerm;

/**
 * Edit form for an OntologyTerm; each input is named "OntologyTerm_" plus the field name.
 */
public class OntologyTermForm extends EntityForm<OntologyTerm>
{
	public OntologyTermForm()
	{
		super();
	}

	public OntologyTermForm(OntologyTerm entity)
	{
		super(entity);
	}

	@Override
	public Class<OntologyTerm> getEntityClass()
	{
		return OntologyTerm.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		// id and __Type are left out of the headers, and the six names follow the order of the
		// matching inputs.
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
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		OntologyTerm e = getEntity();
		// Apart from the two system inputs, only Identifier and Name are passed as not nillable;
		// the other inputs may be left empty.
		add(inputs, new IntInput("OntologyTerm_id", e.getId()), "id", "automatically generated internal id, only for internal use.", false, true);
		StringInput identifier = new StringInput("OntologyTerm_Identifier", e.getIdentifier());
		identifier.setSize(255);
		add(inputs, identifier, "Identifier", "user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234", false, false);
		StringInput name = new StringInput("OntologyTerm_Name", e.getName());
		name.setSize(255);
		add(inputs, name, "Name", "human readible name, not necessary unique.", false, false);
		// The name has three underscores because the field name __Type follows the "OntologyTerm_"
		// prefix. The allowed options come from the entity.
		EnumInput type = new EnumInput("OntologyTerm___Type", e.get__Type());
		type.setOptions(e.get__TypeOptions());
		add(inputs, type, "__Type", "Subtypes have to be set to allow searching", false, true);
		add(inputs, new TextInput("OntologyTerm_description", e.getDescription()), "description", "(Optional) Rudimentary meta data about the observable feature. Use of ontology terms references to establish unambigious descriptions is recommended", true, false);
		add(inputs, new XrefInput<Ontology>("OntologyTerm_ontology", Ontology.class, e.getOntology()), "ontology", "(Optional) The source ontology or controlled vocabulary list that ontology terms have been obtained from.", true, false);
		StringInput termAccession = new StringInput("OntologyTerm_termAccession", e.getTermAccession());
		termAccession.setSize(255);
		add(inputs, termAccession, "termAccession", "(Optional) The accession number assigned to the ontology term in its source ontology. If empty it is assumed to be a locally defined term.", true, false);
		StringInput definition = new StringInput("OntologyTerm_definition", e.getDefinition());
		definition.setSize(255);
		add(inputs, definition, "definition", "(Optional) The definition of the term.", true, false);
		return inputs;
	}

	// Labels the input and adds it. System inputs (id, __Type) are always read-only and hidden; the others are
	// read-only with the form or the entity and hidden when the hidden columns name them. With a compact view,
	// the inputs it does not name are collapsed.
	private void add(List<HtmlInput<?>> inputs, HtmlInput<?> input, String label, String description, boolean nillable,
			boolean system)
	{
		input.setLabel(label);
		input.setDescription(description);
		input.setNillable(nillable);
		// An input becomes read-only for any of three reasons: it is a system input, the form is
		// read-only, or the entity is read-only.
		input.setReadonly(system || isReadonly() || getEntity().isReadonly());
		// Hidden columns and the compact view are matched against the input name, such as
		// "OntologyTerm_Name", not against the label "Name". Example: a compact view holding only
		// "OntologyTerm_Name" collapses every other input, and an empty one collapses none.
		if (system || getHiddenColumns().contains(input.getName())) input.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
	}
}
