/*
 * Renders the start page as HTML: a heading that welcomes to the application model's label,
 * escaped before it is written, and a line pointing to the menu.
 */
package org.elbeno.ngs.plugins.home;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlInput;

/**
 * The start page: greets with the application's name.
 */
public class Home extends PluginController
{
	private static final long serialVersionUID = 1L;

	public Home(String name, ScreenController<?> parent)
	{
		super(name, parent);
	}

	@Override
	public void render(Database db, StringBuilder out) throws Exception
	{
		out.append("<h2>Welcome to ").append(HtmlInput.escape(getApplicationController().getModel().getLabel()))
				.append("</h2><p>Choose a screen in the menu.</p>");
	}
}
