package org.elbeno.omx.auth.service.permissionmanagement;

import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;

/**
 * Base of the screen of a user's permissions. Nothing places this screen in the program, so it shows only its label.
 */
public class PermissionManagementPlugin extends PluginController
{
	private static final long serialVersionUID = 1L;

	public PermissionManagementPlugin(String name, ScreenController<?> parent)
	{
		super(name, parent);
	}
}
