/*
 * Provides the JPA-backed persistence and query helpers for NMRBin, an entity that has no columns
 * of its own beyond its id. Writes pass through create, edit and destroy; each uses the base
 * mapper's entity manager, rolls back its transaction on failure, and throws DatabaseException.
 * The execute methods run those three over a list. Reading uses a fixed join whose non-id columns
 * all come from Characteristic, a field-name-to-column mapping, and a field-type lookup.
 */
package org.elbeno.omx.xgap.db;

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
import org.elbeno.omx.xgap.NMRBin;

/**
 * Turns off the dead-local-store warning caused by the merge result assigned back to a parameter
 * and never read again.
 */
@SuppressWarnings("DLS_DEAD_LOCAL_STORE")
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "DLS_DEAD_LOCAL_STORE" }, justification = "Too much template code required to prevent warnings")
public class NMRBinJpaMapper extends AbstractJpaMapper<NMRBin>
{
	private static final Logger log = Logger.getLogger(NMRBinJpaMapper.class);

	public NMRBinJpaMapper(Database db)
	{
		super(db);
	}

	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// NMRBin contributes only its id, so every other selected column comes from
		// Characteristic. Inner joins drop any bin that lacks a matching ObservationTarget or
		// Characteristic row.
		String result = "SELECT NMRBin.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description FROM NMRBin "
				+ " INNER JOIN ObservationTarget ON (NMRBin.id = ObservationTarget.id)"
				+ " INNER JOIN Characteristic ON (NMRBin.id = Characteristic.id)";
		return result;
	}

	public void create(NMRBin entity) throws DatabaseException
	{
		try
		{
			// With an id set, merge either updates the stored row or inserts it. Without an id,
			// persist adds a new entity.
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
				// Rolls back before rethrowing so the failed write's transaction is not left
				// half-applied. A failing rollback is reported in place of the original error.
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

	public void destroy(NMRBin nMRBin) throws DatabaseException
	{
		try
		{
			try
			{
				// The reference obtained by id is what remove accepts. A missing entity surfaces
				// as EntityNotFoundException, reported with its id and then wrapped again by the
				// outer handler after a rollback.
				nMRBin = getEntityManager().getReference(NMRBin.class, nMRBin.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The nMRBin with id " + nMRBin.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(nMRBin);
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

	public void edit(NMRBin nMRBin) throws DatabaseException
	{
		try
		{
			// Skips merge for an instance this entity manager already tracks. Otherwise the
			// detached state is merged in.
			if (!getEntityManager().contains(nMRBin))
			{
				nMRBin = getEntityManager().merge(nMRBin);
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

	public int executeAdd(List<? extends NMRBin> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// Stops at the first failing create. Entities earlier in the list have already been
			// submitted, and the caller gets an exception rather than a partial count.
			for (NMRBin nMRBin : entities)
			{
				create(nMRBin);
				++count;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeUpdate(List<? extends NMRBin> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (NMRBin nMRBin : entities)
			{
				edit(nMRBin);
				++count;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeRemove(List<? extends NMRBin> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (NMRBin nMRBin : entities)
			{
				destroy(nMRBin);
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
		// Ignoring case, this maps a bare name or an NMRBin_ prefixed name to its column. For
		// example, nmrbin_name gives Name, and NMRBin___Type gives __Type. Other names come back
		// unchanged.
		if ("id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("NMRBin_id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("NMRBin_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("NMRBin_Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("__Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("NMRBin___Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if ("NMRBin_description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		return fieldName;
	}

	public List<NMRBin> createList(int size)
	{
		return new ArrayList<NMRBin>(size);
	}

	@Override
	public NMRBin create()
	{
		return new NMRBin();
	}

	public void resolveForeignKeys(List<NMRBin> entities) throws DatabaseException, ParseException
	{
		//nothing to do!
	}

	public FieldType getFieldType(String fieldName)
	{
		// Ignoring case, this accepts bare names or dot-qualified ones; id uses the nMRBin prefix
		// and every other field uses characteristic. For example, characteristic.description gives
		// a new TextField.
		if ("id".equalsIgnoreCase(fieldName) || "nMRBin.id".equalsIgnoreCase(fieldName))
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
		// Any other name, including the NMRBin_ underscore forms, returns null.
		return null;
	}

	public void prepareFileAttachements(List<NMRBin> entities, File baseDir) throws IOException
	{
		//nothing to do
	}

	// Returns false without touching the list or directory.
	public boolean saveFileAttachements(List<NMRBin> entities, File baseDir) throws IOException
	{
		//nothing to do
		return false;
	}

}
