package org.elbeno.omx.plugins;

import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;

/**
 * Base of the news screen. Nothing places this screen in the program, so it shows only its label.
 */
public class NewsPlugin extends PluginController
{
	private static final long serialVersionUID = 1L;

	public NewsPlugin(String name, ScreenController<?> parent)
	{
		super(name, parent);
	}
}
