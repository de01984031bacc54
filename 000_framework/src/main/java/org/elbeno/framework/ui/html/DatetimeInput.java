package org.elbeno.framework.ui.html;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An input for a date and time, written yyyy-MM-dd HH:mm:ss.
 */
public class DatetimeInput extends HtmlInput<Date>
{
	public DatetimeInput(String name, Date value)
	{
		super(name, value);
	}

	@Override
	public String getValueString()
	{
		return getValue() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(getValue());
	}
}
