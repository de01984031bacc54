/*
 * Lower-cases header cells, data cells, both or neither, as the two flags choose; null cells pass
 * through unchanged.
 */
package org.elbeno.io.processor;

/**
 * Lower-cases the column names (processHeader) and/or the values (processData).
 */
public class LowerCaseProcessor implements CellProcessor
{
	private final boolean processHeader;
	private final boolean processData;

	public LowerCaseProcessor(boolean processHeader, boolean processData)
	{
		this.processHeader = processHeader;
		this.processData = processData;
	}

	@Override
	public String process(String value, boolean header)
	{
		// E.g. (true, false) turns the header "Name" into "name" but leaves the data "Bob" as it
		// is.
		return value != null && (header ? processHeader : processData) ? value.toLowerCase() : value;
	}
}
