/*
 * Sets up a ten-row list view over Machine records, labelled Sequencer, and builds a MachineForm
 * whenever a record is shown or edited. It registers no add-reference commands. Its search mapping
 * leaves every name unchanged in both directions, so search names match column names.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.ngs.Machine;
import org.elbeno.omx.ngs.ui.MachineForm;

public class SequencersFormController extends FormController<Machine>
{
	private static final long serialVersionUID = 1L;
	
	public SequencersFormController()
	{
		this(null);
	}
	
	public SequencersFormController(ScreenController<?> parent)
	{
		super("Sequencers", parent);
										
		this.getModel().setLabel("Sequencer");
		this.getModel().setLimit(10);
		this.getModel().setMode(FormModel.Mode.LIST_VIEW);
		this.getModel().setEntityClass(Machine.class);
	}
	
	@Override
	public HtmlForm getInputs(Machine entity, boolean newrecord)
	{
		// The model's read-only flag and user hidden columns are read on each call, so the form
		// reflects the model at that moment.
		MachineForm form = new MachineForm(entity);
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
		// Machine has no joined label columns here, so any name, null included, is returned as is.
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
	
	public Class<Machine> getEntityClass()
	{
		// A throwaway MachineForm supplies the entity class through an unchecked cast.
		return (Class<Machine>)new MachineForm().getEntityClass();
	}
	
	public Vector<String> getHeaders()
	{
		return new MachineForm().getHeaders();	
	}
}
