/*
 * Sets up a list-view form controller over ElbenoUser records, whose Affiliation field refers to
 * an Institute and whose Roles field refers to a PersonRole. The constructor fills the shared
 * model and adds one cross-reference command for each referring field. getSearchField and getField
 * translate those fields to and from the names used for searching. getInputs builds each record's
 * form from the model.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.commands.AddXrefCommand;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.auth.Institute;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.omx.auth.PersonRole;
import org.elbeno.omx.auth.ui.InstituteForm;
import org.elbeno.omx.auth.ui.ElbenoUserForm;
import org.elbeno.omx.auth.ui.PersonRoleForm;

/**
 * Form controller for ElbenoUser records, listed ten per page and opened in list view.
 */
public class ElbenoUserFormController extends FormController<ElbenoUser>{

	private static final long serialVersionUID = 1L;
	
	
	public ElbenoUserFormController()
	{
		this(null);
	}
	
	public ElbenoUserFormController(ScreenController<?> parent)
	{
		super("ElbenoUser", parent);
		getModel().setLabel("ElbenoUser");	
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
	    getModel().setEntityClass(ElbenoUser.class);
		
	    // Each command is given this controller together with a blank record and a blank form of
	    // the referred type.
	    getModel().addCommand(new AddXrefCommand("ElbenoUser_Affiliation", this, new Institute(), new InstituteForm()));
		getModel().addCommand(new AddXrefCommand("ElbenoUser_Roles", this, new PersonRole(), new PersonRoleForm()));
		
	}

	@Override
	public HtmlForm getInputs(ElbenoUser entity, boolean newrecord) {
		ElbenoUserForm form = new ElbenoUserForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(getModel().isReadonly());
		form.setHiddenColumns(getModel().getUserHiddenColumns());
		return form;
	}
	
	public void resetSystemHiddenColumns() {
		Vector<String> systemHiddenColumns = new Vector<String>(); 
		systemHiddenColumns.add("id");//disable id
		// __Type is hidden along with id, and a new Vector is built on each call, so only these
		// two entries go to the model.
		systemHiddenColumns.add("__Type"); //disable type
		getModel().setSystemHiddenColumns(systemHiddenColumns);
    }
	
	public String getSearchField(String fieldName)
	{
		// Affiliation is searched by the institute's Name and Roles by the role's Identifier, so
		// getSearchField("Roles") returns "Roles_Identifier"; getField maps both back, and a null
		// argument throws NullPointerException.
		if (fieldName.equals( "Affiliation")) return "Affiliation_Name";
		if (fieldName.equals( "Roles")) return "Roles_Identifier";
		return fieldName;
	}

	public String getField(String searchFieldName)
	{
		if (searchFieldName.equals( "Affiliation_Name")) return "Affiliation";
		if (searchFieldName.equals("Roles_Identifier")) return "Roles";
		return searchFieldName;
	}
	
	
	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);	
	}	
	
	public Class<ElbenoUser> getEntityClass()
	{
		return new ElbenoUserForm().getEntityClass();
	}
	
	public Vector<String> getHeaders() 
	{
		return new ElbenoUserForm().getHeaders();
	}
	
}
