package org.elbeno.framework.ui;

import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.util.tuple.Tuple;

/**
 * A screen in the tree of screens. A screen joins its parent when it is made; the subclass constructor makes the
 * model. A request names its target screen in __target and the action in __action.
 */
public abstract class ScreenController<M extends ScreenModel> implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String name;
	private final ScreenController<?> parent;
	private final List<ScreenController<?>> children = new ArrayList<ScreenController<?>>();
	private M model;

	public ScreenController(String name, ScreenController<?> parent)
	{
		this.name = name;
		this.parent = parent;
		if (parent != null) parent.children.add(this);
	}

	public M getModel()
	{
		return model;
	}

	protected void setModel(M model)
	{
		this.model = model;
	}

	public String getName()
	{
		return name;
	}

	public ScreenController<?> getParent()
	{
		return parent;
	}

	public List<ScreenController<?>> getChildren()
	{
		return children;
	}

	public ScreenController<?> getRoot()
	{
		return parent == null ? this : parent.getRoot();
	}

	/** The screen of that name in this screen's subtree, or null. */
	public ScreenController<?> get(String screenName)
	{
		if (name.equals(screenName)) return this;
		for (ScreenController<?> child : children)
		{
			ScreenController<?> found = child.get(screenName);
			if (found != null) return found;
		}
		return null;
	}

	/** Does the request's action; a screen without actions ignores it. */
	public void handleRequest(Database db, Tuple request) throws Exception
	{
	}

	/** Writes the screen as HTML. */
	public abstract void render(Database db, StringBuilder out) throws Exception;

	/** A link that sends the action to this screen; the parameters come in name, value pairs. */
	public String href(String action, Object... parameters)
	{
		StringBuilder href = new StringBuilder("?__target=").append(encode(name));
		if (action != null) href.append("&__action=").append(encode(action));
		for (int i = 0; i + 1 < parameters.length; i += 2)
			href.append('&').append(encode(parameters[i])).append('=').append(encode(parameters[i + 1]));
		return HtmlInput.escape(href);
	}

	/** The start of a form that posts to this screen. */
	public String formStart()
	{
		return "<form method=\"post\" action=\"\"><input type=\"hidden\" name=\"__target\" value=\""
				+ HtmlInput.escape(name) + "\">";
	}

	/** Writes and then forgets the messages of the last action. */
	protected void renderMessages(StringBuilder out)
	{
		for (String message : getModel().takeMessages())
			out.append("<p class=\"message\">").append(HtmlInput.escape(message)).append("</p>");
	}

	private static String encode(Object value)
	{
		return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
	}
}
