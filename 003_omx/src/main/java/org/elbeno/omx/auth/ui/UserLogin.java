package org.elbeno.omx.auth.ui;

import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;

/**
 * Base of the user account screen. Nothing places this screen in the program, so it shows only its label.
 */
public class UserLogin extends PluginController
{
	private static final long serialVersionUID = 1L;

	public UserLogin(String name, ScreenController<?> parent)
	{
		super(name, parent);
	}
}
