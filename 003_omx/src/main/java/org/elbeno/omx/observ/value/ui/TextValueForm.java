/*
 * Builds the edit form for a TextValue entity, with a single Value header. getInputs turns the
 * entity held by the EntityForm base into three inputs: hidden, read-only id and __Type fields,
 * then a free-text input for Value. The Value input follows the form and entity read-only flags,
 * the hidden-column list and the compact view.
 */
package org.elbeno.omx.observ.value.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.TextInput;
import org.elbeno.omx.observ.value.TextValue;

public class TextValueForm extends EntityForm<TextValue>
{

	public TextValueForm()
	{
		super();
	}

	public TextValueForm(TextValue entity)
	{
		super(entity);
	}

	@Override
	public Class<TextValue> getEntityClass()
	{
		return TextValue.class;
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
		
		input = new IntInput("TextValue_id", this.getEntity().getId());
		input.setLabel("id");
		input.setDescription("automatically generated internal id, only for internal use.");
		input.setNillable(false);
		input.setReadonly(true);
		input.setHidden(true);
		// Collapsing applies only when the compact view names at least one input and not this one.
		// An empty compact view leaves every input expanded.
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
		typeInput = new EnumInput("TextValue___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		// The enum options are taken from the entity, so __Type can only show values that instance
		// reports.
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName())) typeInput.setCollapse(true);
		inputs.add(typeInput);
		TextInput valueInput = null;
		valueInput = new TextInput("TextValue_Value", this.getEntity().getValue());
		valueInput.setLabel("Value");
		valueInput.setDescription("Value");
		valueInput.setNillable(false);
// Value is editable only when neither the form nor the entity is read-only.
valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
if(this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
// The collapse check and the add share this line; the Value input is added whether or not it
// collapses.
if(this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName())) valueInput.setCollapse(true);inputs.add(valueInput);
	
		
		return inputs;
	}
}
