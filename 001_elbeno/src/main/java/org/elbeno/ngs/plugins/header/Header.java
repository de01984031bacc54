/*
 * Renders the page header as HTML: the application model's label in an h1, then the escaped user
 * name from the application controller, or the text Not signed in when that name is null.
 */
package org.elbeno.ngs.plugins.header;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlInput;

/**
 * The top of every page: the application's name and who is signed in.
 */
public class Header extends PluginController
{
	private static final long serialVersionUID = 1L;

	public Header(String name, ScreenController<?> parent)
	{
		super(name, parent);
	}

	@Override
	public void render(Database db, StringBuilder out) throws Exception
	{
		String user = getApplicationController().getUserName();
		out.append("<div class=\"header\"><h1>").append(HtmlInput.escape(getApplicationController().getModel().getLabel()))
				.append("</h1><p>").append(user == null ? "Not signed in" : "Signed in as " + HtmlInput.escape(user))
				.append("</p></div>");
	}
}
