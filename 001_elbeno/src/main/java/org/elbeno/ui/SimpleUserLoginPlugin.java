/*
 * Names this login screen "SimpleUserLogin" and labels it "Login"; the cast throws
 * ClassCastException if the inherited model is not a SimpleUserLoginModel.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.omx.auth.ui.SimpleUserLogin;
import org.elbeno.omx.auth.ui.SimpleUserLoginModel;

public class SimpleUserLoginPlugin extends SimpleUserLogin
{
	private static final long serialVersionUID = 1L;

	public SimpleUserLoginPlugin(ScreenController<?> parent)
	{
		super("SimpleUserLogin", parent);
		((SimpleUserLoginModel) this.getModel()).setLabel("Login");
	}
}
