/*
 * Builds the HTML form description for an EmailValue, whose value is edited through an
 * email-specific input. getInputs and getHeaders are independent: the first builds three
 * configured inputs from the entity, the second always returns the single header Value.
 */
package org.elbeno.omx.observ.value.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EmailInput;
import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.omx.observ.value.EmailValue;

public class EmailValueForm extends EntityForm<EmailValue>
{
	public EmailValueForm()
	{
	}

	public EmailValueForm(EmailValue entity)
	{
		super(entity);
	}

	@Override
	public Class<EmailValue> getEntityClass()
	{
		return EmailValue.class;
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

		// getEntity() must be non-null here. The id input is readonly, hidden and non-nillable
		// whatever the form settings are.
		IntInput idInput = new IntInput("EmailValue_id", this.getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(idInput.getName())) idInput
				.setCollapse(true);
		inputs.add(idInput);

		EnumInput typeInput = new EnumInput("EmailValue___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName())) typeInput
				.setCollapse(true);
		inputs.add(typeInput);

		EmailInput valueInput = new EmailInput("EmailValue_Value", this.getEntity().getValue());
		valueInput.setLabel("Value");
		valueInput.setDescription("Value");
		valueInput.setNillable(false);
		// Either the form's or the entity's readonly flag is enough to lock the email value.
		valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		// Hiding is opt-in through the form's hidden-column set, which is checked against
		// "EmailValue_Value".
		if (this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
		// Collapsing needs two conditions, a non-empty compact view and the input name missing
		// from it, and the same test runs for all three inputs.
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName())) valueInput
				.setCollapse(true);
		inputs.add(valueInput);

		return inputs;
	}
}
