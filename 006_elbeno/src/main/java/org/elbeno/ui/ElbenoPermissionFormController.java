/*
 * Sets up a list-view form controller over ElbenoPermission records, whose role_ and entity fields
 * refer to other records. The constructor fills the shared model and registers two cross-reference
 * commands, one for each referring field. getSearchField and getField translate between each
 * referring field and the name used to search it. getInputs builds the per-record form from the
 * model's read-only flag and user hidden columns.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.commands.AddXrefCommand;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.auth.ElbenoPermission;
import org.elbeno.omx.auth.ElbenoRole;
import org.elbeno.omx.auth.ui.ElbenoPermissionForm;
import org.elbeno.omx.auth.ui.ElbenoRoleForm;
import org.elbeno.omx.core.ElbenoEntity;
import org.elbeno.omx.core.ui.ElbenoEntityForm;

/**
 * Form controller for ElbenoPermission records, listed ten per page and opened in list view.
 */
public class ElbenoPermissionFormController extends FormController<ElbenoPermission>{

	private static final long serialVersionUID = 1L;
	
	
	public ElbenoPermissionFormController()
	{
		this(null);
	}
	
	public ElbenoPermissionFormController(ScreenController<?> parent)
	{
		super("ElbenoPermission", parent);
		getModel().setLabel("ElbenoPermission");	
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
	    getModel().setEntityClass(ElbenoPermission.class);
		
		// The role_ field picks a ElbenoRole and the entity field a ElbenoEntity.
		getModel().addCommand(new AddXrefCommand("ElbenoPermission_role_", this, new ElbenoRole(), new ElbenoRoleForm()));
		getModel().addCommand(new AddXrefCommand("ElbenoPermission_entity", this, new ElbenoEntity(), new ElbenoEntityForm()));

		
	}

	@Override
	public HtmlForm getInputs(ElbenoPermission entity, boolean newrecord) {
		ElbenoPermissionForm form = new ElbenoPermissionForm(entity);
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
		// Maps a referring field to a search name on the referred record: role_ becomes role__Name
		// and entity becomes entity_className, and any other name comes back unchanged. A null
		// argument throws NullPointerException, because equals is called on it.
		if (fieldName.equals( "role_")) return "role__Name";
		if (fieldName.equals( "entity")) return "entity_className";
		return fieldName;
	}

	public String getField(String searchFieldName)
	{
		// Inverse of getSearchField: role__Name gives role_ and entity_className gives entity, so
		// a round trip from either referring field returns the starting name.
		if (searchFieldName.equals( "role__Name")) return "role_";
		if (searchFieldName.equals("entity_className")) return "entity";
		return searchFieldName;
	}
	
	
	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);	
	}	
	
	public Class<ElbenoPermission> getEntityClass()
	{
		// Asks a new, empty form for the entity class instead of returning a stored value, and
		// getHeaders works the same way.
		return new ElbenoPermissionForm().getEntityClass();
	}
	
	public Vector<String> getHeaders() 
	{
		return new ElbenoPermissionForm().getHeaders();
	}
	
}
