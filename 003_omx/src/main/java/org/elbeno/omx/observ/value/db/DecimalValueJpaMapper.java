/*
 * Stores and removes DecimalValue entities through the JPA entity manager provided by
 * AbstractJpaMapper, and maps field names for the DecimalValue table joined to Value. create
 * persists new entities or merges those that already have an id, edit merges detached instances,
 * and destroy loads a reference by id and removes it. On any failure each of these rolls back the
 * current transaction and throws a DatabaseException. The list methods apply them one element at a
 * time and return how many succeeded. Name and type lookups let callers translate property names
 * to columns and field types.
 */
package org.elbeno.omx.observ.value.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
import org.elbeno.fieldtypes.DecimalField;
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.value.DecimalValue;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class DecimalValueJpaMapper extends AbstractJpaMapper<DecimalValue>
{
	private static final Logger log = Logger.getLogger(DecimalValueJpaMapper.class);

	public DecimalValueJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The __Type column comes from the parent Value row and the decimal from DecimalValue,
		// matched on id; rules do not change the text returned.
		String sql = "SELECT DecimalValue.id, Value.__Type, DecimalValue.Value FROM DecimalValue  INNER JOIN Value ON (DecimalValue.id = Value.id)";
		return sql;
	}

	@Override
	public void create(DecimalValue entity) throws DatabaseException
	{
		try
		{
			// A non-null id means the row is treated as existing and merged; otherwise persist
			// inserts it and the id is assigned.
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
				// A failing rollback replaces the original error with the rollback message.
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
	public void destroy(DecimalValue decimalValue) throws DatabaseException
	{
		try
		{
			try
			{
				// Looking the entity up by id gives a managed instance, so a detached argument can
				// still be removed; a missing row raises EntityNotFoundException here or later.
				decimalValue = getEntityManager().getReference(DecimalValue.class, decimalValue.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// Caught by the surrounding catch, which rolls back and wraps this exception
				// again.
				throw new DatabaseException("The decimalValue with id " + decimalValue.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}

			getEntityManager().remove(decimalValue);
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
	public void edit(DecimalValue decimalValue) throws DatabaseException
	{
		try
		{
			// Managed instances are already tracked, so only detached ones are merged.
			if (!getEntityManager().contains(decimalValue))
			{
				decimalValue = getEntityManager().merge(decimalValue);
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
	public int executeAdd(List<? extends DecimalValue> entities) throws DatabaseException
	{
		// Elements are handled in list order; if one fails the count is not returned and a
		// DatabaseException is thrown instead.
		int count = 0;
		try
		{
			for (DecimalValue decimalValue : entities)
			{
				this.create(decimalValue);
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
	public int executeUpdate(List<? extends DecimalValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (DecimalValue decimalValue : entities)
			{
				this.edit(decimalValue);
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
	public int executeRemove(List<? extends DecimalValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (DecimalValue decimalValue : entities)
			{
				this.destroy(decimalValue);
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
		// Case is ignored, so both "decimalvalue___type" and "__TYPE" give "__Type"; a name with
		// no match, such as "Amount", is returned as given.
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		else
			if ("DecimalValue_id".equalsIgnoreCase(fieldName)) return "id";
			else
				if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";
				else if ("DecimalValue___Type".equalsIgnoreCase(fieldName)) return "__Type";
				else if ("Value".equalsIgnoreCase(fieldName)) return "Value";
				else if ("DecimalValue_Value".equalsIgnoreCase(fieldName)) return "Value";
		return fieldName;
	}

	@Override
	public List<DecimalValue> createList(int size)
	{
		// Capacity hint only; the list starts empty.
		return new ArrayList<DecimalValue>(size);
	}

	@Override
	public DecimalValue create()
	{
		return new DecimalValue();
	}

	/**
	 * DecimalValue has no foreign keys, so there is nothing to resolve.
	 */
	@Override
	public void resolveForeignKeys(List<DecimalValue> entities) throws DatabaseException, ParseException
	{
	}

	@Override
	public FieldType getFieldType(String fieldName)
	{
		// Prefixed names use a dot here, for example "decimalValue.id" gives an IntField, while an
		// unknown name gives null.
		if ("id".equalsIgnoreCase(fieldName) || "decimalValue.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("__Type".equalsIgnoreCase(fieldName) || "value.__Type".equalsIgnoreCase(fieldName)) return new EnumField();
		if ("value".equalsIgnoreCase(fieldName) || "decimalValue.value".equalsIgnoreCase(fieldName))
			return new DecimalField();
		return null;
	}

	@Override
	public void prepareFileAttachements(List<DecimalValue> entities, File baseDir) throws IOException
	{
	}

	@Override
	public boolean saveFileAttachements(List<DecimalValue> entities, File baseDir) throws IOException
	{
		// Always false because there are no attachments to save.
		return false;
	}
}
