/*
 * Maps FlowcellLane entities to the database through a JPA entity manager. It builds the read
 * query, joining each lane to its flowcell, its sample and two users to expose readable labels,
 * and it saves, updates and removes lanes, handling their four references first. It also turns
 * field names into column names or field types, and resolves reference labels to ids in bulk. The
 * create, edit and destroy methods roll back the current transaction on any failure before
 * throwing a DatabaseException; the batch execute methods call them once per entity.
 */
package org.elbeno.omx.ngs.db;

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
import org.elbeno.fieldtypes.TextField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.ngs.Flowcell;
import org.elbeno.omx.ngs.FlowcellLane;
import org.elbeno.omx.ngs.NgsUser;
import org.elbeno.omx.ngs.Sample;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class FlowcellLaneJpaMapper extends AbstractJpaMapper<FlowcellLane>
{

	private static final Logger log = Logger.getLogger(FlowcellLaneJpaMapper.class);

	/**
	 * Keeps the database in the base mapper; create() passes the same database to the mappers of
	 * referenced types when it must insert them first.
	 */
	public FlowcellLaneJpaMapper(Database db)
	{
		super(db);
	}

	/**
	 * Returns the same SELECT whatever rules are given; the rules argument is not read here. LEFT
	 * JOINs keep lanes whose references are null, with null labels in the aliased columns. Aliases
	 * such as Flowcell_FlowcellName are the names that getTableFieldName maps back to dotted paths
	 * like Flowcell.FlowcellName.
	 */
	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		return "SELECT FlowcellLane.id, FlowcellLane.Flowcell, FlowcellLane.Lane, FlowcellLane.Sample, FlowcellLane.FlowcellLaneComment, FlowcellLane.QcWetMet, FlowcellLane.QcWetUser, FlowcellLane.QcWetDate, FlowcellLane.QcDryMet, FlowcellLane.QcDryUser, FlowcellLane.QcDryDate, xref_Flowcell.FlowcellName AS Flowcell_FlowcellName, xref_Sample.InternalId AS Sample_InternalId, xref_QcWetUser.UserName AS QcWetUser_UserName, xref_QcDryUser.UserName AS QcDryUser_UserName FROM FlowcellLane "
				+ " LEFT JOIN Flowcell AS xref_Flowcell "
				+ " ON xref_Flowcell.id = FlowcellLane.Flowcell "
				+ "LEFT JOIN Sample AS xref_Sample "
				+ " ON xref_Sample.id = FlowcellLane.Sample "
				+ "LEFT JOIN NgsUser AS xref_QcWetUser "
				+ " ON xref_QcWetUser.id = FlowcellLane.QcWetUser "
				+ "LEFT JOIN NgsUser AS xref_QcDryUser "
				+ " ON xref_QcDryUser.id = FlowcellLane.QcDryUser";
	}

	/**
	 * Each of the four references (flowcell, sample, wet-QC user, dry-QC user) is handled in one
	 * of three ways before the lane itself is saved. An attached object with no id is inserted
	 * first through its own mapper. An attached object with an id that this entity manager does
	 * not track is swapped for a managed reference. If no object is attached but an id is set, the
	 * object is loaded by id.
	 */
	@Override
	public void create(FlowcellLane entity) throws DatabaseException
	{
		try {
			if (entity.getFlowcell() != null)
			{
				// A flowcell with no id has no row yet, so it is inserted first; the lane's
				// foreign key can then point to it.
				if (entity.getFlowcell().getIdValue() == null)
				{
					FlowcellJpaMapper xref_flowcellMapper = new FlowcellJpaMapper(getDatabase());
					xref_flowcellMapper.create(entity.getFlowcell());
				}
				else if ( !getEntityManager().contains(entity.getFlowcell()) && entity.getFlowcell().getIdValue() != null)
				{
					// getReference gives a managed proxy for the id without reading the row.
					// Persisting the lane therefore does not try to insert the detached flowcell
					// again.
					entity.setFlowcell(getEntityManager().getReference(Flowcell.class, entity.getFlowcell().getIdValue()));
				}

			}
			else if (entity.getFlowcell_Id() != null)
			{
				// find reads the row now; if no flowcell has that id it returns null and the lane
				// stays without a flowcell.
				entity.setFlowcell(getEntityManager().find(Flowcell.class, entity.getFlowcell_Id()));
			}
			// Same three cases as for the flowcell, applied to the sample.
			if (entity.getSample() != null)
			{
				if (entity.getSample().getIdValue() == null)
				{
					SampleJpaMapper xref_sampleMapper = new SampleJpaMapper(getDatabase());
					xref_sampleMapper.create(entity.getSample());
				}
				else if ( !getEntityManager().contains(entity.getSample()) && entity.getSample().getIdValue() != null)
				{
					entity.setSample(getEntityManager().getReference(Sample.class, entity.getSample().getIdValue()));
				}

			}
			else if (entity.getSample_Id() != null)
			{
				entity.setSample(getEntityManager().find(Sample.class, entity.getSample_Id()));
			}
			// Same three cases, applied to the user who recorded the wet QC.
			if (entity.getQcWetUser() != null)
			{
				if (entity.getQcWetUser().getIdValue() == null)
				{
					NgsUserJpaMapper xref_qcWetUserMapper = new NgsUserJpaMapper(getDatabase());
					xref_qcWetUserMapper.create(entity.getQcWetUser());
				}
				else if ( !getEntityManager().contains(entity.getQcWetUser()) && entity.getQcWetUser().getIdValue() != null)
				{
					entity.setQcWetUser(getEntityManager().getReference(NgsUser.class, entity.getQcWetUser().getIdValue()));
				}

			}
			else if (entity.getQcWetUser_Id() != null)
			{
				entity.setQcWetUser(getEntityManager().find(NgsUser.class, entity.getQcWetUser_Id()));
			}
			// Same three cases, applied to the user who recorded the dry QC.
			if (entity.getQcDryUser() != null)
			{
				if (entity.getQcDryUser().getIdValue() == null)
				{
					NgsUserJpaMapper xref_qcDryUserMapper = new NgsUserJpaMapper(getDatabase());
					xref_qcDryUserMapper.create(entity.getQcDryUser());
				}
				else if ( !getEntityManager().contains(entity.getQcDryUser()) && entity.getQcDryUser().getIdValue() != null)
				{
					entity.setQcDryUser(getEntityManager().getReference(NgsUser.class, entity.getQcDryUser().getIdValue()));
				}

			}
			else if (entity.getQcDryUser_Id() != null)
			{
				entity.setQcDryUser(getEntityManager().find(NgsUser.class, entity.getQcDryUser_Id()));
			}
			// An id marks a lane that is already stored, so it is merged. Without an id it is
			// persisted as a new row.
			if (entity.getIdValue() != null)
			{
				entity = getEntityManager().merge(entity);
			}
			else
			{
				getEntityManager().persist(entity);
			}
		}
		catch (Exception ex) {
			// Rolls back before rethrowing. If the rollback itself fails, that failure's message
			// is thrown, and the original error is not passed on.
			try {
			getEntityManager().getTransaction().rollback();
			} catch ( java.lang.Exception re) {
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}


	}

	/**
	 * remove needs a managed instance, so the lane is first fetched again by its id through
	 * getReference.
	 */
	@Override
	public void destroy(FlowcellLane flowcellLane) throws DatabaseException
	{
		try {
			try
			{
				flowcellLane = getEntityManager().getReference(FlowcellLane.class, flowcellLane.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// The message reads the id from the caller's object, because the failed
				// getReference left the variable unchanged. This DatabaseException is also caught
				// by the outer handler, which rolls back and wraps it again.
				throw new DatabaseException("The flowcellLane with id " + flowcellLane.getIdField().toString() + " no longer exists: " + enfe.getMessage());
			}

			getEntityManager().remove(flowcellLane);
		}
		catch (Exception ex) {
			try {
			getEntityManager().getTransaction().rollback();
			} catch ( java.lang.Exception re) {
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}


	}

	/**
	 * Unlike create(), this only fills in a reference whose object is absent but whose id is set.
	 * An attached object is kept as it is, even one without an id, and its id field is then
	 * ignored.
	 */
	@Override
	public void edit(FlowcellLane flowcellLane) throws DatabaseException
	{
		try {
			// Example: a lane with no Flowcell object but Flowcell_Id 5 gets the flowcell with id
			// 5 loaded, or null if no such row exists.
			Flowcell flowcellNew = flowcellLane.getFlowcell();
			if (flowcellNew == null && flowcellLane.getFlowcell_Id() != null)
			{
				flowcellLane.setFlowcell(getEntityManager().find(Flowcell.class, flowcellLane.getFlowcell_Id()));
			}
			Sample sampleNew = flowcellLane.getSample();
			if (sampleNew == null && flowcellLane.getSample_Id() != null)
			{
				flowcellLane.setSample(getEntityManager().find(Sample.class, flowcellLane.getSample_Id()));
			}
			NgsUser qcWetUserNew = flowcellLane.getQcWetUser();
			if (qcWetUserNew == null && flowcellLane.getQcWetUser_Id() != null)
			{
				flowcellLane.setQcWetUser(getEntityManager().find(NgsUser.class, flowcellLane.getQcWetUser_Id()));
			}
			NgsUser qcDryUserNew = flowcellLane.getQcDryUser();
			if (qcDryUserNew == null && flowcellLane.getQcDryUser_Id() != null)
			{
				flowcellLane.setQcDryUser(getEntityManager().find(NgsUser.class, flowcellLane.getQcDryUser_Id()));
			}
			// An instance the entity manager already tracks has its changes written at flush or
			// commit. Only an untracked one needs merge.
			if ( !getEntityManager().contains(flowcellLane))
			{
				flowcellLane = getEntityManager().merge(flowcellLane);
			}
		}
		catch (Exception ex) {
			try {
			getEntityManager().getTransaction().rollback();
			} catch ( java.lang.Exception re) {
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}


	}

	/**
	 * Calls create() once per entity in list order and returns how many calls finished. The first
	 * failure stops the loop and comes back wrapped in a DatabaseException, so no count is
	 * returned. An empty list returns 0.
	 */
	@Override
	public int executeAdd(List<? extends FlowcellLane> entities) throws DatabaseException
	{
		try
		{
			int count = 0;
			for (FlowcellLane flowcellLane : entities)
			{
				create(flowcellLane);
				++count;
			}
			return count;
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Same loop as executeAdd, but each entity goes through edit().
	 */
	@Override
	public int executeUpdate(List<? extends FlowcellLane> entities) throws DatabaseException
	{
		try
		{
			int count = 0;
			for (FlowcellLane flowcellLane : entities)
			{
				edit(flowcellLane);
				++count;
			}
			return count;
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Same loop as executeAdd, but each entity goes through destroy(). Each one must carry the id
	 * of an existing row.
	 */
	@Override
	public int executeRemove(List<? extends FlowcellLane> entities) throws DatabaseException
	{
		try
		{
			int count = 0;
			for (FlowcellLane flowcellLane : entities)
			{
				destroy(flowcellLane);
				++count;
			}
			return count;
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Matches names without regard to case, in bare form or with a FlowcellLane_ prefix. Scalar
	 * fields map to their own column. Example: "flowcelllane_sample_internalid" becomes
	 * "Sample.InternalId".
	 */
	@Override
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName) )
		{
			return "id";
		}
		if ("FlowcellLane_id".equalsIgnoreCase(fieldName) )
		{
			return "id";
		}
		if ("Flowcell".equalsIgnoreCase(fieldName) )
		{
			return "Flowcell";
		}
		if ("FlowcellLane_Flowcell".equalsIgnoreCase(fieldName) )
		{
			return "Flowcell";
		}
		if ("Lane".equalsIgnoreCase(fieldName) )
		{
			return "Lane";
		}
		if ("FlowcellLane_Lane".equalsIgnoreCase(fieldName) )
		{
			return "Lane";
		}
		if ("Sample".equalsIgnoreCase(fieldName) )
		{
			return "Sample";
		}
		if ("FlowcellLane_Sample".equalsIgnoreCase(fieldName) )
		{
			return "Sample";
		}
		if ("FlowcellLaneComment".equalsIgnoreCase(fieldName) )
		{
			return "FlowcellLaneComment";
		}
		if ("FlowcellLane_FlowcellLaneComment".equalsIgnoreCase(fieldName) )
		{
			return "FlowcellLaneComment";
		}
		if ("QcWetMet".equalsIgnoreCase(fieldName) )
		{
			return "QcWetMet";
		}
		if ("FlowcellLane_QcWetMet".equalsIgnoreCase(fieldName) )
		{
			return "QcWetMet";
		}
		if ("QcWetUser".equalsIgnoreCase(fieldName) )
		{
			return "QcWetUser";
		}
		if ("FlowcellLane_QcWetUser".equalsIgnoreCase(fieldName) )
		{
			return "QcWetUser";
		}
		if ("QcWetDate".equalsIgnoreCase(fieldName) )
		{
			return "QcWetDate";
		}
		if ("FlowcellLane_QcWetDate".equalsIgnoreCase(fieldName) )
		{
			return "QcWetDate";
		}
		if ("QcDryMet".equalsIgnoreCase(fieldName) )
		{
			return "QcDryMet";
		}
		if ("FlowcellLane_QcDryMet".equalsIgnoreCase(fieldName) )
		{
			return "QcDryMet";
		}
		if ("QcDryUser".equalsIgnoreCase(fieldName) )
		{
			return "QcDryUser";
		}
		if ("FlowcellLane_QcDryUser".equalsIgnoreCase(fieldName) )
		{
			return "QcDryUser";
		}
		if ("QcDryDate".equalsIgnoreCase(fieldName) )
		{
			return "QcDryDate";
		}
		if ("FlowcellLane_QcDryDate".equalsIgnoreCase(fieldName) )
		{
			return "QcDryDate";
		}
		// The _id forms of a reference name the foreign-key column itself, so Flowcell_id and
		// Flowcell give the same column.
		if ("Flowcell_id".equalsIgnoreCase(fieldName) )
		{
			return "Flowcell";
		}
		if ("FlowcellLane_Flowcell_id".equalsIgnoreCase(fieldName) )
		{
			return "Flowcell";
		}
		// Label names turn into dotted paths on the joined table, not into columns of
		// FlowcellLane.
		if ("Flowcell_FlowcellName".equalsIgnoreCase(fieldName) )
		{
			return "Flowcell.FlowcellName";
		}
		if ("FlowcellLane_Flowcell_FlowcellName".equalsIgnoreCase(fieldName) )
		{
			return "Flowcell.FlowcellName";
		}
		if ("Sample_id".equalsIgnoreCase(fieldName) )
		{
			return "Sample";
		}
		if ("FlowcellLane_Sample_id".equalsIgnoreCase(fieldName) )
		{
			return "Sample";
		}
		if ("Sample_InternalId".equalsIgnoreCase(fieldName) )
		{
			return "Sample.InternalId";
		}
		if ("FlowcellLane_Sample_InternalId".equalsIgnoreCase(fieldName) )
		{
			return "Sample.InternalId";
		}
		if ("QcWetUser_id".equalsIgnoreCase(fieldName) )
		{
			return "QcWetUser";
		}
		if ("FlowcellLane_QcWetUser_id".equalsIgnoreCase(fieldName) )
		{
			return "QcWetUser";
		}
		if ("QcWetUser_UserName".equalsIgnoreCase(fieldName) )
		{
			return "QcWetUser.UserName";
		}
		if ("FlowcellLane_QcWetUser_UserName".equalsIgnoreCase(fieldName) )
		{
			return "QcWetUser.UserName";
		}
		if ("QcDryUser_id".equalsIgnoreCase(fieldName) )
		{
			return "QcDryUser";
		}
		if ("FlowcellLane_QcDryUser_id".equalsIgnoreCase(fieldName) )
		{
			return "QcDryUser";
		}
		if ("QcDryUser_UserName".equalsIgnoreCase(fieldName) )
		{
			return "QcDryUser.UserName";
		}
		if ("FlowcellLane_QcDryUser_UserName".equalsIgnoreCase(fieldName) )
		{
			return "QcDryUser.UserName";
		}
		// Unknown names are returned unchanged.
		return fieldName;
	}

	/**
	 * size only sets the starting capacity; the list returned is empty.
	 */
	@Override
	public List<FlowcellLane> createList(int size)
	{
		return new ArrayList<FlowcellLane>(size);
	}

	/**
	 * The new lane has no id, so passing it to create(entity) persists it rather than merging it.
	 */
	@Override
	public FlowcellLane create()
	{
		FlowcellLane entity = new FlowcellLane();
		return entity;

	}

	/**
	 * Fills missing reference ids from labels in two passes. Pass one collects one equality rule
	 * per distinct label for each reference type. Each type then gets a single find, and the
	 * results are kept as label-to-id maps. Pass two sets each missing id from those maps.
	 */
	@Override
	public void resolveForeignKeys(List<FlowcellLane> entities) throws DatabaseException, ParseException
	{

		// LinkedHashMap keeps insertion order, so the values come out as filter, OR, filter, OR.
		// Example: labels FC1 and FC2 give [FlowcellName=FC1, OR, FlowcellName=FC2, OR].
		Map<String, QueryRule> flowcellRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> sampleRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> qcWetUserRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> qcDryUserRules = new LinkedHashMap<String, QueryRule>();
		for (FlowcellLane object : entities)
		{

			// Only lanes that lack a flowcell id but carry a flowcell name add a rule. A lane that
			// already has an id is left to the second pass, which skips it.
			if ((object.getFlowcell_Id() == null) && (object.getFlowcell_FlowcellName() != null))
			{
				Object label = object.getFlowcell_FlowcellName();
				QueryRule xrefFilter = new QueryRule("FlowcellName", Operator.EQUALS, label.toString());
				// A label repeated across lanes adds only one filter and OR pair, because the
				// later put calls are skipped.
				if (flowcellRules.containsKey(label) == false)
				{
					// this is an OR search over the xrefs
					flowcellRules.put(label + "", xrefFilter); // stringify the
																// label,
																// because it
																// might be an
																// int
					flowcellRules.put(label + "_OR_", new QueryRule(Operator.OR));
				}
			}

			// Same collection step for samples, keyed by InternalId.
			if ((object.getSample_Id() == null) && (object.getSample_InternalId() != null))
			{
				Object label = object.getSample_InternalId();
				QueryRule xrefFilter = new QueryRule("InternalId", Operator.EQUALS, label.toString());
				if (sampleRules.containsKey(label) == false)
				{
					// this is an OR search over the xrefs
					sampleRules.put(label + "", xrefFilter); // stringify the
																// label,
																// because it
																// might be an
																// int
					sampleRules.put(label + "_OR_", new QueryRule(Operator.OR));
				}
			}

			// Same collection step for wet-QC users, keyed by UserName.
			if ((object.getQcWetUser_Id() == null) && (object.getQcWetUser_UserName() != null))
			{
				Object label = object.getQcWetUser_UserName();
				QueryRule xrefFilter = new QueryRule("UserName", Operator.EQUALS, label.toString());
				if (qcWetUserRules.containsKey(label) == false)
				{
					// this is an OR search over the xrefs
					qcWetUserRules.put(label + "", xrefFilter); // stringify the
																// label,
																// because it
																// might be an
																// int
					qcWetUserRules.put(label + "_OR_", new QueryRule(Operator.OR));
				}
			}

			// Same collection step for dry-QC users, with a map kept apart from the wet-QC users
			// even though both match NgsUser.UserName.
			if ((object.getQcDryUser_Id() == null) && (object.getQcDryUser_UserName() != null))
			{
				Object label = object.getQcDryUser_UserName();
				QueryRule xrefFilter = new QueryRule("UserName", Operator.EQUALS, label.toString());
				if (qcDryUserRules.containsKey(label) == false)
				{
					// this is an OR search over the xrefs
					qcDryUserRules.put(label + "", xrefFilter); // stringify
																// the label,
																// because it
																// might be an
																// int
					qcDryUserRules.put(label + "_OR_", new QueryRule(Operator.OR));
				}
			}

		}

		// Labels are rebuilt as strings from the found rows, so they match the string keys the
		// second pass builds from each lane. If two flowcells share a name, the one listed later
		// wins.
		Map<String, Integer> flowcell_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (flowcellRules.size() > 0)
		{

			List<Flowcell> flowcellList = null;
			try
			{
				// One query per reference type fetches every labelled flowcell at once, rather
				// than one query per lane.
				flowcellList = getDatabase().find(Flowcell.class, flowcellRules.values().toArray(new QueryRule[flowcellRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Flowcell xref : flowcellList)
			{
				String key = "";

				key += xref.getFlowcellName();
				flowcell_Labels_to_IdMap.put(key, xref.getId());

			}
		}

		// Same lookup for samples, mapping InternalId to id.
		Map<String, Integer> sample_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (sampleRules.size() > 0)
		{

			List<Sample> sampleList = null;
			try
			{
				sampleList = getDatabase().find(Sample.class, sampleRules.values().toArray(new QueryRule[sampleRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Sample xref : sampleList)
			{
				String key = "";

				key += xref.getInternalId();
				sample_Labels_to_IdMap.put(key, xref.getId());

			}
		}

		// Same lookup for wet-QC users, mapping UserName to id.
		Map<String, Integer> qcWetUser_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (qcWetUserRules.size() > 0)
		{

			List<NgsUser> qcWetUserList = null;
			try
			{
				qcWetUserList = getDatabase().find(NgsUser.class, qcWetUserRules.values().toArray(new QueryRule[qcWetUserRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (NgsUser xref : qcWetUserList)
			{
				String key = "";

				key += xref.getUserName();
				qcWetUser_Labels_to_IdMap.put(key, xref.getId());

			}
		}

		// Same lookup for dry-QC users, mapping UserName to id.
		Map<String, Integer> qcDryUser_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (qcDryUserRules.size() > 0)
		{

			List<NgsUser> qcDryUserList = null;
			try
			{
				qcDryUserList = getDatabase().find(NgsUser.class, qcDryUserRules.values().toArray(new QueryRule[qcDryUserRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (NgsUser xref : qcDryUserList)
			{
				String key = "";

				key += xref.getUserName();
				qcDryUser_Labels_to_IdMap.put(key, xref.getId());

			}
		}

		// Example: a lane with no Flowcell_Id and Flowcell_FlowcellName FC1 gets id 7 if the
		// lookup found FC1 with id 7. If FC1 was not found, an exception names the key. Lanes
		// checked before the failing one keep the ids already set.
		for (int i = 0; i < entities.size(); i++)
		{
			FlowcellLane object = entities.get(i);
			if (object.getFlowcell_Id() == null)
			{
				String key = "";
				if (object.getFlowcell_FlowcellName() != null)
				{
					key += object.getFlowcell_FlowcellName();
				}
				if ("".equals(key) == false && flowcell_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Flowcell_FlowcellName cannot be resolved: unknown xref='" + key + "'");
				}
				object.setFlowcell_Id(flowcell_Labels_to_IdMap.get(key));
			}
			// Same resolution for the sample id, using the InternalId lookup.
			if (object.getSample_Id() == null)
			{
				String key = "";
				if (object.getSample_InternalId() != null)
				{
					key += object.getSample_InternalId();
				}
				if ("".equals(key) == false && sample_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Sample_InternalId cannot be resolved: unknown xref='" + key + "'");
				}
				object.setSample_Id(sample_Labels_to_IdMap.get(key));
			}
			// Same resolution for the wet-QC user id.
			if (object.getQcWetUser_Id() == null)
			{
				String key = "";
				if (object.getQcWetUser_UserName() != null)
				{
					key += object.getQcWetUser_UserName();
				}
				if ("".equals(key) == false && qcWetUser_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("QcWetUser_UserName cannot be resolved: unknown xref='" + key + "'");
				}
				object.setQcWetUser_Id(qcWetUser_Labels_to_IdMap.get(key));
			}
			// Same resolution for the dry-QC user id, using its own lookup.
			if (object.getQcDryUser_Id() == null)
			{
				String key = "";
				if (object.getQcDryUser_UserName() != null)
				{
					key += object.getQcDryUser_UserName();
				}
				if ("".equals(key) == false && qcDryUser_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("QcDryUser_UserName cannot be resolved: unknown xref='" + key + "'");
				}
				object.setQcDryUser_Id(qcDryUser_Labels_to_IdMap.get(key));
			}
		}

	}

	/**
	 * Matches names without regard to case, in bare form or with a "flowcellLane." prefix. This
	 * dotted prefix differs from the underscore prefix that getTableFieldName accepts. A new
	 * FieldType is built on each call.
	 */
	@Override
	public FieldType getFieldType(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName) || "flowcellLane.id".equalsIgnoreCase(fieldName) )
		{
			return new IntField();
		}

		if ("flowcell".equalsIgnoreCase(fieldName) || "flowcellLane.flowcell".equalsIgnoreCase(fieldName) )
		{
			return new XrefField();
		}

		if ("lane".equalsIgnoreCase(fieldName) || "flowcellLane.lane".equalsIgnoreCase(fieldName) )
		{
			return new EnumField();
		}

		if ("sample".equalsIgnoreCase(fieldName) || "flowcellLane.sample".equalsIgnoreCase(fieldName) )
		{
			return new XrefField();
		}

		if ("flowcellLaneComment".equalsIgnoreCase(fieldName) || "flowcellLane.flowcellLaneComment".equalsIgnoreCase(fieldName) )
		{
			return new TextField();
		}

		if ("qcWetMet".equalsIgnoreCase(fieldName) || "flowcellLane.qcWetMet".equalsIgnoreCase(fieldName) )
		{
			return new EnumField();
		}

		if ("qcWetUser".equalsIgnoreCase(fieldName) || "flowcellLane.qcWetUser".equalsIgnoreCase(fieldName) )
		{
			return new XrefField();
		}

		if ("qcWetDate".equalsIgnoreCase(fieldName) || "flowcellLane.qcWetDate".equalsIgnoreCase(fieldName) )
		{
			return new DatetimeField();
		}

		if ("qcDryMet".equalsIgnoreCase(fieldName) || "flowcellLane.qcDryMet".equalsIgnoreCase(fieldName) )
		{
			return new EnumField();
		}

		if ("qcDryUser".equalsIgnoreCase(fieldName) || "flowcellLane.qcDryUser".equalsIgnoreCase(fieldName) )
		{
			return new XrefField();
		}

		if ("qcDryDate".equalsIgnoreCase(fieldName) || "flowcellLane.qcDryDate".equalsIgnoreCase(fieldName) )
		{
			return new DatetimeField();
		}

		// Any other name gives null, including _id and label forms such as Flowcell_FlowcellName.
		return null;
	}

	/**
	 * Does nothing; none of the field types listed in getFieldType is a file.
	 */
	@Override
	public void prepareFileAttachements(List<FlowcellLane> entities, File baseDir) throws IOException
	{

	}

	/**
	 * Returns false on every call, reporting that no attachment changed.
	 */
	@Override
	public boolean saveFileAttachements(List<FlowcellLane> entities, File baseDir) throws IOException
	{
		boolean changed = false;
		return changed;

	}

}
