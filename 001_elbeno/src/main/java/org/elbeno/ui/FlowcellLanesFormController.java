/*
 * Configures a paged list screen for FlowcellLane records, with a parent filter and links to
 * flowcells, samples and two users. The constructor registers one parent filter and four
 * AddXrefCommand instances. getInputs builds a FlowcellLaneForm per call from the model's
 * read-only flag and user-hidden columns. getSearchField and getField translate each of the four
 * reference fields to and from a search name of the form Field_LabelColumn, and leave other names
 * as they are.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.commands.AddXrefCommand;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.ngs.Flowcell;
import org.elbeno.omx.ngs.FlowcellLane;
import org.elbeno.omx.ngs.NgsUser;
import org.elbeno.omx.ngs.Sample;
import org.elbeno.omx.ngs.ui.FlowcellForm;
import org.elbeno.omx.ngs.ui.FlowcellLaneForm;
import org.elbeno.omx.ngs.ui.NgsUserForm;
import org.elbeno.omx.ngs.ui.SampleForm;

public class FlowcellLanesFormController extends
		FormController<FlowcellLane>
{
	private static final long serialVersionUID = 1L;

	public FlowcellLanesFormController()
	{
		this(null);
	}

	public FlowcellLanesFormController(ScreenController<?> parent)
	{
		super("FlowcellLanes", parent);
		getModel().setLabel("Samples in Lanes");
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
		getModel().setEntityClass(FlowcellLane.class);

		// Names the screen "FlowcellRuns", which is the name FlowcellRunsFormController passes to
		// super when it builds this controller as its child. Splitting "FlowcellName" on commas
		// yields the one-element list ["FlowcellName"].
		getModel().getParentFilters().add(
				new FormModel.ParentFilter("FlowcellRuns", "id", Arrays
						.asList("FlowcellName".split(",")), "Flowcell"));

		// define all cross reference links
		this.getModel().addCommand(
				new AddXrefCommand("FlowcellLane_Flowcell", this,
						new Flowcell(), new FlowcellForm()));

		// define all cross reference links
		this.getModel().addCommand(
				new AddXrefCommand("FlowcellLane_Sample", this, new Sample(),
						new SampleForm()));

		// define all cross reference links
		this.getModel().addCommand(
				new AddXrefCommand("FlowcellLane_QcWetUser", this,
						new NgsUser(), new NgsUserForm()));

		// define all cross reference links
		this.getModel().addCommand(
				new AddXrefCommand("FlowcellLane_QcDryUser", this,
						new NgsUser(), new NgsUserForm()));

	}

	@Override
	public HtmlForm getInputs(FlowcellLane entity, boolean newrecord)
	{
		FlowcellLaneForm form = new FlowcellLaneForm(
				entity);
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
		// Example: "Sample" maps to "Sample_InternalId", while a name matching none of the four
		// comes back unchanged. A null argument throws NullPointerException on the first equals
		// call.
		if (fieldName.equals("Flowcell"))
			return "Flowcell_FlowcellName";
		if (fieldName.equals("Sample"))
			return "Sample_InternalId";
		if (fieldName.equals("QcWetUser"))
			return "QcWetUser_UserName";
		if (fieldName.equals("QcDryUser"))
			return "QcDryUser_UserName";
		return fieldName;
	}

	public String getField(String searchFieldName)
	{
		// Inverse of getSearchField for the four mapped names, so each field name survives a round
		// trip through both methods.
		if (searchFieldName.equals("Flowcell_FlowcellName"))
			return "Flowcell";
		if (searchFieldName.equals("Sample_InternalId"))
			return "Sample";
		if (searchFieldName.equals("QcWetUser_UserName"))
			return "QcWetUser";
		if (searchFieldName.equals("QcDryUser_UserName"))
			return "QcDryUser";
		return searchFieldName;
	}

	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);
	}

	public Class<FlowcellLane> getEntityClass()
	{
		return new FlowcellLaneForm().getEntityClass();
	}

	public Vector<String> getHeaders()
	{
		return new FlowcellLaneForm().getHeaders();
	}
}
