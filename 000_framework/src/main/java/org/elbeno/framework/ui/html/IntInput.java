package org.elbeno.framework.ui.html;

/**
 * An input for an integer number.
 */
public class IntInput extends HtmlInput<Integer>
{
	public IntInput(String name, Integer value)
	{
		super(name, value);
	}
}
