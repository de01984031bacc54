package org.elbeno.omx.core.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.omx.core.ElbenoEntity;

/**
 * Edit form for an ElbenoEntity; each input is named "ElbenoEntity_" plus the field name.
 */
public class ElbenoEntityForm extends EntityForm<ElbenoEntity>
{
	public ElbenoEntityForm()
	{
		super();
	}

	public ElbenoEntityForm(ElbenoEntity entity)
	{
		super(entity);
	}

	@Override
	public Class<ElbenoEntity> getEntityClass()
	{
		return ElbenoEntity.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("name");
		headers.add("type_");
		headers.add("className");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		ElbenoEntity e = getEntity();
		add(inputs, new IntInput("ElbenoEntity_id", e.getId()), "id", "automatically generated internal id, only for internal use.", false, true);
		StringInput name = new StringInput("ElbenoEntity_name", e.getName());
		name.setSize(255);
		add(inputs, name, "name", "The name of the entity.", false, false);
		StringInput type_ = new StringInput("ElbenoEntity_type_", e.getType_());
		type_.setSize(255);
		add(inputs, type_, "type_", "The type of the entity.", false, false);
		StringInput classname = new StringInput("ElbenoEntity_className", e.getClassName());
		classname.setSize(255);
		add(inputs, classname, "className", "The unique Java class name of the entity.", false, false);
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
