/*
 * Maps Track objects to the database through JPA. It builds the find query, creates, edits and
 * removes tracks through the entity manager, and maps field names to columns and field types. The
 * execute methods run one of the single-entity operations over a list. On any failure, a single
 * operation rolls back the entity manager's current transaction and rethrows as DatabaseException.
 * The foreign-key and file-attachment hooks do nothing.
 */
package org.elbeno.omx.xgap.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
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
import org.elbeno.omx.xgap.Track;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class TrackJpaMapper extends AbstractJpaMapper<Track>
{
	private static final Logger log = Logger.getLogger(TrackJpaMapper.class);

	public TrackJpaMapper(Database db)
	{
		super(db);
	}

	/**
	 * The rules argument is not read, so every call gets the same SQL; it joins Track to
	 * Characteristic on their shared id to fetch the inherited columns.
	 */
	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT Track.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description");
		sql.append(" FROM Track ");
		sql.append(" INNER JOIN Characteristic ON (Track.id = Characteristic.id)");
		return sql.toString();
	}

	/**
	 * An entity with an id is merged, otherwise persisted; the managed copy returned by merge is
	 * kept only in the local variable, so the caller's object stays detached.
	 */
	public void create(Track entity) throws DatabaseException
	{

		EntityManager entityManager = this.getEntityManager();
		try
		{
			if (entity.getIdValue() != null)
			{
				entity = entityManager.merge(entity);
			}
			else
			{
				entityManager.persist(entity);
			}
		}
		catch (Exception ex)
		{
			// If the rollback itself fails, that error's message is thrown in place of the
			// original exception.
			try
			{
				entityManager.getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}

			throw new DatabaseException(ex);
		}
	}

	public void destroy(Track track) throws DatabaseException
	{
		EntityManager entityManager = this.getEntityManager();
		try
		{
			try
			{
				// getReference may hand back an unloaded proxy, so a missing row can surface here
				// or only later at remove or flush.
				track = entityManager.getReference(Track.class, track.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// This exception is caught by the outer handler below, which rolls back and wraps
				// it again.
				throw new DatabaseException("The track with id " + track.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}

			entityManager.remove(track);

		}
		catch (Exception ex)
		{
			try
			{
				entityManager.getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	public void edit(Track track) throws DatabaseException
	{
		EntityManager entityManager = this.getEntityManager();
		try
		{
			// A track the entity manager already holds needs no merge; its changes are written
			// when the context flushes.
			if (!entityManager.contains(track))
			{
				track = entityManager.merge(track);
			}
		}
		catch (Exception ex)
		{
			try
			{
				entityManager.getTransaction().rollback();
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
	 * Stops at the first failure and throws, so the count is only returned when every entity
	 * succeeded.
	 */
	public int executeAdd(List<? extends Track> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Track track : entities)
			{
				this.create(track);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeUpdate(List<? extends Track> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Track track : entities)
			{
				this.edit(track);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeRemove(List<? extends Track> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Track track : entities)
			{
				this.destroy(track);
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
	 * Matching is case-insensitive and accepts each column name bare or prefixed with "Track_".
	 * For example, "track_name" gives "Name" and "TRACK_ID" gives "id". Unknown names are returned
	 * unchanged.
	 */
	@Override
	public String getTableFieldName(String fieldName)
	{

		if ("id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}

		if ("Track_id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}

		if ("Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}

		if ("Track_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}

		if ("Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}

		if ("Track_Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}

		if ("__Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}

		if ("Track___Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}

		if ("description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}

		if ("Track_description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}

		return fieldName;
	}

	@Override
	public List<Track> createList(int size)
	{
		return new ArrayList<Track>(size);
	}

	@Override
	public Track create()
	{
		return new Track();
	}

	@Override
	public void resolveForeignKeys(List<Track> entities) throws DatabaseException, ParseException
	{

	}

	/**
	 * Names match case-insensitively, bare or qualified by the table that holds them in the find
	 * SQL. "track.id" gives IntField, but "track.name" gives null, since name is qualified by
	 * characteristic. A new field object is built on each call.
	 */
	public FieldType getFieldType(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName) || "track.id".equalsIgnoreCase(fieldName))
		{
			return new IntField();
		}

		if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}

		if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}

		if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName))
		{
			return new EnumField();
		}

		if ("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName))
		{
			return new TextField();
		}

		return null;
	}

	@Override
	public void prepareFileAttachements(List<Track> entities, File baseDir) throws IOException
	{
	}

	/**
	 * Returns false without writing anything.
	 */
	@Override
	public boolean saveFileAttachements(List<Track> entities, File baseDir) throws IOException
	{
		return false;
	}
}
