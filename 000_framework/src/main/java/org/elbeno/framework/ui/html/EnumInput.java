/*
 * Lets the user pick one of a list of stored values shown by their labels. setOptions supplies the
 * list, getText maps the current value to its label for readonly display, and getControlHtml
 * writes a select with the matching option marked selected.
 */
package org.elbeno.framework.ui.html;

import java.util.ArrayList;
import java.util.List;

import org.elbeno.framework.db.Database;
import org.elbeno.util.ValueLabel;

/**
 * An input for one of a list of values, shown by their labels.
 */
public class EnumInput extends HtmlInput<String>
{
	private List<ValueLabel> options = new ArrayList<ValueLabel>();

	public EnumInput(String name, String value)
	{
		super(name, value);
	}

	public void setOptions(List<ValueLabel> options)
	{
		this.options = options;
	}

	@Override
	public String getText()
	{
		// A value that no option holds is shown as it is; e.g. value "x" with options a and b
		// gives "x", as does any value before setOptions.
		for (ValueLabel option : options)
			if (option.getValue().equals(getValue())) return option.getLabel();
		return getValueString();
	}

	@Override
	protected String getControlHtml(Database db) throws Exception
	{
		StringBuilder html = new StringBuilder("<select name=\"").append(escape(getName())).append("\">");
		// The empty option lets a nillable field be sent back empty.
		if (isNillable()) html.append("<option value=\"\"></option>");
		for (ValueLabel option : options)
			html.append("<option value=\"").append(escape(option.getValue()))
					.append(option.getValue().equals(getValue()) ? "\" selected>" : "\">")
					.append(escape(option.getLabel())).append("</option>");
		return html.append("</select>").toString();
	}
}
