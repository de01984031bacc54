/*
 * Maps MrefValue_Value link rows, each joining a Characteristic held in the Value column to an
 * MrefValue, between JPA entities and the database. create and edit first turn both references
 * into managed entities, either by loading them by id or by saving new ones through their own
 * mappers, and then persist or merge the row; destroy removes a row by its id. The batch methods
 * call these single-row methods in a loop and count them. Each single-row method rolls back the
 * entity manager's transaction on failure and rethrows as DatabaseException. resolveForeignKeys
 * turns Value_Identifier labels into Value_Id numbers with one query.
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
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.Characteristic;
import org.elbeno.omx.observ.db.CharacteristicJpaMapper;
import org.elbeno.omx.observ.value.MrefValue;
import org.elbeno.omx.observ.value.MrefValue_Value;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class MrefValue_ValueJpaMapper extends AbstractJpaMapper<MrefValue_Value>
{
	private static final Logger log = Logger.getLogger(MrefValue_ValueJpaMapper.class);

	public MrefValue_ValueJpaMapper(Database db)
	{
		super(db);
	}

	/**
	 * The LEFT JOINs add the referenced Characteristic's Identifier as Value_Identifier and the
	 * MrefValue id as MrefValue_Id, so rows whose references are missing still appear, with nulls
	 * in those columns.
	 */
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		return "SELECT MrefValue_Value.autoid, MrefValue_Value.Value, MrefValue_Value.MrefValue, xref_Value.Identifier AS Value_Identifier, xref_MrefValue.id AS MrefValue_Id FROM MrefValue_Value "
				+ " LEFT JOIN Characteristic AS xref_Value  ON xref_Value.id = MrefValue_Value.Value"
				+ " LEFT JOIN MrefValue AS xref_MrefValue  ON xref_MrefValue.id = MrefValue_Value.MrefValue";
	}

	public void create(MrefValue_Value entity) throws DatabaseException
	{
		try
		{

			// A Value object takes precedence over Value_Id. An object with no id is saved first
			// so that the link row can point at its generated id. An object that has an id but is
			// not managed is replaced by a reference from this entity manager.
			if (entity.getValue() != null)
			{
				if (entity.getValue().getIdValue() == null)
				{
					new CharacteristicJpaMapper(getDatabase()).create(entity.getValue());
				}
				else if (!this.getEntityManager().contains(entity.getValue()) && entity.getValue().getIdValue() != null)
				{
					entity.setValue(this.getEntityManager().getReference(Characteristic.class, entity.getValue().getIdValue()));
				}
			}
			else if (entity.getValue_Id() != null)
			{
				entity.setValue(this.getEntityManager().find(Characteristic.class, entity.getValue_Id()));
			}

			// The MrefValue reference is handled the same way as Value above.
			if (entity.getMrefValue() != null)
			{
				if (entity.getMrefValue().getIdValue() == null)
				{
					new MrefValueJpaMapper(getDatabase()).create(entity.getMrefValue());
				}
				else if (!this.getEntityManager().contains(entity.getMrefValue()) && entity.getMrefValue().getIdValue() != null)
				{
					entity.setMrefValue(this.getEntityManager().getReference(MrefValue.class, entity.getMrefValue().getIdValue()));
				}
			}
			else if (entity.getMrefValue_Id() != null)
			{
				entity.setMrefValue(this.getEntityManager().find(MrefValue.class, entity.getMrefValue_Id()));
			}

			// merge returns a managed copy; reassigning the parameter does not change the caller's
			// object.
			if (entity.getIdValue() != null)
			{ // entity already exists in the database
				entity = this.getEntityManager().merge(entity);
			}
			else
			{// new entity: persist
				this.getEntityManager().persist(entity);
			}

		}
		catch (Exception ex)
		{
			// Rolls back and then wraps the original exception; if the rollback itself throws,
			// that error is raised instead and the original cause is lost.
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public void destroy(MrefValue_Value mrefValue_Value) throws DatabaseException
	{
		try
		{
			try
			{
				// getReference may return a lazy proxy without querying, so an id with no row can
				// surface here as EntityNotFoundException or only later at remove or flush.
				mrefValue_Value = this.getEntityManager().getReference(MrefValue_Value.class, mrefValue_Value.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The mrefValue_Value with id " + mrefValue_Value.getIdField().toString() + " no longer exists: " + enfe.getMessage());
			}
			this.getEntityManager().remove(mrefValue_Value);

		}
		catch (Exception ex)
		{
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public void edit(MrefValue_Value mrefValue_Value) throws DatabaseException
	{
		try
		{

			@SuppressWarnings("unused")
			Characteristic valueNew = null;
			valueNew = mrefValue_Value.getValue();
			// Fills in only a reference that is missing as an object but given as an id; an object
			// that is already set wins over its id. Unlike create, an unsaved referenced entity is
			// not saved here.
			if (valueNew == null && mrefValue_Value.getValue_Id() != null)
			{
				mrefValue_Value.setValue(this.getEntityManager().find(Characteristic.class, mrefValue_Value.getValue_Id()));
			}

			@SuppressWarnings("unused")
			MrefValue mrefValueNew = null;
			mrefValueNew = mrefValue_Value.getMrefValue();
			if (mrefValueNew == null && mrefValue_Value.getMrefValue_Id() != null)
			{
				mrefValue_Value.setMrefValue(this.getEntityManager().find(MrefValue.class, mrefValue_Value.getMrefValue_Id()));
			}

			// A managed row is tracked and written at flush; otherwise merge copies its state onto
			// a managed instance.
			if (!this.getEntityManager().contains(mrefValue_Value))
			{
				mrefValue_Value = this.getEntityManager().merge(mrefValue_Value);
			}

		}
		catch (Exception ex)
		{
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Stops at the first failing row and throws instead of returning a partial count; create has
	 * already rolled back the transaction by then. A list of 3 rows that all succeed returns 3.
	 */
	public int executeAdd(List<? extends MrefValue_Value> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (MrefValue_Value mrefValue_Value : entities)
			{
				this.create(mrefValue_Value);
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
	 * Same loop-and-count pattern as executeAdd, but calls edit.
	 */
	public int executeUpdate(List<? extends MrefValue_Value> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (MrefValue_Value mrefValue_Value : entities)
			{
				this.edit(mrefValue_Value);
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
	 * Same loop-and-count pattern as executeAdd, but calls destroy.
	 */
	public int executeRemove(List<? extends MrefValue_Value> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (MrefValue_Value mrefValue_Value : entities)
			{
				this.destroy(mrefValue_Value);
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
	 * Maps a field name to the column or path used in queries, case-insensitively and with or
	 * without the MrefValue_Value_ prefix. For example, "mrefvalue_value_value_id" gives "Value"
	 * and "Value_Identifier" gives "Value.Identifier". Names that match none of the checks are
	 * returned unchanged.
	 */
	@Override
	public String getTableFieldName(String fieldName)
	{
		if ("autoid".equalsIgnoreCase(fieldName))
		{
			return "autoid";
		}
		if ("MrefValue_Value_autoid".equalsIgnoreCase(fieldName))
		{
			return "autoid";
		}
		if ("Value".equalsIgnoreCase(fieldName))
		{
			return "Value";
		}
		if ("MrefValue_Value_Value".equalsIgnoreCase(fieldName))
		{
			return "Value";
		}
		if ("MrefValue".equalsIgnoreCase(fieldName))
		{
			return "MrefValue";
		}
		if ("MrefValue_Value_MrefValue".equalsIgnoreCase(fieldName))
		{
			return "MrefValue";
		}

		if ("Value_id".equalsIgnoreCase(fieldName))
		{
			return "Value";
		}
		if ("MrefValue_Value_Value_id".equalsIgnoreCase(fieldName))
		{
			return "Value";
		}

		if ("Value_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Value.Identifier";
		}
		if ("MrefValue_Value_Value_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Value.Identifier";
		}

		if ("MrefValue_id".equalsIgnoreCase(fieldName))
		{
			return "MrefValue";
		}
		if ("MrefValue_Value_MrefValue_id".equalsIgnoreCase(fieldName))
		{
			return "MrefValue";
		}
		if ("MrefValue_Id".equalsIgnoreCase(fieldName))
		{
			return "MrefValue.id";
		}
		if ("MrefValue_Value_MrefValue_Id".equalsIgnoreCase(fieldName))
		{
			return "MrefValue.id";
		}
		return fieldName;
	}

	@Override
	public List<MrefValue_Value> createList(int size)
	{
		return new ArrayList<MrefValue_Value>(size);
	}

	@Override
	public MrefValue_Value create()
	{
		return new MrefValue_Value();
	}

	/**
	 * Works in two passes: first it collects one EQUALS rule per distinct label and runs a single
	 * Characteristic query, then it maps each row's label to the id that was found.
	 */
	@Override
	public void resolveForeignKeys(List<MrefValue_Value> entities) throws DatabaseException, ParseException
	{
		Map<String, QueryRule> valueRules = new LinkedHashMap<String, QueryRule>();
		for (MrefValue_Value object : entities)
		{
			if (object.getValue_Id() == null)
			{ // because if it is not null, it is already resolved
				if (object.getValue_Identifier() != null)
				{
					Object label = object.getValue_Identifier();
					QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
					if (!valueRules.containsKey(label))
					{
						// Keying the map by label keeps duplicate labels out of the rule list, and
						// each paired _OR_ entry joins consecutive label rules with OR.
						valueRules.put("" + label, xrefFilter);
						valueRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
					}
				}
			}
		}
		Map<String, Integer> value_Labels_to_IdMap = new TreeMap<String, Integer>();
		// No query is run when every row already has an id or has no label.
		if (valueRules.size() > 0)
		{

			List<Characteristic> valueList = null;
			try
			{
				valueList = this.getDatabase().find(Characteristic.class, valueRules.values().toArray(new QueryRule[valueRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Characteristic xref : valueList)
			{
				// The map key is the Identifier as text, built the same way as the per-row keys
				// below.
				String key = "";
				key += xref.getIdentifier();
				value_Labels_to_IdMap.put(key, xref.getId());
			}

		}

		for (int i = 0; i < entities.size(); i++)
		{
			String key;
			MrefValue_Value object = entities.get(i);
			if (object.getValue_Id() == null)
			{// because if it is not null, it is already resolved
				key = "";
				if (object.getValue_Identifier() != null)
					key += object.getValue_Identifier();

				// A label missing from the query result fails the whole call; rows earlier in the
				// list have already had their Value_Id set by then.
				if (!"".equals(key) && value_Labels_to_IdMap.get(key) == null)
					throw new DatabaseException("Value_Identifier cannot be resolved: unknown xref='" + key + "'");

				/** Perform the mapping of identifier to id */
				object.setValue_Id(value_Labels_to_IdMap.get(key));
			}
		}
	}

	/**
	 * Accepts a bare or "mrefValue_Value."-prefixed name in any case. autoid is an integer, both
	 * references are cross-references, and any other name gives null.
	 */
	@Override
	public FieldType getFieldType(String fieldName)
	{
		FieldType type = null;
		if ("autoid".equalsIgnoreCase(fieldName) || "mrefValue_Value.autoid".equalsIgnoreCase(fieldName))
		{
			type = new IntField();
		}
		else if ("value".equalsIgnoreCase(fieldName) || "mrefValue_Value.value".equalsIgnoreCase(fieldName))
		{
			type = new XrefField();
		}
		else if ("mrefValue".equalsIgnoreCase(fieldName) || "mrefValue_Value.mrefValue".equalsIgnoreCase(fieldName))
		{
			type = new XrefField();
		}

		return type;
	}

	@Override
	public void prepareFileAttachements(List<MrefValue_Value> entities, File baseDir) throws IOException
	{
		// Nothing to do here
	}

	@Override
	public boolean saveFileAttachements(List<MrefValue_Value> entities, File baseDir) throws IOException
	{
		// Nothing to save here
		return false;
	}

}
