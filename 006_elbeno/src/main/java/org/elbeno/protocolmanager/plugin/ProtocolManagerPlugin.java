package org.elbeno.protocolmanager.plugin;

import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;

/**
 * Base of the protocol manager screen. Nothing places this screen in the program, so it shows only its label.
 */
public class ProtocolManagerPlugin extends PluginController
{
	private static final long serialVersionUID = 1L;

	public ProtocolManagerPlugin(String name, ScreenController<?> parent)
	{
		super(name, parent);
	}
}
