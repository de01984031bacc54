/*
 * Persists and queries XrefValue rows through JPA, where each XrefValue points at a
 * Characteristic. Reads use one fixed SQL join, and the field-name and field-type methods
 * translate caller names into columns and types. create and edit first settle the referenced
 * Characteristic, then persist or merge; the batch methods call them once per entity and count
 * successes. resolveForeignKeys turns Characteristic identifiers into ids with one OR-joined
 * query. Each single-entity operation rolls back the current transaction on failure and rethrows a
 * DatabaseException.
 */
package org.elbeno.omx.observ.value.db;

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
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.Characteristic;
import org.elbeno.omx.observ.db.CharacteristicJpaMapper;
import org.elbeno.omx.observ.value.XrefValue;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class XrefValueJpaMapper extends AbstractJpaMapper<XrefValue>
{
	private static final Logger log = Logger.getLogger(XrefValueJpaMapper.class);

	public XrefValueJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] r) throws DatabaseException
	{

		// The rules argument is ignored. The inner join pulls the parent Value row for __Type; the
		// left join keeps XrefValues with no referenced Characteristic, giving them a null
		// Value_Identifier.
		return "SELECT XrefValue.id, Value.__Type, XrefValue.Value, xref_Value.Identifier AS Value_Identifier FROM XrefValue  INNER JOIN Value ON (XrefValue.id = Value.id) LEFT JOIN Characteristic AS xref_Value  ON xref_Value.id = XrefValue.Value";
	}

	@Override
	public void create(XrefValue entity) throws DatabaseException
	{
		try
		{
			// A referenced Characteristic without an id is created first so the foreign key has a
			// value. One with an id that the EntityManager does not manage is swapped for a
			// reference proxy. If no object is set, Value_Id alone is looked up with find.
			if (entity.getValue() != null)
			{
				if (entity.getValue().getIdValue() == null)
				{
					new CharacteristicJpaMapper(getDatabase()).create(entity.getValue());
				}
				else if (getEntityManager().contains(entity.getValue()) == false)
				{
					if (entity.getValue().getIdValue() != null) entity.setValue(getEntityManager().getReference(
							Characteristic.class, entity.getValue().getIdValue()));
				}
			}
			else if (entity.getValue_Id() != null)
			{
				entity.setValue(getEntityManager().find(Characteristic.class, entity.getValue_Id()));
			}
			// An entity that already has an id goes through merge; a new one is persisted.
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
				// The transaction is rolled back before rethrowing; if the rollback itself fails,
				// that error replaces the original one.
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

	public void destroy(XrefValue xrefValue) throws DatabaseException
	{
		try
		{
			try
			{
				// getReference gives a managed instance for the same id, because remove acts only
				// on managed entities.
				xrefValue = getEntityManager().getReference(XrefValue.class, xrefValue.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The xrefValue with id " + xrefValue.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(xrefValue);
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
	public void edit(XrefValue xrefValue) throws DatabaseException
	{
		try
		{
			Characteristic valueNew = xrefValue.getValue();
			// A Characteristic object already set is kept as it is; only a missing one is filled
			// from Value_Id.
			if (valueNew == null)
			{
				if (xrefValue.getValue_Id() != null)
				{
					xrefValue.setValue(getEntityManager().find(Characteristic.class, xrefValue.getValue_Id()));
				}
			}
			// Merging happens only for a detached entity; a managed one is already tracked by the
			// persistence context.
			if (!getEntityManager().contains(xrefValue))
			{
				xrefValue = getEntityManager().merge(xrefValue);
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
	public int executeAdd(List<? extends XrefValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// The first failing entity ends the loop with an exception, so a count is returned
			// only when every entity succeeded.
			for (XrefValue xrefValue : entities)
			{
				create(xrefValue);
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
	public int executeUpdate(List<? extends XrefValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (XrefValue xrefValue : entities)
			{
				edit(xrefValue);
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
	public int executeRemove(List<? extends XrefValue> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (XrefValue xrefValue : entities)
			{
				destroy(xrefValue);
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
	public String getTableFieldName(String fieldName)
	{
		// Plain and XrefValue_-prefixed names map to the same column. Value and Value_id both map
		// to the Value column, which holds the Characteristic id. For example,
		// XrefValue_Value_Identifier becomes Value.Identifier. Unknown names pass through
		// unchanged.
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("XrefValue_id".equalsIgnoreCase(fieldName)) return "id";
		if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("XrefValue___Type".equalsIgnoreCase(fieldName)) return "__Type";
		if ("Value".equalsIgnoreCase(fieldName)) return "Value";
		if ("XrefValue_Value".equalsIgnoreCase(fieldName)) return "Value";
		if ("Value_id".equalsIgnoreCase(fieldName)) return "Value";
		if ("XrefValue_Value_id".equalsIgnoreCase(fieldName)) return "Value";
		if ("Value_Identifier".equalsIgnoreCase(fieldName)) return "Value.Identifier";
		if ("XrefValue_Value_Identifier".equalsIgnoreCase(fieldName)) return "Value.Identifier";
		return fieldName;
	}

	@Override
	public List<XrefValue> createList(int size)
	{
		return new ArrayList<XrefValue>(size);
	}

	@Override
	public XrefValue create()
	{
		return new XrefValue();
	}

	@Override
	public void resolveForeignKeys(List<XrefValue> entities) throws DatabaseException, ParseException
	{
		// Keyed by identifier, so a repeated identifier adds no rules. Each new one adds an EQUALS
		// rule and an OR rule: identifiers a and b give Identifier=a, OR, Identifier=b, OR, in
		// insertion order.
		Map<String, QueryRule> valueRules = new LinkedHashMap<String, QueryRule>();
		for (XrefValue object : entities)
		{
			if (object.getValue_Id() == null && object.getValue_Identifier() != null)
			{
				Object label = object.getValue_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!valueRules.containsKey(label))
				{
					valueRules.put(label + "", xrefFilter);
					valueRules.put(label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}

		}
		// Maps each Characteristic identifier found by the query to its id.
		Map<String, Integer> value_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (valueRules.size() > 0)
		{
			List<Characteristic> valueList = null;
			try
			{
				valueList = getDatabase().find(Characteristic.class,
						valueRules.values().toArray(new QueryRule[valueRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}

			for (Characteristic xref : valueList)
			{
				String key = "";
				key += xref.getIdentifier();
				value_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		for (int i = 0; i < entities.size(); i++)
		{
			XrefValue object = entities.get(i);
			// Only entities without a Value_Id are resolved; ones that already have an id are left
			// alone.
			if (object.getValue_Id() == null)
			{
				String key = "";
				if (object.getValue_Identifier() != null)
				{
					key += object.getValue_Identifier();
				}
				// A non-empty identifier that the query did not return stops the whole call with
				// an exception, leaving later entities unresolved.
				if (!("".equals(key)) && value_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Value_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				else
				{
					object.setValue_Id(value_Labels_to_IdMap.get(key));
				}
			}
		}
	}

	@Override
	public FieldType getFieldType(String fieldName)
	{
		// Accepts a short name or a qualified form, matched without regard to case; any other name
		// gives null.
		if ("id".equalsIgnoreCase(fieldName) || "xrefValue.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("__Type".equalsIgnoreCase(fieldName) || "value.__Type".equalsIgnoreCase(fieldName)) return new EnumField();
		if ("value".equalsIgnoreCase(fieldName) || "xrefValue.value".equalsIgnoreCase(fieldName))
			return new XrefField();
		return null;
	}

	/**
	 * XrefValue has no file fields, so nothing is prepared.
	 */
	@Override
	public void prepareFileAttachements(List<XrefValue> entities, File baseDir) throws IOException
	{
		// no attachements, do nothing
	}

	@Override
	public boolean saveFileAttachements(List<XrefValue> entities, File baseDir) throws IOException
	{
		// Reports that no attachments were saved.
		return false;
	}
}
