/*
 * Builds the form for the base Value entity, which has only the two system fields. getHeaders
 * returns an empty list, so no data column is named. getInputs returns just the id and __Type
 * inputs, both read-only and hidden, built from the entity held by the EntityForm base.
 */
package org.elbeno.omx.observ.value.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.omx.observ.value.Value;

public class ValueForm extends EntityForm<Value>
{

	public ValueForm()
	{
		super();
	}

	public ValueForm(Value entity)
	{
		super(entity);
	}

	@Override
	public Class<Value> getEntityClass()
	{
		return Value.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		
		IntInput input = null;
		EnumInput typeInput = null;
		
		input = new IntInput("Value_id", this.getEntity().getId());
		input.setLabel("id");
		input.setDescription("automatically generated internal id, only for internal use.");
		input.setNillable(false);
		input.setReadonly(true);
		input.setHidden(true);
		// The id collapses only when the compact view is non-empty and leaves out Value_id.
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
		typeInput = new EnumInput("Value___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		// The __Type choices are read from the entity, so the options depend on that Value
		// instance.
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		// The same collapse rule applies: a non-empty compact view without Value___Type collapses
		// this input.
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName())) typeInput.setCollapse(true);
		inputs.add(typeInput);
	
		
		return inputs;
	}
}
