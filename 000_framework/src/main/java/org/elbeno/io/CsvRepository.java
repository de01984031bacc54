package org.elbeno.io;

import java.io.File;
import java.util.Iterator;

import org.elbeno.data.Entity;
import org.elbeno.data.Repository;

import com.google.common.collect.Iterators;

/**
 * The rows of a CSV file (see TupleReader) as entities, one attribute per column.
 */
public class CsvRepository implements Repository<Entity>
{
	private final TupleReader reader;

	public CsvRepository(File file)
	{
		this.reader = new TupleReader(file);
	}

	@Override
	public Iterator<Entity> iterator()
	{
		// TupleReader gives its rows as MapEntity, which is an Entity
		return Iterators.transform(reader.iterator(), Entity.class::cast);
	}
}
