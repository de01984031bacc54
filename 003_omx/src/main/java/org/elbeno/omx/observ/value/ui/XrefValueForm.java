/*
 * Builds the edit form for an XrefValue, whose Value points to a single Characteristic. getInputs
 * emits hidden, read-only id and __Type inputs, then one reference input seeded from the
 * Characteristic id and identifier stored on the entity. That input is read-only when the form or
 * the entity is, hidden when listed in the hidden columns, and collapsed when a non-empty compact
 * view leaves it out.
 */
package org.elbeno.omx.observ.value.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.observ.Characteristic;
import org.elbeno.omx.observ.value.XrefValue;

public class XrefValueForm extends EntityForm<XrefValue>
{

	public XrefValueForm()
	{
		super();
	}

	public XrefValueForm(XrefValue entity)
	{
		super(entity);
	}

	@Override
	public Class<XrefValue> getEntityClass()
	{
		return XrefValue.class;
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
		
		input = new IntInput("XrefValue_id", this.getEntity().getId());
		input.setLabel("id");
		input.setDescription("automatically generated internal id, only for internal use.");
		input.setNillable(false);
		input.setReadonly(true);
		input.setHidden(true);
		// An input collapses only when the compact view lists some names but not this one. With a
		// view of just XrefValue_Value, id and __Type collapse.
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
		typeInput = new EnumInput("XrefValue___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName())) typeInput.setCollapse(true);
		inputs.add(typeInput);
		XrefInput<Characteristic> valueInput = null;
		// The placeholder stays null when the entity has no Value id, so the reference input
		// starts empty.
		Characteristic dummy = null;
		if(this.getEntity().getValue_Id() != null)
		{
			// The placeholder carries only the stored id and identifier. No other Characteristic
			// field is set.
			dummy = new Characteristic();dummy.setId(this.getEntity().getValue_Id());
			dummy.setIdentifier(this.getEntity().getValue_Identifier());
		}
		valueInput = new XrefInput<Characteristic>("XrefValue_Value", Characteristic.class, dummy);
		valueInput.setLabel("Value");
		valueInput.setDescription("Value");
		valueInput.setNillable(false);
		// The value is editable only when neither the form nor the entity is read-only.
		valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		// Value is hidden only when XrefValue_Value is listed in the hidden columns.
		if(this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName())) valueInput.setCollapse(true);
		inputs.add(valueInput);
	
		
		return inputs;
	}
}
