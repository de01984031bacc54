/*
 * Builds the edit form for an MrefValue_Value, a row that links one Characteristic to one
 * MrefValue and carries an autoid. Unlike the other value forms, it has no id or __Type input; it
 * emits autoid, Value and MrefValue inputs in that order. Visibility depends on isNewRecord:
 * autoid is shown only for a new record. Reference inputs named in the hidden columns are hidden
 * only for an existing record.
 */
package org.elbeno.omx.observ.value.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.observ.Characteristic;
import org.elbeno.omx.observ.value.MrefValue;
import org.elbeno.omx.observ.value.MrefValue_Value;

public class MrefValue_ValueForm extends EntityForm<MrefValue_Value>
{

	public MrefValue_ValueForm()
	{
		super();
	}

	public MrefValue_ValueForm(MrefValue_Value entity)
	{
		super(entity);
	}

	@Override
	public Class<MrefValue_Value> getEntityClass()
	{
		return MrefValue_Value.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("Value");
		headers.add("MrefValue");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
	
		IntInput input = null;
		
		XrefInput<Characteristic> valueInput = null;
		Characteristic dummy = null;
	
		XrefInput<MrefValue> mrefValueInput = null;
		MrefValue mrefDummy = null;
	
		input = new IntInput("MrefValue_Value_autoid", this.getEntity().getAutoid());
		input.setLabel("autoid");
		input.setDescription("automatic id field to ensure ordering of mrefs");
		input.setNillable(false);
		input.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		// The autoid is shown only while the record is new. Unlike the id inputs of the sibling
		// forms, it is editable unless the form or the entity is read-only.
		input.setHidden(!isNewRecord());
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
	
		dummy = null;
		// With no Value id, the reference input starts empty with a null placeholder. Otherwise a
		// placeholder Characteristic carries the stored id and identifier.
		if(this.getEntity().getValue_Id() != null)
		{
			dummy = new Characteristic();dummy.setId(this.getEntity().getValue_Id());
			dummy.setIdentifier(this.getEntity().getValue_Identifier());
		}
		valueInput = new XrefInput<Characteristic>("MrefValue_Value_Value", Characteristic.class, dummy);
		valueInput.setLabel("Value");
		valueInput.setDescription("");
		valueInput.setNillable(false);
		valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		// A column listed as hidden is hidden only on an existing record; on a new record it is
		// set visible. Columns that are not listed keep the input's default visibility.
		if(this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(!isNewRecord());
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName())) valueInput.setCollapse(true);
		inputs.add(valueInput);
	
		mrefDummy = null;
		if(this.getEntity().getMrefValue_Id() != null)
		{
			// The MrefValue placeholder gets only an id and no identifier, and it stays null when
			// no MrefValue id is stored.
			mrefDummy = new MrefValue();mrefDummy.setId(this.getEntity().getMrefValue_Id());
		}
		mrefValueInput = new XrefInput<MrefValue>("MrefValue_Value_MrefValue", MrefValue.class, mrefDummy);
		mrefValueInput.setLabel("MrefValue");
		mrefValueInput.setDescription("");
		mrefValueInput.setNillable(false);
		mrefValueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if(this.getHiddenColumns().contains(mrefValueInput.getName())) mrefValueInput.setHidden(!isNewRecord());
		// Same compact-view rule as the other inputs: the input collapses only when the view is
		// non-empty and leaves this name out.
		if(this.getCompactView().size() > 0 && !this.getCompactView().contains(mrefValueInput.getName())) mrefValueInput.setCollapse(true);
		inputs.add(mrefValueInput);
		
		return inputs;
	}
}
