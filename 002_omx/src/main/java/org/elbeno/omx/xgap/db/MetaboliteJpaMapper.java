/*
 * Binds the Metabolite entity to the generic database layer using the JPA entity manager obtained
 * from the base mapper. create, edit and destroy each perform one entity-manager operation; if
 * that fails, they roll back the current transaction and raise DatabaseException. The three
 * execute methods apply those operations across a list and count successes. Reads rely on a fixed
 * join that combines Metabolite's own Formula, Mass and Structure columns with the fields it
 * inherits from Characteristic, plus name-to-column and name-to-type lookups.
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
import org.elbeno.omx.xgap.Metabolite;

/**
 * Suppresses the dead-store warning caused by assigning the merge result back to the parameter in
 * create and edit.
 */
@SuppressWarnings("DLS_DEAD_LOCAL_STORE")
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "DLS_DEAD_LOCAL_STORE" }, justification = "Too much template code required to prevent warnings")
public class MetaboliteJpaMapper extends AbstractJpaMapper<Metabolite>
{
	private static final Logger log = Logger.getLogger(MetaboliteJpaMapper.class);

	public MetaboliteJpaMapper(Database db)
	{
		super(db);
	}

	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The tables share one id, so each inner join attaches the ObservationTarget and
		// Characteristic rows of the same metabolite. A metabolite missing either row is left out
		// of the result.
		String result = "SELECT Metabolite.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, Metabolite.Formula, Metabolite.Mass, Metabolite.Structure FROM Metabolite "
				+ " INNER JOIN ObservationTarget ON (Metabolite.id = ObservationTarget.id)"
				+ " INNER JOIN Characteristic ON (Metabolite.id = Characteristic.id)";

		return result;
	}

	public void create(Metabolite entity) throws DatabaseException
	{
		try
		{
			// An entity carrying an id is merged, which updates the stored row with that key or
			// inserts one. An entity without an id is persisted as new.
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
				// Rollback comes before the exception, so a failed write leaves no partial changes
				// in the transaction. A rollback failure replaces the original error with its own
				// message.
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

	public void destroy(Metabolite metabolite) throws DatabaseException
	{
		try
		{
			try
			{
				// Looks up a managed reference by id, because remove rejects detached instances.
				// An EntityNotFoundException here is rethrown with the id, then caught below,
				// rolled back and wrapped again.
				metabolite = getEntityManager().getReference(Metabolite.class, metabolite.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The metabolite with id " + metabolite.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(metabolite);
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

	public void edit(Metabolite metabolite) throws DatabaseException
	{
		try
		{
			// contains is checked first because entities already managed are flushed with their
			// changes without merging. Only detached ones are merged.
			if (!getEntityManager().contains(metabolite))
			{
				metabolite = getEntityManager().merge(metabolite);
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

	public int executeAdd(List<? extends Metabolite> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// Each update runs through edit in list order. The first exception ends the loop,
			// leaves earlier entities already merged, and is wrapped again instead of returning a
			// count.
			for (Metabolite metabolite : entities)
			{
				create(metabolite);
				++count;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeUpdate(List<? extends Metabolite> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Metabolite metabolite : entities)
			{
				edit(metabolite);
				++count;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeRemove(List<? extends Metabolite> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// Removals go one by one through destroy. A missing id halts the batch, and the
			// entities already removed stay removed in the entity manager unless the rollback in
			// destroy undid them.
			for (Metabolite metabolite : entities)
			{
				destroy(metabolite);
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
		// Case-insensitive lookup of a bare or Metabolite_-prefixed field name. For example,
		// METABOLITE_mass yields Mass, and Metabolite___Type yields __Type. Unmatched names pass
		// through unchanged.
		if ("id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Metabolite_id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("Metabolite_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("Metabolite_Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("__Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("Metabolite___Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if ("Metabolite_description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if ("Formula".equalsIgnoreCase(fieldName))
		{
			return "Formula";
		}
		if ("Metabolite_Formula".equalsIgnoreCase(fieldName))
		{
			return "Formula";
		}
		if ("Mass".equalsIgnoreCase(fieldName))
		{
			return "Mass";
		}
		if ("Metabolite_Mass".equalsIgnoreCase(fieldName))
		{
			return "Mass";
		}
		if ("Structure".equalsIgnoreCase(fieldName))
		{
			return "Structure";
		}
		if ("Metabolite_Structure".equalsIgnoreCase(fieldName))
		{
			return "Structure";
		}
		return fieldName;
	}

	public List<Metabolite> createList(int size)
	{
		return new ArrayList<Metabolite>(size);
	}

	@Override
	public Metabolite create()
	{
		return new Metabolite();
	}

	public void resolveForeignKeys(List<Metabolite> entities) throws DatabaseException, ParseException
	{
		//nothing to do!
	}

	public FieldType getFieldType(String fieldName)
	{
		// Takes a bare name or a dot-qualified one, ignoring case. Inherited fields are qualified
		// by characteristic, and Formula, Mass and Structure by metabolite. For example,
		// metabolite.mass gives DecimalField and metabolite.structure gives TextField.
		if ("id".equalsIgnoreCase(fieldName) || "metabolite.id".equalsIgnoreCase(fieldName))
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
		else if ("formula".equalsIgnoreCase(fieldName) || "metabolite.formula".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		else if ("mass".equalsIgnoreCase(fieldName) || "metabolite.mass".equalsIgnoreCase(fieldName))
		{
			return new DecimalField();
		}
		else if ("structure".equalsIgnoreCase(fieldName) || "metabolite.structure".equalsIgnoreCase(fieldName))
		{
			return new TextField();
		}
		// Any other name gets null, including Metabolite_-prefixed names.
		return null;
	}

	public void prepareFileAttachements(List<Metabolite> entities, File baseDir) throws IOException
	{
		//nothing to do
	}

	// Reports false and leaves the entities and directory untouched.
	public boolean saveFileAttachements(List<Metabolite> entities, File baseDir) throws IOException
	{
		//nothing to do
		return false;
	}

}
