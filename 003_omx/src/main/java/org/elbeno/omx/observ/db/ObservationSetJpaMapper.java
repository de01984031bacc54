/*
 * Maps ObservationSet entities to the database through a JPA entity manager, each one linked to a
 * DataSet through its partOfDataSet reference. create and edit bring that reference into the
 * persistence context before persisting or merging, and destroy removes by id. The executeAdd,
 * executeUpdate and executeRemove loops call those methods one entity at a time. On failure each
 * of create, edit and destroy rolls back the entity manager's current transaction and rethrows a
 * DatabaseException. When rows carry only the data set's Identifier label, resolveForeignKeys must
 * run before saving, since it turns those labels into ids with one batched query.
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
import org.elbeno.fieldtypes.DatetimeField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.DataSet;
import org.elbeno.omx.observ.ObservationSet;

/**
 * SQL mapper ObservationSet.java
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class ObservationSetJpaMapper extends AbstractJpaMapper<ObservationSet>
{
	private static final Logger log = Logger.getLogger(ObservationSetJpaMapper.class);

	public ObservationSetJpaMapper(Database db)
	{
		super(db);
	}

	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The query text is fixed, and the data set's label comes from a LEFT JOIN on
		// Characteristic aliased xref_partOfDataSet, so an observation set with no data set is
		// still returned, with a null partOfDataSet_Identifier.
		return "SELECT ObservationSet.id, ObservationSet.Identifier, ObservationSet.partOfDataSet, ObservationSet.Time, xref_partOfDataSet.Identifier AS partOfDataSet_Identifier FROM ObservationSet  LEFT JOIN Characteristic AS xref_partOfDataSet  ON xref_partOfDataSet.id = ObservationSet.partOfDataSet";
	}

	public void create(ObservationSet entity) throws DatabaseException
	{
		try
		{
			// get xref fields and add them
			if (entity.getPartOfDataSet() != null)
			{
				// a new referenced data set is saved first, a detached one is replaced by a managed reference
				if (entity.getPartOfDataSet().getIdValue() == null)
				{
					DataSetJpaMapper xrefMapper = new DataSetJpaMapper(getDatabase());
					xrefMapper.create(entity.getPartOfDataSet());
				}
				else if (!getEntityManager().contains(entity.getPartOfDataSet()))
				{
					if (entity.getPartOfDataSet().getIdValue() != null)
					{
						// getReference yields a managed proxy for the same id without loading the
						// row, so the link points at a managed instance rather than the detached
						// one.
						entity.setPartOfDataSet(getEntityManager().getReference(DataSet.class,
								entity.getPartOfDataSet().getIdValue()));
					}
				}
			}
			else if (entity.getPartOfDataSet_Id() != null)
			{
				// With only the foreign key id set, the data set is loaded by find; if no row has
				// that id, find returns null and the link stays empty.
				entity.setPartOfDataSet(getEntityManager().find(DataSet.class, entity.getPartOfDataSet_Id()));
			}
			// An entity that already has an id is merged as an update, and one without an id is
			// persisted as new.
			if (entity.getIdValue() != null)
				entity = getEntityManager().merge(entity);
			else
				getEntityManager().persist(entity);
		}
		catch (Exception ex)
		{
			try
			{
				// Rollback runs before the error is wrapped so the transaction is not left open;
				// if rollback itself fails, that error is thrown instead and the original cause is
				// not carried.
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

	public void destroy(ObservationSet observationSet) throws DatabaseException
	{
		try
		{
			try
			{
				// remove accepts only a managed instance, so a reference is fetched by id first; a
				// row that no longer exists surfaces as EntityNotFoundException.
				observationSet = getEntityManager().getReference(ObservationSet.class, observationSet.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// This DatabaseException is caught by the outer handler below, which rolls back
				// and wraps it a second time.
				throw new DatabaseException("The observationSet with id " + observationSet.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(observationSet);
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

	public void edit(ObservationSet observationSet) throws DatabaseException
	{
		try
		{
			DataSet partOfDataSetNew = observationSet.getPartOfDataSet();
			// An explicitly set data set object wins, and the stored id is used only when no
			// object is set.
			if (partOfDataSetNew == null && observationSet.getPartOfDataSet_Id() != null)
			{
				observationSet.setPartOfDataSet(getEntityManager().find(DataSet.class,
						observationSet.getPartOfDataSet_Id()));
			}
			// Entities already managed are tracked by the entity manager, so only a detached one
			// is merged.
			if (!getEntityManager().contains(observationSet))
				observationSet = getEntityManager().merge(observationSet);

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

	public int executeAdd(List<? extends ObservationSet> entities) throws DatabaseException
	{
		// count tallies entities passed to create; if any one fails, the rest of the list is
		// skipped, create has already rolled back, and no partial count is returned.
		int count = 0;
		try
		{
			for (ObservationSet observationSet : entities)
			{
				this.create(observationSet);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeUpdate(List<? extends ObservationSet> entities) throws DatabaseException
	{
		// Same per-entity loop as executeAdd, but through edit.
		int count = 0;
		try
		{
			for (ObservationSet observationSet : entities)
			{
				this.edit(observationSet);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeRemove(List<? extends ObservationSet> entities) throws DatabaseException
	{
		// Same per-entity loop as executeAdd, but through destroy, which removes by id.
		int count = 0;
		try
		{
			for (ObservationSet observationSet : entities)
			{
				this.destroy(observationSet);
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
		// Matching ignores case and accepts each name with or without the ObservationSet_ prefix,
		// so "observationset_partofdataset_identifier" yields "partOfDataSet.Identifier" and
		// partOfDataSet_id maps to the foreign key column partOfDataSet; a null name matches
		// nothing and comes back null.
		if ("id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("ObservationSet_id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}
		if ("Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("ObservationSet_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}
		if ("partOfDataSet".equalsIgnoreCase(fieldName))
		{
			return "partOfDataSet";
		}
		if ("ObservationSet_partOfDataSet".equalsIgnoreCase(fieldName))
		{
			return "partOfDataSet";
		}
		if ("Time".equalsIgnoreCase(fieldName))
		{
			return "Time";
		}
		if ("ObservationSet_Time".equalsIgnoreCase(fieldName))
		{
			return "Time";
		}
		if ("partOfDataSet_id".equalsIgnoreCase(fieldName))
		{
			return "partOfDataSet";
		}
		if ("ObservationSet_partOfDataSet_id".equalsIgnoreCase(fieldName))
		{
			return "partOfDataSet";
		}
		if ("partOfDataSet_Identifier".equalsIgnoreCase(fieldName))
		{
			return "partOfDataSet.Identifier";
		}
		if ("ObservationSet_partOfDataSet_Identifier".equalsIgnoreCase(fieldName))
		{
			return "partOfDataSet.Identifier";
		}
		return fieldName;
	}

	public List<ObservationSet> createList(int size)
	{
		// size is only the initial capacity; the returned list starts empty.
		return new ArrayList<ObservationSet>(size);
	}

	/**
	 * Create ObservationSet (no subclasses).
	 */
	@Override
	public ObservationSet create()
	{
		return new ObservationSet();
	}

	public void resolveForeignKeys(List<ObservationSet> entities) throws DatabaseException, ParseException
	{
		// batch resolving
		Map<String, QueryRule> partOfDataSetRules = new LinkedHashMap<String, QueryRule>();
		// Only rows that lack a data set id but carry its Identifier label need a lookup.
		for (ObservationSet object : entities)
		{
			// add xref filter to generated SQL
			if ((object.getPartOfDataSet_Id() == null) && (object.getPartOfDataSet_Identifier() != null))
			{
				Object label = object.getPartOfDataSet_Identifier(); // label was Identifier

				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());

				// Each distinct label adds its EQUALS rule followed by an OR rule, keyed label and
				// label_OR_ in insertion order; for labels A, A, B the map holds A, A_OR_, B,
				// B_OR_, and the repeated A adds nothing.
				if (!partOfDataSetRules.containsKey(label))
				{
					partOfDataSetRules.put("" + label, xrefFilter);
					partOfDataSetRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR)); // we need to separate with
																							// OR rules
				}
			}
		}
		// This map stays empty when no row needed a lookup, and in that case the query below is
		// skipped.
		Map<String, Integer> partOfDataSet_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (partOfDataSetRules.size() > 0)
		{
			List<DataSet> partOfDataSetList = null;
			try
			{
				// All labels are looked up in a single query built from the ordered rules, instead
				// of one query per row.
				partOfDataSetList = getDatabase().find(DataSet.class,
						partOfDataSetRules.values().toArray(new QueryRule[partOfDataSetRules.values().size()])); // find
																													// selected
																													// object/xref.id
																													// for
																													// batch
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (DataSet xref : partOfDataSetList)
			{
				String key = "";
				// filter on ref label
				key += xref.getIdentifier();
				partOfDataSet_Labels_to_IdMap.put(key, xref.getId());
			}
		}

		// The second pass writes the ids back. A label missing from the query result fails the
		// whole call, and the message names that label; rows with no label skip this check.
		for (int i = 0; i < entities.size(); i++)
		{
			ObservationSet object = entities.get(i);
			if (object.getPartOfDataSet_Id() == null)
			{
				String key = "";
				if (object.getPartOfDataSet_Identifier() != null)
				{
					key += object.getPartOfDataSet_Identifier();
				}
				if (!"".equals(key) && partOfDataSet_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("partOfDataSet_Identifier cannot be resolved: unknown xref='" + key
							+ "'");
				}

				object.setPartOfDataSet_Id(partOfDataSet_Labels_to_IdMap.get(key));
			}
		}
	}

	/**
	 * Get FieldType for field name
	 */
	public FieldType getFieldType(String fieldName)
	{
		// Accepts the bare field name or the name prefixed with observationSet., ignoring case,
		// and returns a new FieldType on each call; any other name, including
		// partOfDataSet_Identifier, gives null.
		if ("id".equalsIgnoreCase(fieldName) || "observationSet.id".equalsIgnoreCase(fieldName))
		{
			return new IntField();
		}
		else if ("identifier".equalsIgnoreCase(fieldName) || "observationSet.identifier".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}
		else if ("partOfDataSet".equalsIgnoreCase(fieldName)
				|| "observationSet.partOfDataSet".equalsIgnoreCase(fieldName))
		{
			return new XrefField();
		}
		else if ("time".equalsIgnoreCase(fieldName) || "observationSet.time".equalsIgnoreCase(fieldName))
		{
			return new DatetimeField();
		}
		else
		{
			return null;
		}
	}

	public void prepareFileAttachements(List<ObservationSet> entities, File baseDir) throws IOException
	{
	}

	public boolean saveFileAttachements(List<ObservationSet> entities, File baseDir) throws IOException
	{
		return false;// nothing done
	}

}
