/*
 * Maps Project objects to the database through a JPA entity manager and translates field names and
 * field types for queries. Creating and editing a project first settle each cross-reference
 * (customer, analists, prep kit, shipped-by user, shipped-to user) from either an attached object
 * or a stored numeric id, then persist or merge the project. The batch methods call create, edit
 * or destroy for each entity in turn and count how many finished. resolveForeignKeys is a separate
 * label-to-id step: it gathers the distinct names per reference, queries each referenced table
 * once, and writes the found ids onto the projects. When create, edit or destroy fails, the
 * current transaction is rolled back and the error is rethrown as a DatabaseException.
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
import org.elbeno.fieldtypes.BoolField;
import org.elbeno.fieldtypes.DateField;
import org.elbeno.fieldtypes.DatetimeField;
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.ngs.NgsUser;
import org.elbeno.omx.ngs.PrepKit;
import org.elbeno.omx.ngs.Project;

/**
 * JPA Mapper for Project.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class ProjectJpaMapper extends AbstractJpaMapper<Project>
{

	private final static Logger log = Logger.getLogger(ProjectJpaMapper.class);

	/**
	 * Construct a Mapper for the given database.
	 * 
	 * @param db
	 */
	public ProjectJpaMapper(Database db)
	{
		super(db);
	}

	/**
	 * Returns one fixed SELECT over Project. It LEFT JOINs NgsUser three times and PrepKit once,
	 * each join under its own xref_ alias, so a project whose reference is null still yields a row
	 * with a null label column. Label columns are aliased as Reference_Label, for example
	 * PrepKit_PrepKitName, which are the same names getTableFieldName accepts.
	 */
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		return "SELECT Project.id, Project.ProjectName, Project.ProjectComment, Project.ProjectCustomer, Project.ProjectPlannedFinishDate, Project.LaneAmount, Project.SampleAmount, Project.SampleType, Project.SeqType, Project.PrepKit, Project.DeclarationNr, Project.GccAnalysis, Project.GccInstructions, Project.ResultFilesDir, Project.ResultShippedUser, Project.ResultShippedTo, Project.ResultShippedDate, xref_ProjectCustomer.UserName AS ProjectCustomer_UserName, xref_PrepKit.PrepKitName AS PrepKit_PrepKitName, xref_ResultShippedUser.UserName AS ResultShippedUser_UserName, xref_ResultShippedTo.UserName AS ResultShippedTo_UserName FROM Project  LEFT JOIN NgsUser AS xref_ProjectCustomer  ON xref_ProjectCustomer.id = Project.ProjectCustomer LEFT JOIN PrepKit AS xref_PrepKit  ON xref_PrepKit.id = Project.PrepKit LEFT JOIN NgsUser AS xref_ResultShippedUser  ON xref_ResultShippedUser.id = Project.ResultShippedUser LEFT JOIN NgsUser AS xref_ResultShippedTo  ON xref_ResultShippedTo.id = Project.ResultShippedTo";
	}

	/**
	 * Settles every reference before storing, because the entity manager needs each referenced
	 * object to be managed or to be a reference by id. Each single reference has three cases: an
	 * attached object with no id is created first through its own mapper; an attached object with
	 * an id that the entity manager does not hold is swapped for a reference by that id; with no
	 * object but a raw id, the object is loaded with find.
	 */
	public void create(Project entity) throws DatabaseException
	{
		try
		{
			// resolve cascading for xref projectCustomer
			if (entity.getProjectCustomer() != null)
			{
				// A null id marks a new user, which the NgsUser mapper stores first so the project
				// can point at a stored row.
				if (entity.getProjectCustomer().getIdValue() == null)
				{
					new NgsUserJpaMapper(getDatabase()).create(entity.getProjectCustomer());
				}
				else if (!getEntityManager().contains(entity.getProjectCustomer())
						&& entity.getProjectCustomer().getIdValue() != null)
				{
					// getReference may hand back a proxy without querying, so a missing row can
					// surface only later, at flush or on first access.
					entity.setProjectCustomer(getEntityManager().getReference(NgsUser.class,
							entity.getProjectCustomer().getIdValue()));
				}
			}
			// if no cascading, resolve xref by Id if necessary
			else if (entity.getProjectCustomer_Id() != null)
			{
				// find returns null for an unknown id, so a bad ProjectCustomer_Id leaves the
				// customer null here instead of failing.
				entity.setProjectCustomer(getEntityManager().find(NgsUser.class, entity.getProjectCustomer_Id()));
			}
			// resolve xrefs for field ProjectAnalist
			List<NgsUser> projectAnalistList = entity.getProjectAnalist();
			// A null id list would throw here, and the catch below would turn that into a rollback
			// and a DatabaseException.
			List<Integer> projectAnalistIds = entity.getProjectAnalist_Id();
			for (Integer projectAnalistId : projectAnalistIds)
			{
				NgsUser ngsUser = getEntityManager().getReference(NgsUser.class, projectAnalistId);
				// An id's user is added only if the list holds no equal object, so ids and objects
				// set together end up in one list.
				if (!projectAnalistList.contains(ngsUser))
				{
					projectAnalistList.add(ngsUser);
				}
			}
			entity.setProjectAnalist(projectAnalistList);
			// resolve cascading for xref prepKit
			if (entity.getPrepKit() != null)
			{
				// Same three cases as the customer, with PrepKitJpaMapper creating a new kit.
				if (entity.getPrepKit().getIdValue() == null)
				{
					new PrepKitJpaMapper(getDatabase()).create(entity.getPrepKit());
				}
				else if (!getEntityManager().contains(entity.getPrepKit()) && entity.getPrepKit().getIdValue() != null)
				{
					entity.setPrepKit(getEntityManager().getReference(PrepKit.class, entity.getPrepKit().getIdValue()));
				}
			}
			// if no cascading, resolve xref by Id if necessary
			else if (entity.getPrepKit_Id() != null)
			{
				entity.setPrepKit(getEntityManager().find(PrepKit.class, entity.getPrepKit_Id()));
			}

			// resolve cascading for xref resultShippedUser
			if (entity.getResultShippedUser() != null)
			{
				// Same three cases as the customer; a new shipped-by user is created through
				// NgsUserJpaMapper.
				if (entity.getResultShippedUser().getIdValue() == null)
				{
					new NgsUserJpaMapper(getDatabase()).create(entity.getResultShippedUser());
				}
				else if (!getEntityManager().contains(entity.getResultShippedUser())
						&& entity.getResultShippedUser().getIdValue() != null)
				{
					entity.setResultShippedUser(getEntityManager().getReference(NgsUser.class, entity
							.getResultShippedUser().getIdValue()));
				}
			}
			// if no cascading, resolve xref by Id if necessary
			else if (entity.getResultShippedUser_Id() != null)
			{
				entity.setResultShippedUser(getEntityManager().find(NgsUser.class, entity.getResultShippedUser_Id()));
			}

			// resolve cascading for xref resultShippedTo
			if (entity.getResultShippedTo() != null)
			{
				// Same three cases again for the shipped-to user.
				if (entity.getResultShippedTo().getIdValue() == null)
				{
					new NgsUserJpaMapper(getDatabase()).create(entity.getResultShippedTo());
				}
				else if (!getEntityManager().contains(entity.getResultShippedTo())
						&& entity.getResultShippedTo().getIdValue() != null)
				{
					entity.setResultShippedTo(getEntityManager().getReference(NgsUser.class, entity
							.getResultShippedTo().getIdValue()));
				}
			}
			// if no cascading, resolve xref by Id if necessary
			else if (entity.getResultShippedTo_Id() != null)
			{
				entity.setResultShippedTo(getEntityManager().find(NgsUser.class, entity.getResultShippedTo_Id()));
			}

			// A project with an id is merged, and one without is persisted. merge returns a
			// managed copy; assigning it changes only the local variable, so the caller's object
			// is not the managed one. persist makes the passed instance itself managed.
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
				// Rollback runs on the entity manager's current transaction. If the rollback
				// itself fails, its message is thrown instead of the original error.
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			// Reached only after a successful rollback; the original error becomes the cause.
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Removes a project by its id. The passed object is replaced by a reference from the entity
	 * manager, so remove works on a managed instance even when the caller's copy is detached.
	 */
	public void destroy(Project project) throws DatabaseException
	{
		try
		{
			try
			{
				// A null id makes getReference throw IllegalArgumentException, which the outer
				// catch handles. The provider may also delay EntityNotFoundException until the
				// proxy is used, so the inner catch runs only when the row is checked at once.
				project = getEntityManager().getReference(Project.class, project.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// This DatabaseException is itself caught by the outer block, which rolls back and
				// wraps it once more.
				throw new DatabaseException("The project with id " + project.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}

			getEntityManager().remove(project);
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
	 * Unlike create, this only fills in missing single references from their stored ids and never
	 * creates referenced objects through other mappers; only analist users without an id are
	 * persisted directly. The project is merged only when the entity manager does not hold it
	 * already, because a managed instance is written at flush anyway.
	 */
	public void edit(Project project) throws DatabaseException
	{
		try
		{

			NgsUser projectCustomerNew = project.getProjectCustomer();
			// An attached customer takes precedence over the id; the id is looked up only when no
			// object is set.
			if (projectCustomerNew == null && project.getProjectCustomer_Id() != null)
			{
				project.setProjectCustomer(getEntityManager().find(NgsUser.class, project.getProjectCustomer_Id()));
			}
			// persist new objects if ID is null
			for (NgsUser m : project.getProjectAnalist())
			{
				// Uses getId where create uses getIdValue. An analist with a null id is persisted
				// so that the project can refer to a stored row.
				if (m.getId() == null)
				{
					getEntityManager().persist(m);
				}
			}
			// lookup items for xref Ids
			for (Integer id : project.getProjectAnalist_Id())
			{
				// Each listed id is loaded with find and appended when the list does not already
				// contain it.
				NgsUser mref = getEntityManager().find(NgsUser.class, id);
				if (!project.getProjectAnalist().contains(mref))
				{
					project.getProjectAnalist().add(mref);
				}
			}
			PrepKit prepKitNew = project.getPrepKit();
			if (prepKitNew == null && project.getPrepKit_Id() != null)
			{
				project.setPrepKit(getEntityManager().find(PrepKit.class, project.getPrepKit_Id()));
			}
			NgsUser resultShippedUserNew = project.getResultShippedUser();
			if (resultShippedUserNew == null && project.getResultShippedUser_Id() != null)
			{
				project.setResultShippedUser(getEntityManager().find(NgsUser.class, project.getResultShippedUser_Id()));
			}
			NgsUser resultShippedToNew = project.getResultShippedTo();
			if (resultShippedToNew == null && project.getResultShippedTo_Id() != null)
			{
				project.setResultShippedTo(getEntityManager().find(NgsUser.class, project.getResultShippedTo_Id()));
			}

			// Assigning the merge result changes only the local variable; the caller keeps its own
			// object.
			if (!getEntityManager().contains(project))
			{
				project = getEntityManager().merge(project);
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
	 * Creates the entities in list order and returns how many were processed. The first failure
	 * stops the loop and is wrapped once more, so a count is returned only when all succeed; an
	 * empty list returns 0. Entities processed before a failure are not undone here beyond the
	 * rollback done inside create.
	 */
	public int executeAdd(List<? extends Project> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Project project : entities)
			{
				create(project);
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
	 * Same pattern as executeAdd, calling edit for each entity in turn.
	 */
	public int executeUpdate(List<? extends Project> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Project project : entities)
			{
				edit(project);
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
	 * Same pattern as executeAdd, calling destroy for each entity in turn.
	 */
	public int executeRemove(List<? extends Project> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Project project : entities)
			{
				destroy(project);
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
	 * Maps a field name to its column, ignoring case and accepting an optional Project_ prefix.
	 * Label names map to a dotted Reference.Label path. For example, project_prepkit_prepkitname
	 * gives PrepKit.PrepKitName. An unknown name such as Foo comes back unchanged, and null also
	 * comes back unchanged, because equalsIgnoreCase(null) is false.
	 */
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("Project_id".equalsIgnoreCase(fieldName)) return "id";
		if ("ProjectName".equalsIgnoreCase(fieldName)) return "ProjectName";
		if ("Project_ProjectName".equalsIgnoreCase(fieldName)) return "ProjectName";
		if ("ProjectComment".equalsIgnoreCase(fieldName)) return "ProjectComment";
		if ("Project_ProjectComment".equalsIgnoreCase(fieldName)) return "ProjectComment";
		if ("ProjectCustomer".equalsIgnoreCase(fieldName)) return "ProjectCustomer";
		if ("Project_ProjectCustomer".equalsIgnoreCase(fieldName)) return "ProjectCustomer";
		if ("ProjectPlannedFinishDate".equalsIgnoreCase(fieldName)) return "ProjectPlannedFinishDate";
		if ("Project_ProjectPlannedFinishDate".equalsIgnoreCase(fieldName)) return "ProjectPlannedFinishDate";
		if ("LaneAmount".equalsIgnoreCase(fieldName)) return "LaneAmount";
		if ("Project_LaneAmount".equalsIgnoreCase(fieldName)) return "LaneAmount";
		if ("SampleAmount".equalsIgnoreCase(fieldName)) return "SampleAmount";
		if ("Project_SampleAmount".equalsIgnoreCase(fieldName)) return "SampleAmount";
		if ("SampleType".equalsIgnoreCase(fieldName)) return "SampleType";
		if ("Project_SampleType".equalsIgnoreCase(fieldName)) return "SampleType";
		if ("SeqType".equalsIgnoreCase(fieldName)) return "SeqType";
		if ("Project_SeqType".equalsIgnoreCase(fieldName)) return "SeqType";
		if ("PrepKit".equalsIgnoreCase(fieldName)) return "PrepKit";
		if ("Project_PrepKit".equalsIgnoreCase(fieldName)) return "PrepKit";
		if ("DeclarationNr".equalsIgnoreCase(fieldName)) return "DeclarationNr";
		if ("Project_DeclarationNr".equalsIgnoreCase(fieldName)) return "DeclarationNr";
		if ("GccAnalysis".equalsIgnoreCase(fieldName)) return "GccAnalysis";
		if ("Project_GccAnalysis".equalsIgnoreCase(fieldName)) return "GccAnalysis";
		if ("GccInstructions".equalsIgnoreCase(fieldName)) return "GccInstructions";
		if ("Project_GccInstructions".equalsIgnoreCase(fieldName)) return "GccInstructions";
		if ("ResultFilesDir".equalsIgnoreCase(fieldName)) return "ResultFilesDir";
		if ("Project_ResultFilesDir".equalsIgnoreCase(fieldName)) return "ResultFilesDir";
		if ("ResultShippedUser".equalsIgnoreCase(fieldName)) return "ResultShippedUser";
		if ("Project_ResultShippedUser".equalsIgnoreCase(fieldName)) return "ResultShippedUser";
		if ("ResultShippedTo".equalsIgnoreCase(fieldName)) return "ResultShippedTo";
		if ("Project_ResultShippedTo".equalsIgnoreCase(fieldName)) return "ResultShippedTo";
		if ("ResultShippedDate".equalsIgnoreCase(fieldName)) return "ResultShippedDate";
		if ("Project_ResultShippedDate".equalsIgnoreCase(fieldName)) return "ResultShippedDate";
		// The _id forms give the same column as the reference field itself, because that column
		// holds the referenced id.
		if ("ProjectCustomer_id".equalsIgnoreCase(fieldName)) return "ProjectCustomer";
		if ("Project_ProjectCustomer_id".equalsIgnoreCase(fieldName)) return "ProjectCustomer";
		if ("ProjectCustomer_UserName".equalsIgnoreCase(fieldName)) return "ProjectCustomer.UserName";
		if ("Project_ProjectCustomer_UserName".equalsIgnoreCase(fieldName)) return "ProjectCustomer.UserName";
		if ("PrepKit_id".equalsIgnoreCase(fieldName)) return "PrepKit";
		if ("Project_PrepKit_id".equalsIgnoreCase(fieldName)) return "PrepKit";
		if ("PrepKit_PrepKitName".equalsIgnoreCase(fieldName)) return "PrepKit.PrepKitName";
		if ("Project_PrepKit_PrepKitName".equalsIgnoreCase(fieldName)) return "PrepKit.PrepKitName";
		if ("ResultShippedUser_id".equalsIgnoreCase(fieldName)) return "ResultShippedUser";
		if ("Project_ResultShippedUser_id".equalsIgnoreCase(fieldName)) return "ResultShippedUser";
		if ("ResultShippedUser_UserName".equalsIgnoreCase(fieldName)) return "ResultShippedUser.UserName";
		if ("Project_ResultShippedUser_UserName".equalsIgnoreCase(fieldName))
			return "ResultShippedUser.UserName";
		if ("ResultShippedTo_id".equalsIgnoreCase(fieldName)) return "ResultShippedTo";
		if ("Project_ResultShippedTo_id".equalsIgnoreCase(fieldName)) return "ResultShippedTo";
		if ("ResultShippedTo_UserName".equalsIgnoreCase(fieldName)) return "ResultShippedTo.UserName";
		if ("Project_ResultShippedTo_UserName".equalsIgnoreCase(fieldName)) return "ResultShippedTo.UserName";
		return fieldName;
	}

	public List<Project> createList(int size)
	{
		// The size only sets the initial capacity; the returned list is empty.
		return new ArrayList<Project>(size);
	}

	@Override
	public Project create()
	{
		return new Project();
	}

	/**
	 * Turns label references into ids in three passes. The first collects query rules per
	 * reference from projects that lack an id, the second runs one OR query per non-empty rule set
	 * to map labels to ids, and the third writes the ids onto each project. Nothing is stored in
	 * the database, and the projects are changed in place. The first label that no row matched
	 * throws a DatabaseException; projects handled before it keep their new ids.
	 */
	public void resolveForeignKeys(List<Project> entities) throws DatabaseException, ParseException
	{
		// LinkedHashMap keeps insertion order, so each EQUALS rule is directly followed by its OR
		// rule.
		Map<String, QueryRule> projectCustomerRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> projectAnalistRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> prepKitRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> resultShippedUserRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> resultShippedToRules = new LinkedHashMap<String, QueryRule>();
		for (Project object : entities)
		{
			if (object.getProjectCustomer_Id() == null && object.getProjectCustomer_UserName() != null)
			{
				Object label = object.getProjectCustomer_UserName();
				QueryRule xrefFilter = new QueryRule("UserName", Operator.EQUALS, label.toString());
				// A name shared by several projects adds its rule pair only once. Example:
				// customers x, y and x give the rules UserName=x, OR, UserName=y, OR.
				if (!projectCustomerRules.containsKey(label))
				{
					projectCustomerRules.put("" + label, xrefFilter);
					projectCustomerRules.put("" + label + "_OR_", new QueryRule(Operator.OR));
				}
			}
			// Analist names are used only when the project has no analist ids at all, so a project
			// with both keeps only its ids.
			if (object.getProjectAnalist_Id().size() == 0 && object.getProjectAnalist_UserName().size() > 0)
			{
				for (String value : object.getProjectAnalist_UserName())
				{
					Object label = value;
					QueryRule xrefFilter = new QueryRule("UserName", Operator.EQUALS, label.toString());
					if (!projectAnalistRules.containsKey(label))
					{
						projectAnalistRules.put("" + label, xrefFilter);
						projectAnalistRules.put("" + label + "_OR_", new QueryRule(Operator.OR));
					}
				}
			}
			if (object.getPrepKit_Id() == null && object.getPrepKit_PrepKitName() != null)
			{
				Object label = object.getPrepKit_PrepKitName();
				QueryRule xrefFilter = new QueryRule("PrepKitName", Operator.EQUALS, label.toString());
				if (!prepKitRules.containsKey(label))
				{
					prepKitRules.put("" + label, xrefFilter);
					prepKitRules.put("" + label + "_OR_", new QueryRule(Operator.OR));
				}
			}
			if (object.getResultShippedUser_Id() == null && object.getResultShippedUser_UserName() != null)
			{
				Object label = object.getResultShippedUser_UserName();
				QueryRule xrefFilter = new QueryRule("UserName", Operator.EQUALS, label.toString());
				if (!resultShippedUserRules.containsKey(label))
				{
					resultShippedUserRules.put("" + label, xrefFilter);
					resultShippedUserRules.put("" + label + "_OR_", new QueryRule(Operator.OR));
				}
			}
			if (object.getResultShippedTo_Id() == null && object.getResultShippedTo_UserName() != null)
			{
				Object label = object.getResultShippedTo_UserName();
				QueryRule xrefFilter = new QueryRule("UserName", Operator.EQUALS, label.toString());
				if (!resultShippedToRules.containsKey(label))
				{
					resultShippedToRules.put("" + label, xrefFilter);
					resultShippedToRules.put("" + label + "_OR_", new QueryRule(Operator.OR));
				}
			}
		}

		// Keyed by the user name of each returned row. Rows sharing a name overwrite one another,
		// so the last row read supplies the id.
		Map<String, Integer> projectCustomer_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (projectCustomerRules.size() > 0)
		{
			// query the database
			List<NgsUser> projectCustomerList = null;
			try
			{
				// Any error from the query is rethrown as a DatabaseException.
				projectCustomerList = getDatabase().find(NgsUser.class,
						projectCustomerRules.values().toArray(new QueryRule[projectCustomerRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (NgsUser xref : projectCustomerList)
			{
				// The key is built the same way as the lookup key in the final loop: a null name
				// becomes the text "null" through string concatenation.
				String key = "";
				key += xref.getUserName();
				projectCustomer_Labels_to_IdMap.put(key, xref.getId());

			}
		}

		Map<String, Integer> projectAnalist_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (projectAnalistRules.size() > 0)
		{
			// query the database
			List<NgsUser> projectAnalistList = null;
			try
			{
				projectAnalistList = getDatabase().find(NgsUser.class,
						projectAnalistRules.values().toArray(new QueryRule[projectAnalistRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (NgsUser xref : projectAnalistList)
			{
				String key = "";
				key += xref.getUserName();
				projectAnalist_Labels_to_IdMap.put(key, xref.getId());

			}
		}

		// Keyed on PrepKitName, matching the PrepKitName rules built above.
		Map<String, Integer> prepKit_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (prepKitRules.size() > 0)
		{
			// query the database
			List<PrepKit> prepKitList = null;
			try
			{
				prepKitList = getDatabase().find(PrepKit.class,
						prepKitRules.values().toArray(new QueryRule[prepKitRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (PrepKit xref : prepKitList)
			{
				String key = "";
				key += xref.getPrepKitName();
				prepKit_Labels_to_IdMap.put(key, xref.getId());

			}
		}

		// Same lookup as for the customer, for the shipped-by user.
		Map<String, Integer> resultShippedUser_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (resultShippedUserRules.size() > 0)
		{
			// query the database
			List<NgsUser> resultShippedUserList = null;
			try
			{
				resultShippedUserList = getDatabase().find(NgsUser.class,
						resultShippedUserRules.values().toArray(new QueryRule[resultShippedUserRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (NgsUser xref : resultShippedUserList)
			{
				String key = "";
				key += xref.getUserName();
				resultShippedUser_Labels_to_IdMap.put(key, xref.getId());

			}
		}

		// Same lookup as for the customer, for the shipped-to user.
		Map<String, Integer> resultShippedTo_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (resultShippedToRules.size() > 0)
		{
			// query the database
			List<NgsUser> resultShippedToList = null;
			try
			{
				resultShippedToList = getDatabase()
						.find(NgsUser.class,
								resultShippedToRules.values().toArray(new QueryRule[resultShippedToRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (NgsUser xref : resultShippedToList)
			{
				String key = "";
				key += xref.getUserName();
				resultShippedTo_Labels_to_IdMap.put(key, xref.getId());

			}
		}

		// Writes the ids back; a reference that already had an id is left as it was.
		for (int i = 0; i < entities.size(); i++)
		{
			Project object = entities.get(i);
			if (object.getProjectCustomer_Id() == null)
			{
				String key = "";
				if (object.getProjectCustomer_UserName() != null) key += object.getProjectCustomer_UserName();
				// A non-empty label missing from the map aborts the whole call. Example: label x
				// with no user named x gives unknown xref='x'.
				if (!"".equals(key) && projectCustomer_Labels_to_IdMap.get(key) == null)
					throw new DatabaseException("ProjectCustomer_UserName cannot be resolved: unknown xref='" + key
							+ "'");
				object.setProjectCustomer_Id(projectCustomer_Labels_to_IdMap.get(key));
			}
			// Each name is looked up in order, so names [x, y] give ids [id of x, id of y]. An
			// empty name list sets an empty id list.
			if (object.getProjectAnalist_Id() == null || object.getProjectAnalist_Id().size() == 0)
			{
				List<Integer> idList = new ArrayList<Integer>();
				for (int j = 0; j < object.getProjectAnalist_UserName().size(); j++)
				{
					String key = "";
					if (object.getProjectAnalist_UserName().get(j) != null)
						key += object.getProjectAnalist_UserName().get(j);
					if (!"".equals(key) && projectAnalist_Labels_to_IdMap.get(key) == null)
						throw new DatabaseException("ProjectAnalist_UserName cannot be resolved: unknown xref='" + key
								+ "'");
					idList.add(projectAnalist_Labels_to_IdMap.get(key));
				}
				object.setProjectAnalist_Id(idList);
			}
			if (object.getPrepKit_Id() == null)
			{
				String key = "";
				if (object.getPrepKit_PrepKitName() != null) key += object.getPrepKit_PrepKitName();
				// Same check as the customer, against the kit names found by the query.
				if (!"".equals(key) && prepKit_Labels_to_IdMap.get(key) == null)
					throw new DatabaseException("PrepKit_PrepKitName cannot be resolved: unknown xref='" + key + "'");
				object.setPrepKit_Id(prepKit_Labels_to_IdMap.get(key));
			}
			if (object.getResultShippedUser_Id() == null)
			{
				String key = "";
				if (object.getResultShippedUser_UserName() != null) key += object.getResultShippedUser_UserName();
				// Same check as the customer, against the shipped-by user names found by the
				// query.
				if (!"".equals(key) && resultShippedUser_Labels_to_IdMap.get(key) == null)
					throw new DatabaseException("ResultShippedUser_UserName cannot be resolved: unknown xref='" + key
							+ "'");
				object.setResultShippedUser_Id(resultShippedUser_Labels_to_IdMap.get(key));
			}
			if (object.getResultShippedTo_Id() == null)
			{
				String key = "";
				if (object.getResultShippedTo_UserName() != null) key += object.getResultShippedTo_UserName();
				// Same check as the customer, against the shipped-to user names found by the
				// query.
				if (!"".equals(key) && resultShippedTo_Labels_to_IdMap.get(key) == null)
					throw new DatabaseException("ResultShippedTo_UserName cannot be resolved: unknown xref='" + key
							+ "'");
				object.setResultShippedTo_Id(resultShippedTo_Labels_to_IdMap.get(key));
			}
		}
	}

	/**
	 * Matches a property name, bare or with a project. prefix and ignoring case, to a new
	 * field-type instance. Unknown names return null, and so do the label and _id forms that
	 * getTableFieldName accepts. Example: Project.ResultShippedDate gives DateField, while
	 * projectPlannedFinishDate gives DatetimeField.
	 */
	public FieldType getFieldType(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName) || "project.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("projectName".equalsIgnoreCase(fieldName) || "project.projectName".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("projectComment".equalsIgnoreCase(fieldName) || "project.projectComment".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("projectCustomer".equalsIgnoreCase(fieldName) || "project.projectCustomer".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("projectPlannedFinishDate".equalsIgnoreCase(fieldName)
				|| "project.projectPlannedFinishDate".equalsIgnoreCase(fieldName)) return new DatetimeField();
		if ("laneAmount".equalsIgnoreCase(fieldName) || "project.laneAmount".equalsIgnoreCase(fieldName))
			return new IntField();
		if ("sampleAmount".equalsIgnoreCase(fieldName) || "project.sampleAmount".equalsIgnoreCase(fieldName))
			return new IntField();
		if ("sampleType".equalsIgnoreCase(fieldName) || "project.sampleType".equalsIgnoreCase(fieldName))
			return new EnumField();
		if ("seqType".equalsIgnoreCase(fieldName) || "project.seqType".equalsIgnoreCase(fieldName))
			return new EnumField();
		if ("prepKit".equalsIgnoreCase(fieldName) || "project.prepKit".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("declarationNr".equalsIgnoreCase(fieldName) || "project.declarationNr".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("gccAnalysis".equalsIgnoreCase(fieldName) || "project.gccAnalysis".equalsIgnoreCase(fieldName))
			return new BoolField();
		if ("gccInstructions".equalsIgnoreCase(fieldName) || "project.gccInstructions".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("resultFilesDir".equalsIgnoreCase(fieldName) || "project.resultFilesDir".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("resultShippedUser".equalsIgnoreCase(fieldName) || "project.resultShippedUser".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("resultShippedTo".equalsIgnoreCase(fieldName) || "project.resultShippedTo".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("resultShippedDate".equalsIgnoreCase(fieldName) || "project.resultShippedDate".equalsIgnoreCase(fieldName))
			return new DateField();
		return null;
	}

	/**
	 * The body is empty, so no attachment preparation happens for projects.
	 */
	public void prepareFileAttachements(List<Project> entities, File baseDir) throws IOException
	{

	}

	public boolean saveFileAttachements(List<Project> entities, File baseDir) throws IOException
	{
		// Always returns false and writes no files.
		return false;
	}

}
