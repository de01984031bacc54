/*
 * Shows a Date as an HTML date field; getValueString writes it yyyy-MM-dd, and both the field and
 * a readonly input's hidden copy use that text.
 */
package org.elbeno.framework.ui.html;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.elbeno.framework.db.Database;

/**
 * An input for a date, written yyyy-MM-dd.
 */
public class DateInput extends HtmlInput<Date>
{
	public DateInput(String name, Date value)
	{
		super(name, value);
	}

	@Override
	public String getValueString()
	{
		// Null gives "", so the date field is left empty.
		return getValue() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(getValue());
	}

	@Override
	protected String getControlHtml(Database db) throws Exception
	{
		return "<input type=\"date\" name=\"" + escape(getName()) + "\" value=\"" + escape(getValueString()) + "\">";
	}
}
