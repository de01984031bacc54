/*
 * Attaches the inherited login screen to the given parent as "UserLogin", shown with the label
 * "Account".
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.omx.auth.ui.UserLogin;

/**
 * User account plugin.
 */
public class UserLoginPlugin extends UserLogin
{
	private static final long serialVersionUID = 1L;

	public UserLoginPlugin(ScreenController<?> parent)
	{
		super("UserLogin", parent);
		getModel().setLabel("Account");
	}
}
