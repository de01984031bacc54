/*
 * Builds the edit form for an MrefValue, whose Value holds several Characteristic references.
 * getInputs emits hidden, read-only id and __Type inputs, then one multi-reference input rebuilt
 * from the id and identifier lists stored on the entity. That input is read-only when the form or
 * the entity is, hidden only when listed in the hidden columns, and collapsed when a non-empty
 * compact view leaves it out.
 */
package org.elbeno.omx.observ.value.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.MrefInput;
import org.elbeno.omx.observ.Characteristic;
import org.elbeno.omx.observ.value.MrefValue;

public class MrefValueForm extends EntityForm<MrefValue>
{

	public MrefValueForm()
	{
		super();
	}

	public MrefValueForm(MrefValue entity)
	{
		super(entity);
	}

	@Override
	public Class<MrefValue> getEntityClass()
	{
		return MrefValue.class;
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
		
		input = new IntInput("MrefValue_id", this.getEntity().getId());
		input.setLabel("id");
		input.setDescription("automatically generated internal id, only for internal use.");
		input.setNillable(false);
		input.setReadonly(true);
		input.setHidden(true);
		// Collapse applies only when the compact view is non-empty and does not name this input.
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
		typeInput = new EnumInput("MrefValue___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName())) typeInput.setCollapse(true);
		inputs.add(typeInput);
		MrefInput<Characteristic> valueInput = null;
		// Each placeholder Characteristic carries only an id and an identifier copied from the
		// entity. The list stays empty when the entity has no id list, so the input then starts
		// with no selections.
		List<Characteristic> dummyList = new ArrayList<Characteristic>();
		if(this.getEntity().getValue_Id() != null)
		{
			for(int i = 0; i < this.getEntity().getValue_Id().size(); i++){
				// Ids and identifiers are paired by index, so the identifier list must be at least
				// as long as the id list. For ids [4, 9] and identifiers [a, b], this builds two
				// placeholders, (4, a) and (9, b), in that order.
				Characteristic dummy = new Characteristic();dummy.setId(this.getEntity().getValue_Id().get(i));
				dummy.setIdentifier(this.getEntity().getValue_Identifier().get(i));
				dummyList.add(dummy);
			}
		}
		valueInput = new MrefInput<Characteristic>("MrefValue_Value", Characteristic.class, dummyList);
		valueInput.setLabel("Value");
		valueInput.setDescription("Value");
		valueInput.setNillable(false);
		// The Value is editable only when neither the form nor the entity is read-only.
		valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if(this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName())) valueInput.setCollapse(true);
		inputs.add(valueInput);
	
		
		return inputs;
	}
}
