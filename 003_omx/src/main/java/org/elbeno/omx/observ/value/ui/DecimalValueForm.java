/*
 * Builds the HTML form description for a DecimalValue holding a decimal number. The inherited
 * EntityForm supplies the entity, the readonly flag and the hidden-column and compact-view sets.
 * getInputs reads all of these while building its id, subtype-marker and value inputs.
 */
package org.elbeno.omx.observ.value.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.DecimalInput;
import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.omx.observ.value.DecimalValue;

public class DecimalValueForm extends EntityForm<DecimalValue>
{
	public DecimalValueForm()
	{
	}

	public DecimalValueForm(DecimalValue entity)
	{
		super(entity);
	}

	@Override
	public Class<DecimalValue> getEntityClass()
	{
		return DecimalValue.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		// Only Value is a header, matching the only input that is not hidden unconditionally; a
		// new Vector is returned on each call.
		Vector<String> columnHeaders = new Vector<String>();
		columnHeaders.add("Value");
		return columnHeaders;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();

		// The id is always readonly, hidden and non-nillable, however the form is configured.
		IntInput idInput = new IntInput("DecimalValue_id", this.getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(idInput.getName())) idInput
				.setCollapse(true);
		inputs.add(idInput);

		EnumInput typeInput = new EnumInput("DecimalValue___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName())) typeInput
				.setCollapse(true);
		inputs.add(typeInput);

		DecimalInput valueInput = new DecimalInput("DecimalValue_Value", this.getEntity().getValue());
		valueInput.setLabel("Value");
		valueInput.setDescription("Value");
		valueInput.setNillable(false);
		// A readonly entity keeps the value locked even in an editable form, and a readonly form
		// locks an editable entity.
		valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
		// For example, a compact view of {"DecimalValue_id"} leaves id expanded and collapses
		// __Type and Value; an empty compact view collapses none.
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName())) valueInput
				.setCollapse(true);
		inputs.add(valueInput);

		return inputs;
	}
}
