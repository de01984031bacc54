/*
 * Subclasses HeaderPlugin only to fix its name and label as HeaderPlugin and to pass the given
 * parent through.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.omx.plugins.HeaderPlugin;

public class HeaderPluginPlugin extends HeaderPlugin 
{

	private static final long serialVersionUID = 1L;

	public HeaderPluginPlugin(ScreenController<?> parent)
	{
		super("HeaderPlugin", parent);
		getModel().setLabel("HeaderPlugin");
	}
}
