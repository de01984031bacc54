package org.elbeno.omx.plugins;

import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;

/**
 * Base of the header screen. Nothing places this screen in the program, so it shows only its label.
 */
public class HeaderPlugin extends PluginController
{
	private static final long serialVersionUID = 1L;

	public HeaderPlugin(String name, ScreenController<?> parent)
	{
		super(name, parent);
	}
}
