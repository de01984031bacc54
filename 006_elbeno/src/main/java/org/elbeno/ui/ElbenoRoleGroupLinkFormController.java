/*
 * Sets up a list-view form controller over ElbenoRoleGroupLink records, each of which joins a
 * group and a role through its group_ and role_ fields. The constructor fills the shared model and
 * registers one cross-reference command for each joined field. getSearchField and getField let
 * both joined fields be searched by the referred record's name. getInputs builds each record's
 * form from the model's settings.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.commands.AddXrefCommand;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.auth.ElbenoGroup;
import org.elbeno.omx.auth.ElbenoRole;
import org.elbeno.omx.auth.ElbenoRoleGroupLink;
import org.elbeno.omx.auth.ui.ElbenoGroupForm;
import org.elbeno.omx.auth.ui.ElbenoRoleForm;
import org.elbeno.omx.auth.ui.ElbenoRoleGroupLinkForm;

/**
 * Form controller for ElbenoRoleGroupLink records, listed ten per page and opened in list view.
 */
public class ElbenoRoleGroupLinkFormController extends FormController<ElbenoRoleGroupLink>{

	private static final long serialVersionUID = 1L;
	
	
	public ElbenoRoleGroupLinkFormController()
	{
		this(null);
	}
	
	public ElbenoRoleGroupLinkFormController(ScreenController<?> parent)
	{
		super("ElbenoRoleGroupLink", parent);
		getModel().setLabel("ElbenoRoleGroupLink");	
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
	    getModel().setEntityClass(ElbenoRoleGroupLink.class);
		
		// The group_ field picks a ElbenoGroup and the role_ field a ElbenoRole.
		getModel().addCommand(new AddXrefCommand("ElbenoRoleGroupLink_group_", this, new ElbenoGroup(), new ElbenoGroupForm()));
		getModel().addCommand(new AddXrefCommand("ElbenoRoleGroupLink_role_", this, new ElbenoRole(), new ElbenoRoleForm()));

		
	}

	@Override
	public HtmlForm getInputs(ElbenoRoleGroupLink entity, boolean newrecord) {
		// Each call builds a new form and reads the read-only state and user hidden columns from
		// the model at that time, so later changes to the model show up on the next call.
		ElbenoRoleGroupLinkForm form = new ElbenoRoleGroupLinkForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(getModel().isReadonly());
		form.setHiddenColumns(getModel().getUserHiddenColumns());
		return form;
	}
	
	public void resetSystemHiddenColumns() {
		Vector<String> systemHiddenColumns = new Vector<String>(); 
		systemHiddenColumns.add("id");//disable id
		getModel().setSystemHiddenColumns(systemHiddenColumns);
    }
	
	public String getSearchField(String fieldName)
	{
		// group_ maps to group__Name and role_ maps to role__Name; for example,
		// getSearchField("role_") returns "role__Name". Other names pass through unchanged, and a
		// null argument throws NullPointerException.
		if (fieldName.equals( "group_")) return "group__Name";

		if (fieldName.equals( "role_")) return "role__Name";
		return fieldName;
	}

	public String getField(String searchFieldName)
	{
		// Undoes getSearchField, so getField(getSearchField(name)) equals name for both joined
		// fields.
		if (searchFieldName.equals( "group__Name")) return "group_";
		if (searchFieldName.equals("role__Name")) return "role_";
		return searchFieldName;
	}
	
	
	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);	
	}	
	
	public Class<ElbenoRoleGroupLink> getEntityClass()
	{
		return new ElbenoRoleGroupLinkForm().getEntityClass();
	}
	
	public Vector<String> getHeaders() 
	{
		return new ElbenoRoleGroupLinkForm().getHeaders();
	}
	
}
