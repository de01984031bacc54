/*
 * Stores and removes EmailValue entities through the JPA entity manager provided by
 * AbstractJpaMapper. The rows join the EmailValue table to Value by id. create, edit and destroy
 * each wrap one entity manager operation: persist or merge, merge, and getReference followed by
 * remove. On failure each rolls back the transaction and raises a DatabaseException. The execute
 * list methods call these once per element and count successful calls. getTableFieldName and
 * getFieldType map property names, bare or prefixed with the entity name, to column names and
 * field types.
 */
package org.elbeno.omx.observ.value.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
import org.elbeno.fieldtypes.EmailField;
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.value.EmailValue;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class EmailValueJpaMapper extends AbstractJpaMapper<EmailValue>
{
	private static final Logger log = Logger.getLogger(EmailValueJpaMapper.class);

	public EmailValueJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The type column comes from Value and the address from EmailValue, joined on id; the
		// passed rules do not alter this text.
		String sql = "SELECT EmailValue.id, Value.__Type, EmailValue.Value FROM EmailValue  INNER JOIN Value ON (EmailValue.id = Value.id)";
		return sql;
	}

	@Override
	public void create(EmailValue entity) throws DatabaseException
	{
		try
		{
			// With an id present, merge copies the state onto the stored row instead of inserting
			// a duplicate; a null id means a fresh insert via persist.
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
				// If rolling back fails, only the rollback message reaches the caller.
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

	@Override
	public void destroy(EmailValue emailValue) throws DatabaseException
	{
		try
		{
			try
			{
				// A managed reference is needed because remove does not accept detached instances;
				// lookup failure is turned into a message with the id.
				emailValue = getEntityManager().getReference(EmailValue.class, emailValue.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// Thrown inside the outer try, so it also triggers the rollback and is wrapped a
				// second time.
				throw new DatabaseException("The emailValue with id " + emailValue.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}

			getEntityManager().remove(emailValue);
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

	@Override
	public void edit(EmailValue emailValue) throws DatabaseException
	{
		try
		{
			// Merge is skipped for managed instances, whose changes are written when the context
			// is flushed.
			if (!getEntityManager().contains(emailValue))
			{
				emailValue = getEntityManager().merge(emailValue);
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

	@Override
	public int executeAdd(List<? extends EmailValue> entities) throws DatabaseException
	{
		// Counts only calls that returned; a failure midway throws a DatabaseException and no
		// count is returned.
		int count = 0;
		try
		{
			for (EmailValue emailValue : entities)
			{
				this.create(emailValue);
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
	public int executeUpdate(List<? extends EmailValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (EmailValue emailValue : entities)
			{
				this.edit(emailValue);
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
	public int executeRemove(List<? extends EmailValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (EmailValue emailValue : entities)
			{
				this.destroy(emailValue);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Maps a field name, optionally prefixed with the entity name, to its column name; unknown names are returned
	 * unchanged.
	 */
	@Override
	public String getTableFieldName(String fieldName)
	{
		// Case-insensitive, so "EMAILVALUE_VALUE" gives "Value"; unmatched names such as "address"
		// pass through unchanged.
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		else
			if ("EmailValue_id".equalsIgnoreCase(fieldName)) return "id";
			else
				if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";
				else if ("EmailValue___Type".equalsIgnoreCase(fieldName)) return "__Type";
				else if ("Value".equalsIgnoreCase(fieldName)) return "Value";
				else if ("EmailValue_Value".equalsIgnoreCase(fieldName)) return "Value";
		return fieldName;
	}

	@Override
	public List<EmailValue> createList(int size)
	{
		// The size sets capacity, not length.
		return new ArrayList<EmailValue>(size);
	}

	@Override
	public EmailValue create()
	{
		return new EmailValue();
	}

	/**
	 * Nothing to resolve, as EmailValue holds no foreign keys.
	 */
	@Override
	public void resolveForeignKeys(List<EmailValue> entities) throws DatabaseException, ParseException
	{
	}

	@Override
	public FieldType getFieldType(String fieldName)
	{
		// Dotted prefixes are accepted here, for example "emailValue.value" gives an EmailField,
		// and anything unmatched gives null.
		if ("id".equalsIgnoreCase(fieldName) || "emailValue.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("__Type".equalsIgnoreCase(fieldName) || "value.__Type".equalsIgnoreCase(fieldName)) return new EnumField();
		if ("value".equalsIgnoreCase(fieldName) || "emailValue.value".equalsIgnoreCase(fieldName))
			return new EmailField();
		return null;
	}

	@Override
	public void prepareFileAttachements(List<EmailValue> entities, File baseDir) throws IOException
	{
	}

	@Override
	public boolean saveFileAttachements(List<EmailValue> entities, File baseDir) throws IOException
	{
		// No attachments exist, so false is returned.
		return false;
	}
}
