/*
 * Builds the edit form for a RuntimeProperty entity on top of EntityForm: it names the entity
 * class, supplies column headers, and turns the wrapped entity's id, identifier, name and value
 * into a list of HTML inputs. Each call to getInputs reads the entity together with the form's
 * readonly flag, hidden columns and compact view, so the inputs reflect that state as it stands at
 * the time of the call.
 */
package org.elbeno.omx.core.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.TextInput;
import org.elbeno.omx.core.RuntimeProperty;

public class RuntimePropertyForm extends EntityForm<RuntimeProperty>
{

	public RuntimePropertyForm()
	{
		super();
	}

	public RuntimePropertyForm(RuntimeProperty entity)
	{
		super(entity);
	}

	@Override
	public Class<RuntimeProperty> getEntityClass()
	{
		return RuntimeProperty.class;
	}

	/**
	 * Header labels for the identifier, name and value fields; the hidden internal id gets no
	 * header.
	 */
	@Override
	public Vector<String> getHeaders()
	{
		final Vector<String> headers = new Vector<String>();
		headers.add("Identifier");
		headers.add("Name");
		headers.add("Value");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		// Inputs are added in a fixed order (id, identifier, name, value), and the returned list
		// keeps that order.
		final List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();

		// The id is always readonly and hidden, so unlike the other fields it ignores both the
		// hidden-columns setting and the form's readonly flag.
		final IntInput idInput = new IntInput("RuntimeProperty_id", this.getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		// Collapse applies only when a compact view is set: with an empty compact view nothing
		// collapses, while a compact view of {RuntimeProperty_Name} collapses id, identifier and
		// value but leaves name open.
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(idInput.getName()))
			idInput.setCollapse(true);
		inputs.add(idInput);
		final StringInput identifierInput = new StringInput("RuntimeProperty_Identifier", this.getEntity()
				.getIdentifier());
		identifierInput.setLabel("Identifier");
		identifierInput
				.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
		identifierInput.setNillable(false);
		identifierInput.setSize(255);
		// Editable only when neither the form nor the entity is readonly; either flag being true
		// locks the field.
		identifierInput.setReadonly(isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(identifierInput.getName())) identifierInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(identifierInput.getName()))
			identifierInput.setCollapse(true);
		inputs.add(identifierInput);
		final StringInput nameInput = new StringInput("RuntimeProperty_Name", this.getEntity().getName());
		nameInput.setLabel("Name");
		nameInput.setDescription("human readible name, not necessary unique.");
		nameInput.setNillable(false);
		nameInput.setSize(255);
		nameInput.setReadonly(isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(nameInput.getName())) nameInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(nameInput.getName()))
			nameInput.setCollapse(true);
		inputs.add(nameInput);
		final TextInput valueInput = new TextInput("RuntimeProperty_Value", this.getEntity().getValue());
		valueInput.setLabel("Value");
		valueInput.setDescription("Value");
		valueInput.setNillable(false);
		valueInput.setReadonly(isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName()))
			valueInput.setCollapse(true);
		inputs.add(valueInput);
		return inputs;
	}

}
