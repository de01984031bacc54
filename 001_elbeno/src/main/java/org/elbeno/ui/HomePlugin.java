/*
 * Registers the Home plugin under the name and label "Home" beneath the given parent screen.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.ngs.plugins.home.Home;

public class HomePlugin extends Home
{
	private static final long serialVersionUID = 1L;

	public HomePlugin(ScreenController<?> parent)
	{
		super("Home", parent);
		getModel().setLabel("Home");
	}

}
