package org.elbeno.framework.ui.html;

import org.elbeno.framework.db.Database;

/**
 * An input for a line of text of at most size characters.
 */
public class StringInput extends HtmlInput<String>
{
	private int size = 255;

	public StringInput(String name, String value)
	{
		super(name, value);
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	@Override
	protected String getControlHtml(Database db) throws Exception
	{
		return "<input type=\"text\" name=\"" + escape(getName()) + "\" value=\"" + escape(getValueString())
				+ "\" maxlength=\"" + size + "\">";
	}
}
