/*
 * Holds text of several lines and writes it as a textarea of three rows and forty columns, with
 * the escaped value as its body.
 */
package org.elbeno.framework.ui.html;

import org.elbeno.framework.db.Database;

/**
 * An input for text of several lines.
 */
public class TextInput extends HtmlInput<String>
{
	public TextInput(String name, String value)
	{
		super(name, value);
	}

	@Override
	protected String getControlHtml(Database db) throws Exception
	{
		return "<textarea name=\"" + escape(getName()) + "\" rows=\"3\" cols=\"40\">" + escape(getValueString())
				+ "</textarea>";
	}
}
