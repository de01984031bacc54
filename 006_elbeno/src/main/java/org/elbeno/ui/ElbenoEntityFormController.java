/*
 * Sets up a list-view form controller over ElbenoEntity records and turns one record into an HTML
 * form. The constructor fills the shared model with its label, page limit, mode and entity class.
 * The other methods read from that model or replace parts of it.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.core.ElbenoEntity;
import org.elbeno.omx.core.ui.ElbenoEntityForm;

/**
 * Form controller for ElbenoEntity records, labelled Entities and listed ten per page.
 */
public class ElbenoEntityFormController extends FormController<ElbenoEntity>{

	private static final long serialVersionUID = 1L;
	
	
	public ElbenoEntityFormController()
	{
		// Passes null as the parent screen, so the controller starts with no parent.
		this(null);
	}
	
	public ElbenoEntityFormController(ScreenController<?> parent)
	{
		super("ElbenoEntity", parent);
		getModel().setLabel("Entities");	
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
	    getModel().setEntityClass(ElbenoEntity.class);
		
	}

	@Override
	public HtmlForm getInputs(ElbenoEntity entity, boolean newrecord) {
		// A new form is built on every call, copying the model's read-only flag and user hidden
		// columns as they are at that moment.
		ElbenoEntityForm form = new ElbenoEntityForm(entity);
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
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);	
	}	
	
	public Class<ElbenoEntity> getEntityClass()
	{
		return new ElbenoEntityForm().getEntityClass();
	}
	
	public Vector<String> getHeaders() 
	{
		return new ElbenoEntityForm().getHeaders();
	}
	
}
