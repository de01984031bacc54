/*
 * Builds the Configuration menu at the top-left position and fills it with eight form controllers
 * for reference data, each constructed with this menu as parent.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.MenuController;
import org.elbeno.framework.ui.MenuModel;
import org.elbeno.framework.ui.ScreenController;

public class ConfigurationMenu extends MenuController
{
	private static final long serialVersionUID = 1L;

	public ConfigurationMenu(ScreenController<?> parent)
	{
		super("Configuration", parent);
		getModel().setLabel("Configuration");
		getModel().setPosition(MenuModel.Position.TOP_LEFT);

		// The instances are not stored; their only tie to this menu is the parent passed to each
		// constructor.
		new UsersFormController(this);
		new FlowcellsFormController(this);
		new SampleBarcodeTypesFormController(this);
		new SampleBarcodesFormController(this);
		new CapturingKitsFormController(this);
		new PrepKitsFormController(this);
		new SequencersFormController(this);
		new Samples2FormController(this);
	}

}
