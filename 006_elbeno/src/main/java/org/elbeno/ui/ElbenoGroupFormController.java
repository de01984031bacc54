/*
 * Sets up a list-view form controller over ElbenoGroup records and builds one HTML form per record
 * from the model's current settings. The constructor fills the shared model and getInputs reads
 * it. The reset methods replace the model's hidden-column and compact-view lists.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.auth.ElbenoGroup;
import org.elbeno.omx.auth.ui.ElbenoGroupForm;

/**
 * Form controller for ElbenoGroup records, listed ten per page and opened in list view.
 */
public class ElbenoGroupFormController extends FormController<ElbenoGroup>{

	private static final long serialVersionUID = 1L;
	
	
	public ElbenoGroupFormController()
	{
		this(null);
	}
	
	public ElbenoGroupFormController(ScreenController<?> parent)
	{
		super("ElbenoGroup", parent);
		getModel().setLabel("ElbenoGroup");	
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
	    getModel().setEntityClass(ElbenoGroup.class);
		
	}

	@Override
	public HtmlForm getInputs(ElbenoGroup entity, boolean newrecord) {
		ElbenoGroupForm form = new ElbenoGroupForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(getModel().isReadonly());
		form.setHiddenColumns(getModel().getUserHiddenColumns());
		return form;
	}
	
	public void resetSystemHiddenColumns() {
		// A new Vector is built on each call, so the model is handed exactly the id and __Type
		// entries.
		Vector<String> systemHiddenColumns = new Vector<String>(); 
		systemHiddenColumns.add("id");//disable id
		systemHiddenColumns.add("__Type"); //disable type
		getModel().setSystemHiddenColumns(systemHiddenColumns);
    }
	
	public String getSearchField(String fieldName)
	{
		// No field has a separate search name, so this method and getField both return their
		// argument unchanged.
		return fieldName;
	}

	public String getField(String searchFieldName)
	{
		return searchFieldName;
	}
	
	
	public void resetCompactView()
	{
		// Hands the model an empty compact-view list.
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);	
	}	
	
	public Class<ElbenoGroup> getEntityClass()
	{
		// A throwaway form built with the no-argument constructor supplies the class, and
		// getHeaders does the same for the column headers.
		return new ElbenoGroupForm().getEntityClass();
	}
	
	public Vector<String> getHeaders() 
	{
		return new ElbenoGroupForm().getHeaders();
	}
	
}
