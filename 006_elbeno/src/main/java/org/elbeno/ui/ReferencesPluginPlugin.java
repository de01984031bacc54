/*
 * Attaches the inherited references screen to the given parent under the name "ReferencesPlugin",
 * labelled "References".
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.omx.plugins.ReferencesPlugin;

public class ReferencesPluginPlugin extends ReferencesPlugin
{
	private static final long serialVersionUID = 1L;

	public ReferencesPluginPlugin(ScreenController<?> parent)
	{
		super("ReferencesPlugin", parent);
		getModel().setLabel("References");
	}
}
