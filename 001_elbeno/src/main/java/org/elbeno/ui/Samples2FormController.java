/*
 * Sets up a ten-row list view over Sample records and builds a SampleForm whenever a record is
 * shown or edited. Unlike Samples1FormController, it adds no parent filter to the model. It does
 * register the same four add-reference commands and uses the same two-way search mapping.
 * getInputs reads the model's read-only flag and user hidden columns on every call. getSearchField
 * and getField translate the four reference columns to and from their joined label columns.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.commands.AddXrefCommand;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.ngs.CapturingKit;
import org.elbeno.omx.ngs.Project;
import org.elbeno.omx.ngs.Sample;
import org.elbeno.omx.ngs.SampleBarcode;
import org.elbeno.omx.ngs.ui.CapturingKitForm;
import org.elbeno.omx.ngs.ui.ProjectForm;
import org.elbeno.omx.ngs.ui.SampleBarcodeForm;
import org.elbeno.omx.ngs.ui.SampleForm;

public class Samples2FormController extends FormController<Sample>
{
	private static final long serialVersionUID = 1L;
	
	public Samples2FormController()
	{
		// Builds a controller with no parent screen.
		this(null);
	}
	
	public Samples2FormController(ScreenController<?> parent)
	{
		super("Samples2", parent);
										
		this.getModel().setLabel("Samples");
		this.getModel().setLimit(10);
		this.getModel().setMode(FormModel.Mode.LIST_VIEW);
		this.getModel().setEntityClass(Sample.class);
						
		this.getModel().addCommand(new AddXrefCommand("Sample_ProjectId", this, new Project(), new ProjectForm()));
		this.getModel().addCommand(new AddXrefCommand("Sample_CapturingKit", this, new CapturingKit(), new CapturingKitForm()));
		this.getModel().addCommand(new AddXrefCommand("Sample_SampleBarcode", this, new SampleBarcode(), new SampleBarcodeForm()));
		// The SampleInPool command refers back to Sample itself, so it is given a new Sample and
		// SampleForm.
		this.getModel().addCommand(new AddXrefCommand("Sample_SampleInPool", this, new Sample(), new SampleForm()));
	}
	
	@Override
	public HtmlForm getInputs(Sample entity, boolean newrecord)
	{
		SampleForm form = new SampleForm(entity);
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
		// Example: "ProjectId" becomes "ProjectId_ProjectName"; any name outside the four returns
		// unchanged, and a null name throws NullPointerException.
		if(fieldName.equals("ProjectId"))
			return "ProjectId_ProjectName";
		else		
		if(fieldName.equals("CapturingKit"))
			return "CapturingKit_CapturingKitName";
		else		
		if(fieldName.equals("SampleBarcode"))
			return "SampleBarcode_SampleBarcodeName";
		else		
		if(fieldName.equals("SampleInPool"))
			return "SampleInPool_InternalId";
		else		
			return fieldName;
	}
		
	public String getField(String searchFieldName)
	{
		// Undoes getSearchField for the same four pairs; keep both chains in step when reference
		// columns change.
		if(searchFieldName.equals("ProjectId_ProjectName"))
			return "ProjectId";
		else		
		if(searchFieldName.equals("CapturingKit_CapturingKitName"))
			return "CapturingKit";
		else		
		if(searchFieldName.equals("SampleBarcode_SampleBarcodeName"))
			return "SampleBarcode";
		else		
		if(searchFieldName.equals("SampleInPool_InternalId"))
			return "SampleInPool";
		else		
			return searchFieldName;
	}
	
	public void resetCompactView()
	{
		// An empty compact view replaces the model's previous one.
		ArrayList<String> compactView = new ArrayList<String>();
		this.getModel().setCompactView(compactView);
	}
	
	public Class<Sample> getEntityClass()
	{
		// A throwaway form supplies the entity class through an unchecked cast.
		return (Class<Sample>)new SampleForm().getEntityClass();
	}
	
	public Vector<String> getHeaders()
	{
		return new SampleForm().getHeaders();	
	}
}
