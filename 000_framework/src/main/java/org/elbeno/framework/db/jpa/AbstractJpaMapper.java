package org.elbeno.framework.db.jpa;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.elbeno.fieldtypes.FieldType;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;

/**
 * Stores the records of one entity class through the database's EntityManager. Each method does the plain JPA
 * work; a subclass overrides them to resolve its references first.
 */
public abstract class AbstractJpaMapper<T>
{
	private final Database database;

	public AbstractJpaMapper(Database database)
	{
		this.database = database;
	}

	public Database getDatabase()
	{
		return database;
	}

	public EntityManager getEntityManager()
	{
		return database.getEntityManager();
	}

	/** The SQL that lists the records; the plain JPA mapper lists them through JPQL and has none. */
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		return null;
	}

	public void create(T entity) throws DatabaseException
	{
		try
		{
			if (getEntityManager().getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity) != null) getEntityManager()
					.merge(entity);
			else
				getEntityManager().persist(entity);
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	public void destroy(T entity) throws DatabaseException
	{
		try
		{
			getEntityManager().remove(getEntityManager().contains(entity) ? entity : getEntityManager().merge(entity));
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	public void edit(T entity) throws DatabaseException
	{
		try
		{
			if (!getEntityManager().contains(entity)) getEntityManager().merge(entity);
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	public int executeAdd(List<? extends T> entities) throws DatabaseException
	{
		for (T entity : entities)
			create(entity);
		return entities.size();
	}

	public int executeUpdate(List<? extends T> entities) throws DatabaseException
	{
		for (T entity : entities)
			edit(entity);
		return entities.size();
	}

	public int executeRemove(List<? extends T> entities) throws DatabaseException
	{
		for (T entity : entities)
			destroy(entity);
		return entities.size();
	}

	/** The JPA path of a field as queries name it; the plain mapper takes the name as it is. */
	public String getTableFieldName(String fieldName)
	{
		return fieldName;
	}

	public List<T> createList(int size)
	{
		return new ArrayList<T>(size);
	}

	/** A new record of the class that the subclass names as its type argument. */
	@SuppressWarnings("unchecked")
	public T create()
	{
		try
		{
			Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
					.getActualTypeArguments()[0];
			return entityClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Sets the ids of references that the records name by label; the plain mapper has none to resolve. */
	public void resolveForeignKeys(List<T> entities) throws DatabaseException, ParseException
	{
	}

	public FieldType getFieldType(String fieldName)
	{
		return null;
	}

	public void prepareFileAttachements(List<T> entities, File baseDir) throws IOException
	{
	}

	public boolean saveFileAttachements(List<T> entities, File baseDir) throws IOException
	{
		return false;
	}
}
