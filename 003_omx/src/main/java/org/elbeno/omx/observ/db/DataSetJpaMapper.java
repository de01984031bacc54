/*
 * Stores, updates and deletes DataSet entities through a JPA entity manager. It also makes sure
 * each entity's Protocol cross-reference is either created first or attached as a managed
 * reference. Every single-entity failure is wrapped in a DatabaseException after an attempt to
 * roll back the current transaction. The batch methods loop over create, edit or destroy and stop
 * at the first failure. Lookup methods translate field names into column names and field types.
 * resolveForeignKeys turns Protocol identifiers into ids with one OR-joined query, so it has to
 * run before entities that carry only an identifier are saved.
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
import org.elbeno.fieldtypes.DatetimeField;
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
import org.elbeno.omx.observ.DataSet;
import org.elbeno.omx.observ.Protocol;

@SuppressWarnings("unused")
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class DataSetJpaMapper extends AbstractJpaMapper<DataSet>
{

	private static final Logger log = Logger.getLogger(DataSetJpaMapper.class);

	public DataSetJpaMapper(Database db)
	{
		super(db);
	}

	public String createFindSqlInclRules(QueryRule[] rules)
			throws DatabaseException
	{
		// DataSet is joined to Characteristic on the shared id, because Identifier, Name, __Type
		// and description are read from Characteristic. The left join to a second Characteristic,
		// aliased xref_ProtocolUsed, fetches the referenced protocol's Identifier, so a DataSet
		// with no protocol still appears, with a null ProtocolUsed_Identifier.
		String sql = "SELECT DataSet.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, DataSet.ProtocolUsed, DataSet.startTime, DataSet.endTime, DataSet.active, xref_ProtocolUsed.Identifier AS ProtocolUsed_Identifier FROM DataSet"
				+ "  INNER JOIN Characteristic ON (DataSet.id = Characteristic.id) LEFT JOIN Characteristic AS xref_ProtocolUsed "
				+ " ON xref_ProtocolUsed.id = DataSet.ProtocolUsed";
		return sql;
	}

	public void create(DataSet entity) throws DatabaseException
	{
		try
		{
			// There are three cases. A Protocol object without an id is created first through its
			// own mapper, so the DataSet points at a stored row. One with an id that the entity
			// manager does not manage is replaced by a reference proxy, so persisting the DataSet
			// does not persist it again. If there is no object but only an id, find loads it, and
			// find yields null when no row has that id.
			if (entity.getProtocolUsed() != null)
			{
				if (entity.getProtocolUsed().getIdValue() == null)
				{
					// cascade because unknown xref value
					new ProtocolJpaMapper(getDatabase())
							.create(entity.getProtocolUsed());
				}
				else if (!getEntityManager().contains(entity.getProtocolUsed())
						&& entity.getProtocolUsed().getIdValue() != null)
				{
					// set hollow entity to avoid cascading persist
					entity.setProtocolUsed(getEntityManager().getReference(
							Protocol.class,
							entity.getProtocolUsed().getIdValue()));
				}
			}
			else if (entity.getProtocolUsed_Id() != null)
			{
				entity.setProtocolUsed(getEntityManager().find(Protocol.class,
						entity.getProtocolUsed_Id()));
			}

			// With an id present, merge is used and returns a managed copy. Reassigning the
			// parameter changes only the local variable, so the caller's object stays detached.
			// Persist, by contrast, makes the passed object itself managed.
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
			// If rollback itself throws, that DatabaseException replaces the original exception
			// and only the rollback message is kept.
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException(
						"An error occurred attempting to roll back the transaction: "
								+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	public void destroy(DataSet dataSet) throws DatabaseException
	{
		try
		{
			// The inner DatabaseException thrown here is caught by the outer catch, which attempts
			// rollback and wraps it again. Because the assignment failed, dataSet is still the
			// caller's object, and that is why its id field can be used in the message.
			try
			{
				// Get JPA to manage the object
				dataSet = getEntityManager().getReference(DataSet.class,
						dataSet.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException(
						"The dataSet with id " + dataSet.getIdField().toString()
								+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(dataSet);
		}
		catch (Exception ex)
		{
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException(
						"An error occurred attempting to roll back the transaction: "
								+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}

	}

	public void edit(DataSet dataSet) throws DatabaseException
	{

		try
		{
			Protocol protocolUsedNew = dataSet.getProtocolUsed();
			// The id is used only when no Protocol object is set. A set object is kept as it is,
			// even if getProtocolUsed_Id holds a different id.
			if (protocolUsedNew == null && dataSet.getProtocolUsed_Id() != null)
			{
				// Get JPA to manage the xref
				dataSet.setProtocolUsed(getEntityManager().find(Protocol.class,
						dataSet.getProtocolUsed_Id()));
			}
			// Get JPA to manage the object
			if (!getEntityManager().contains(dataSet))
			{
				// An entity that is already managed needs no call, because its changes are written
				// when the transaction commits. A detached one is merged, and the caller keeps the
				// detached instance.
				dataSet = getEntityManager().merge(dataSet);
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
				throw new DatabaseException(
						"An error occurred attempting to roll back the transaction: "
								+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	public int executeAdd(List<? extends DataSet> entities)
			throws DatabaseException
	{
		// An empty list returns 0. On a failure, create has already attempted rollback, the
		// exception is wrapped again, and the count of earlier successes is not returned.
		int count = 0;
		try
		{
			for (DataSet dataSet : entities)
			{
				create(dataSet);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeUpdate(List<? extends DataSet> entities)
			throws DatabaseException
	{
		int count = 0;
		try
		{
			for (DataSet dataSet : entities)
			{
				edit(dataSet);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeRemove(List<? extends DataSet> entities)
			throws DatabaseException
	{
		int count = 0;
		try
		{
			for (DataSet dataSet : entities)
			{
				destroy(dataSet);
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
	 * Matching ignores case and accepts either a bare name or one prefixed with "DataSet_". Both
	 * ProtocolUsed_id forms give the ProtocolUsed column, and both ProtocolUsed_Identifier forms
	 * give the path ProtocolUsed.Identifier. For example, "dataset_NAME" gives "Name", and an
	 * unknown "foo" comes back unchanged.
	 */
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}

		if ("DataSet_id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}

		if ("Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}

		if ("DataSet_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}

		if ("Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}

		if ("DataSet_Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}

		if ("__Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}

		if ("DataSet___Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}

		if ("description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}

		if ("DataSet_description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}

		if ("ProtocolUsed".equalsIgnoreCase(fieldName))
		{
			return "ProtocolUsed";
		}

		if ("DataSet_ProtocolUsed".equalsIgnoreCase(fieldName))
		{
			return "ProtocolUsed";
		}

		if ("startTime".equalsIgnoreCase(fieldName))
		{
			return "startTime";
		}

		if ("DataSet_startTime".equalsIgnoreCase(fieldName))
		{
			return "startTime";
		}

		if ("endTime".equalsIgnoreCase(fieldName))
		{
			return "endTime";
		}

		if ("DataSet_endTime".equalsIgnoreCase(fieldName))
		{
			return "endTime";
		}

		if ("active".equalsIgnoreCase(fieldName))
		{
			return "active";
		}

		if ("DataSet_active".equalsIgnoreCase(fieldName))
		{
			return "active";
		}

		if ("ProtocolUsed_id".equalsIgnoreCase(fieldName))
		{
			return "ProtocolUsed";
		}

		if ("DataSet_ProtocolUsed_id".equalsIgnoreCase(fieldName))
		{
			return "ProtocolUsed";
		}

		if ("ProtocolUsed_Identifier".equalsIgnoreCase(fieldName))
		{
			return "ProtocolUsed.Identifier";
		}

		if ("DataSet_ProtocolUsed_Identifier".equalsIgnoreCase(fieldName))
		{
			return "ProtocolUsed.Identifier";
		}

		return fieldName;
	}

	public List<DataSet> createList(int size)
	{
		// size is only the initial capacity; the returned list is empty.
		return new ArrayList<DataSet>(size);
	}

	@Override
	public DataSet create()
	{
		return new DataSet();
	}

	public void resolveForeignKeys(List<DataSet> entities)
			throws DatabaseException, ParseException
	{
		// ProtocolUsed
		// Map with label for uniqueness and querying in the db, order for the
		// indexes
		Map<String, QueryRule> protocolUsedRules = new LinkedHashMap<String, QueryRule>();
		// Only entities lacking a protocol id but having an identifier add rules. Each distinct
		// label adds an EQUALS rule on Identifier followed by an OR rule, so for labels P1, P1, P2
		// the rule array is [Identifier=P1, OR, Identifier=P2, OR]. The insertion-ordered map
		// keeps the rules in that sequence.
		for (DataSet object : entities)
		{
			if (object.getProtocolUsed_Id() == null
					&& object.getProtocolUsed_Identifier() != null)
			{
				Object label = object.getProtocolUsed_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier",
						QueryRule.Operator.EQUALS, label.toString());
				if (!protocolUsedRules.containsKey(label))
				{
					protocolUsedRules.put("" + label, xrefFilter);
					protocolUsedRules.put("" + label + "_OR_", new QueryRule(
							QueryRule.Operator.OR));
				}
			}
		}

		// resolve the labels to ids
		Map<String, Integer> protocolUsed_Labels_to_IdMap = new TreeMap<String, Integer>();
		// The database is queried only when at least one label needs resolving. Each returned
		// Protocol's Identifier, converted to a string, becomes a key for its id.
		if (protocolUsedRules.size() > 0)
		{
			List<Protocol> protocolUsedList = null;
			try
			{
				protocolUsedList = getDatabase().find(
						Protocol.class,
						protocolUsedRules.values().toArray(
								new QueryRule[protocolUsedRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Protocol xref : protocolUsedList)
			{
				String key = "";
				key = key + xref.getIdentifier();
				protocolUsed_Labels_to_IdMap.put(key, xref.getId());
			}
		}

		// This second pass fills the id of every entity that still has none. A non-empty
		// identifier that the query did not return throws, naming the identifier, so a single
		// unknown label fails the whole list before any id after it is set.
		for (int i = 0; i < entities.size(); i++)
		{
			DataSet object = entities.get(i);
			if (object.getProtocolUsed_Id() == null)
			{
				String key = "";
				if (object.getProtocolUsed_Identifier() != null)
				{
					key = key + object.getProtocolUsed_Identifier();
				}
				if (!"".equals(key)
						&& protocolUsed_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException(
							"ProtocolUsed_Identifier cannot be resolved: unknown xref='"
									+ key + "'");
				}
				object.setProtocolUsed_Id(protocolUsed_Labels_to_IdMap.get(key));
			}
		}
	}

	/**
	 * Names match ignoring case, either bare or qualified by the table holding the column, dataSet
	 * or characteristic. For example, "Characteristic.Name" gives a StringField, while
	 * "ProtocolUsed_Identifier" has no branch and gives null.
	 */
	public FieldType getFieldType(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)
				|| "dataSet.id".equalsIgnoreCase(fieldName))
		{
			return new IntField();
		}

		if ("identifier".equalsIgnoreCase(fieldName)
				|| "characteristic.identifier".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}

		if ("name".equalsIgnoreCase(fieldName)
				|| "characteristic.name".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}

		if ("__Type".equalsIgnoreCase(fieldName)
				|| "characteristic.__Type".equalsIgnoreCase(fieldName))
		{
			return new EnumField();
		}

		if ("description".equalsIgnoreCase(fieldName)
				|| "characteristic.description".equalsIgnoreCase(fieldName))
		{
			return new TextField();
		}

		if ("protocolUsed".equalsIgnoreCase(fieldName)
				|| "dataSet.protocolUsed".equalsIgnoreCase(fieldName))
		{
			return new XrefField();
		}

		if ("startTime".equalsIgnoreCase(fieldName)
				|| "dataSet.startTime".equalsIgnoreCase(fieldName))
		{
			return new DatetimeField();
		}

		if ("endTime".equalsIgnoreCase(fieldName)
				|| "dataSet.endTime".equalsIgnoreCase(fieldName))
		{
			return new DatetimeField();
		}

		if ("active".equalsIgnoreCase(fieldName)
				|| "dataSet.active".equalsIgnoreCase(fieldName))
		{
			return new BoolField();
		}

		return null;
	}

	@Override
	public boolean saveFileAttachements(List<DataSet> entities, File dir)
			throws IOException
	{
		// No files are written for DataSet entities; false is always returned.
		return false;
	}

	@Override
	public void prepareFileAttachements(List<DataSet> entities, File fileDir)
			throws IOException
	{
	}

}
