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
import org.elbeno.fieldtypes.TextField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.value.TextValue;

/**
 * JPA mapper for TextValue
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class TextValueJpaMapper extends AbstractJpaMapper<TextValue>
{
	/** The logger for this class */
	private static final Logger log = Logger.getLogger(TextValueJpaMapper.class);

	/**
	 * Gets textValue mapper for a certain database
	 * 
	 * @param db
	 *            database object
	 */
	public TextValueJpaMapper(Database db)
	{
		super(db);
	}

	/**
	 * Creates a SQL find query including any needed joins for filter rules
	 *
	 * @param rules
	 *            the filter rules
	 * @return sql query for all textValues
	 */
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The filter rules are not applied here, so the query always returns every TextValue.
		// __Type lives in the Value table, which is joined on the shared id.
		String sql = "SELECT TextValue.id, Value.__Type"
				+ ", TextValue.Value FROM TextValue " + " INNER JOIN Value ON (TextValue.id = Value.id)";
		return sql;
	}

	/**
	 * Inserts or merges row for TextValue
	 *
	 * @param entity
	 *            the TextValue to create
	 */
	@Override
	public void create(TextValue entity) throws DatabaseException
	{
		try
		{
			// An entity with an id is merged and one without is persisted. Merge returns a managed
			// copy, so the caller's entity stays detached.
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
				// On failure the transaction is rolled back before rethrowing. A failing rollback
				// throws its own error instead of the original one.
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
	 * Removes row for TextValue
	 *
	 * @param textValue
	 *            the TextValue to remove
	 */
	public void destroy(TextValue textValue) throws DatabaseException
	{
		try
		{
			try
			{
				// getReference may return a lazy proxy, so a missing row can surface only at
				// remove, where the outer catch rolls back.
				textValue = getEntityManager().getReference(TextValue.class, textValue.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The textValue with id " + textValue.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(textValue);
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
	 * Updates row(s) for TextValue
	 * 
	 * @param textValue
	 *            the Textvalue
	 */
	public void edit(TextValue textValue) throws DatabaseException
	{
		try
		{
			// Managed entities are written on flush, so only detached ones are merged.
			if (!getEntityManager().contains(textValue))
			{
				textValue = getEntityManager().merge(textValue);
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
	 * Adds TextValues
	 * 
	 * @param entities
	 *            list of TextValues
	 * @return int The number of TextValues added
	 */
	public int executeAdd(List<? extends TextValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// This stops at the first failure without returning a count, and create has already
			// rolled back the transaction.
			for (TextValue textValue : entities)
			{

				create(textValue);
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
	 * Updates row for TextValue
	 * 
	 * @param entities
	 *            list of TextValues
	 * @return int The number of TextValues updated
	 */
	public int executeUpdate(List<? extends TextValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (TextValue textValue : entities)
			{

				edit(textValue);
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
	 * Removes TextValues
	 * 
	 * @param entities
	 *            list of TextValues
	 * @return int The number of TextValues removed
	 */
	public int executeRemove(List<? extends TextValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (TextValue textValue : entities)
			{
				destroy(textValue);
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
	 * Gets column from Text Value
	 *
	 * @param field
	 *            the column name
	 * @return column field name
	 */
	public String getTableFieldName(String field)
	{
		// The bare name and the TextValue_-prefixed form map to the column, case-insensitively.
		// For example, "TEXTVALUE_ID" gives "id". Unknown names pass through unchanged.
		if ("id".equalsIgnoreCase(field))
		{
			return "id";
		}
		if ("TextValue_id".equalsIgnoreCase(field))
		{
			return "id";
		}
		if ("__Type".equalsIgnoreCase(field))
		{
			return "__Type";
		}
		if (("TextValue___Type").equalsIgnoreCase(field))
		{
			return "__Type";
		}
		if ("Value".equalsIgnoreCase(field))
		{
			return "Value";
		}
		if ("TextValue_Value".equalsIgnoreCase(field))
		{
			return "Value";
		}

		return field;
	}

	/**
	 * @param size
	 *            int how large the new list should be
	 * @return List<TextValue> the new list of TextValues
	 */
	public List<TextValue> createList(int size)
	{
		// The size is the initial capacity only, so the returned list is empty.
		return new ArrayList<TextValue>(size);
	}

	@Override
	public TextValue create()
	{
		return new TextValue();
	}

	/**
	 * @param entities
	 *            list of TextValue
	 */
	public void resolveForeignKeys(List<TextValue> entities) throws DatabaseException, ParseException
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
		// Names match case-insensitively in bare or dot-prefixed form ("textValue.value"). Unknown
		// names give null.
		if ("id".equalsIgnoreCase(fieldname))
		{
			return new IntField();
		}

		if ("textValue.id".equalsIgnoreCase(fieldname))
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
			return new TextField();
		}

		if ("textValue.value".equalsIgnoreCase(fieldname))
		{
			return new TextField();
		}

		return null;
	}

	/**
	 * There are no file attachments: preparing does nothing and saving always reports false.
	 */
	public void prepareFileAttachements(List<TextValue> entities, File baseDir) throws IOException
	{
	}

	public boolean saveFileAttachements(List<TextValue> entities, File baseDir) throws IOException
	{
		return false;
	}
}
