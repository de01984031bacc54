/*
 * Maps OntologyTerm entities, whose rows combine the OntologyTerm table with the Characteristic
 * table sharing the same id, and whose ontology field refers to an Ontology row. Create, edit and
 * destroy follow the same JPA pattern as the Ontology mapper, rolling back the transaction on
 * failure. Before the term is stored, create and edit first resolve its ontology to an entity
 * known to the entity manager. For a new Ontology, create inserts it through an OntologyJpaMapper
 * on the same Database. resolveForeignKeys fills in missing ontology ids from ontology Identifier
 * labels with a single Database.find query. Field-name and field-type lookups cover both the
 * Characteristic columns and the ontology reference.
 */
package org.elbeno.omx.observ.target.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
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
import org.elbeno.omx.observ.target.Ontology;
import org.elbeno.omx.observ.target.OntologyTerm;

/**
 * JPA Mapper for {@link org.elbeno.omx.observ.target.OntologyTerm}
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class OntologyTermJpaMapper extends AbstractJpaMapper<OntologyTerm>
{
	/** The Logger */
	private static final Logger log = Logger.getLogger(OntologyTermJpaMapper.class);

	public OntologyTermJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The inner join supplies the Characteristic columns stored under the same id. The left
		// join keeps terms without an ontology and exposes that ontology's Identifier as
		// ontology_Identifier, which getTableFieldName maps to ontology.Identifier.
		String sql = "SELECT OntologyTerm.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, OntologyTerm.ontology, OntologyTerm.termAccession, OntologyTerm.definition, xref_ontology.Identifier AS ontology_Identifier FROM OntologyTerm  INNER JOIN Characteristic ON (OntologyTerm.id = Characteristic.id) LEFT JOIN Ontology AS xref_ontology  ON xref_ontology.id = OntologyTerm.ontology";
		return sql;
	}

	@Override
	public void create(OntologyTerm entity) throws DatabaseException
	{
		try
		{
			// Three cases. An Ontology object without an id is created first so the term can point
			// at a stored row. One with an id that this entity manager does not hold is replaced
			// by a reference to that id. With no object but a raw ontology id, the Ontology is
			// loaded with find, which leaves the ontology null if no row has that id.
			if (entity.getOntology() != null)
			{
				if (entity.getOntology().getIdValue() == null)
				{
					new OntologyJpaMapper(getDatabase()).create(entity.getOntology());
				}
				else if (!this.getEntityManager().contains(entity.getOntology())
						&& entity.getOntology().getIdValue() != null)
				{
					entity.setOntology(getEntityManager().getReference(Ontology.class,
							entity.getOntology().getIdValue()));
				}
			}
			else if (entity.getOntology_Id() != null)
			{
				entity.setOntology(getEntityManager().find(Ontology.class, entity.getOntology_Id()));
			}
			// With an id the term is merged onto the existing row; without one it is persisted and
			// JPA assigns the id.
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
			// The transaction is rolled back before rethrowing; a failing rollback replaces the
			// original error with its own message.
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
	public void destroy(OntologyTerm ontologyTerm) throws DatabaseException
	{
		try
		{
			try
			{
				// The term is fetched by id as an instance tied to this entity manager so remove
				// works on detached input; a vanished row becomes a DatabaseException that the
				// outer handler wraps again after rolling back.
				ontologyTerm = getEntityManager().getReference(OntologyTerm.class, ontologyTerm.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The ontologyTerm with id " + ontologyTerm.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			// persist change
			this.getEntityManager().remove(ontologyTerm);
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
	public void edit(OntologyTerm ontologyTerm) throws DatabaseException
	{
		try
		{
			// An Ontology object already set takes precedence; the raw ontology id is looked up
			// only when no object is present.
			Ontology ontologyNew = ontologyTerm.getOntology();

			// resolve xref
			if (ontologyNew == null && ontologyTerm.getOntology_Id() != null)
			{
				ontologyTerm
						.setOntology(getEntityManager().find(Ontology.class, ontologyTerm.getOntology_Id()));
			}

			// reattach entity to the database...
			if (!this.getEntityManager().contains(ontologyTerm))
			{
				// Merging happens only for a detached term, and the merged copy stays in this
				// local variable.
				ontologyTerm = getEntityManager().merge(ontologyTerm);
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
	public int executeAdd(List<? extends OntologyTerm> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// Stops at the first failing term after create has rolled back, so the count is
			// returned only if the whole list succeeded.
			for (OntologyTerm ontologyTerm : entities)
			{
				create(ontologyTerm);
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
	public int executeUpdate(List<? extends OntologyTerm> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (OntologyTerm ontologyTerm : entities)
			{
				edit(ontologyTerm);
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
	public int executeRemove(List<? extends OntologyTerm> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (OntologyTerm ontologyTerm : entities)
			{
				destroy(ontologyTerm);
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
		// Besides bare and OntologyTerm_-prefixed names, ontology_id maps to the ontology column
		// and ontology_Identifier to the path ontology.Identifier, so
		// "OntologyTerm_ontology_Identifier" gives "ontology.Identifier"; unknown names pass
		// through unchanged.
		if (("id").equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if (("OntologyTerm_id").equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if (("Identifier").equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if (("OntologyTerm_Identifier").equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if (("Name").equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if (("OntologyTerm_Name").equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if (("__Type").equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if (("OntologyTerm___Type").equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if (("description").equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if (("OntologyTerm_description").equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if (("ontology").equalsIgnoreCase(fieldName))
		{
			return "ontology";
		}
		if (("OntologyTerm_ontology").equalsIgnoreCase(fieldName))
		{
			return "ontology";
		}
		if (("termAccession").equalsIgnoreCase(fieldName))
		{
			return "termAccession";
		}
		if (("OntologyTerm_termAccession").equalsIgnoreCase(fieldName))
		{
			return "termAccession";
		}
		if (("definition").equalsIgnoreCase(fieldName))
		{
			return "definition";
		}
		if (("OntologyTerm_definition").equalsIgnoreCase(fieldName))
		{
			return "definition";
		}
		if (("ontology_id").equalsIgnoreCase(fieldName))
		{
			return "ontology";
		}
		if (("OntologyTerm_ontology_id").equalsIgnoreCase(fieldName))
		{
			return "ontology";
		}
		if (("ontology_Identifier").equalsIgnoreCase(fieldName))
		{
			return "ontology.Identifier";
		}
		if (("OntologyTerm_ontology_Identifier").equalsIgnoreCase(fieldName))
		{
			return "ontology.Identifier";
		}

		return fieldName;
	}

	@Override
	public List<OntologyTerm> createList(int size)
	{
		return new ArrayList<OntologyTerm>(size);
	}

	@Override
	public OntologyTerm create()
	{
		return new OntologyTerm();
	}

	@Override
	public void resolveForeignKeys(List<OntologyTerm> entities) throws DatabaseException, ParseException
	{
		// retrieve Ontology objects to map refs to idField by label
		Map<String, QueryRule> ontologyRules = new LinkedHashMap<String, QueryRule>();
		// For each term with a label but no id, an Identifier EQUALS rule followed by an OR rule
		// is added, keyed by label so each label is queried once; labels a, b, a give the rules
		// Identifier=a, OR, Identifier=b, OR.
		for (OntologyTerm object : entities)
		{
			if (object.getOntology_Id() == null && object.getOntology_Identifier() != null)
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
		// Holds each found Ontology's Identifier mapped to its id, sorted by label.
		Map<String, Integer> ontology_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (ontologyRules.size() > 0)
		{
			List<Ontology> ontologyList = null;
			try
			{
				// All collected rules go into a single find on Ontology, so every distinct label
				// is looked up in one query.
				ontologyList = this.getDatabase().find(Ontology.class,
						ontologyRules.values().toArray(new QueryRule[ontologyRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Ontology xref : ontologyList)
			{
				String key = "";
				key += xref.getIdentifier();
				ontology_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// Every term still lacking an id takes the id found for its label. A label with no match
		// throws a DatabaseException naming it. A term without a label uses the empty key, finds
		// nothing, and keeps a null ontology id.
		for (int i = 0; i < entities.size(); i++)
		{
			OntologyTerm object = entities.get(i);
			if (object.getOntology_Id() == null)
			{
				String key = "";
				if (object.getOntology_Identifier() != null)
				{
					key += object.getOntology_Identifier();
				}
				if (!("").equals(key) && ontology_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("ontology_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				object.setOntology_Id(ontology_Labels_to_IdMap.get(key));
			}
		}
	}

	/**
	 * Returns the field type for the given field name, or null if the field is unknown.
	 */
	@Override
	public FieldType getFieldType(String fieldName)
	{
		// Own columns accept an "ontologyTerm." prefix, while those stored in Characteristic
		// accept "characteristic."; ontology is an XrefField, __Type an EnumField and description
		// a TextField.
		if ("id".equalsIgnoreCase(fieldName) || "ontologyTerm.id".equalsIgnoreCase(fieldName))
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
		if ("ontology".equalsIgnoreCase(fieldName) || "ontologyTerm.ontology".equalsIgnoreCase(fieldName))
		{
			return new XrefField();
		}
		if ("termAccession".equalsIgnoreCase(fieldName) || "ontologyTerm.termAccession".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		if ("definition".equalsIgnoreCase(fieldName) || "ontologyTerm.definition".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}

		return null;
	}

	@Override
	public void prepareFileAttachements(List<OntologyTerm> entities, File baseDir) throws IOException
	{
		// no file attachments known
	}

	@Override
	public boolean saveFileAttachements(List<OntologyTerm> entities, File baseDir) throws IOException
	{
		// no file attachments known
		return false;
	}

}
