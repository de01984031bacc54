/*
 * Creates the worksheet screen named "Worksheet" under the given parent and sets its model label
 * to "Worksheet".
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.ngs.plugins.worksheet.Worksheet;

public class WorksheetPlugin extends Worksheet
{
	private static final long serialVersionUID = 1L;

	public WorksheetPlugin(ScreenController<?> parent)
	{
		super("Worksheet", parent);
		this.getModel().setLabel("Worksheet");
	}
}
