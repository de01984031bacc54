/*
 * Holds an email address as text and writes it as an HTML email field; hidden and readonly display
 * come unchanged from HtmlInput.
 */
package org.elbeno.framework.ui.html;

import org.elbeno.framework.db.Database;

/**
 * An input for an email address.
 */
public class EmailInput extends HtmlInput<String>
{
	public EmailInput(String name, String value)
	{
		super(name, value);
	}

	@Override
	protected String getControlHtml(Database db) throws Exception
	{
		return "<input type=\"email\" name=\"" + escape(getName()) + "\" value=\"" + escape(getValueString()) + "\">";
	}
}
