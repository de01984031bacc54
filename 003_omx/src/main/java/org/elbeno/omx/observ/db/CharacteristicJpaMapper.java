/*
 * Maps Characteristic entities to the database through a JPA entity manager; none of the fields
 * this mapper knows refers to another record. Add, update and remove over a list call create, edit
 * and destroy for each entity in turn. Those roll back the entity manager's transaction on any
 * failure before rethrowing it as a DatabaseException. getTableFieldName and getFieldType
 * translate caller field names into columns and field types.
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
import org.elbeno.omx.observ.Characteristic;

/**
 * JPA Mapper for Characteristic
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class CharacteristicJpaMapper extends AbstractJpaMapper<Characteristic>
{
	private static final Logger log = Logger.getLogger(CharacteristicJpaMapper.class);

	public CharacteristicJpaMapper(Database db)
	{
		super(db);
	}

	@SuppressWarnings("unused")
	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The rules are ignored; the query always selects the five Characteristic columns from
		// that table alone.
		return "SELECT Characteristic.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description FROM Characteristic ";
	}

	@Override
	public void create(Characteristic entity) throws DatabaseException
	{
		try
		{
			// An entity with an id is merged, which copies its state onto a managed instance that
			// is kept only in this local variable; one without an id is persisted as new.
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
				// If this rollback fails, its error replaces the original one in what is thrown.
				getEntityManager().getTransaction().rollback();

			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
		return;
	}

	public void destroy(Characteristic characteristic) throws DatabaseException
	{
		try
		{
			try
			{
				// The DatabaseException for a missing row is caught by the outer handler below, so
				// it too triggers a rollback and is wrapped a second time.
				characteristic = getEntityManager().getReference(Characteristic.class, characteristic.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The characteristic with id " + characteristic.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(characteristic);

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
		return;
	}

	public void edit(Characteristic characteristic) throws DatabaseException
	{
		try
		{
			// Managed entities are already tracked and need no merge; detached ones are merged by
			// id.
			if (!getEntityManager().contains(characteristic))
			{
				characteristic = getEntityManager().merge(characteristic);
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
		return;
	}

	public int executeAdd(List<? extends Characteristic> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// Stops at the first failure. create has then already rolled back, and the count of
			// entities done so far is not returned.
			for (Characteristic characteristic : entities)
			{
				create(characteristic);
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
	public int executeUpdate(List<? extends Characteristic> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Characteristic characteristic : entities)
			{
				edit(characteristic);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeRemove(List<? extends Characteristic> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Characteristic characteristic : entities)
			{
				// Only the id of each passed object is used to find the row to remove.
				destroy(characteristic);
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
	 * Case-insensitive; each column is accepted with or without a Characteristic_ prefix, e.g.
	 * characteristic_name gives Name, and any other name is returned unchanged.
	 */
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Characteristic_id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("Characteristic_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("Characteristic_Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("__Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("Characteristic___Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if ("Characteristic_description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		return fieldName;
	}

	@Override
	public List<Characteristic> createList(int size)
	{
		return new ArrayList<Characteristic>(size);
	}

	@Override
	public Characteristic create()
	{
		return new Characteristic();
	}

	/**
	 * Nothing to resolve here, because no field this mapper handles is a reference.
	 */
	public void resolveForeignKeys(List<Characteristic> entities) throws DatabaseException, ParseException
	{

	}

	public FieldType getFieldType(String fieldName)
	{
		// Each name is accepted bare or with a characteristic. prefix, case-insensitively; unknown
		// names give null.
		if ("id".equalsIgnoreCase(fieldName) || "characteristic.id".equalsIgnoreCase(fieldName))
		{
			return new IntField();
		}
		if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName))
		{
			// string
			return new StringField();
		}
		if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName))
		{
			// string
			return new StringField();
		}
		if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName))
		{
			// enum
			return new EnumField();
		}
		if ("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName))
		{
			// text
			return new TextField();
		}
		return null;
	}

	/**
	 * The attachment hooks do nothing here: prepare is empty, and save always returns false.
	 */
	public void prepareFileAttachements(List<Characteristic> entities, File baseDir) throws IOException
	{
	}

	public boolean saveFileAttachements(List<Characteristic> entities, File baseDir) throws IOException
	{
		return false;
	}

}
