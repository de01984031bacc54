/*
 * Renders a link field as an HTML url input, passing both its name and value text through escape
 * before quoting them.
 */
package org.elbeno.framework.ui.html;

import org.elbeno.framework.db.Database;

/**
 * An input for a link.
 */
public class HyperlinkInput extends HtmlInput<String>
{
	public HyperlinkInput(String name, String value)
	{
		super(name, value);
	}

	@Override
	protected String getControlHtml(Database db) throws Exception
	{
		return "<input type=\"url\" name=\"" + escape(getName()) + "\" value=\"" + escape(getValueString()) + "\">";
	}
}
