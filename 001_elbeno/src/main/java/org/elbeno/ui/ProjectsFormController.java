/*
 * Configures an edit view of Project records with a nested Samples1FormController and five
 * AddXrefCommand links: four to NgsUser and one to PrepKit. getInputs builds a fresh ProjectForm
 * per call, copying the model's read-only flag and user-hidden columns. getSearchField and
 * getField form a two-way map between each of the five reference fields and a search name made of
 * the field, an underscore and the referenced column. Every other name is left unchanged.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.commands.AddXrefCommand;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.ngs.NgsUser;
import org.elbeno.omx.ngs.PrepKit;
import org.elbeno.omx.ngs.Project;
import org.elbeno.omx.ngs.ui.NgsUserForm;
import org.elbeno.omx.ngs.ui.PrepKitForm;
import org.elbeno.omx.ngs.ui.ProjectForm;

public class ProjectsFormController extends
		FormController<Project>
{
	private static final long serialVersionUID = 1L;

	public ProjectsFormController()
	{
		this(null);
	}

	public ProjectsFormController(ScreenController<?> parent)
	{
		super("Projects", parent);
		getModel().setLabel("Projects");
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.EDIT_VIEW);
		getModel().setEntityClass(Project.class);

		// The child is constructed with this controller as parent and is not stored in a field.
		new Samples1FormController(this);

		// define all cross reference links
		this.getModel().addCommand(
				new AddXrefCommand("Project_ProjectCustomer", this,
						new NgsUser(), new NgsUserForm()));

		// define all cross reference links
		this.getModel().addCommand(
				new AddXrefCommand("Project_ProjectAnalist", this,
						new NgsUser(), new NgsUserForm()));

		// define all cross reference links
		this.getModel().addCommand(
				new AddXrefCommand("Project_PrepKit", this, new PrepKit(),
						new PrepKitForm()));

		// define all cross reference links
		this.getModel().addCommand(
				new AddXrefCommand("Project_ResultShippedUser", this,
						new NgsUser(), new NgsUserForm()));

		// define all cross reference links
		this.getModel().addCommand(
				new AddXrefCommand("Project_ResultShippedTo", this,
						new NgsUser(), new NgsUserForm()));

	}

	@Override
	public HtmlForm getInputs(Project entity, boolean newrecord)
	{
		ProjectForm form = new ProjectForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(getModel().isReadonly());
		form.setHiddenColumns(getModel().getUserHiddenColumns());
		return form;
	}

	public void resetSystemHiddenColumns()
	{
		Vector<String> systemHiddenColumns = new Vector<String>();
		systemHiddenColumns.add("id");
		getModel().setSystemHiddenColumns(systemHiddenColumns);
	}

	public String getSearchField(String fieldName)
	{
		// Example: "PrepKit" becomes "PrepKit_PrepKitName", while each of the four user fields
		// gains "_UserName". An unknown name is returned as given, and a null name throws
		// NullPointerException at the first equals call.
		if (fieldName.equals("ProjectCustomer"))
			return "ProjectCustomer_UserName";
		if (fieldName.equals("ProjectAnalist"))
			return "ProjectAnalist_UserName";
		if (fieldName.equals("PrepKit"))
			return "PrepKit_PrepKitName";
		if (fieldName.equals("ResultShippedUser"))
			return "ResultShippedUser_UserName";
		if (fieldName.equals("ResultShippedTo"))
			return "ResultShippedTo_UserName";
		return fieldName;
	}

	public String getField(String searchFieldName)
	{
		// Inverse of getSearchField, so getField(getSearchField(x)) returns x for each of the five
		// field names.
		if (searchFieldName.equals("ProjectCustomer_UserName"))
			return "ProjectCustomer";
		if (searchFieldName.equals("ProjectAnalist_UserName"))
			return "ProjectAnalist";
		if (searchFieldName.equals("PrepKit_PrepKitName"))
			return "PrepKit";
		if (searchFieldName.equals("ResultShippedUser_UserName"))
			return "ResultShippedUser";
		if (searchFieldName.equals("ResultShippedTo_UserName"))
			return "ResultShippedTo";
		return searchFieldName;
	}

	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		// An empty compact-view list is installed on each call, discarding whatever was set
		// before.
		getModel().setCompactView(compactView);
	}

	public Class<Project> getEntityClass()
	{
		return new ProjectForm().getEntityClass();
	}

	public Vector<String> getHeaders()
	{
		return new ProjectForm().getHeaders();
	}
}
