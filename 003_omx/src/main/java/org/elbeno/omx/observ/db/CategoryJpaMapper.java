/*
 * Maps Category entities to the database through a JPA entity manager; a category has two
 * references to other records, observableFeature and definition, which each write path resolves
 * before storing the category itself. The list-level add, update and remove methods pass entities
 * one at a time to create, edit and destroy. Each of those rolls back the entity manager's
 * transaction on any failure and rethrows it as a DatabaseException. resolveForeignKeys turns the
 * textual identifiers of referenced records into numeric ids with one query per reference type.
 * getTableFieldName and getFieldType translate caller field names into column names and field
 * types.
 */
package org.elbeno.omx.observ.db;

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
import org.elbeno.fieldtypes.BoolField;
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.TextField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.Category;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.target.OntologyTerm;
import org.elbeno.omx.observ.target.db.OntologyTermJpaMapper;

/**
 * JPA Mapper for Category
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class CategoryJpaMapper extends AbstractJpaMapper<Category>
{
	private static final Logger log = Logger.getLogger(CategoryJpaMapper.class);

	public CategoryJpaMapper(Database db)
	{
		super(db);
	}

	@SuppressWarnings("unused")
	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The rules are ignored and the query is fixed. Category is inner-joined to its own
		// Characteristic row by shared id, which supplies Identifier, Name, __Type and
		// description. Characteristic is then left-joined twice more under aliases, so a category
		// whose observableFeature or definition is null still appears, with a null *_Identifier
		// column.
		return "SELECT Category.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, Category.observableFeature, Category.valueCode, Category.definition, Category.isMissing, xref_observableFeature.Identifier AS observableFeature_Identifier, xref_definition.Identifier AS definition_Identifier FROM Category "
				+ " INNER JOIN Characteristic ON (Category.id = Characteristic.id)"
				+ " LEFT JOIN Characteristic AS xref_observableFeature "
				+ " ON xref_observableFeature.id = Category.observableFeature"
				+ " LEFT JOIN Characteristic AS xref_definition " + " ON xref_definition.id = Category.definition";
	}

	@Override
	public void create(Category entity) throws DatabaseException
	{
		try
		{
			// resolve the xref: create it when it has no id yet, otherwise
			// replace a detached instance by a reference; null is allowed
			if (entity.getObservableFeature() != null)
			{
				// A new reference is created through its own mapper first, so the category is
				// stored pointing at a stored record instead of an unsaved one.
				if (entity.getObservableFeature().getIdValue() == null)
				{
					// always create a new passive object
					new ObservableFeatureJpaMapper(getDatabase()).create(entity.getObservableFeature());
				}
				else if (!getEntityManager().contains(entity.getObservableFeature())
						&& entity.getObservableFeature().getIdValue() != null)
				{
					// case: object is not managed (detached), but lookup by
					// primary key and thus not null
					entity.setObservableFeature(getEntityManager().getReference(ObservableFeature.class, entity
							.getObservableFeature().getIdValue()));
				}
			}
			else
			{
				// retrieve xref based on xref id column in entity (rare)
				if (entity.getObservableFeature_Id() != null)
				{
					// find returns null when no row has that id, so an unknown
					// observableFeature_Id leaves the reference empty instead of failing here.
					entity.setObservableFeature(getEntityManager().find(ObservableFeature.class,
							entity.getObservableFeature_Id()));
				}
			}
			// resolve the xref: create it when it has no id yet, otherwise
			// replace a detached instance by a reference; null is allowed
			if (entity.getDefinition() != null)
			{
				// Same order as for observableFeature: a definition without an id is created
				// through OntologyTermJpaMapper before the category refers to it.
				if (entity.getDefinition().getIdValue() == null)
				{
					// always create a new passive object
					new OntologyTermJpaMapper(getDatabase()).create(entity.getDefinition());
				}
				else if (!getEntityManager().contains(entity.getDefinition())
						&& entity.getDefinition().getIdValue() != null)
				{
					// case: object is not managed (detached), but lookup by
					// primary key and thus not null
					entity.setDefinition(getEntityManager().getReference(OntologyTerm.class, entity.getDefinition()
							.getIdValue()));
				}
			}
			else
			{
				// retrieve xref based on xref id column in entity (rare)
				if (entity.getDefinition_Id() != null)
					entity.setDefinition(getEntityManager().find(OntologyTerm.class, entity.getDefinition_Id()));
			}
			// A category that already has an id is merged, and one without is persisted as new.
			// merge returns a managed copy that is kept only in this local variable, so the
			// caller's object itself stays unmanaged.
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
				// Any failure, including one while resolving references, rolls back the whole
				// transaction of this entity manager, so earlier work in it is undone too. If the
				// rollback itself fails, that error is thrown instead and the original one is
				// lost.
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

	public void destroy(Category category) throws DatabaseException
	{
		try
		{
			try
			{
				// The DatabaseException thrown below for a missing row is itself caught by the
				// outer handler, so it also triggers a rollback and is wrapped a second time.
				category = getEntityManager().getReference(Category.class, category.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The category with id " + category.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(category);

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

	public void edit(Category category) throws DatabaseException
	{
		try
		{
			// add new xref_ observableFeature
			ObservableFeature observableFeatureNew = category.getObservableFeature();
			// Only an empty reference with a set id column is filled in from the database. Unlike
			// create, a reference object that is present is left as it is, whether new or
			// detached, and goes to merge unchanged.
			if ((observableFeatureNew == null) && (category.getObservableFeature_Id() != null))
			{
				category.setObservableFeature(getEntityManager().find(ObservableFeature.class,
						category.getObservableFeature_Id()));
			}
			// add new xref_ definition
			OntologyTerm definitionNew = category.getDefinition();
			if ((definitionNew == null) && (category.getDefinition_Id() != null))
			{
				category.setDefinition(getEntityManager().find(OntologyTerm.class, category.getDefinition_Id()));
			}
			// A category already managed by this entity manager has its changes tracked and needs
			// no merge; otherwise merge copies its state onto a managed instance.
			if (!getEntityManager().contains(category))
			{
				category = getEntityManager().merge(category);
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

	public int executeAdd(List<? extends Category> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// Stops at the first failing entity. By then create has already rolled back the
			// transaction, and because the exception propagates, the count of entities handled so
			// far is never returned.
			for (Category category : entities)
			{
				create(category);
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
	public int executeUpdate(List<? extends Category> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// Same pattern as executeAdd but with edit; on success the count equals the list size,
			// for example 3 for a list of three.
			for (Category category : entities)
			{
				edit(category);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeRemove(List<? extends Category> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// destroy looks each row up by id alone, so only getIdValue of the passed objects
			// matters.
			for (Category category : entities)
			{
				destroy(category);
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
	 * Matching is case-insensitive, and each name is accepted with or without a Category_ prefix.
	 * The *_id forms map to the reference column itself, and the *_Identifier forms map to a path
	 * through the reference, e.g. Category_definition_Identifier gives definition.Identifier.
	 * Unknown names come back unchanged.
	 */
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Category_id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("Category_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("Category_Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}
		if ("__Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("Category___Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}
		if ("description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if ("Category_description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}
		if ("observableFeature".equalsIgnoreCase(fieldName))
		{
			return "observableFeature";
		}
		if ("Category_observableFeature".equalsIgnoreCase(fieldName))
		{
			return "observableFeature";
		}
		if ("valueCode".equalsIgnoreCase(fieldName))
		{
			return "valueCode";
		}
		if ("Category_valueCode".equalsIgnoreCase(fieldName))
		{
			return "valueCode";
		}
		if ("definition".equalsIgnoreCase(fieldName))
		{
			return "definition";
		}
		if ("Category_definition".equalsIgnoreCase(fieldName))
		{
			return "definition";
		}
		if ("isMissing".equalsIgnoreCase(fieldName))
		{
			return "isMissing";
		}
		if ("Category_isMissing".equalsIgnoreCase(fieldName))
		{
			return "isMissing";
		}
		if ("observableFeature_id".equalsIgnoreCase(fieldName))
		{
			return "observableFeature";
		}
		if ("Category_observableFeature_id".equalsIgnoreCase(fieldName))
		{
			return "observableFeature";
		}
		if ("observableFeature_Identifier".equalsIgnoreCase(fieldName))
		{
			return "observableFeature.Identifier";
		}
		if ("Category_observableFeature_Identifier".equalsIgnoreCase(fieldName))
		{
			return "observableFeature.Identifier";
		}
		if ("definition_id".equalsIgnoreCase(fieldName))
		{
			return "definition";
		}
		if ("Category_definition_id".equalsIgnoreCase(fieldName))
		{
			return "definition";
		}
		if ("definition_Identifier".equalsIgnoreCase(fieldName))
		{
			return "definition.Identifier";
		}
		if ("Category_definition_Identifier".equalsIgnoreCase(fieldName))
		{
			return "definition.Identifier";
		}
		return fieldName;
	}

	@Override
	public List<Category> createList(int size)
	{
		return new ArrayList<Category>(size);
	}

	@Override
	public Category create()
	{
		return new Category();
	}

	/**
	 * For every entity whose reference id is still null, fills observableFeature_Id and
	 * definition_Id from the matching *_Identifier, changing the list's objects in place. An
	 * identifier that matches no record makes the whole call fail.
	 */
	public void resolveForeignKeys(List<Category> entities) throws DatabaseException, ParseException
	{

		// Insertion order is kept, so the rules alternate between an EQUALS test and an OR; labels
		// a and b give Identifier = a, OR, Identifier = b, OR. A repeated label writes the same
		// two keys again, so each distinct label adds one pair.
		Map<String, QueryRule> observableFeatureRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> definitionRules = new LinkedHashMap<String, QueryRule>();

		// collect labels for xref lookup
		for (Category object : entities)
		{
			if (object.getObservableFeature_Id() == null && object.getObservableFeature_Identifier() != null)
			{
				Object label = (object.getObservableFeature_Identifier());
				QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
				if (!observableFeatureRules.containsKey(label))
				{
					observableFeatureRules.put("" + label, xrefFilter);
					observableFeatureRules.put("" + label + "_OR_", new QueryRule(Operator.OR));
				}
			}
			if (object.getDefinition_Id() == null && object.getDefinition_Identifier() != null)
			{
				Object label = (object.getDefinition_Identifier());
				QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
				if (!definitionRules.containsKey(label))
				{
					definitionRules.put("" + label, xrefFilter);
					definitionRules.put("" + label + "_OR_", new QueryRule(Operator.OR));
				}
			}
		}

		// retrieve objects and lookup labels
		Map<String, Integer> observableFeature_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (observableFeatureRules.size() > 0)
		{
			List<ObservableFeature> observableFeatureList = null;
			try
			{
				// One query per reference type fetches all wanted records at once, instead of one
				// lookup per entity.
				observableFeatureList = getDatabase().find(
						ObservableFeature.class,
						observableFeatureRules.values().toArray(new QueryRule[observableFeatureRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (ObservableFeature xref : observableFeatureList)
			{
				// Keyed by identifier; if two returned records share an identifier, the later one
				// overwrites the earlier.
				String key = "";
				key += xref.getIdentifier();
				observableFeature_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// retrieve objects and lookup labels
		Map<String, Integer> definition_Labels_to_IdMap = new TreeMap<String, Integer>();
		// Same lookup for definitions, run against OntologyTerm.
		if (definitionRules.size() > 0)
		{
			List<OntologyTerm> definitionList = null;
			try
			{
				definitionList = getDatabase().find(OntologyTerm.class,
						definitionRules.values().toArray(new QueryRule[definitionRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (OntologyTerm xref : definitionList)
			{
				String key = "";
				key += xref.getIdentifier();
				definition_Labels_to_IdMap.put(key, xref.getId());
			}
		}

		// assign back the xref objects based on label
		for (int i = 0; i < entities.size(); i++)
		{
			Category object = entities.get(i);
			// An entity that already has an id keeps it; only those without one are resolved.
			if (object.getObservableFeature_Id() == null)
			{
				String key = "";
				if (object.getObservableFeature_Identifier() != null) key += object.getObservableFeature_Identifier();
				// A non-empty identifier must be found in the map, otherwise the call throws, and
				// entities earlier in the list keep the ids already set on them.
				if (!("".equals(key)))
				{
					if (observableFeature_Labels_to_IdMap.get(key) == null)
					{
						throw new DatabaseException("observableFeature_Identifier cannot be resolved: unknown xref='"
								+ key + "'");
					}
				}
				object.setObservableFeature_Id(observableFeature_Labels_to_IdMap.get(key));
			}
			if (object.getDefinition_Id() == null)
			{
				String key = "";
				if (object.getDefinition_Identifier() != null) key += object.getDefinition_Identifier();
				if (!("".equals(key)))
				{
					if (definition_Labels_to_IdMap.get(key) == null)
					{
						throw new DatabaseException("definition_Identifier cannot be resolved: unknown xref='" + key
								+ "'");
					}
				}
				object.setDefinition_Id(definition_Labels_to_IdMap.get(key));
			}
		}
	}

	/**
	 * Accepts a bare name, or one qualified by the owning table (category. for Category's own
	 * columns, characteristic. for inherited ones), case-insensitively, and builds a new field
	 * type object on each call. Any other name gives null, including the *_id and *_Identifier
	 * forms that getTableFieldName accepts.
	 */
	public FieldType getFieldType(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName) || "category.id".equalsIgnoreCase(fieldName))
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
		if ("observableFeature".equalsIgnoreCase(fieldName) || "category.observableFeature".equalsIgnoreCase(fieldName))
		{
			// xref
			return new XrefField();
		}
		if ("valueCode".equalsIgnoreCase(fieldName) || "category.valueCode".equalsIgnoreCase(fieldName))
		{
			// string
			return new StringField();
		}
		if ("definition".equalsIgnoreCase(fieldName) || "category.definition".equalsIgnoreCase(fieldName))
		{
			// xref
			return new XrefField();
		}
		if ("isMissing".equalsIgnoreCase(fieldName) || "category.isMissing".equalsIgnoreCase(fieldName))
		{
			return new BoolField();
		}
		return null;
	}

	/**
	 * Both attachment hooks are empty here: prepare does nothing, and save returns false without
	 * touching the entities or baseDir.
	 */
	public void prepareFileAttachements(List<Category> entities, File baseDir) throws IOException
	{
	}

	public boolean saveFileAttachements(List<Category> entities, File baseDir) throws IOException
	{
		return false;
	}

}
