/*
 * Registers the inherited protocol manager screen under the name "ProtocolManagerPlugin" with the
 * display label "Protocol Manager", attached to the given parent screen.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.protocolmanager.plugin.ProtocolManagerPlugin;

/**
 * Plugin for the Protocol Manager.
 */
public class ProtocolManagerPluginPlugin extends ProtocolManagerPlugin
{
	private static final long serialVersionUID = 1L;

	public ProtocolManagerPluginPlugin(ScreenController<?> parent)
	{
		super("ProtocolManagerPlugin", parent);
		getModel().setLabel("Protocol Manager");
	}
}
