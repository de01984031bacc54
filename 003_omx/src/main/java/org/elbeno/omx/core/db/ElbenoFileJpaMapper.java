/*
 * Maps ElbenoFile objects to a JPA entity manager. Single-row create, edit and destroy either
 * persist, merge or remove one object, and on failure they roll back and rethrow. executeAdd,
 * executeUpdate and executeRemove call those methods once per list element and count the rows that
 * go through. A failure partway through a list therefore leaves earlier rows already handed to the
 * entity manager before the rollback. Field-name and field-type lookups turn caller names into the
 * four mapped columns id, Identifier, Name and Extension.
 */
package org.elbeno.omx.core.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.core.ElbenoFile;

/**
 * JPA mapper for ElbenoFile. On failure, each write method rolls back the current transaction
 * and then rethrows as DatabaseException.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class ElbenoFileJpaMapper extends AbstractJpaMapper<ElbenoFile>
{
	private static final Logger log = Logger.getLogger(ElbenoFileJpaMapper.class);

	public ElbenoFileJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The same fixed select is returned for any rules value.
		return "SELECT ElbenoFile.id, ElbenoFile.Identifier, ElbenoFile.Name, ElbenoFile.Extension FROM ElbenoFile ";
	}

	@Override
	public void create(ElbenoFile entity) throws DatabaseException
	{
		try
		{
			// A non-null id leads to merge, whose managed result is stored only in the local
			// variable; a null id leads to persist, which manages the passed object itself.
			if (entity.getIdValue() != null)
				entity = getEntityManager().merge(entity);
			else
				getEntityManager().persist(entity);
		}
		catch (Exception ex)
		{
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				// A failing rollback throws this instead, so the original error is no longer
				// carried.
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public void destroy(ElbenoFile elbenoFile) throws DatabaseException
	{
		try
		{
			try
			{
				// A managed instance is needed for remove; getReference may raise
				// EntityNotFoundException here or later, when the reference is first used.
				elbenoFile = getEntityManager().getReference(ElbenoFile.class, elbenoFile.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// Thrown inside the outer try, so it also triggers a rollback and is wrapped again
				// by the outer catch.
				throw new DatabaseException("The elbenoFile with id " + elbenoFile.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(elbenoFile);
		}
		catch (Exception ex)
		{
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public void edit(ElbenoFile elbenoFile) throws DatabaseException
	{
		try
		{
			// Objects already managed are written on flush or commit without a merge; detached
			// ones are merged.
			if (!getEntityManager().contains(elbenoFile))
				elbenoFile = getEntityManager().merge(elbenoFile);
		}
		catch (Exception ex)
		{
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public int executeAdd(List<? extends ElbenoFile> entities) throws DatabaseException
	{
		// Returned only after every row succeeds; a failing create has already rolled back, and
		// the count is discarded.
		int count = 0;
		try
		{
			for (ElbenoFile elbenoFile : entities)
			{
				create(elbenoFile);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	@Override
	public int executeUpdate(List<? extends ElbenoFile> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (ElbenoFile elbenoFile : entities)
			{
				// Rows already managed count as updated even though edit does nothing to them.
				edit(elbenoFile);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	@Override
	public int executeRemove(List<? extends ElbenoFile> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (ElbenoFile elbenoFile : entities)
			{
				// Removals before the failing row were made before the rollback that the failure
				// triggers.
				destroy(elbenoFile);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	@Override
	public String getTableFieldName(String fieldName)
	{
		// Matches bare names and names prefixed with "ElbenoFile_", ignoring case. Unknown names
		// are returned unchanged.
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		// Case is ignored: "elbenofile_identifier" maps to "Identifier" and "EXTENSION" maps to
		// "Extension".
		if ("ElbenoFile_id".equalsIgnoreCase(fieldName)) return "id";
		if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("ElbenoFile_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("ElbenoFile_Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("Extension".equalsIgnoreCase(fieldName)) return "Extension";
		if ("ElbenoFile_Extension".equalsIgnoreCase(fieldName)) return "Extension";
		return fieldName;
	}

	@Override
	public List<ElbenoFile> createList(int size)
	{
		// The argument is an initial capacity only; the list starts empty.
		return new ArrayList<ElbenoFile>(size);
	}

	@Override
	public ElbenoFile create()
	{
		return new ElbenoFile();
	}

	@Override
	public void resolveForeignKeys(List<ElbenoFile> entities) throws DatabaseException, ParseException
	{

	}

	@Override
	public FieldType getFieldType(String fieldName)
	{

		// Matches names with or without the "elbenoFile." prefix, ignoring case. Unknown fields
		// give null.
		if ("id".equalsIgnoreCase(fieldName) || "elbenoFile.id".equalsIgnoreCase(fieldName))
		{
			// For example, "ELBENOFILE.ID" gives an IntField, but the "ElbenoFile_Name" form
			// accepted by getTableFieldName is not matched and gives null.
			return new IntField();
		}
		if ("identifier".equalsIgnoreCase(fieldName) || "elbenoFile.identifier".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		if ("name".equalsIgnoreCase(fieldName) || "elbenoFile.name".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		if ("extension".equalsIgnoreCase(fieldName) || "elbenoFile.extension".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		return null;
	}

	@Override
	public void prepareFileAttachements(List<ElbenoFile> entities, File baseDir) throws IOException
	{

	}

	@Override
	public boolean saveFileAttachements(List<ElbenoFile> entities, File baseDir) throws IOException
	{
		return false;
	}
}
