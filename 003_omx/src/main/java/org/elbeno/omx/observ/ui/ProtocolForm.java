/*
 * Builds the edit inputs and list headers for a Protocol from the entity the form holds. getInputs
 * calls the entity's getters directly and passes each new input through add, which sets label,
 * description, nillability, read-only, hidden and collapse from the form's settings, so
 * getEntity() must return an entity first. Inputs appear in the order they are added, with the
 * hidden id and __Type ahead of the visible fields.
 */
package org.elbeno.omx.observ.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.MrefInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.TextInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.Protocol;
import org.elbeno.omx.observ.target.OntologyTerm;

/**
 * Edit form for a Protocol; each input is named "Protocol_" plus the field name.
 */
public class ProtocolForm extends EntityForm<Protocol>
{
	public ProtocolForm()
	{
		super();
	}

	public ProtocolForm(Protocol entity)
	{
		super(entity);
	}

	@Override
	public Class<Protocol> getEntityClass()
	{
		return Protocol.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		// Headers cover the seven visible fields; the hidden id and __Type inputs have none.
		Vector<String> headers = new Vector<String>();
		headers.add("Identifier");
		headers.add("Name");
		headers.add("description");
		headers.add("ProtocolType");
		headers.add("subprotocols");
		headers.add("Features");
		headers.add("RequiredFeatures");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		Protocol e = getEntity();
		add(inputs, new IntInput("Protocol_id", e.getId()), "id", "automatically generated internal id, only for internal use.", false, true);
		StringInput identifier = new StringInput("Protocol_Identifier", e.getIdentifier());
		identifier.setSize(255);
		add(inputs, identifier, "Identifier", "user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234", false, false);
		StringInput name = new StringInput("Protocol_Name", e.getName());
		name.setSize(255);
		add(inputs, name, "Name", "human readible name, not necessary unique.", false, false);
		// The options this enum input offers come from get__TypeOptions() on the entity, and the
		// input is hidden and locked by add.
		EnumInput type = new EnumInput("Protocol___Type", e.get__Type());
		type.setOptions(e.get__TypeOptions());
		add(inputs, type, "__Type", "Subtypes have to be set to allow searching", false, true);
		add(inputs, new TextInput("Protocol_description", e.getDescription()), "description", "(Optional) Rudimentary meta data about the observable feature. Use of ontology terms references to establish unambigious descriptions is recommended", true, false);
		add(inputs, new XrefInput<OntologyTerm>("Protocol_ProtocolType", OntologyTerm.class, e.getProtocolType()), "ProtocolType", "(Optional) The type of the protocol, as an ontology term.", true, false);
		// This multi-reference input points back at Protocol itself, so a protocol lists other
		// protocols as its parts.
		add(inputs, new MrefInput<Protocol>("Protocol_subprotocols", Protocol.class, e.getSubprotocols()), "subprotocols", "(Optional) The protocols this protocol is made up of.", true, false);
		// Features and RequiredFeatures are two separate multi-references to ObservableFeature,
		// each read from its own getter and shown as its own input.
		add(inputs, new MrefInput<ObservableFeature>("Protocol_Features", ObservableFeature.class, e.getFeatures()), "Features", "The features this protocol observes.", true, false);
		add(inputs, new MrefInput<ObservableFeature>("Protocol_RequiredFeatures", ObservableFeature.class, e.getRequiredFeatures()), "RequiredFeatures", "The features this protocol requires.", true, false);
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
		// Locked when the input is a system one, the form is read-only, or the entity is
		// read-only; any single true is enough.
		input.setReadonly(system || isReadonly() || getEntity().isReadonly());
		// Hiding looks up input.getName() in the hidden columns, not the label, and system inputs
		// are hidden whatever that list holds.
		if (system || getHiddenColumns().contains(input.getName())) input.setHidden(true);
		// With an empty compact view nothing is collapsed; otherwise each input missing from it
		// is, e.g. a view naming just the Name input collapses the other eight.
		if (getCompactView().size() > 0 && !getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
	}
}
