/*
 * Maps ObservationTarget entities to the database through a JPA entity manager. A target's row in
 * ObservationTarget joins the Characteristic row with the same id, and that row holds its
 * Identifier, Name, __Type and description. create persists or merges, edit merges detached
 * instances and destroy removes by id; on failure each one rolls back the current transaction and
 * rethrows a DatabaseException. The execute methods apply these one entity at a time, while the
 * field name and field type lookups map query names onto those columns.
 */
package org.elbeno.omx.observ.db;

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
import org.elbeno.fieldtypes.TextField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.ObservationTarget;

/**
 * SQL mapper ObservationTarget.java
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class ObservationTargetJpaMapper extends AbstractJpaMapper<ObservationTarget>
{
	private static final Logger log = Logger.getLogger(ObservationTargetJpaMapper.class);

	public ObservationTargetJpaMapper(Database db)
	{
		super(db);
	}

	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The INNER JOIN on the shared id returns only targets that have a matching Characteristic
		// row, and every descriptive column is read from Characteristic.
		return "SELECT ObservationTarget.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description FROM ObservationTarget  INNER JOIN Characteristic ON (ObservationTarget.id = Characteristic.id)";
	}

	public void create(ObservationTarget entity) throws DatabaseException
	{
		try
		{
			// No reference is linked first here; an entity with an id is merged as an update, and
			// one without is persisted as new.
			if (entity.getIdValue() != null)
				entity = getEntityManager().merge(entity);
			else
				getEntityManager().persist(entity);
		}
		catch (Exception ex)
		{
			try
			{
				// If rollback fails, that error replaces the original cause in the thrown
				// exception.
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

	public void destroy(ObservationTarget observationTarget) throws DatabaseException
	{
		try
		{
			try
			{
				// remove needs a managed instance, so one is fetched by id; an unknown id raises
				// EntityNotFoundException, which is rethrown with the id and then wrapped again by
				// the outer handler after a rollback.
				observationTarget = getEntityManager().getReference(ObservationTarget.class,
						observationTarget.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The observationTarget with id " + observationTarget.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(observationTarget);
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

	public void edit(ObservationTarget observationTarget) throws DatabaseException
	{
		try
		{
			// Entities already managed are tracked by the entity manager and need no merge.
			if (!getEntityManager().contains(observationTarget))
				observationTarget = getEntityManager().merge(observationTarget);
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

	public int executeAdd(List<? extends ObservationTarget> entities) throws DatabaseException
	{
		// count tallies entities passed to create; a failure skips the rest of the list, after
		// create has already rolled back the current transaction.
		int count = 0;
		try
		{
			for (ObservationTarget observationTarget : entities)
			{
				this.create(observationTarget);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeUpdate(List<? extends ObservationTarget> entities) throws DatabaseException
	{
		// Same per-entity loop as executeAdd, but through edit.
		int count = 0;
		try
		{
			for (ObservationTarget observationTarget : entities)
			{
				this.edit(observationTarget);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeRemove(List<? extends ObservationTarget> entities) throws DatabaseException
	{
		// Same per-entity loop as executeAdd, but through destroy, which removes by id.
		int count = 0;
		try
		{
			for (ObservationTarget observationTarget : entities)
			{
				this.destroy(observationTarget);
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
	 * If fieldName matches a field in the database, return the corresponding column name. Otherwise, return
	 * fieldName unchanged.
	 * 
	 * @param fieldName (nullable)
	 */
	public String getTableFieldName(String fieldName)
	{
		// Matching ignores case and accepts each name with or without the ObservationTarget_
		// prefix, so "observationtarget___type" gives "__Type"; unknown or null names are returned
		// unchanged.
		if ("id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("ObservationTarget_id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("ObservationTarget_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("ObservationTarget_Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("__Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("ObservationTarget___Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if ("ObservationTarget_description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		return fieldName;
	}

	public List<ObservationTarget> createList(int size)
	{
		// size is only the initial capacity; the returned list starts empty.
		return new ArrayList<ObservationTarget>(size);
	}

	/**
	 * Create ObservationTarget (no subclasses).
	 */
	@Override
	public ObservationTarget create()
	{
		return new ObservationTarget();
	}

	public void resolveForeignKeys(List<ObservationTarget> entities) throws DatabaseException, ParseException
	{
	}

	/**
	 * Get FieldType for field name
	 */
	public FieldType getFieldType(String fieldName)
	{
		// The id accepts the observationTarget. prefix while the other fields accept
		// characteristic., matching the tables the query reads them from; unknown names give null,
		// and each call returns a new FieldType.
		if ("id".equalsIgnoreCase(fieldName) || "observationTarget.id".equalsIgnoreCase(fieldName))
		{
			return new IntField();
		}
		else if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		else if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		else if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName))
		{
			return new EnumField();
		}
		else if ("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName))
		{
			return new TextField();
		}
		else
		{
			return null;
		}
	}

	public void prepareFileAttachements(List<ObservationTarget> entities, File baseDir) throws IOException
	{
	}

	public boolean saveFileAttachements(List<ObservationTarget> entities, File baseDir) throws IOException
	{
		return false;// nothing done
	}

}
