package org.elbeno.omx.observ.value.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.value.Value;

/**
 * JPA mapper for Value
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class ValueJpaMapper extends AbstractJpaMapper<Value>
{
	/** The logger for this class */
	private static final Logger log = Logger.getLogger(ValueJpaMapper.class);

	/**
	 * Gets Value mapper for a certain database
	 * 
	 * @param db
	 *            database object
	 */
	public ValueJpaMapper(Database db)
	{
		super(db);
	}

	/**
	 * Creates a SQL find query including any needed joins for filter rules
	 *
	 * @param rules
	 *            the filter rules
	 * @return sql query for all Values
	 */
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The filter rules are not applied. __Type is stored in Value itself, so no join is
		// needed.
		String sql = "SELECT Value.id, Value.__Type" + " FROM Value ";
		return sql;
	}

	/**
	 * Inserts or merges row for Value
	 *
	 * @param entity
	 *            the value to create
	 */
	@Override
	public void create(Value entity) throws DatabaseException
	{
		try
		{
			// An entity with an id is merged and one without is persisted. The caller's entity
			// stays detached after a merge.
			if (entity.getIdValue() != null)
			{
				entity = getEntityManager().merge(entity);
			}
			else
			{
				getEntityManager().persist(entity);
			}
		}

		catch (Exception ex)
		{
			try
			{
				// The transaction is rolled back before rethrowing. If the rollback fails, its
				// error replaces the original one.
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Removes row for Value
	 *
	 * @param value
	 *            the value to remove
	 */
	public void destroy(Value value) throws DatabaseException
	{
		try
		{
			try
			{
				// getReference may defer the lookup, so a missing row can surface only at remove,
				// where it is caught below.
				value = getEntityManager().getReference(Value.class, value.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The value with id " + value.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(value);
		}

		catch (Exception ex)
		{
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Updates row(s) for Value
	 * 
	 * @param value
	 *            the Value
	 */
	public void edit(Value value) throws DatabaseException
	{
		try
		{
			// Only detached entities are merged, because managed ones are written on flush.
			if (!getEntityManager().contains(value))
			{
				value = getEntityManager().merge(value);
			}

		}

		catch (Exception ex)
		{
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Adds Values
	 * 
	 * @param entities
	 *            list of Values
	 * @return int The number of Values added
	 */
	public int executeAdd(List<? extends Value> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// This stops at the first failure with no count returned, after create has rolled
			// back.
			for (Value value : entities)
			{

				create(value);
				++count;

			}
		}

		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Updates row for Value
	 * 
	 * @param entities
	 *            list of Values
	 * @return int The number of Values updated
	 */
	public int executeUpdate(List<? extends Value> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Value value : entities)
			{

				edit(value);
				++count;

			}
		}

		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Removes Values
	 * 
	 * @param entities
	 *            list of Values
	 * @return int The number of Values removed
	 */
	public int executeRemove(List<? extends Value> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Value value : entities)
			{
				destroy(value);
				++count;
			}
		}

		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;

	}

	/**
	 * Gets column from Value
	 *
	 * @param field
	 *            the column name
	 * @return column field name
	 */
	public String getTableFieldName(String field)
	{
		// The bare and Value_-prefixed names map to the column, case-insensitively. For example,
		// "value___type" gives "__Type". Other names pass through unchanged.
		if ("id".equalsIgnoreCase(field))
		{
			return "id";
		}
		if ("Value_id".equalsIgnoreCase(field))
		{
			return "id";
		}
		if ("__Type".equalsIgnoreCase(field))
		{
			return "__Type";
		}
		if (("Value___Type").equalsIgnoreCase(field))
		{
			return "__Type";
		}
		return field;
	}

	/**
	 * @param size
	 *            int how large the new list should be
	 * @return List<Value> the new list of Values
	 */
	public List<Value> createList(int size)
	{
		// The size sets the initial capacity only, so the list starts empty.
		return new ArrayList<Value>(size);
	}

	@Override
	public Value create()
	{
		return new Value();
	}

	/**
	 * @param entities
	 *            list of Values
	 */
	public void resolveForeignKeys(List<Value> entities) throws DatabaseException, ParseException
	{
	}

	/**
	 * Gets the type of a column
	 *
	 * @param fieldname
	 *            string name of column
	 * @return Type of value
	 */
	public FieldType getFieldType(String fieldname)
	{
		// Names match case-insensitively in bare or "value."-prefixed form. Any other name gives
		// null.
		if ("id".equalsIgnoreCase(fieldname))
		{
			return new IntField();
		}

		if ("value.id".equalsIgnoreCase(fieldname))
		{
			return new IntField();
		}

		if ("__Type".equalsIgnoreCase(fieldname))
		{
			return new EnumField();
		}

		if ("value.__Type".equalsIgnoreCase(fieldname))
		{
			return new EnumField();
		}

		return null;
	}

	/**
	 * There are no file attachments: preparing does nothing and saving always reports false.
	 */
	public void prepareFileAttachements(List<Value> entities, File baseDir) throws IOException
	{
	}

	public boolean saveFileAttachements(List<Value> entities, File baseDir) throws IOException
	{
		return false;
	}
}
