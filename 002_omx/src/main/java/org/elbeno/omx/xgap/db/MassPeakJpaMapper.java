/*
 * Connects the MassPeak entity to the framework's generic database layer through the JPA entity
 * manager that the base mapper supplies. Single writes go through create, edit and destroy, which
 * roll back the entity manager's current transaction and rethrow as DatabaseException on any
 * failure. executeAdd, executeUpdate and executeRemove simply loop over those three. The query
 * side gives a fixed SQL join that builds a MassPeak row from three tables, maps field names to
 * column names, and looks up each field's type.
 */
package org.elbeno.omx.xgap.db;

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
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.TextField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.xgap.MassPeak;

/**
 * Silences the dead-local-store warning raised where merge results are assigned back to a
 * parameter that is never read again, as in create and edit.
 */
@SuppressWarnings("DLS_DEAD_LOCAL_STORE")
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "DLS_DEAD_LOCAL_STORE" }, justification = "Too much template code required to prevent warnings")
public class MassPeakJpaMapper extends AbstractJpaMapper<MassPeak>
{
	private static final Logger log = Logger.getLogger(MassPeakJpaMapper.class);

	public MassPeakJpaMapper(Database db)
	{
		super(db);
	}

	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// MassPeak shares its id with ObservationTarget and Characteristic, so the joins on id
		// take Identifier, Name, __Type and description from Characteristic and MZ and
		// RetentionTime from MassPeak. Being inner joins, they return no peak that lacks either
		// parent row.
		String result = "SELECT MassPeak.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, MassPeak.MZ, MassPeak.RetentionTime FROM MassPeak "
				+ " INNER JOIN ObservationTarget ON (MassPeak.id = ObservationTarget.id)"
				+ " INNER JOIN Characteristic ON (MassPeak.id = Characteristic.id)";
		return result;
	}

	public void create(MassPeak entity) throws DatabaseException
	{
		try
		{
			// A non-null id means the row may already exist, so merge copies this state onto it or
			// inserts it. A null id is persisted as a new entity.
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
			// Undoes the transaction's work before reporting. If the rollback itself fails, the
			// thrown exception carries only the rollback message, and the original error is
			// dropped.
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

	public void destroy(MassPeak massPeak) throws DatabaseException
	{
		try
		{
			try
			{
				// remove needs a managed instance, and getReference provides one from the id
				// alone. An unknown id can surface as EntityNotFoundException, which is reported
				// with the id.
				massPeak = getEntityManager().getReference(MassPeak.class, massPeak.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The massPeak with id " + massPeak.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(massPeak);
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

	public void edit(MassPeak massPeak) throws DatabaseException
	{
		try
		{
			// A managed entity already has its changes tracked, so it is left alone. A detached
			// one is merged to copy its state into the persistence context.
			if (!getEntityManager().contains(massPeak))
			{
				massPeak = getEntityManager().merge(massPeak);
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

	public int executeAdd(List<? extends MassPeak> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// Processes the list in order and stops at the first failure. Entities before it have
			// already been handed to create, and no count is returned. An empty list gives 0.
			for (MassPeak massPeak : entities)
			{
				create(massPeak);
				++count;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeUpdate(List<? extends MassPeak> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (MassPeak massPeak : entities)
			{
				edit(massPeak);
				++count;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeRemove(List<? extends MassPeak> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (MassPeak massPeak : entities)
			{
				destroy(massPeak);
				++count;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public String getTableFieldName(String fieldName)
	{
		// Matches case-insensitively, either a bare field or one prefixed with the type name and
		// an underscore. For example, masspeak_mz gives MZ, and MassPeak___Type gives __Type. Any
		// other name is returned unchanged.
		if ("id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("MassPeak_id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("MassPeak_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("MassPeak_Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("__Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("MassPeak___Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if ("MassPeak_description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if ("MZ".equalsIgnoreCase(fieldName))
		{
			return "MZ";
		}
		if ("MassPeak_MZ".equalsIgnoreCase(fieldName))
		{
			return "MZ";
		}
		if ("RetentionTime".equalsIgnoreCase(fieldName))
		{
			return "RetentionTime";
		}
		if ("MassPeak_RetentionTime".equalsIgnoreCase(fieldName))
		{
			return "RetentionTime";
		}
		return fieldName;
	}

	public List<MassPeak> createList(int size)
	{
		return new ArrayList<MassPeak>(size);
	}

	@Override
	public MassPeak create()
	{
		return new MassPeak();
	}

	public void resolveForeignKeys(List<MassPeak> entities) throws DatabaseException, ParseException
	{
		//nothing to do!
	}

	public FieldType getFieldType(String fieldName)
	{
		// Accepts a bare field or one qualified with a dot, ignoring case: inherited fields use
		// the characteristic prefix and own fields use massPeak. For example,
		// massPeak.retentionTime gives a new DecimalField.
		if ("id".equalsIgnoreCase(fieldName) || "massPeak.id".equalsIgnoreCase(fieldName))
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
		else if ("mZ".equalsIgnoreCase(fieldName) || "massPeak.mZ".equalsIgnoreCase(fieldName))
		{
			return new DecimalField();
		}
		else if ("retentionTime".equalsIgnoreCase(fieldName) || "massPeak.retentionTime".equalsIgnoreCase(fieldName))
		{
			return new DecimalField();
		}
		// Unknown names get null, including the underscore-prefixed forms that getTableFieldName
		// accepts.
		return null;
	}

	public void prepareFileAttachements(List<MassPeak> entities, File baseDir) throws IOException
	{
		//nothing to do
	}

	public boolean saveFileAttachements(List<MassPeak> entities, File baseDir) throws IOException
	{
		//nothing to do
		return false;
	}

}
