/*
 * Renders an HTML table after what the parent render writes, with one row per FlowcellLane in the
 * order db.find returns them: flowcell name, lane, sample id, and the linked sample's barcode and
 * project, each escaped.
 */
package org.elbeno.ngs.plugins.worksheet;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.omx.ngs.FlowcellLane;
import org.elbeno.omx.ngs.Sample;

/**
 * The lanes of all flowcells with their samples: flowcell, lane, sample, the sample's barcode and project.
 */
public class Worksheet extends PluginController
{
	private static final long serialVersionUID = 1L;

	public Worksheet(String name, ScreenController<?> parent)
	{
		super(name, parent);
	}

	@Override
	public void render(Database db, StringBuilder out) throws Exception
	{
		super.render(db, out);
		out.append("<table class=\"list\"><tr><th>Flowcell</th><th>Lane</th><th>Sample</th><th>Barcode</th>"
				+ "<th>Project</th></tr>");
		for (FlowcellLane lane : db.find(FlowcellLane.class))
		{
			// A lane may have no Sample; then null is passed to escape for the barcode and project
			// cells instead of calling into the sample.
			Sample sample = lane.getSample();
			out.append("<tr><td>").append(HtmlInput.escape(lane.getFlowcell_FlowcellName())).append("</td><td>")
					.append(HtmlInput.escape(lane.getLane())).append("</td><td>")
					.append(HtmlInput.escape(lane.getSample_InternalId())).append("</td><td>")
					.append(HtmlInput.escape(sample == null ? null : sample.getSampleBarcode_SampleBarcodeName()))
					.append("</td><td>").append(HtmlInput.escape(sample == null ? null : sample.getProjectId_ProjectName()))
					.append("</td></tr>");
		}
		out.append("</table>");
	}
}
