package org.elbeno.omx.auth.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.auth.ElbenoPermission;
import org.elbeno.omx.auth.ElbenoRole;
import org.elbeno.omx.core.ElbenoEntity;

/**
 * Edit form for an ElbenoPermission; each input is named "ElbenoPermission_" plus the field name.
 */
public class ElbenoPermissionForm extends EntityForm<ElbenoPermission>
{
	public ElbenoPermissionForm()
	{
		super();
	}

	public ElbenoPermissionForm(ElbenoPermission entity)
	{
		super(entity);
	}

	@Override
	public Class<ElbenoPermission> getEntityClass()
	{
		return ElbenoPermission.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("role_");
		headers.add("entity");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		ElbenoPermission e = getEntity();
		add(inputs, new IntInput("ElbenoPermission_id", e.getId()), "id", "automatically generated internal id, only for internal use.", false, true);
		add(inputs, new XrefInput<ElbenoRole>("ElbenoPermission_role_", ElbenoRole.class, e.getRole_()), "role_", "The role that has the permission.", false, false);
		add(inputs, new XrefInput<ElbenoEntity>("ElbenoPermission_entity", ElbenoEntity.class, e.getEntity()), "entity", "The entity class the permission is on.", false, false);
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
