package org.elbeno.omx.auth.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.omx.auth.Institute;
import org.elbeno.omx.auth.PersonRole;

/**
 * Edit form for an ElbenoUser; each input is named "ElbenoUser_" plus the field name.
 */
public class ElbenoUserForm extends EntityForm<ElbenoUser>
{
	public ElbenoUserForm()
	{
		super();
	}

	public ElbenoUserForm(ElbenoUser entity)
	{
		super(entity);
	}

	@Override
	public Class<ElbenoUser> getEntityClass()
	{
		return ElbenoUser.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("Name");
		headers.add("Password");
		headers.add("Email");
		headers.add("Affiliation");
		headers.add("Roles");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		ElbenoUser e = getEntity();
		add(inputs, new IntInput("ElbenoUser_id", e.getId()), "id", "automatically generated internal id, only for internal use.", false, true);
		StringInput name = new StringInput("ElbenoUser_Name", e.getName());
		name.setSize(255);
		add(inputs, name, "Name", "The unique name the user logs in with.", false, false);
		// A stored password is not written into the page; a record saved with it empty keeps it.
		StringInput password = new StringInput("ElbenoUser_Password", isNewRecord() ? e.getPassword() : null);
		password.setSize(255);
		add(inputs, password, "Password", "The password the user logs in with.", !isNewRecord(), false);
		StringInput email = new StringInput("ElbenoUser_Email", e.getEmail());
		email.setSize(255);
		add(inputs, email, "Email", "(Optional) The e-mail address of the user.", true, false);
		add(inputs, new XrefInput<Institute>("ElbenoUser_Affiliation", Institute.class, e.getAffiliation()), "Affiliation", "(Optional) The institute the user belongs to.", true, false);
		add(inputs, new XrefInput<PersonRole>("ElbenoUser_Roles", PersonRole.class, e.getRoles()), "Roles", "(Optional) The role of the user.", true, false);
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
