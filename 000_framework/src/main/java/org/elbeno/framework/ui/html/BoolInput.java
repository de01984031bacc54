package org.elbeno.framework.ui.html;

import org.elbeno.framework.db.Database;

/**
 * An input for yes or no, chosen from a list (with an empty choice when it is nillable).
 */
public class BoolInput extends HtmlInput<Boolean>
{
	public BoolInput(String name, Boolean value)
	{
		super(name, value);
	}

	@Override
	protected String getControlHtml(Database db) throws Exception
	{
		StringBuilder html = new StringBuilder("<select name=\"").append(escape(getName())).append("\">");
		if (isNillable()) html.append("<option value=\"\"></option>");
		for (Boolean option : new Boolean[] { Boolean.TRUE, Boolean.FALSE })
			html.append("<option value=\"").append(option).append(option.equals(getValue()) ? "\" selected>" : "\">")
					.append(option ? "yes" : "no").append("</option>");
		return html.append("</select>").toString();
	}
}
