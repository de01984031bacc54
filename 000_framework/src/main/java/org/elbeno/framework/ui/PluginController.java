package org.elbeno.framework.ui;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.ui.html.HtmlInput;

/**
 * Base of the plugin screens, which write their own content. The model is a plain ScreenModel; a plugin that
 * needs more sets its own model in its constructor.
 */
public abstract class PluginController extends ScreenController<ScreenModel>
{
	private static final long serialVersionUID = 1L;

	public PluginController(String name, ScreenController<?> parent)
	{
		super(name, parent);
		setModel(new ScreenModel());
	}

	/** The root of the screens, which knows the application's name and who is signed in; null outside a tree. */
	public ApplicationController getApplicationController()
	{
		return getRoot() instanceof ApplicationController ? (ApplicationController) getRoot() : null;
	}

	/** Writes the label; a plugin writes its content instead. */
	@Override
	public void render(Database db, StringBuilder out) throws Exception
	{
		out.append("<h2>").append(HtmlInput.escape(getModel().getLabel())).append("</h2>");
		renderMessages(out);
	}
}
