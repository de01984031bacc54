/*
 * Reads and writes Accession entities through the JPA entity manager and database provided by the
 * base mapper. Reads use a fixed SQL join that returns Accession rows with their Characteristic
 * and OntologyTerm columns and the Identifier of the linked Ontology. create, edit and destroy
 * each handle one entity, and executeAdd, executeUpdate and executeRemove loop over lists and call
 * them. Before a write, the ontology link is settled from a held Ontology object or from a bare
 * id, and resolveForeignKeys fills missing ontology ids by looking up Identifiers in one query.
 * When a single-entity write fails, the transaction is rolled back and the error is rethrown as
 * DatabaseException.
 */
package org.elbeno.omx.observ.target.db;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.TextField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.target.Accession;
import org.elbeno.omx.observ.target.Ontology;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class AccessionJpaMapper extends AbstractJpaMapper<Accession>
{
	private static final Logger log = Logger.getLogger(AccessionJpaMapper.class);

	public AccessionJpaMapper(final Database db)
	{
		super(db);
	}

	/**
	 * The rules argument is not read: every call returns the same SELECT. The inner joins keep
	 * only Accession ids that also have OntologyTerm and Characteristic rows. The left join keeps
	 * accessions with no ontology, and for those ontology_Identifier comes back null.
	 */
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		return "SELECT Accession.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, OntologyTerm.ontology, OntologyTerm.termAccession, OntologyTerm.definition, xref_ontology.Identifier AS ontology_Identifier FROM Accession " +
		" INNER JOIN OntologyTerm ON (Accession.id = OntologyTerm.id) INNER JOIN Characteristic ON (Accession.id = Characteristic.id) LEFT JOIN Ontology AS xref_ontology " +
		" ON xref_ontology.id = OntologyTerm.ontology";
	}

	public void create(Accession entity) throws DatabaseException
	{
		try
		{
			// An Ontology with no id is created first by a second mapper on the same database, so
			// it exists before the accession points at it. An Ontology that has an id but is not
			// managed by this entity manager is swapped for a managed reference to the same id.
			if (entity.getOntology() != null)
			{
				if (entity.getOntology().getIdValue() == null)
				{
					new OntologyJpaMapper(getDatabase()).create(entity.getOntology());
				}
				else
				{
					if (!getEntityManager().contains(entity.getOntology()))
					{
						if (entity.getOntology().getIdValue() != null) entity.setOntology(getEntityManager().<Ontology> getReference(
								Ontology.class, entity.getOntology().getIdValue()));
					}
				}
			}
			else
			{
				// With no Ontology object, the bare id is loaded with find. If no row has that id,
				// find returns null and the accession keeps a null ontology.
				if (entity.getOntology_Id() != null)
				{
					entity.setOntology(getEntityManager().<Ontology> find(Ontology.class, entity.getOntology_Id()));
				}
			}
			// An entity that already has an id is merged and so updated; a new entity is persisted
			// and gets its id at flush or commit.
			if (entity.getIdValue() != null) entity = (Accession) getEntityManager().merge(entity);
			else
				getEntityManager().persist(entity);
		}
		catch (Exception ex)
		{
			// If the rollback itself fails, the thrown DatabaseException carries only the rollback
			// error's message, and the original exception is dropped.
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

	public void destroy(Accession accession) throws DatabaseException
	{
		try
		{
			try
			{
				// getReference may throw EntityNotFoundException now or defer it until the proxy
				// is first used. In that case the error reaches the outer catch during remove.
				accession = (Accession) getEntityManager().getReference(Accession.class, accession.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The accession with id " + accession.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(accession);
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

	public void edit(Accession accession) throws DatabaseException
	{
		try
		{
			Ontology ontologyNew = accession.getOntology();
			// Unlike create, edit never creates a new Ontology. It only loads one from the bare id
			// when no object is set.
			if (ontologyNew == null)
			{
				if (accession.getOntology_Id() != null)
				{
					accession.setOntology(getEntityManager().<Ontology> find(Ontology.class, accession.getOntology_Id()));
				}
			}

			// A managed entity is already tracked, so only a detached one needs merging for its
			// changes to be written.
			if (!getEntityManager().contains(accession))
			{
				accession = (Accession) getEntityManager().merge(accession);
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

	/**
	 * Entities are created in list order. The first failure stops the loop after create has rolled
	 * back, and the count of entities already handled is lost in the rethrown exception.
	 */
	public int executeAdd(java.util.List<? extends Accession> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Accession accession : entities)
			{
				create(accession);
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
	 * Works like executeAdd but calls edit for each entity, so it stops at the first failure.
	 */
	public int executeUpdate(java.util.List<? extends Accession> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Accession accession : entities)
			{
				edit(accession);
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
	 * Works like executeAdd but calls destroy for each entity, so it stops at the first failure.
	 */
	public int executeRemove(java.util.List<? extends Accession> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Accession accession : entities)
			{
				destroy(accession);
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
	 * Matching ignores case, and the bare and "Accession_"-prefixed forms give the same column.
	 * For example, "ACCESSION_ONTOLOGY_ID" and "ontology" both give "ontology".
	 * ontology_Identifier gives the path "ontology.Identifier", and any unknown name is returned
	 * unchanged.
	 */
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("Accession_id".equalsIgnoreCase(fieldName)) return "id";
		if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Accession_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("Accession_Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("Accession___Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("description".equalsIgnoreCase(fieldName)) return "description";
		if ("Accession_description".equalsIgnoreCase(fieldName)) return "description";
		if ("ontology".equalsIgnoreCase(fieldName)) return "ontology";
		if ("Accession_ontology".equalsIgnoreCase(fieldName)) return "ontology";
		if ("termAccession".equalsIgnoreCase(fieldName)) return "termAccession";
		if ("Accession_termAccession".equalsIgnoreCase(fieldName)) return "termAccession";
		if ("definition".equalsIgnoreCase(fieldName)) return "definition";
		if ("Accession_definition".equalsIgnoreCase(fieldName)) return "definition";
		if ("ontology_id".equalsIgnoreCase(fieldName)) return "ontology";
		if ("Accession_ontology_id".equalsIgnoreCase(fieldName)) return "ontology";
		if ("ontology_Identifier".equalsIgnoreCase(fieldName)) return "ontology.Identifier";
		if ("Accession_ontology_Identifier".equalsIgnoreCase(fieldName)) return "ontology.Identifier";
		return fieldName;
	}

	public List<Accession> createList(final int size)
	{
		return new ArrayList<Accession>(size);
	}

	@Override
	public Accession create()
	{
		return new Accession();
	}

	public void resolveForeignKeys(java.util.List<Accession> entities) throws DatabaseException, java.text.ParseException
	{
		// Holds, for each distinct Identifier, an EQUALS rule followed by an OR rule. The
		// LinkedHashMap keeps insertion order, so the labels "A" and "B" yield Identifier=A, OR,
		// Identifier=B, OR.
		Map<String, QueryRule> ontologyRules = new LinkedHashMap<String, QueryRule>();
		for (Accession object : entities)
		{
			// Only accessions with no ontology id but an Identifier need a lookup. Accessions that
			// already have an id are left untouched here and in the final pass.
			if ((object.getOntology_Id() == null) && (object.getOntology_Identifier() != null))
			{
				Object label = object.getOntology_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!ontologyRules.containsKey(label))
				{
					ontologyRules.put("" + label, xrefFilter);
					ontologyRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
		}
		Map<String, Integer> ontology_Labels_to_IdMap = new TreeMap<String, Integer>();
		// Skips the database call when no accession needs a lookup.
		if (ontologyRules.size() > 0)
		{
			List<Ontology> ontologyList = null;
			try
			{
				ontologyList = getDatabase().find(Ontology.class,
						ontologyRules.values().toArray(new QueryRule[ontologyRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			// Builds a map from Identifier to id for the Ontology rows that matched.
			for (Ontology xref : ontologyList)
			{
				String key = "";
				key = key + xref.getIdentifier();
				ontology_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// A non-empty Identifier with no match fails the whole call, but accessions before it in
		// the list have already been given their ids. When the Identifier is null, the key stays
		// empty and no error is raised.
		for (int i = 0; i < entities.size(); i++)
		{
			Accession object = entities.get(i);
			if (object.getOntology_Id() == null)
			{
				String key = "";
				if (object.getOntology_Identifier() != null) key = key + object.getOntology_Identifier();
				if (!"".equals(key) && ontology_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("ontology_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				object.setOntology_Id(ontology_Labels_to_IdMap.get(key));
			}
		}
	}

	/**
	 * Matching ignores case and accepts the bare name or the name qualified by its own table
	 * (characteristic or ontologyTerm). Other names, including ontology_Identifier, return null.
	 */
	public FieldType getFieldType(final String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("accession.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("identifier".equalsIgnoreCase(fieldName)) return new StringField();
		if ("characteristic.identifier".equalsIgnoreCase(fieldName)) return new StringField();
		if ("name".equalsIgnoreCase(fieldName)) return new StringField();
		if ("characteristic.name".equalsIgnoreCase(fieldName)) return new StringField();
		if ("__Type".equalsIgnoreCase(fieldName)) return new EnumField();
		if ("characteristic.__Type".equalsIgnoreCase(fieldName)) return new EnumField();
		if ("description".equalsIgnoreCase(fieldName)) return new TextField();
		if ("characteristic.description".equalsIgnoreCase(fieldName)) return new TextField();
		if ("ontology".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("ontologyTerm.ontology".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("termAccession".equalsIgnoreCase(fieldName)) return new StringField();
		if ("ontologyTerm.termAccession".equalsIgnoreCase(fieldName)) return new StringField();
		if ("definition".equalsIgnoreCase(fieldName)) return new StringField();
		if ("ontologyTerm.definition".equalsIgnoreCase(fieldName)) return new StringField();
		return null;
	}

	/**
	 * No attachments are prepared for accessions.
	 */
	public void prepareFileAttachements(java.util.List<Accession> entities, File baseDir)
			throws java.io.IOException
	{

	}

	/**
	 * Writes nothing and returns false in every case.
	 */
	public boolean saveFileAttachements(java.util.List<Accession> entities, File baseDir)
			throws java.io.IOException
	{
		return false;
	}
}
