/*
 * Maps Ontology entities to and from the database through the JPA entity manager supplied by the
 * base class. Create, edit and destroy wrap persist or merge, merge, and getReference plus remove.
 * On any failure each rolls back the entity manager's transaction and rethrows a
 * DatabaseException. The batch execute methods apply them one entity at a time and return how many
 * were processed. Field-name translation and field-type lookup accept bare and prefixed names
 * case-insensitively, and the foreign-key and file-attachment hooks do nothing because Ontology
 * has neither.
 */
package org.elbeno.omx.observ.target.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.HyperlinkField;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.target.Ontology;

/**
 * JPA Mapper for {@link org.elbeno.omx.observ.target.Ontology}
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class OntologyJpaMapper extends AbstractJpaMapper<Ontology>
{
	/** The Logger */
	private static final Logger log = Logger.getLogger(OntologyJpaMapper.class);

	public OntologyJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// A fixed select of the five Ontology columns; these are the same column names that
		// getTableFieldName produces.
		String sql = "SELECT Ontology.id, Ontology.Identifier, Ontology.Name, Ontology.ontologyAccession, Ontology.ontologyURI FROM Ontology ";
		return sql;
	}

	@Override
	public void create(Ontology entity) throws DatabaseException
	{
		try
		{
			// An entity that already carries an id is merged onto the row with that id, while one
			// without an id is persisted so JPA assigns it.
			if (entity.getIdValue() != null)
			{
				entity = getEntityManager().merge(entity);
			}
			else
			{
				this.getEntityManager().persist(entity);
			}
		}
		catch (Exception ex)
		{
			// The transaction is rolled back before rethrowing; if the rollback itself fails, the
			// DatabaseException carries only the rollback message.
			try
			{
				this.getEntityManager().getTransaction().rollback();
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
	public void destroy(Ontology ontology) throws DatabaseException
	{
		try
		{
			try
			{
				// getReference yields an instance tied to this entity manager by id, so remove
				// works even when the passed object is detached; a missing row shows up as
				// EntityNotFoundException.
				ontology = getEntityManager().getReference(Ontology.class, ontology.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// This DatabaseException is caught by the outer handler below, which rolls back
				// and wraps it a second time.
				throw new DatabaseException("The ontology with id " + ontology.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			// persist change
			this.getEntityManager().remove(ontology);
		}
		catch (Exception ex)
		{
			try
			{
				this.getEntityManager().getTransaction().rollback();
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
	public void edit(Ontology ontology) throws DatabaseException
	{
		// Only a detached entity is merged; a managed one already has its changes tracked, and the
		// merged copy is kept only in the local parameter.
		try
		{
			// reattach entity to the database...
			if (!this.getEntityManager().contains(ontology))
			{
				ontology = this.getEntityManager().merge(ontology);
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
	public int executeAdd(List<? extends Ontology> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// Entities are created in list order; the first failure stops the loop after create
			// has rolled back, so a count is returned only when every entity succeeded, for
			// example 3 for three entities or 0 for an empty list.
			for (Ontology ontology : entities)
			{
				create(ontology);
				count++;
			}
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
		return count;
	}

	@Override
	public int executeUpdate(List<? extends Ontology> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Ontology ontology : entities)
			{
				edit(ontology);
				count++;
			}
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
		return count;
	}

	@Override
	public int executeRemove(List<? extends Ontology> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Ontology ontology : entities)
			{
				destroy(ontology);
				count++;
			}
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
		return count;
	}

	@Override
	public String getTableFieldName(String fieldName)
	{
		// Each column is reachable by its bare name or with an Ontology_ prefix, matched
		// case-insensitively, so "ONTOLOGY_NAME" gives "Name"; any other name is returned
		// unchanged.
		if (("id").equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if (("Ontology_id").equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if (("Identifier").equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if (("Ontology_Identifier").equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if (("Name").equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if (("Ontology_Name").equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if (("ontologyAccession").equalsIgnoreCase(fieldName))
		{
			return "ontologyAccession";
		}
		if (("Ontology_ontologyAccession").equalsIgnoreCase(fieldName))
		{
			return "ontologyAccession";
		}
		if (("ontologyURI").equalsIgnoreCase(fieldName))
		{
			return "ontologyURI";
		}
		if (("Ontology_ontologyURI").equalsIgnoreCase(fieldName))
		{
			return "ontologyURI";
		}

		return fieldName;
	}

	@Override
	public List<Ontology> createList(int size)
	{
		// size only sets the initial capacity; the list starts empty.
		return new ArrayList<Ontology>(size);
	}

	@Override
	public Ontology create()
	{
		return new Ontology();
	}

	@Override
	public void resolveForeignKeys(List<Ontology> entities) throws DatabaseException, ParseException
	{
		// Ontology has no xrefs to resolve
	}

	/**
	 * Returns the field type for the given field name, or null if the field is unknown.
	 */
	@Override
	public FieldType getFieldType(String fieldName)
	{
		// The second form of each name carries an "ontology." prefix, so "Ontology.ontologyURI"
		// also yields a HyperlinkField.
		if ("id".equalsIgnoreCase(fieldName) || "ontology.id".equalsIgnoreCase(fieldName))
		{
			return new IntField();
		}
		if ("identifier".equalsIgnoreCase(fieldName) || "ontology.identifier".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		if ("name".equalsIgnoreCase(fieldName) || "ontology.name".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		if ("ontologyAccession".equalsIgnoreCase(fieldName) || "ontology.ontologyAccession".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		if ("ontologyURI".equalsIgnoreCase(fieldName) || "ontology.ontologyURI".equalsIgnoreCase(fieldName))
		{
			return new HyperlinkField();
		}

		return null;
	}

	@Override
	public void prepareFileAttachements(List<Ontology> entities, File baseDir) throws IOException
	{
		// no file attachments known
	}

	@Override
	public boolean saveFileAttachements(List<Ontology> entities, File baseDir) throws IOException
	{
		// no file attachments known
		return false;
	}

}
