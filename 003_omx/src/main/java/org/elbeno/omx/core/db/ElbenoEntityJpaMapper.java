/*
 * Maps ElbenoEntity objects to a JPA entity manager. create persists new objects or merges ones
 * that already have an id, edit merges detached objects, and destroy removes by id through a
 * reference. The execute methods run these one row at a time over a list and return how many rows
 * went through. Because each single-row method rolls back on failure, a failing row in a list call
 * ends the loop after earlier rows were already handed to the entity manager. getTableFieldName
 * and getFieldType translate caller field names into column names and field types.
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
import org.elbeno.omx.core.ElbenoEntity;

/**
 * JPA mapper for ElbenoEntity. On failure, each write method rolls back the current transaction
 * and then rethrows as DatabaseException.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class ElbenoEntityJpaMapper extends AbstractJpaMapper<ElbenoEntity>
{
	private static final Logger log = Logger.getLogger(ElbenoEntityJpaMapper.class);

	public ElbenoEntityJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The rules argument is not read, so every call gets the same select of the four mapped
		// columns.
		return "SELECT ElbenoEntity.id, ElbenoEntity.name, ElbenoEntity.type_, ElbenoEntity.className FROM ElbenoEntity ";
	}

	@Override
	public void create(ElbenoEntity entity) throws DatabaseException
	{
		try
		{
			// With an id, merge copies the state into a managed instance; that instance is kept
			// only in the local variable, so the caller's object stays unmanaged. Without an id,
			// persist makes the passed object itself managed.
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
				// When rollback fails too, this exception replaces the original one, and only the
				// rollback error's message is kept.
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public void destroy(ElbenoEntity elbenoEntity) throws DatabaseException
	{
		try
		{
			try
			{
				// remove needs a managed instance, so one is fetched by id; getReference may throw
				// EntityNotFoundException here or only when the reference is first used.
				elbenoEntity = getEntityManager().getReference(ElbenoEntity.class, elbenoEntity.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// This is caught by the outer catch below, so it is followed by a rollback and
				// wrapped a second time.
				throw new DatabaseException("The elbenoEntity with id " + elbenoEntity.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(elbenoEntity);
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
	public void edit(ElbenoEntity elbenoEntity) throws DatabaseException
	{
		try
		{
			// Managed objects are left alone because their changes are written on flush or commit;
			// only detached ones are merged.
			if (!getEntityManager().contains(elbenoEntity))
				elbenoEntity = getEntityManager().merge(elbenoEntity);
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
	public int executeAdd(List<? extends ElbenoEntity> entities) throws DatabaseException
	{
		// The count is returned only when every row succeeds; on failure it is dropped, and create
		// has already rolled back.
		int count = 0;
		try
		{
			for (ElbenoEntity elbenoEntity : entities)
			{
				create(elbenoEntity);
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
	public int executeUpdate(List<? extends ElbenoEntity> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (ElbenoEntity elbenoEntity : entities)
			{
				// Each row goes through edit, so rows already managed count as updated without a
				// merge.
				edit(elbenoEntity);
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
	public int executeRemove(List<? extends ElbenoEntity> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (ElbenoEntity elbenoEntity : entities)
			{
				// Rows removed before a failing row were passed to remove before the rollback that
				// the failure triggers.
				destroy(elbenoEntity);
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
		// Matches bare names and names prefixed with "ElbenoEntity_", ignoring case. Unknown
		// names are returned unchanged.
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		// Case is ignored, so "ELBENOENTITY_NAME" maps to "name" and "Type_" maps to "type_".
		if ("ElbenoEntity_id".equalsIgnoreCase(fieldName)) return "id";
		if ("name".equalsIgnoreCase(fieldName)) return "name";
		if ("ElbenoEntity_name".equalsIgnoreCase(fieldName)) return "name";
		if ("type_".equalsIgnoreCase(fieldName)) return "type_";
		if ("ElbenoEntity_type_".equalsIgnoreCase(fieldName)) return "type_";
		if ("className".equalsIgnoreCase(fieldName)) return "className";
		if ("ElbenoEntity_className".equalsIgnoreCase(fieldName)) return "className";
		return fieldName;
	}

	@Override
	public List<ElbenoEntity> createList(int size)
	{
		// size only sets the initial capacity; the returned list is empty.
		return new ArrayList<ElbenoEntity>(size);
	}

	@Override
	public ElbenoEntity create()
	{
		return new ElbenoEntity();
	}

	@Override
	public void resolveForeignKeys(List<ElbenoEntity> entities) throws DatabaseException, ParseException
	{

	}

	@Override
	public FieldType getFieldType(String fieldName)
	{

		// Matches names with or without the "elbenoEntity." prefix, ignoring case. Unknown
		// fields give null.
		if ("id".equalsIgnoreCase(fieldName) || "elbenoEntity.id".equalsIgnoreCase(fieldName))
		{
			// For example, "ElbenoEntity.ID" gives an IntField, while the "ElbenoEntity_name" form
			// that getTableFieldName accepts gives null here.
			return new IntField();
		}
		if ("name".equalsIgnoreCase(fieldName) || "elbenoEntity.name".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		if ("type_".equalsIgnoreCase(fieldName) || "elbenoEntity.type_".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		if ("className".equalsIgnoreCase(fieldName) || "elbenoEntity.className".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		return null;
	}

	@Override
	public void prepareFileAttachements(List<ElbenoEntity> entities, File baseDir) throws IOException
	{

	}

	@Override
	public boolean saveFileAttachements(List<ElbenoEntity> entities, File baseDir) throws IOException
	{
		return false;
	}
}
