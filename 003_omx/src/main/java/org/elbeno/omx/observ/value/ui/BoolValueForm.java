/*
 * Builds the HTML form description for a BoolValue entity. getInputs maps the entity's id, subtype
 * marker and boolean value onto three inputs in that fixed order, and getHeaders names only the
 * Value column. The readonly flag, hidden-column set and compact-view set inherited from
 * EntityForm decide how the value input appears.
 */
package org.elbeno.omx.observ.value.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.BoolInput;
import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.omx.observ.value.BoolValue;

public class BoolValueForm extends EntityForm<BoolValue>
{
	public BoolValueForm()
	{
	}

	public BoolValueForm(BoolValue entity)
	{
		super(entity);
	}

	@Override
	public Class<BoolValue> getEntityClass()
	{
		return BoolValue.class;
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

		// getEntity() is used without a null check, so an entity must be set before getInputs
		// runs, or a NullPointerException follows.
		IntInput idInput = new IntInput("BoolValue_id", this.getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		// A non-empty compact view collapses each input it does not name. With a compact view of
		// just "BoolValue_Value", id and __Type collapse; with an empty one, nothing does.
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(idInput.getName())) idInput
				.setCollapse(true);
		inputs.add(idInput);

		EnumInput typeInput = new EnumInput("BoolValue___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName())) typeInput
				.setCollapse(true);
		inputs.add(typeInput);

		BoolInput valueInput = new BoolInput("BoolValue_Value", this.getEntity().getValue());
		valueInput.setLabel("Value");
		valueInput.setDescription("Value");
		valueInput.setNillable(false);
		// Value is editable only when neither the form nor the entity is readonly.
		valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		// Hidden columns match on the input name "BoolValue_Value", not on the label.
		if (this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName())) valueInput
				.setCollapse(true);
		inputs.add(valueInput);

		return inputs;
	}
}
