/*
 * Subclasses NewsPlugin to create it under the given parent with the name NewsPlugin and the label
 * News.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.omx.plugins.NewsPlugin;

public class NewsPluginPlugin extends NewsPlugin 
{

	private static final long serialVersionUID = 1L;

	public NewsPluginPlugin(ScreenController<?> parent)
	{
		super("NewsPlugin", parent);
		getModel().setLabel("News");
	}
}
