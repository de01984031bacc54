/*
 * Configures an edit view of Flowcell records under the name "FlowcellRuns", with a nested
 * FlowcellLanesFormController whose parent filter refers back to that name. The constructor also
 * adds one AddXrefCommand linking a flowcell to its Machine. getSearchField and getField map
 * "Machine" to and from "Machine_MachineName". getInputs builds a fresh FlowcellForm per call,
 * copying the model's read-only flag and user-hidden columns.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.commands.AddXrefCommand;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.ngs.Flowcell;
import org.elbeno.omx.ngs.Machine;
import org.elbeno.omx.ngs.ui.FlowcellForm;
import org.elbeno.omx.ngs.ui.MachineForm;

public class FlowcellRunsFormController extends
		FormController<Flowcell>
{
	private static final long serialVersionUID = 1L;

	public FlowcellRunsFormController()
	{
		this(null);
	}

	public FlowcellRunsFormController(ScreenController<?> parent)
	{
		super("FlowcellRuns", parent);
		getModel().setLabel("FlowcellRuns");
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.EDIT_VIEW);
		getModel().setEntityClass(Flowcell.class);

		// The lane controller's parent filter names "FlowcellRuns", so that string and the name
		// passed to super here must stay equal for the filter to point at this screen.
		new FlowcellLanesFormController(this);

		// define all cross reference links
		this.getModel().addCommand(
				new AddXrefCommand("Flowcell_Machine", this, new Machine(),
						new MachineForm()));

	}

	@Override
	public HtmlForm getInputs(Flowcell entity, boolean newrecord)
	{
		FlowcellForm form = new FlowcellForm(entity);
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
		// Names other than "Machine" pass through unchanged, and a null name throws
		// NullPointerException here.
		if (fieldName.equals("Machine"))
			return "Machine_MachineName";
		return fieldName;
	}

	public String getField(String searchFieldName)
	{
		if (searchFieldName.equals("Machine_MachineName"))
			return "Machine";
		return searchFieldName;
	}

	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);
	}

	public Class<Flowcell> getEntityClass()
	{
		return new FlowcellForm().getEntityClass();
	}

	public Vector<String> getHeaders()
	{
		return new FlowcellForm().getHeaders();
	}
}
