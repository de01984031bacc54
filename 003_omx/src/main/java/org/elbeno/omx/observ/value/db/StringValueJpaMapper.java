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
import org.elbeno.fieldtypes.StringField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.value.StringValue;

/**
 * JPA mapper for StringValue
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class StringValueJpaMapper extends AbstractJpaMapper<StringValue>
{
	/** The logger for this class */
	private static final Logger log = Logger.getLogger(StringValueJpaMapper.class);

	/**
	 * Gets StringValue jpa mapper for a certain database object
	 * 
	 * @param db
	 *            database object
	 */
	public StringValueJpaMapper(Database db)
	{
		super(db);
	}

	/**
	 * Creates a SQL find query including any needed joins for filter rules
	 *
	 * @param rules
	 *            the filter rules
	 * @return sql query for all StringValues
	 */
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The filter rules are not applied here, so the query always returns every StringValue.
		// __Type lives in the Value table, which is joined on the shared id.
		String sql = "SELECT StringValue.id, Value.__Type"
				+ ", StringValue.Value FROM StringValue " + " INNER JOIN Value ON (StringValue.id = Value.id)";
		return sql;
	}

	/**
	 * Inserts or merges row for StringValue
	 *
	 * @param entity
	 *            the StringValue to create
	 */
	@Override
	public void create(StringValue entity) throws DatabaseException
	{
		try
		{
			// An entity with an id is merged and one without is persisted. Merge returns a managed
			// copy, so the caller's entity stays detached and only the local variable points at
			// the copy.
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
				// On any failure the transaction is rolled back before rethrowing. If the rollback
				// itself fails, that error is thrown instead and the original cause is not kept.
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
	 * Removes row for StringValue
	 *
	 * @param stringValue
	 *            the StringValue to remove
	 */
	public void destroy(StringValue stringValue) throws DatabaseException
	{
		try
		{
			try
			{
				// getReference may return a lazy proxy without querying. A row that has gone
				// missing can then surface only at remove, where the outer catch rolls back.
				stringValue = getEntityManager().getReference(StringValue.class, stringValue.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The stringValue with id " + stringValue.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(stringValue);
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
	 * Updates row(s) for StringValue
	 * 
	 * @param stringValue
	 *            the Stringvalue
	 */
	public void edit(StringValue stringValue) throws DatabaseException
	{
		try
		{
			// Managed entities are written on flush anyway, so only detached ones need merging.
			if (!getEntityManager().contains(stringValue))
			{
				stringValue = getEntityManager().merge(stringValue);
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
	 * Adds StringValues
	 * 
	 * @param entities
	 *            list of StringValues
	 * @return int The number of StringValues added
	 */
	public int executeAdd(List<? extends StringValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// This stops at the first failure. No count is returned, and create has already rolled
			// back the transaction.
			for (StringValue stringValue : entities)
			{

				create(stringValue);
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
	 * Updates row for StringValue
	 * 
	 * @param entities
	 *            list of StringValues
	 * @return int The number of StringValues updated
	 */
	public int executeUpdate(List<? extends StringValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (StringValue stringValue : entities)
			{

				edit(stringValue);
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
	 * Removes StringValues
	 * 
	 * @param entities
	 *            list of StringValues
	 * @return int The number of StringValues removed
	 */
	public int executeRemove(List<? extends StringValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (StringValue stringValue : entities)
			{
				destroy(stringValue);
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
	 * Gets column from String Value
	 *
	 * @param field
	 *            the column name
	 * @return column field name
	 */
	public String getTableFieldName(String field)
	{
		// The bare name and the StringValue_-prefixed form both map to the column,
		// case-insensitively. For example, "stringvalue_value" gives "Value". Unknown names are
		// returned unchanged.
		if ("id".equalsIgnoreCase(field))
		{
			return "id";
		}
		if ("StringValue_id".equalsIgnoreCase(field))
		{
			return "id";
		}
		if ("__Type".equalsIgnoreCase(field))
		{
			return "__Type";
		}
		if (("StringValue___Type").equalsIgnoreCase(field))
		{
			return "__Type";
		}
		if ("Value".equalsIgnoreCase(field))
		{
			return "Value";
		}
		if ("StringValue_Value".equalsIgnoreCase(field))
		{
			return "Value";
		}

		return field;
	}

	/**
	 * @param size
	 *            int how large the new list should be
	 * @return List<StringValue> the new list of Stringvalues
	 */
	public List<StringValue> createList(int size)
	{
		// The size is only the initial capacity, so the list starts empty.
		return new ArrayList<StringValue>(size);
	}

	@Override
	public StringValue create()
	{
		return new StringValue();
	}

	/**
	 * @param entities
	 *            list of StringValues
	 */
	public void resolveForeignKeys(List<StringValue> entities) throws DatabaseException, ParseException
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
		// Names match case-insensitively in bare or dot-prefixed form ("stringValue.value"),
		// unlike the underscore prefix in getTableFieldName. Unknown names give null, so callers
		// must handle that.
		if ("id".equalsIgnoreCase(fieldname))
		{
			return new IntField();
		}

		if ("stringValue.id".equalsIgnoreCase(fieldname))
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

		if ("value".equalsIgnoreCase(fieldname))
		{
			return new StringField();
		}

		if ("stringValue.value".equalsIgnoreCase(fieldname))
		{
			return new StringField();
		}

		return null;
	}

	/**
	 * There are no file attachments: preparing does nothing and saving always reports false.
	 */
	public void prepareFileAttachements(List<StringValue> entities, File baseDir) throws IOException
	{
	}

	public boolean saveFileAttachements(List<StringValue> entities, File baseDir) throws IOException
	{
		return false;
	}
}
