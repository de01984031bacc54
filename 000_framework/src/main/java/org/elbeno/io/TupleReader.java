package org.elbeno.io;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.elbeno.data.support.MapEntity;
import org.elbeno.io.processor.CellProcessor;
import org.elbeno.util.tuple.Tuple;

/**
 * Reads a CSV file (comma separated, UTF-8, cells may be quoted with ") whose first row holds the column names, as
 * one Tuple per following row. An empty cell is null. The file is read anew by each iteration, through the cell
 * processors added so far.
 */
public class TupleReader implements Iterable<Tuple>
{
	private final File file;
	private final List<CellProcessor> processors = new ArrayList<CellProcessor>();

	public TupleReader(File file)
	{
		this.file = file;
	}

	public void addCellProcessor(CellProcessor processor)
	{
		processors.add(processor);
	}

	@Override
	public Iterator<Tuple> iterator()
	{
		List<String> lines;
		try
		{
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		List<Tuple> tuples = new ArrayList<Tuple>();
		if (lines.isEmpty()) return tuples.iterator();
		List<String> colNames = cells(lines.get(0), true);
		for (String line : lines.subList(1, lines.size()))
		{
			List<String> values = cells(line, false);
			MapEntity tuple = new MapEntity();
			for (int i = 0; i < colNames.size(); i++)
				tuple.set(colNames.get(i), i < values.size() ? values.get(i) : null);
			tuples.add(tuple);
		}
		return tuples.iterator();
	}

	/** The cells of a line, empty ones as null, each passed through the processors. */
	private List<String> cells(String line, boolean header)
	{
		List<String> cells = new ArrayList<String>();
		StringBuilder cell = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i <= line.length(); i++)
		{
			char c = i < line.length() ? line.charAt(i) : ',';
			if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"')
			{
				cell.append(c);
				i++;
			}
			else if (c == '"') quoted = !quoted;
			else if (c == ',' && (!quoted || i == line.length()))
			{
				String value = cell.length() == 0 ? null : cell.toString();
				for (CellProcessor processor : processors)
					value = processor.process(value, header);
				cells.add(value);
				cell.setLength(0);
			}
			else cell.append(c);
		}
		return cells;
	}
}
