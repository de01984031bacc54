/*
 * Builds the HTML form description for an HtmlValue, with the value in a text input. Each
 * getInputs call reads the entity afresh and returns id, subtype-marker and value inputs in that
 * order. getHeaders returns just Value.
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
import org.elbeno.omx.observ.value.HtmlValue;

public class HtmlValueForm extends EntityForm<HtmlValue>
{
	public HtmlValueForm()
	{
	}

	public HtmlValueForm(HtmlValue entity)
	{
		super(entity);
	}

	@Override
	public Class<HtmlValue> getEntityClass()
	{
		return HtmlValue.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> columnHeaders = new Vector<String>();
		columnHeaders.add("Value");
		return columnHeaders;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();

		// getEntity() must be non-null here, since its getters are called directly.
		IntInput idInput = new IntInput("HtmlValue_id", this.getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(idInput.getName())) idInput
				.setCollapse(true);
		inputs.add(idInput);

		EnumInput typeInput = new EnumInput("HtmlValue___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName())) typeInput
				.setCollapse(true);
		inputs.add(typeInput);

		// The stored HTML is passed to a TextInput as it is; this form adds no HTML-specific
		// handling.
		TextInput valueInput = new TextInput("HtmlValue_Value", this.getEntity().getValue());
		valueInput.setLabel("Value");
		valueInput.setDescription("Value");
		valueInput.setNillable(false);
		// Value is readonly when the form or the entity is readonly; id and __Type ignore these
		// flags.
		valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
		// When the compact view is non-empty, an input is collapsed unless its exact name, such as
		// "HtmlValue_Value", is listed.
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName())) valueInput
				.setCollapse(true);
		inputs.add(valueInput);

		return inputs;
	}
}
