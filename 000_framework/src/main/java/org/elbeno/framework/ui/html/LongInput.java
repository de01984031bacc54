package org.elbeno.framework.ui.html;

/**
 * An input for a long number.
 */
public class LongInput extends HtmlInput<Long>
{
	public LongInput(String name, Long value)
	{
		super(name, value);
	}
}
