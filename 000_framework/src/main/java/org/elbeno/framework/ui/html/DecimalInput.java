package org.elbeno.framework.ui.html;

/**
 * An input for a decimal number.
 */
public class DecimalInput extends HtmlInput<Double>
{
	public DecimalInput(String name, Double value)
	{
		super(name, value);
	}
}
