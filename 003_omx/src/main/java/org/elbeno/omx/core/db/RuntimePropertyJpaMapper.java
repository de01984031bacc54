/*
 * Persists RuntimeProperty entities through a JPA entity manager. The single-entity create, edit
 * and destroy methods each roll back the entity manager's transaction on failure and rethrow as
 * DatabaseException. The batch executeAdd, executeUpdate and executeRemove methods loop over those
 * methods. getTableFieldName and getFieldType translate the field names used in queries into
 * column names and value types.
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
import org.elbeno.fieldtypes.TextField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.core.RuntimeProperty;

/**
 * In create and edit, the result of merge is assigned back to the parameter and never read again;
 * those are the dead stores this suppression covers.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class RuntimePropertyJpaMapper extends AbstractJpaMapper<RuntimeProperty>
{
	private static final Logger log = Logger.getLogger(RuntimePropertyJpaMapper.class);

	public RuntimePropertyJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// Returns the same four-column select for any rules array. The columns match the names
		// that getTableFieldName returns.
		return "SELECT RuntimeProperty.id, RuntimeProperty.Identifier, RuntimeProperty.Name, RuntimeProperty.Value FROM RuntimeProperty ";
	}

	@Override
	public void create(RuntimeProperty entity) throws DatabaseException
	{
		try
		{
			// A non-null id is taken to mean the row already exists, so it is merged; a null id
			// means a new row to persist. merge returns a managed copy, and the caller's object
			// stays detached.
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
				// If the rollback itself fails, that error is thrown with only its message, and
				// the original exception is not wrapped.
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException(
						"An error occurred attempting to roll back the transaction: " + re.getMessage());
			}

			throw new DatabaseException(ex);
		}
	}

	@Override
	public void destroy(RuntimeProperty runtimeProperty) throws DatabaseException
	{
		try
		{
			try
			{
				// Fetches a managed reference by id so that remove also works when the caller
				// passes a detached object.
				runtimeProperty = getEntityManager().getReference(RuntimeProperty.class, runtimeProperty.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// This exception is caught by the outer handler below, which rolls back and wraps
				// it a second time.
				throw new DatabaseException("The runtimeProperty with id " + runtimeProperty.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}

			getEntityManager().remove(runtimeProperty);
		}
		catch (Exception ex)
		{
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException(
						"An error occurred attempting to roll back the transaction: " + re.getMessage());
			}

			throw new DatabaseException(ex);
		}
	}

	@Override
	public void edit(RuntimeProperty runtimeProperty) throws DatabaseException
	{
		try
		{
			// An already-managed entity needs no call here, since the entity manager tracks its
			// changes; only detached ones are merged.
			if (!getEntityManager().contains(runtimeProperty))
			{
				runtimeProperty = getEntityManager().merge(runtimeProperty);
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
				throw new DatabaseException(
						"An error occurred attempting to roll back the transaction: " + re.getMessage());
			}

			throw new DatabaseException(ex);
		}
	}

	@Override
	public int executeAdd(List<? extends RuntimeProperty> entities) throws DatabaseException
	{
		int count = 0;

		try
		{
			// Stops at the first failure without returning the partial count. For three entities
			// where the second fails, the caller gets an exception and the first stays in the
			// persistence context unless create's rollback discards it.
			for (RuntimeProperty runtimeProperty : entities)
			{
				this.create(runtimeProperty);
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
	public int executeUpdate(List<? extends RuntimeProperty> entities) throws DatabaseException
	{
		int count = 0;

		try
		{
			for (RuntimeProperty runtimeProperty : entities)
			{
				this.edit(runtimeProperty);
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
	public int executeRemove(List<? extends RuntimeProperty> entities) throws DatabaseException
	{
		int count = 0;

		try
		{
			for (RuntimeProperty runtimeProperty : entities)
			{
				this.destroy(runtimeProperty);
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
		// Matches case-insensitively and accepts both bare and "RuntimeProperty_"-prefixed names.
		// For example, "runtimeproperty_name" becomes "Name", and any unmatched name is returned
		// unchanged.
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("RuntimeProperty_id".equalsIgnoreCase(fieldName)) return "id";
		if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("RuntimeProperty_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("RuntimeProperty_Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("Value".equalsIgnoreCase(fieldName)) return "Value";
		if ("RuntimeProperty_Value".equalsIgnoreCase(fieldName)) return "Value";

		return fieldName;
	}

	@Override
	public List<RuntimeProperty> createList(int size)
	{
		return new ArrayList<RuntimeProperty>(size);
	}

	@Override
	public RuntimeProperty create()
	{
		return new RuntimeProperty();
	}

	@Override
	public void resolveForeignKeys(List<RuntimeProperty> entities) throws DatabaseException, ParseException
	{
	}

	@Override
	public FieldType getFieldType(String fieldName)
	{
		// Unlike getTableFieldName, the prefixed form here uses a dot, as in
		// "runtimeProperty.value". A name that matches nothing yields null, so callers must handle
		// a missing type.
		if ("id".equalsIgnoreCase(fieldName) || "runtimeProperty.id".equalsIgnoreCase(fieldName))
		{
			return new IntField();
		}

		if ("identifier".equalsIgnoreCase(fieldName) || "runtimeProperty.identifier".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}

		if ("name".equalsIgnoreCase(fieldName) || "runtimeProperty.name".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}

		if ("value".equalsIgnoreCase(fieldName) || "runtimeProperty.value".equalsIgnoreCase(fieldName))
		{
			// Value is the only field typed as text; identifier and name are plain strings.
			return new TextField();
		}

		return null;
	}

	@Override
	public void prepareFileAttachements(List<RuntimeProperty> entities, File rootDir) throws IOException
	{
		return;
	}

	@Override
	public boolean saveFileAttachements(List<RuntimeProperty> entities, File rootDir) throws IOException
	{
		// No attachments are written for these entities, so this reports false for any list.
		return false;
	}
}
