package org.elbeno.io.processor;

/**
 * Changes the text of a cell as a TupleReader reads it.
 */
public interface CellProcessor
{
	/** The processed value; header tells whether the cell is a column name of the header row. */
	String process(String value, boolean header);
}
