package org.elbeno.framework.ui;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.ui.html.HtmlInput;

/**
 * A menu: its entries are its child screens. The outermost menu writes the entries of all menus under it, then
 * the screen that is selected in them.
 */
public class MenuController extends ScreenController<MenuModel>
{
	private static final long serialVersionUID = 1L;

	public MenuController(String name, ScreenController<?> parent)
	{
		super(name, parent);
		setModel(new MenuModel());
	}

	/** The selected entry, or the first. */
	public ScreenController<?> getSelected()
	{
		for (ScreenController<?> child : getChildren())
			if (child.getName().equals(getModel().getSelected())) return child;
		return getChildren().isEmpty() ? null : getChildren().get(0);
	}

	@Override
	public void render(Database db, StringBuilder out) throws Exception
	{
		renderEntries(out, true);
		ScreenController<?> screen = getSelected();
		while (screen instanceof MenuController)
			screen = ((MenuController) screen).getSelected();
		if (screen != null)
		{
			out.append("<div class=\"screen\">");
			screen.render(db, out);
			out.append("</div>");
		}
	}

	/** The entries, nested menus' within; the selected ones marked where the whole way to them is selected. */
	private void renderEntries(StringBuilder out, boolean selectedPath)
	{
		out.append("<ul class=\"menu ").append(getModel().getPosition()).append("\">");
		ScreenController<?> selected = getSelected();
		for (ScreenController<?> child : getChildren())
		{
			out.append(selectedPath && child == selected ? "<li class=\"selected\">" : "<li>").append("<a href=\"")
					.append(child.href(null)).append("\">").append(HtmlInput.escape(child.getModel().getLabel()))
					.append("</a>");
			if (child instanceof MenuController) ((MenuController) child).renderEntries(out, selectedPath
					&& child == selected);
			out.append("</li>");
		}
		out.append("</ul>");
	}
}
