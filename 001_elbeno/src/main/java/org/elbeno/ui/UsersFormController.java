/*
 * Sets up a ten-row list view over NgsUser records, labelled User, and builds an NgsUserForm
 * whenever a record is shown or edited. It registers no add-reference commands. Its search mapping
 * returns every name unchanged in both directions.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.ngs.NgsUser;
import org.elbeno.omx.ngs.ui.NgsUserForm;

public class UsersFormController extends FormController<NgsUser>
{
	private static final long serialVersionUID = 1L;
	
	public UsersFormController()
	{
		this(null);
	}
	
	public UsersFormController(ScreenController<?> parent)
	{
		super("Users", parent);
										
		this.getModel().setLabel("User");
		this.getModel().setLimit(10);
		this.getModel().setMode(FormModel.Mode.LIST_VIEW);
		this.getModel().setEntityClass(NgsUser.class);
	}
	
	@Override
	public HtmlForm getInputs(NgsUser entity, boolean newrecord)
	{
		// The model's read-only flag and user hidden columns are read on each call, so the form
		// follows the model's current state.
		NgsUserForm form = new NgsUserForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(this.getModel().isReadonly());
		form.setHiddenColumns(this.getModel().getUserHiddenColumns());
		return form;
	}
	
	public void resetSystemHiddenColumns()
	{
		// Only id is hidden by the system, and each call replaces the list.
		Vector<String> systemHiddenColumns = new Vector<String>();
		systemHiddenColumns.add("id");
		this.getModel().setSystemHiddenColumns(systemHiddenColumns);
	}
	
	public String getSearchField(String fieldName)
	{
		// NgsUser has no joined label columns here, so any name, null included, is returned as is.
		return fieldName;
	}
		
	public String getField(String searchFieldName)
	{
		return searchFieldName;	
	}
	
	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		this.getModel().setCompactView(compactView);
	}
	
	public Class<NgsUser> getEntityClass()
	{
		// A throwaway NgsUserForm supplies the entity class through an unchecked cast.
		return (Class<NgsUser>)new NgsUserForm().getEntityClass();
	}
	
	public Vector<String> getHeaders()
	{
		return new NgsUserForm().getHeaders();	
	}
}
