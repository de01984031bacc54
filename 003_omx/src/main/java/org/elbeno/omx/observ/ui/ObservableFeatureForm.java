/*
 * Turns an ObservableFeature into the ordered list of HTML inputs an edit form shows, plus the
 * column headers of its list view. getInputs reads every field straight from getEntity(), so the
 * form must hold an entity before it is called. It hands each new input to the private add helper,
 * which applies the form's read-only flag, hidden columns and compact view. The order of the add
 * calls is the order of the inputs.
 */
package org.elbeno.omx.observ.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.BoolInput;
import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.MrefInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.TextInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.target.OntologyTerm;

/**
 * Edit form for an ObservableFeature; each input is named "ObservableFeature_" plus the field name.
 */
public class ObservableFeatureForm extends EntityForm<ObservableFeature>
{
	public ObservableFeatureForm()
	{
		super();
	}

	public ObservableFeatureForm(ObservableFeature entity)
	{
		super(entity);
	}

	@Override
	public Class<ObservableFeature> getEntityClass()
	{
		return ObservableFeature.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		// The headers leave out id and __Type, the two inputs that add always hides; the rest use
		// the same spelling as the labels given in getInputs.
		Vector<String> headers = new Vector<String>();
		headers.add("Identifier");
		headers.add("Name");
		headers.add("description");
		headers.add("unit");
		headers.add("dataType");
		headers.add("temporal");
		headers.add("definitions");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		ObservableFeature e = getEntity();
		add(inputs, new IntInput("ObservableFeature_id", e.getId()), "id", "automatically generated internal id, only for internal use.", false, true);
		StringInput identifier = new StringInput("ObservableFeature_Identifier", e.getIdentifier());
		identifier.setSize(255);
		add(inputs, identifier, "Identifier", "user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234", false, false);
		StringInput name = new StringInput("ObservableFeature_Name", e.getName());
		name.setSize(255);
		add(inputs, name, "Name", "human readible name, not necessary unique.", false, false);
		// The name has three underscores because the prefix's underscore is followed by the field
		// name __Type; the options come from the entity itself, not from this form.
		EnumInput type = new EnumInput("ObservableFeature___Type", e.get__Type());
		type.setOptions(e.get__TypeOptions());
		// Passing true as the last argument makes add hide this input and lock it, even though its
		// options were filled in above.
		add(inputs, type, "__Type", "Subtypes have to be set to allow searching", false, true);
		add(inputs, new TextInput("ObservableFeature_description", e.getDescription()), "description", "(Optional) Rudimentary meta data about the observable feature. Use of ontology terms references to establish unambigious descriptions is recommended", true, false);
		add(inputs, new XrefInput<OntologyTerm>("ObservableFeature_unit", OntologyTerm.class, e.getUnit()), "unit", "(Optional) The unit the feature is measured in.", true, false);
		EnumInput dataType = new EnumInput("ObservableFeature_dataType", e.getDataType());
		dataType.setOptions(e.getDataTypeOptions());
		add(inputs, dataType, "dataType", "The kind of value an observation of this feature takes.", true, false);
		add(inputs, new BoolInput("ObservableFeature_temporal", e.getTemporal()), "temporal", "(Optional) Whether the value of the feature changes over time.", true, false);
		add(inputs, new MrefInput<OntologyTerm>("ObservableFeature_definitions", OntologyTerm.class, e.getDefinitions()), "definitions", "(Optional) Ontology terms that define this feature.", true, false);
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
		// Any one of the three flags locks the input, so a read-only entity stays locked even on
		// an editable form.
		input.setReadonly(system || isReadonly() || getEntity().isReadonly());
		// Hidden columns are matched against input.getName() rather than against the label
		// argument, and system inputs are hidden whatever that list holds.
		if (system || getHiddenColumns().contains(input.getName())) input.setHidden(true);
		// An empty compact view collapses nothing; a non-empty one collapses every input whose
		// name it lacks, so a view naming two inputs leaves only those two expanded.
		if (getCompactView().size() > 0 && !getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
	}
}
