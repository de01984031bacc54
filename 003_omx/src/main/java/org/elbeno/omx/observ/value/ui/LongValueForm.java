/*
 * Builds the edit form for a LongValue entity. It names the entity class, gives one table header,
 * and turns the entity held by the EntityForm base into a list of inputs, so an entity must be set
 * before getInputs is called. The id and __Type inputs are read-only and hidden. The long Value
 * input follows the read-only, hidden-column and compact-view settings.
 */
package org.elbeno.omx.observ.value.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.LongInput;
import org.elbeno.omx.observ.value.LongValue;

public class LongValueForm extends EntityForm<LongValue>
{

	public LongValueForm()
	{
		super();
	}

	public LongValueForm(LongValue entity)
	{
		super(entity);
	}

	@Override
	public Class<LongValue> getEntityClass()
	{
		return LongValue.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("Value");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		
		IntInput input = null;
		EnumInput typeInput = null;
		
		input = new IntInput("LongValue_id", this.getEntity().getId());
		input.setLabel("id");
		input.setDescription("automatically generated internal id, only for internal use.");
		input.setNillable(false);
		input.setReadonly(true);
		input.setHidden(true);
		// An input collapses only when the compact view lists at least one name and not this one.
		// With a compact view of just LongValue_Value, the id and __Type inputs collapse and Value
		// stays open. An empty compact view collapses nothing.
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
		typeInput = new EnumInput("LongValue___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName())) typeInput.setCollapse(true);
		inputs.add(typeInput);
		LongInput valueInput = null;
		valueInput = new LongInput("LongValue_Value", this.getEntity().getValue());
		valueInput.setLabel("Value");
		valueInput.setDescription("Value");
		valueInput.setNillable(false);
		// The value is editable only when neither the form nor the entity is read-only.
		valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		// Value is hidden only when its input name is listed in the hidden columns; otherwise the
		// input keeps its default visibility.
		if(this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName())) valueInput.setCollapse(true);
		inputs.add(valueInput);
	
		
		return inputs;
	}
}
