package org.elbeno.util;

/**
 * An option of an enum field: the stored value and the label shown for it.
 */
public class ValueLabel
{
	private final String value;
	private final String label;

	public ValueLabel(String value, String label)
	{
		this.value = value;
		this.label = label;
	}

	public String getValue()
	{
		return value;
	}

	public String getLabel()
	{
		return label;
	}
}
