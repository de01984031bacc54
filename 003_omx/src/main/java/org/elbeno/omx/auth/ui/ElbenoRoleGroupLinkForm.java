package org.elbeno.omx.auth.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.auth.ElbenoGroup;
import org.elbeno.omx.auth.ElbenoRole;
import org.elbeno.omx.auth.ElbenoRoleGroupLink;

/**
 * Edit form for an ElbenoRoleGroupLink; each input is named "ElbenoRoleGroupLink_" plus the field name.
 */
public class ElbenoRoleGroupLinkForm extends EntityForm<ElbenoRoleGroupLink>
{
	public ElbenoRoleGroupLinkForm()
	{
		super();
	}

	public ElbenoRoleGroupLinkForm(ElbenoRoleGroupLink entity)
	{
		super(entity);
	}

	@Override
	public Class<ElbenoRoleGroupLink> getEntityClass()
	{
		return ElbenoRoleGroupLink.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("group_");
		headers.add("role_");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		ElbenoRoleGroupLink e = getEntity();
		add(inputs, new IntInput("ElbenoRoleGroupLink_id", e.getId()), "id", "automatically generated internal id, only for internal use.", false, true);
		add(inputs, new XrefInput<ElbenoGroup>("ElbenoRoleGroupLink_group_", ElbenoGroup.class, e.getGroup_()), "group_", "The group that is linked.", false, false);
		add(inputs, new XrefInput<ElbenoRole>("ElbenoRoleGroupLink_role_", ElbenoRole.class, e.getRole_()), "role_", "The role the group is linked to.", false, false);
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
