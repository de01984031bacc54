package org.elbeno.framework.ui;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.util.tuple.Tuple;

/**
 * The root of one user's screens: its label is the application's name, its children (a header, the main menu)
 * make the page, and it knows who is signed in. It hands a request to the screen named in __target, after
 * selecting that screen in the menus above it.
 */
public class ApplicationController extends ScreenController<ScreenModel>
{
	private static final long serialVersionUID = 1L;

	private String userName;

	public ApplicationController(String applicationName)
	{
		super("application", null);
		setModel(new ScreenModel());
		getModel().setLabel(applicationName);
	}

	/** The name of the signed-in user, or null. */
	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	@Override
	public void handleRequest(Database db, Tuple request) throws Exception
	{
		String targetName = request.getString("__target");
		ScreenController<?> target = targetName == null ? null : get(targetName);
		if (target == null || target == this) return;
		for (ScreenController<?> screen = target; screen.getParent() != null; screen = screen.getParent())
			if (screen.getParent() instanceof MenuController) ((MenuController) screen.getParent()).getModel()
					.setSelected(screen.getName());
		target.handleRequest(db, request);
	}

	@Override
	public void render(Database db, StringBuilder out) throws Exception
	{
		out.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
				.append(HtmlInput.escape(getModel().getLabel())).append("</title><style>")
				.append("body{font-family:sans-serif;margin:1em} .header{border-bottom:1px solid #888;margin-bottom:.5em}")
				.append(" ul.menu{list-style:none;padding:0;margin:0 0 1em 0} ul.menu>li{display:inline-block;vertical-align:top;margin-right:1em}")
				.append(" ul.menu ul.menu>li{display:block} .selected>a{font-weight:bold}")
				.append(" table.list{border-collapse:collapse} table.list td,table.list th{border:1px solid #ccc;padding:2px 6px}")
				.append(" .message{color:#a00} .screen{margin-top:1em} form{display:inline}")
				.append("</style></head><body>\n");
		for (ScreenController<?> child : getChildren())
			child.render(db, out);
		out.append("\n</body></html>\n");
	}

	/** The page after the request. */
	public String render(Database db) throws Exception
	{
		StringBuilder out = new StringBuilder();
		render(db, out);
		return out.toString();
	}
}
