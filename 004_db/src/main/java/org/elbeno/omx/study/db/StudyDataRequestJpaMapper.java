/*
 * Stores, updates and deletes StudyDataRequest records through a JPA entity manager, and supplies
 * the SQL, column names and field types used to query them. create and edit turn the features,
 * DataSet and ElbenoUser links into managed references before saving; each link may arrive as an
 * object or as a bare id. resolveForeignKeys is meant to run before them: it fills in missing ids
 * by looking up related rows by label (Identifier or Email), with one query per target type.
 * executeAdd, executeUpdate and executeRemove call create, edit and destroy once per entity and
 * count them, and each single-entity method rolls back the current transaction on any failure.
 */
package org.elbeno.omx.study.db;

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
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.omx.auth.db.ElbenoUserJpaMapper;
import org.elbeno.omx.observ.DataSet;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.db.DataSetJpaMapper;
import org.elbeno.omx.study.StudyDataRequest;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class StudyDataRequestJpaMapper extends AbstractJpaMapper<StudyDataRequest>
{

	private static final Logger log = Logger.getLogger(StudyDataRequestJpaMapper.class);

	/**
	 * Hands the database to the base mapper; create later passes getDatabase() to the DataSet and
	 * ElbenoUser mappers it builds, so nested saves use the same database.
	 */
	public StudyDataRequestJpaMapper(Database db)
	{
		super(db);
	}

	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// The rules argument is ignored, so the query text never changes. The LEFT JOINs keep
		// requests that have no DataSet or ElbenoUser; for those rows DataSet_Identifier and
		// ElbenoUser_Email come back null. The DataSet label is read from the Characteristic
		// table.
		return "SELECT StudyDataRequest.id, StudyDataRequest.Identifier, StudyDataRequest.Name, StudyDataRequest.RequestForm, StudyDataRequest.DataSet, StudyDataRequest.ElbenoUser, StudyDataRequest.RequestDate, StudyDataRequest.RequestStatus, xref_DataSet.Identifier AS DataSet_Identifier, xref_ElbenoUser.Email AS ElbenoUser_Email FROM StudyDataRequest  LEFT JOIN Characteristic AS xref_DataSet  ON xref_DataSet.id = StudyDataRequest.DataSet LEFT JOIN ElbenoUser AS xref_ElbenoUser  ON xref_ElbenoUser.id = StudyDataRequest.ElbenoUser";
	}

	public void create(StudyDataRequest entity) throws DatabaseException

	{
		try
		{
			// Adds a reference for each id in Features_Id that the list lacks; getReference
			// returns a lazy proxy without a query, and contains depends on the entity's equals.
			// For example, features [A(id 3)] with ids [3, 5] gain a reference for 5, and for 3
			// only if the proxy does not equal A.
			List<ObservableFeature> featuresList = entity.getFeatures();
			List<Integer> featuresIds = entity.getFeatures_Id();
			for (Integer featuresId : featuresIds)
			{
				ObservableFeature ObservableFeature = (ObservableFeature) getEntityManager().getReference(
						ObservableFeature.class, featuresId);
				if (!featuresList.contains(ObservableFeature))
				{
					featuresList.add(ObservableFeature);
				}
			}
			entity.setFeatures(featuresList);
			// Three cases: a DataSet with no id is first created through its own mapper, so it has
			// a row before being linked; a detached DataSet with an id is swapped for a managed
			// reference; with no object but an id, find loads it, giving null if no row matches.
			if (entity.getDataSet() != null)
			{
				if (entity.getDataSet().getIdValue() == null)
				{
					DataSetJpaMapper dataSetMapper = new DataSetJpaMapper(getDatabase());
					dataSetMapper.create(entity.getDataSet());
				}
				else if (!getEntityManager().contains(entity.getDataSet()) && entity.getDataSet().getIdValue() != null)
				{
					entity.setDataSet((DataSet) getEntityManager().getReference(DataSet.class,
							entity.getDataSet().getIdValue()));
				}
			}
			else if (entity.getDataSet_Id() != null)
			{
				entity.setDataSet((DataSet) getEntityManager().find(DataSet.class, entity.getDataSet_Id()));
			}
			// Same three cases as the DataSet above, applied to the linked user.
			if (entity.getElbenoUser() != null)
			{
				if (entity.getElbenoUser().getIdValue() == null)
				{
					ElbenoUserJpaMapper elbenoUserMapper = new ElbenoUserJpaMapper(getDatabase());
					elbenoUserMapper.create(entity.getElbenoUser());
				}
				else if (!getEntityManager().contains(entity.getElbenoUser()) && entity.getElbenoUser().getIdValue() != null)
				{
					entity.setElbenoUser((ElbenoUser) getEntityManager().getReference(ElbenoUser.class, entity.getElbenoUser().getIdValue()));
				}
			}
			else if (entity.getElbenoUser_Id() != null)
			{
				entity.setElbenoUser((ElbenoUser) getEntityManager().find(ElbenoUser.class, entity.getElbenoUser_Id()));
			}

			// A set id means the row may already exist, so merge copies the state into a managed
			// instance; the caller's object stays unmanaged. Without an id, persist makes this
			// object itself managed.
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
			// Any failure rolls back the entity manager's transaction before being rethrown as a
			// DatabaseException. If the rollback itself throws, its message replaces the original
			// error.
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException(
						"An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	public void destroy(StudyDataRequest studyDataRequest) throws DatabaseException

	{
		try
		{
			try
			{
				// Reloading by id yields a managed reference, so remove works even when the
				// argument is detached. The DatabaseException thrown here is caught below, which
				// rolls back and wraps it a second time.
				studyDataRequest = (StudyDataRequest) getEntityManager().getReference(StudyDataRequest.class,
						studyDataRequest.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The studyDataRequest with id " + studyDataRequest.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(studyDataRequest);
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
						"An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	public void edit(StudyDataRequest studyDataRequest) throws DatabaseException

	{

		try
		{

			// Features without an id are persisted first, so they are managed before the request
			// refers to them.
			for (ObservableFeature m : studyDataRequest.getFeatures())
			{
				if (m.getId() == null) getEntityManager().persist(m);
			}

			// Unlike create, this uses find, which queries each id at once rather than handing
			// back a lazy proxy.
			for (Integer id : studyDataRequest.getFeatures_Id())
			{
				ObservableFeature mref = (ObservableFeature) getEntityManager().find(ObservableFeature.class, id);
				if (!studyDataRequest.getFeatures().contains(mref)) studyDataRequest.getFeatures().add(mref);
			}

			// A DataSet is looked up only when the object is absent and an id is present. An
			// existing DataSet object is kept as given, so a detached one is not swapped for a
			// reference as it is in create.
			DataSet dataSetNew = studyDataRequest.getDataSet();
			if (dataSetNew == null && studyDataRequest.getDataSet_Id() != null)
			{
				studyDataRequest.setDataSet((DataSet) getEntityManager().find(DataSet.class,
						studyDataRequest.getDataSet_Id()));
			}
			
			ElbenoUser elbenoUserNew = studyDataRequest.getElbenoUser();
			if (elbenoUserNew == null && studyDataRequest.getElbenoUser_Id() != null)
			{
				studyDataRequest.setElbenoUser((ElbenoUser) getEntityManager().find(ElbenoUser.class,
						studyDataRequest.getElbenoUser_Id()));
			}

			// A managed instance already has its changes tracked, so only a detached one is
			// merged.
			if (!getEntityManager().contains(studyDataRequest))
			{
				studyDataRequest = getEntityManager().merge(studyDataRequest);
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
						"An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Stops at the first entity whose create fails; the partial count is then lost because the
	 * exception is wrapped again and thrown.
	 */
	public int executeAdd(List<? extends StudyDataRequest> entities) throws DatabaseException
	{

		int count = 0;

		try
		{
			for (StudyDataRequest studyDataRequest : entities)
			{

				create(studyDataRequest);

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
	 * Same pattern as executeAdd, using edit; the first failure ends the loop and discards the
	 * count.
	 */
	public int executeUpdate(List<? extends StudyDataRequest> entities) throws DatabaseException
	{

		int count = 0;

		try
		{
			for (StudyDataRequest studyDataRequest : entities)
			{

				edit(studyDataRequest);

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
	 * Same pattern, using destroy; an entity whose id no longer exists aborts the remaining
	 * removals.
	 */
	public int executeRemove(List<? extends StudyDataRequest> entities) throws DatabaseException
	{

		int count = 0;

		try
		{
			for (StudyDataRequest studyDataRequest : entities)
			{

				destroy(studyDataRequest);

				count++;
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

		// Matching ignores case and accepts names with or without the "StudyDataRequest_" prefix.
		// A "_id" suffix maps to the foreign key column, and a label field maps to a dotted name.
		// For example, "molgenisuser_email" gives "ElbenoUser.Email". Unknown names are returned
		// unchanged.
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("StudyDataRequest_id".equalsIgnoreCase(fieldName)) return "id";
		if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("StudyDataRequest_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("StudyDataRequest_Name".equalsIgnoreCase(fieldName)) return "Name";
		if ("RequestForm".equalsIgnoreCase(fieldName)) return "RequestForm";
		if ("StudyDataRequest_RequestForm".equalsIgnoreCase(fieldName)) return "RequestForm";
		if ("DataSet".equalsIgnoreCase(fieldName)) return "DataSet";
		if ("StudyDataRequest_DataSet".equalsIgnoreCase(fieldName)) return "DataSet";
		if ("ElbenoUser".equalsIgnoreCase(fieldName)) return "ElbenoUser";
		if ("StudyDataRequest_ElbenoUser".equalsIgnoreCase(fieldName)) return "ElbenoUser";
		if ("RequestDate".equalsIgnoreCase(fieldName)) return "RequestDate";
		if ("StudyDataRequest_RequestDate".equalsIgnoreCase(fieldName)) return "RequestDate";
		if ("RequestStatus".equalsIgnoreCase(fieldName)) return "RequestStatus";
		if ("StudyDataRequest_RequestStatus".equalsIgnoreCase(fieldName)) return "RequestStatus";
		// The "_id" variants map to the bare foreign key column, because that column holds the
		// related row's id.
		if ("DataSet_id".equalsIgnoreCase(fieldName)) return "DataSet";
		if ("StudyDataRequest_DataSet_id".equalsIgnoreCase(fieldName)) return "DataSet";
		if ("DataSet_Identifier".equalsIgnoreCase(fieldName)) return "DataSet.Identifier";
		if ("StudyDataRequest_DataSet_Identifier".equalsIgnoreCase(fieldName)) return "DataSet.Identifier";
		if ("ElbenoUser_id".equalsIgnoreCase(fieldName)) return "ElbenoUser";
		if ("StudyDataRequest_ElbenoUser_id".equalsIgnoreCase(fieldName)) return "ElbenoUser";
		if ("ElbenoUser_Email".equalsIgnoreCase(fieldName)) return "ElbenoUser.Email";
		if ("StudyDataRequest_ElbenoUser_Email".equalsIgnoreCase(fieldName)) return "ElbenoUser.Email";
		return fieldName;

	}

	/**
	 * The size is only an initial capacity; the returned list is empty.
	 */
	public List<StudyDataRequest> createList(int size)
	{
		return new ArrayList<>(size);
	}

	@Override
	public StudyDataRequest create()
	{
		return new StudyDataRequest();
	}

	/**
	 * Resolves the ids of all foreign keys from their xref labels
	 */
	public void resolveForeignKeys(List<StudyDataRequest> entities) throws DatabaseException, ParseException
	{

		// Map<xrefLabel, QueryRule>
		Map<String, QueryRule> featuresRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> dataSetRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> elbenoUserRules = new LinkedHashMap<String, QueryRule>();

		// First pass: for each distinct label, add an EQUALS rule followed by an OR rule. The
		// LinkedHashMap keeps insertion order, so labels a and b give [Identifier=a, OR,
		// Identifier=b, OR].
		for (StudyDataRequest object : entities)
		{

			// Resolve mref to Features(Identifier)
			if (object.getFeatures_Id().size() == 0 && object.getFeatures_Identifier().size() > 0)
			{
				for (Object label : object.getFeatures_Identifier())
				{
					QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
					if (!featuresRules.containsKey(label))
					{
						featuresRules.put(label + "", xrefFilter);
						featuresRules.put(label + "_OR_", new QueryRule(QueryRule.Operator.OR));
					}
				}
			}

			// Resolve many-to-one xref to DataSet(Identifier)
			if (object.getDataSet_Id() == null && object.getDataSet_Identifier() != null)
			{
				Object label = object.getDataSet_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!dataSetRules.containsKey(label))
				{
					dataSetRules.put(label + "", xrefFilter);
					dataSetRules.put(label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}

			// Resolve many-to-one xref to ElbenoUser(Email)
			if (object.getElbenoUser_Id() == null && object.getElbenoUser_Email() != null)
			{
				Object label = object.getElbenoUser_Email();
				QueryRule xrefFilter = new QueryRule("Email", QueryRule.Operator.EQUALS, label.toString());
				if (!elbenoUserRules.containsKey(label))
				{
					elbenoUserRules.put(label + "", xrefFilter);
					elbenoUserRules.put(label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			
		}

		// Map<xref label, target.id>
		Map<String, Integer> features_Labels_to_IdMap = new TreeMap<String, Integer>();
		// Queries each target type only if some label was collected. The rows found build a map
		// from label to id for the fill-in pass below.
		if (featuresRules.size() > 0)
		{
			List<ObservableFeature> featuresList = null;
			try
			{
				featuresList = getDatabase().find(ObservableFeature.class, featuresRules.values().toArray(new QueryRule[featuresRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (ObservableFeature xref : featuresList)
			{
				String key = "";

				// Building the key by string concatenation turns a null Identifier into the text
				// "null".
				key += xref.getIdentifier();

				features_Labels_to_IdMap.put(key, xref.getId());
			}
		}

		// Map<xref label, target.id>
		Map<String, Integer> dataSet_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (dataSetRules.size() > 0)
		{
			List<DataSet> dataSetList = null;
			try
			{
				dataSetList = getDatabase().find(DataSet.class, dataSetRules.values().toArray(new QueryRule[dataSetRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (DataSet xref : dataSetList)
			{
				String key = "";

				key += xref.getIdentifier();

				dataSet_Labels_to_IdMap.put(key, xref.getId());
			}
		}

		// Map<xref label, target.id>
		Map<String, Integer> elbenoUser_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (elbenoUserRules.size() > 0)
		{
			List<ElbenoUser> elbenoUserList = null;
			try
			{
				elbenoUserList = getDatabase().find(ElbenoUser.class, elbenoUserRules.values().toArray(new QueryRule[elbenoUserRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (ElbenoUser xref : elbenoUserList)
			{
				String key = "";

				key += xref.getEmail();

				elbenoUser_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		
		// Walk through all StudyDataRequest objects to be resolved, fill in found foreign keys
		for (int i = 0; i < entities.size(); i++)
		{

			// Second pass: fills in the ids from the maps. It covers every entity, including those
			// whose labels produced no rules.
			StudyDataRequest object = entities.get(i);

			if (object.getFeatures_Id() == null || object.getFeatures_Id().size() == 0)
			{
				List<Integer> idList = new ArrayList<Integer>();

				for (int j = 0; j < object.getFeatures_Identifier().size(); j++)
				{
					String key = "";
					// A null label leaves the key empty, which skips the unknown-label check and
					// adds whatever the map holds for the empty key, normally null.
					if (object.getFeatures_Identifier().get(j) != null) key += object.getFeatures_Identifier().get(j);

					// An unknown non-empty label aborts the whole call. Entities earlier in the
					// list have already had their ids set by then.
					if (!"".equals(key) && features_Labels_to_IdMap.get(key) == null)
						throw new DatabaseException("Features_Identifier cannot be resolved: unknown xref='" + key + "'");

					idList.add(features_Labels_to_IdMap.get(key));
				}

				object.setFeatures_Id(idList);
			}

			// Example: DataSet_Identifier "ds1" found with id 7 sets DataSet_Id to 7. With no
			// label, the id is set to the map's value for the empty key, normally null.
			if (object.getDataSet_Id() == null)
			{
				String key = "";
				if (object.getDataSet_Identifier() != null) key += object.getDataSet_Identifier();

				if (!"".equals(key) && dataSet_Labels_to_IdMap.get(key) == null) throw new DatabaseException(
						"DataSet_Identifier cannot be resolved: unknown xref='" + key + "'");

				object.setDataSet_Id(dataSet_Labels_to_IdMap.get(key));
			}

			if (object.getElbenoUser_Id() == null)
			{
				String key = "";
				// The user link is resolved by email rather than by identifier, and follows the
				// same empty-key and unknown-label rules as the DataSet.
				if (object.getElbenoUser_Email() != null) key += object.getElbenoUser_Email();

				if (!"".equals(key) && elbenoUser_Labels_to_IdMap.get(key) == null) throw new DatabaseException(
						"ElbenoUser_Email cannot be resolved: unknown xref='" + key + "'");

				object.setElbenoUser_Id(elbenoUser_Labels_to_IdMap.get(key));
			}
		}
	}

	public FieldType getFieldType(String fieldName)
	{

		// Names are matched without regard to case, either bare or with a "studyDataRequest."
		// prefix. Any other name returns null, including the label names "DataSet_Identifier" and
		// "ElbenoUser_Email".
		if ("id".equalsIgnoreCase(fieldName) || "studyDataRequest.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("identifier".equalsIgnoreCase(fieldName) || "studyDataRequest.identifier".equalsIgnoreCase(fieldName)) return new StringField();
		if ("name".equalsIgnoreCase(fieldName) || "studyDataRequest.name".equalsIgnoreCase(fieldName)) return new StringField();
		if ("requestForm".equalsIgnoreCase(fieldName) || "studyDataRequest.requestForm".equalsIgnoreCase(fieldName)) return new StringField();
		// Both link columns report XrefField. Each call returns a new FieldType instance.
		if ("dataSet".equalsIgnoreCase(fieldName) || "studyDataRequest.dataSet".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("elbenoUser".equalsIgnoreCase(fieldName) || "studyDataRequest.elbenoUser".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("requestDate".equalsIgnoreCase(fieldName) || "studyDataRequest.requestDate".equalsIgnoreCase(fieldName)) return new DatetimeField();
		if ("requestStatus".equalsIgnoreCase(fieldName) || "studyDataRequest.requestStatus".equalsIgnoreCase(fieldName)) return new EnumField();
		return null;

	}

	public void prepareFileAttachements(List<StudyDataRequest> entities, File baseDir) throws IOException
	{
	}

	/**
	 * Always returns false, without reading the entities or the directory.
	 */
	public boolean saveFileAttachements(List<StudyDataRequest> entities, File baseDir) throws IOException
	{
		return false;
	}
}
