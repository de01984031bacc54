/*
 * Builds the HTML form description for a CategoricalValue, which points at a Category. getInputs
 * produces id, subtype-marker and value inputs in that order, and the value is a cross-reference
 * input rather than a plain field. getHeaders lists only the Value column.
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
import org.elbeno.omx.observ.Category;
import org.elbeno.omx.observ.value.CategoricalValue;

public class CategoricalValueForm extends EntityForm<CategoricalValue>
{
	public CategoricalValueForm()
	{
	}

	public CategoricalValueForm(CategoricalValue entity)
	{
		super(entity);
	}

	@Override
	public Class<CategoricalValue> getEntityClass()
	{
		return CategoricalValue.class;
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

		// getEntity() is dereferenced without a null check, so getInputs needs an entity set
		// first.
		IntInput idInput = new IntInput("CategoricalValue_id", this.getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(idInput.getName())) idInput
				.setCollapse(true);
		inputs.add(idInput);

		EnumInput typeInput = new EnumInput("CategoricalValue___Type", this.getEntity().get__Type());
		typeInput.setLabel("__Type");
		typeInput.setDescription("Subtypes have to be set to allow searching");
		typeInput.setNillable(false);
		typeInput.setReadonly(true);
		typeInput.setOptions(this.getEntity().get__TypeOptions());
		typeInput.setHidden(true);
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(typeInput.getName())) typeInput
				.setCollapse(true);
		inputs.add(typeInput);

		// The referenced Category is rebuilt from the stored Value_Id and Value_Identifier instead
		// of being loaded, and only those two fields are copied onto it.
		Category dummy = null;
		// When Value_Id is null, the cross-reference input is given null rather than a Category,
		// even if an identifier is stored.
		if (this.getEntity().getValue_Id() != null)
		{
			dummy = new Category();
			dummy.setId(this.getEntity().getValue_Id());
			dummy.setIdentifier(this.getEntity().getValue_Identifier());
		}
		XrefInput <Category>valueInput = new XrefInput<Category>("CategoricalValue_Value", Category.class, dummy);
		valueInput.setLabel("Value");
		valueInput.setDescription("Value");
		valueInput.setNillable(false);
		// The value is editable only when neither the form nor the entity is readonly, unlike id
		// and __Type, which are always readonly and hidden.
		valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
		// Inputs collapse only when the compact view is non-empty and omits their name, such as
		// "CategoricalValue_Value".
		if (this.getCompactView().size() > 0 && !this.getCompactView().contains(valueInput.getName())) valueInput
				.setCollapse(true);
		inputs.add(valueInput);

		return inputs;
	}
}
