/*
 * Builds the HTML form for a user record: getHeaders returns four captions that match, in order,
 * the labels of the name, email, role and group inputs that getInputs creates after a hidden id
 * input. Values come from the entity returned by getEntity(), and the role and group choices come
 * from option lists the entity provides. Hidden, collapsed and read-only flags are set from the
 * base class's hidden-column and compact-view names and its read-only flag, combined with the
 * entity's own read-only flag.
 */
package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.omx.ngs.NgsUser;

public class NgsUserForm extends EntityForm<NgsUser> 
{ 
	public NgsUserForm()
	{ 
		super();
	}
	
	public NgsUserForm(NgsUser entity)
	{ 
		super(entity);
	}

	@Override
	public Class<NgsUser> getEntityClass()
	{ 
		return NgsUser.class;
	}

	@Override
	public Vector<String> getHeaders()
	{ 
		Vector<String> headers = new Vector<String>();
		headers.add("User name");
		headers.add("email");
		headers.add("Role");
		headers.add("Group");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{ 
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		IntInput idInput = new IntInput("NgsUser_id", getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		// The id is always hidden and read-only; only the compact view can change it, by
		// collapsing it.
		idInput.setHidden(true);
		if(getCompactView().size() > 0 && !getCompactView().contains(idInput.getName())){
			idInput.setCollapse(true);
		}
		inputs.add(idInput);
		
		StringInput userNameInput = new StringInput("NgsUser_UserName", getEntity().getUserName());
		userNameInput.setLabel("User name");
		userNameInput.setDescription("The name of a user");
		// User name is required while email may stay empty; both are string inputs sized to 255.
		userNameInput.setNillable(false);
		userNameInput.setSize(255);
		userNameInput.setReadonly(isReadonly() || getEntity().isReadonly());
		if(getHiddenColumns().contains(userNameInput.getName())){
			userNameInput.setHidden(true);
		}
		// For a compact view holding only NgsUser_UserName, this input stays open and the id,
		// email, role and group inputs collapse.
		if(getCompactView().size() > 0 && !getCompactView().contains(userNameInput.getName())){
			userNameInput.setCollapse(true);
		}
		inputs.add(userNameInput);
		
		StringInput userEmailInput = new StringInput("NgsUser_UserEmail", getEntity().getUserEmail());
		userEmailInput.setLabel("email");
		userEmailInput.setDescription("The email of a user.");
		userEmailInput.setNillable(true);
		userEmailInput.setSize(255);
		userEmailInput.setReadonly(isReadonly() || getEntity().isReadonly());
		if(getHiddenColumns().contains(userEmailInput.getName())){
			userEmailInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(userEmailInput.getName())){
			userEmailInput.setCollapse(true);
		}
		inputs.add(userEmailInput);
		
		// Role is required and group optional; both take their allowed values from the entity's
		// option lists, so changing the choices means changing NgsUser, not this form.
		EnumInput userRoleInput = new EnumInput("NgsUser_UserRole", getEntity().getUserRole());
		userRoleInput.setLabel("Role");
		userRoleInput.setDescription("The role the user has.");
		userRoleInput.setNillable(false);
		userRoleInput.setReadonly(isReadonly() || getEntity().isReadonly());
		userRoleInput.setOptions(getEntity().getUserRoleOptions());
		if(getHiddenColumns().contains(userRoleInput.getName())){
			userRoleInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(userRoleInput.getName())){
			userRoleInput.setCollapse(true);
		}
		inputs.add(userRoleInput);
		
		EnumInput userGroupInput = new EnumInput("NgsUser_UserGroup", getEntity().getUserGroup());
		userGroupInput.setLabel("Group");
		userGroupInput.setDescription("The group a user belongs to.");
		userGroupInput.setNillable(true);
		userGroupInput.setReadonly(isReadonly() || getEntity().isReadonly());
		userGroupInput.setOptions(getEntity().getUserGroupOptions());
		if(getHiddenColumns().contains(userGroupInput.getName())){
			userGroupInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(userGroupInput.getName())){
			userGroupInput.setCollapse(true);
		}
		inputs.add(userGroupInput);
		
		// Five inputs are returned: the id first, then the four fields in header order.
		return inputs;
	}

	
}
