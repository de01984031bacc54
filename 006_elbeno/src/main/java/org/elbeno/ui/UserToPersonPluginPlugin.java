package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.omx.auth.service.persontouser.PersonToUser;

/**
 * Plugin for upgrading a Person account to a User account.
 */
public class UserToPersonPluginPlugin extends PersonToUser
{
	private static final long serialVersionUID = 1L;

	public UserToPersonPluginPlugin(ScreenController<?> parent)
	{
		// The registered name is "UserToPersonPlugin" and the label reads "Upgrade person to
		// user".
		super("UserToPersonPlugin", parent);
		getModel().setLabel("Upgrade person to user");
	}
}
