/*
 * Builds the HTML form description for a DateTimeValue, whose value is a date and time. Every
 * getInputs call builds a new list of id, subtype-marker and value inputs from the current entity.
 * getHeaders offers only Value as a column header.
 */
package org.elbeno.omx.observ.value.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.DatetimeInput;
import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.omx.observ.value.DateTimeValue;

public class DateTimeValueForm extends EntityForm<DateTimeValue>
{
	public DateTimeValueForm()
	{
	}

	public DateTimeValueForm(DateTimeValue entity)
	{
		super(entity);
	}

	@Override
	public Class<DateTimeValue> getEntityClass()
	{
		return DateTimeValue.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		// The header list is rebuilt on each call and leaves out id and __Type, which are hidden
		// inputs.
		Vector<String> columnHeaders = new Vector<String>();
		columnHeaders.add("Value");
		return columnHeaders;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();

		// Input names are the entity name, an underscore and the field name; the hidden-column and
		// compact-view sets are matched against these exact strings.
		IntInput idInput = new IntInput("DateTimeValue_id", this.getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(idInput.getName())) idInput
				.setCollapse(true);
		inputs.add(idInput);

		// Joining "DateTimeValue" with the field "__Type" yields the three underscores in
		// "DateTimeValue___Type".
		EnumInput typeInput = new EnumInput("DateTimeValue___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName())) typeInput
				.setCollapse(true);
		inputs.add(typeInput);

		DatetimeInput valueInput = new DatetimeInput("DateTimeValue_Value", this.getEntity().getValue());
		valueInput.setLabel("Value");
		valueInput.setDescription("Value");
		valueInput.setNillable(false);
		// Value becomes readonly if either the form or the entity is readonly.
		valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
		// With a non-empty compact view, any input whose name is absent from it is collapsed; an
		// empty compact view leaves all three expanded.
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName())) valueInput
				.setCollapse(true);
		inputs.add(valueInput);

		return inputs;
	}
}
