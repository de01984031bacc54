/*
 * Subclasses HomePlugin to create it under the given parent with the name HomePlugin and the label
 * Home.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.omx.plugins.HomePlugin;

public class HomePluginPlugin extends HomePlugin 
{

	private static final long serialVersionUID = 1L;

	public HomePluginPlugin(ScreenController<?> parent)
	{
		super("HomePlugin", parent);
		getModel().setLabel("Home");
	}
}
