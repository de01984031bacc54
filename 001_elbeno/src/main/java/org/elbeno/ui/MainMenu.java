/*
 * Builds the top-level "main" menu at the top-left position and creates its six children in order:
 * home, login, projects, flowcell runs, worksheet and the configuration submenu. Each child gets
 * this menu as parent.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.MenuController;
import org.elbeno.framework.ui.MenuModel;
import org.elbeno.framework.ui.ScreenController;

public class MainMenu extends MenuController
{
	private static final long serialVersionUID = 1L;

	public MainMenu(ScreenController<?> parent)
	{
		super("main", parent);
		getModel().setLabel("main");
		getModel().setPosition(MenuModel.Position.TOP_LEFT);

		new HomePlugin(this);
		new SimpleUserLoginPlugin(this);
		new ProjectsFormController(this);
		new FlowcellRunsFormController(this);
		new WorksheetPlugin(this);
		new ConfigurationMenu(this);
	}

}
