package org.elbeno.omx.auth.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.omx.auth.ElbenoGroup;

/**
 * Edit form for an ElbenoGroup; each input is named "ElbenoGroup_" plus the field name.
 */
public class ElbenoGroupForm extends EntityForm<ElbenoGroup>
{
	public ElbenoGroupForm()
	{
		super();
	}

	public ElbenoGroupForm(ElbenoGroup entity)
	{
		super(entity);
	}

	@Override
	public Class<ElbenoGroup> getEntityClass()
	{
		return ElbenoGroup.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("Name");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		ElbenoGroup e = getEntity();
		add(inputs, new IntInput("ElbenoGroup_id", e.getId()), "id", "automatically generated internal id, only for internal use.", false, true);
		StringInput name = new StringInput("ElbenoGroup_Name", e.getName());
		name.setSize(255);
		add(inputs, name, "Name", "The name of the group.", false, false);
		return inputs;
	}

	// Labels the input and adds it. System inputs (id) are always read-only and hidden; the others are read-only
	// with the form or the entity and hidden when the hidden columns name them. With a compact view, the inputs it
	// does not name are collapsed.
	private void add(List<HtmlInput<?>> inputs, HtmlInput<?> input, String label, String description, boolean nillable,
			boolean system)
	{
		input.setLabel(label);
		input.setDescription(description);
		input.setNillable(nillable);
		input.setReadonly(system || isReadonly() || getEntity().isReadonly());
		if (system || getHiddenColumns().contains(input.getName())) input.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
	}
}
