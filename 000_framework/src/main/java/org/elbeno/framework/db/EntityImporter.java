package org.elbeno.framework.db;

import java.io.IOException;

import org.elbeno.data.Entity;
import org.elbeno.data.Repository;
import org.elbeno.io.TupleReader;

/**
 * Imports the records of one entity class into the database and returns how many it imported. An importer
 * implements the form that matches its source: a Repository of entities or a TupleReader of rows.
 */
public interface EntityImporter
{
	default int importEntity(Repository<? extends Entity> repository, Database db, Database.DatabaseAction dbAction)
			throws IOException, DatabaseException
	{
		throw new UnsupportedOperationException(getClass().getSimpleName() + " does not import from a Repository");
	}

	default int importEntity(TupleReader reader, Database db, Database.DatabaseAction dbAction) throws IOException,
			DatabaseException
	{
		throw new UnsupportedOperationException(getClass().getSimpleName() + " does not import from a TupleReader");
	}
}
