package org.elbeno.omx.plugins;

import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;

/**
 * Base of the references screen. Nothing places this screen in the program, so it shows only its label.
 */
public class ReferencesPlugin extends PluginController
{
	private static final long serialVersionUID = 1L;

	public ReferencesPlugin(String name, ScreenController<?> parent)
	{
		super(name, parent);
	}
}
