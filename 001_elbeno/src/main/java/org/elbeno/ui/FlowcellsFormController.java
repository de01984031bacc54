/*
 * Configures a paged list screen for Flowcell records under the name "Flowcells", with one
 * AddXrefCommand linking each flowcell to a Machine. It uses the same entity and form class as
 * FlowcellRunsFormController, but it starts in list mode and has no child controller. getInputs
 * builds a FlowcellForm per call from the model's read-only flag and user-hidden columns.
 * getSearchField and getField translate "Machine" to and from "Machine_MachineName".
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

public class FlowcellsFormController extends
		FormController<Flowcell>
{
	private static final long serialVersionUID = 1L;

	public FlowcellsFormController()
	{
		this(null);
	}

	public FlowcellsFormController(ScreenController<?> parent)
	{
		super("Flowcells", parent);
		getModel().setLabel("Flowcell");
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
		getModel().setEntityClass(Flowcell.class);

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
		// Replaces the system-hidden list rather than adding to it, so after the call it holds
		// exactly "id".
		Vector<String> systemHiddenColumns = new Vector<String>();
		systemHiddenColumns.add("id");
		getModel().setSystemHiddenColumns(systemHiddenColumns);
	}

	public String getSearchField(String fieldName)
	{
		// Example: "Machine" becomes "Machine_MachineName", while "FlowcellName" comes back
		// unchanged.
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
		// A throwaway FlowcellForm is constructed on each call just to read its entity class, and
		// the same is done for the headers.
		return new FlowcellForm().getEntityClass();
	}

	public Vector<String> getHeaders()
	{
		return new FlowcellForm().getHeaders();
	}
}
