package org.elbeno.omx.auth.service.persontouser;

import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;

/**
 * Base of the screen that upgrades a person to a user. Nothing places this screen in the program, so it shows only its label.
 */
public class PersonToUser extends PluginController
{
	private static final long serialVersionUID = 1L;

	public PersonToUser(String name, ScreenController<?> parent)
	{
		super(name, parent);
	}
}
