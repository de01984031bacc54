/*
 * Maps Sample entities to and from the database through JPA, alongside the framework's SQL-based
 * lookups. The find query joins Project, CapturingKit and SampleBarcode, so each row carries both
 * the foreign-key id and a readable label. Before create, edit and destroy call persist, merge or
 * remove, they attach or load the three single references and the sampleInPool list in the entity
 * manager from the base class. The batch methods loop over those calls and count successes.
 * resolveForeignKeys turns labels into the *_Id values that create and edit read when only an id
 * is present.
 */
package org.elbeno.omx.ngs.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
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
import org.elbeno.omx.ngs.CapturingKit;
import org.elbeno.omx.ngs.Project;
import org.elbeno.omx.ngs.Sample;
import org.elbeno.omx.ngs.SampleBarcode;

/**
 * Each write method, on any exception, rolls back the entity manager's current transaction and
 * rethrows as DatabaseException, so callers see one exception type.
 */
@SuppressWarnings("unused")
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class SampleJpaMapper extends AbstractJpaMapper<Sample>
{

	private static final Logger log = Logger.getLogger(SampleJpaMapper.class);

	/**
	 * The same Database is later given to the ProjectJpaMapper, CapturingKitJpaMapper and
	 * SampleBarcodeJpaMapper that create builds for unsaved references.
	 */
	public SampleJpaMapper(Database db)
	{
		super(db);
	}

	/**
	 * Returns a fixed SELECT. LEFT JOIN keeps samples whose project, kit or barcode is null, with
	 * null label columns. Aliases such as ProjectId_ProjectName match the names getTableFieldName
	 * accepts.
	 */
	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// two sets of properties:
		// (1) localproperties (might include xrefs that point to id)
		// (2) localproperties with the xrefs showing labels instead of id

		return "SELECT Sample.id, Sample.InternalId, Sample.ExternalId, Sample.SampleComment, Sample.ProjectId, "
				+ "Sample.ArrayFile, Sample.ArrayId, Sample.CapturingKit, Sample.SampleBarcode, Sample.LabStatus, "
				+ "xref_ProjectId.ProjectName AS ProjectId_ProjectName, xref_CapturingKit.CapturingKitName AS CapturingKit_CapturingKitName, xref_SampleBarcode.SampleBarcodeName AS SampleBarcode_SampleBarcodeName "
				+ "FROM Sample  "
				+ "LEFT JOIN Project AS xref_ProjectId  ON xref_ProjectId.id = Sample.ProjectId "
				+ "LEFT JOIN CapturingKit AS xref_CapturingKit  ON xref_CapturingKit.id = Sample.CapturingKit "
				+ "LEFT JOIN SampleBarcode AS xref_SampleBarcode  ON xref_SampleBarcode.id = Sample.SampleBarcode";
	}

	/**
	 * Each single reference falls into one of three cases. An unsaved object is created through
	 * its own mapper. A saved but unmanaged object is swapped for a managed reference. An absent
	 * object with only an id set is loaded by find. The same three steps repeat for capturingKit
	 * and sampleBarcode.
	 */
	@Override
	public void create(Sample entity) throws DatabaseException
	{
		try
		{
			// manually resolve xref projectId
			if (entity.getProjectId() != null)
			{
				// A null id means the project has no row yet, so it is created first, and the
				// sample's foreign key then points at a stored project.
				if (entity.getProjectId().getIdValue() == null) // not yet persisted
				{
					ProjectJpaMapper xrefMapper = new ProjectJpaMapper(getDatabase());
					xrefMapper.create(entity.getProjectId());
				}
				// merge into this entitymanager
				else if (getEntityManager().contains(entity.getProjectId()) == false
						&& entity.getProjectId().getIdValue() != null)
				{
					// Swaps the caller's instance for one tied to this entity manager, so persist
					// or merge sees a managed project rather than an outside copy.
					entity.setProjectId(getEntityManager().getReference(Project.class,
							entity.getProjectId().getIdValue()));
				}
			}
			// or load by id
			else if (entity.getProjectId_Id() != null)
			{
				// find returns null for an id with no row, which leaves the reference null rather
				// than raising an error here.
				entity.setProjectId(getEntityManager().find(Project.class, entity.getProjectId_Id()));
			}

			// manually resolve xref capturingKit
			if (entity.getCapturingKit() != null)
			{
				if (entity.getCapturingKit().getIdValue() == null) // not yet persisted
				{
					CapturingKitJpaMapper xrefMapper = new CapturingKitJpaMapper(getDatabase());
					xrefMapper.create(entity.getCapturingKit());
				}
				// merge into this entitymanager
				else if (getEntityManager().contains(entity.getCapturingKit()) == false
						&& entity.getCapturingKit().getIdValue() != null)
				{
					entity.setCapturingKit(getEntityManager().getReference(CapturingKit.class, entity
							.getCapturingKit().getIdValue()));
				}
			}
			// or load by id
			else if (entity.getCapturingKit_Id() != null)
			{
				entity.setCapturingKit(getEntityManager().find(CapturingKit.class, entity.getCapturingKit_Id()));
			}

			// manually resolve xref sampleBarcode
			if (entity.getSampleBarcode() != null)
			{
				if (entity.getSampleBarcode().getIdValue() == null) // not yet persisted
				{
					SampleBarcodeJpaMapper xrefMapper = new SampleBarcodeJpaMapper(getDatabase());
					xrefMapper.create(entity.getSampleBarcode());
				}
				// merge into this entitymanager
				else if (getEntityManager().contains(entity.getSampleBarcode()) == false
						&& entity.getSampleBarcode().getIdValue() != null)
				{
					entity.setSampleBarcode(getEntityManager().getReference(SampleBarcode.class, entity
							.getSampleBarcode().getIdValue()));
				}
			}
			// or load by id
			else if (entity.getSampleBarcode_Id() != null)
			{
				entity.setSampleBarcode(getEntityManager().find(SampleBarcode.class, entity.getSampleBarcode_Id()));
			}

			// manually resolve mrefs
			List<Sample> sampleInPoolList = entity.getSampleInPool();
			// Every id in sampleInPool_Id becomes a reference appended to sampleInPool, unless the
			// list already contains an equal object by Sample's equals. For example, a list
			// holding sample 5 with ids [5, 7] gains only 7.
			List<Integer> sampleInPoolIds = entity.getSampleInPool_Id();
			for (Integer sampleInPoolId : sampleInPoolIds)
			{
				// getReference may return a proxy without reading the row. An id with no row then
				// shows up later as EntityNotFoundException, which the catch below turns into a
				// rollback.
				Sample sample = (Sample) getEntityManager().getReference(Sample.class, sampleInPoolId);
				if (!sampleInPoolList.contains(sample)) sampleInPoolList.add(sample);
			}
			entity.setSampleInPool(sampleInPoolList);

			// An entity with an id is merged, and one without is persisted. merge returns a
			// managed copy that is only assigned to this local variable, so the caller's object
			// stays the unmanaged one.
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
			// If the rollback itself fails, the thrown DatabaseException carries only the rollback
			// message, not the original exception.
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
	 * remove needs a managed instance, so the sample is looked up again by id in this entity
	 * manager before removal.
	 */
	@Override
	public void destroy(Sample sample) throws DatabaseException
	{
		try
		{
			try
			{
				sample = getEntityManager().getReference(Sample.class, sample.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// This DatabaseException is caught by the outer catch as well, so the transaction
				// is still rolled back and the message ends up wrapped a second time.
				throw new DatabaseException("The sample with id " + sample.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}

			getEntityManager().remove(sample);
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
	 * Unlike create, a reference object that is already set is left as it is. Only a null
	 * reference with a known id is loaded by find.
	 */
	@Override
	public void edit(Sample sample) throws DatabaseException
	{
		try
		{
			Project projectIdNew = sample.getProjectId();
			if (projectIdNew == null && sample.getProjectId_Id() != null)
			{
				sample.setProjectId(getEntityManager().find(Project.class, sample.getProjectId_Id()));
			}
			CapturingKit capturingKitNew = sample.getCapturingKit();
			if (capturingKitNew == null && sample.getCapturingKit_Id() != null)
			{
				sample.setCapturingKit(getEntityManager().find(CapturingKit.class, sample.getCapturingKit_Id()));
			}
			SampleBarcode sampleBarcodeNew = sample.getSampleBarcode();
			if (sampleBarcodeNew == null && sample.getSampleBarcode_Id() != null)
			{
				sample.setSampleBarcode(getEntityManager().find(SampleBarcode.class, sample.getSampleBarcode_Id()));
			}
			// Pool members with no id are persisted first, so they get an id before the sample
			// that lists them is merged.
			for (Sample m : sample.getSampleInPool())
			{
				if (m.getId() == null)
				{
					getEntityManager().persist(m);
				}
			}
			for (Integer id : sample.getSampleInPool_Id())
			{
				// find returns null for an id with no row. That null is not in the list, so it is
				// appended as a null element.
				Sample mref = getEntityManager().find(Sample.class, id);
				if (!sample.getSampleInPool().contains(mref))
				{
					sample.getSampleInPool().add(mref);
				}
			}

			// Only a detached sample is merged. A sample already managed here is written when the
			// transaction is flushed or committed. The merged copy again stays local.
			if (!getEntityManager().contains(sample))
			{
				sample = getEntityManager().merge(sample);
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
	 * Calls create once per entity in list order. On the first failure, create has already rolled
	 * back, and the exception is wrapped once more. The count of earlier successes is lost,
	 * because only a return can report it.
	 */
	@Override
	public int executeAdd(List<? extends Sample> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Sample sample : entities)
			{
				create(sample);
				count++;
			}
			return count;
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Same pattern as executeAdd, with edit; an empty list returns 0 without touching the entity
	 * manager.
	 */
	@Override
	public int executeUpdate(List<? extends Sample> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Sample sample : entities)
			{
				edit(sample);
				count++;
			}
			return count;
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Same pattern, with destroy. An entity whose row has already gone stops the loop at that
	 * point.
	 */
	@Override
	public int executeRemove(List<? extends Sample> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Sample sample : entities)
			{
				destroy(sample);
				count++;
			}
			return count;
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Matching ignores case and accepts each name bare or with a Sample_ prefix. The *_id forms
	 * map to the foreign-key column, and label forms map to a dotted path. For example,
	 * "sample_projectid_projectname" gives "ProjectId.ProjectName". Any other name is returned
	 * unchanged.
	 */
	@Override
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("Sample_id".equalsIgnoreCase(fieldName)) return "id";
		if ("InternalId".equalsIgnoreCase(fieldName)) return "InternalId";
		if ("Sample_InternalId".equalsIgnoreCase(fieldName)) return "InternalId";
		if ("ExternalId".equalsIgnoreCase(fieldName)) return "ExternalId";
		if ("Sample_ExternalId".equalsIgnoreCase(fieldName)) return "ExternalId";
		if ("SampleComment".equalsIgnoreCase(fieldName)) return "SampleComment";
		if ("Sample_SampleComment".equalsIgnoreCase(fieldName)) return "SampleComment";
		if ("ProjectId".equalsIgnoreCase(fieldName)) return "ProjectId";
		if ("Sample_ProjectId".equalsIgnoreCase(fieldName)) return "ProjectId";
		if ("ArrayFile".equalsIgnoreCase(fieldName)) return "ArrayFile";
		if ("Sample_ArrayFile".equalsIgnoreCase(fieldName)) return "ArrayFile";
		if ("ArrayId".equalsIgnoreCase(fieldName)) return "ArrayId";
		if ("Sample_ArrayId".equalsIgnoreCase(fieldName)) return "ArrayId";
		if ("CapturingKit".equalsIgnoreCase(fieldName)) return "CapturingKit";
		if ("Sample_CapturingKit".equalsIgnoreCase(fieldName)) return "CapturingKit";
		if ("SampleBarcode".equalsIgnoreCase(fieldName)) return "SampleBarcode";
		if ("Sample_SampleBarcode".equalsIgnoreCase(fieldName)) return "SampleBarcode";
		if ("LabStatus".equalsIgnoreCase(fieldName)) return "LabStatus";
		if ("Sample_LabStatus".equalsIgnoreCase(fieldName)) return "LabStatus";
		if ("ProjectId_id".equalsIgnoreCase(fieldName)) return "ProjectId";
		if ("Sample_ProjectId_id".equalsIgnoreCase(fieldName)) return "ProjectId";
		if ("ProjectId_ProjectName".equalsIgnoreCase(fieldName)) return "ProjectId.ProjectName";
		if ("Sample_ProjectId_ProjectName".equalsIgnoreCase(fieldName)) return "ProjectId.ProjectName";
		if ("CapturingKit_id".equalsIgnoreCase(fieldName)) return "CapturingKit";
		if ("Sample_CapturingKit_id".equalsIgnoreCase(fieldName)) return "CapturingKit";
		if ("CapturingKit_CapturingKitName".equalsIgnoreCase(fieldName)) return "CapturingKit.CapturingKitName";
		if ("Sample_CapturingKit_CapturingKitName".equalsIgnoreCase(fieldName)) return "CapturingKit.CapturingKitName";
		if ("SampleBarcode_id".equalsIgnoreCase(fieldName)) return "SampleBarcode";
		if ("Sample_SampleBarcode_id".equalsIgnoreCase(fieldName)) return "SampleBarcode";
		if ("SampleBarcode_SampleBarcodeName".equalsIgnoreCase(fieldName)) return "SampleBarcode.SampleBarcodeName";
		if ("Sample_SampleBarcode_SampleBarcodeName".equalsIgnoreCase(fieldName)) return "SampleBarcode.SampleBarcodeName";
		return fieldName;
	}

	@Override
	public List<Sample> createList(int size)
	{
		// The size is only the initial capacity, so the returned list is empty.
		return new ArrayList<Sample>(size);
	}

	@Override
	public Sample create()
	{
		return new Sample();
	}

	/**
	 * Works in three passes over the entities. It collects labels wherever an id is missing and
	 * runs one find per referenced type. Then it writes the found ids back, throwing when a given
	 * label matched no row.
	 */
	public void resolveForeignKeys(List<Sample> entities) throws DatabaseException, ParseException
	{
		// LinkedHashMap keeps insertion order, so values() yields each EQUALS rule directly
		// followed by its OR rule. For labels A and B that is ProjectName=A, OR, ProjectName=B,
		// OR.
		Map<String, QueryRule> projectIdRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> capturingKitRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> sampleBarcodeRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> sampleInPoolRules = new LinkedHashMap<String, QueryRule>();

		// 1) collect xref labels and construct xref find queries
		for (Sample object : entities)
		{
			if (object.getProjectId_Id() == null && object.getProjectId_ProjectName() != null)
			{
				Object label = object.getProjectId_ProjectName();
				QueryRule xrefFilter = new QueryRule("ProjectName", QueryRule.Operator.EQUALS, label.toString());
				// A repeated label is skipped, so each distinct label adds its rule pair once,
				// however many samples share it.
				if (!projectIdRules.containsKey(label))
				{
					projectIdRules.put("" + label, xrefFilter);
					projectIdRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			if (object.getCapturingKit_Id() == null && object.getCapturingKit_CapturingKitName() != null)
			{
				Object label = object.getCapturingKit_CapturingKitName();
				QueryRule xrefFilter = new QueryRule("CapturingKitName", QueryRule.Operator.EQUALS,
						label.toString());
				if (!capturingKitRules.containsKey(label))
				{
					capturingKitRules.put("" + label, xrefFilter);
					capturingKitRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			if (object.getSampleBarcode_Id() == null && object.getSampleBarcode_SampleBarcodeName() != null)
			{
				Object label = object.getSampleBarcode_SampleBarcodeName();
				QueryRule xrefFilter = new QueryRule("SampleBarcodeName", QueryRule.Operator.EQUALS,
						label.toString());
				if (!sampleBarcodeRules.containsKey(label))
				{
					sampleBarcodeRules.put("" + label, xrefFilter);
					sampleBarcodeRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			// Pool labels are used only when the sample has no pool ids at all. Each InternalId
			// adds its own EQUALS and OR pair.
			if (object.getSampleInPool_Id().size() == 0 && object.getSampleInPool_InternalId().size() > 0)
			{
				for (Iterator<String> iterator = object.getSampleInPool_InternalId().iterator(); iterator.hasNext();)
				{
					Object label = iterator.next();
					QueryRule xrefFilter = new QueryRule("InternalId", QueryRule.Operator.EQUALS, label.toString());
					if (!sampleInPoolRules.containsKey(label))
					{
						sampleInPoolRules.put("" + label, xrefFilter);
						sampleInPoolRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
					}
				}
			}
		}
		// 2) execute xref query and create mapping label-to-id per xref field
		// projectId
		Map<String, Integer> projectId_Labels_to_IdMap = new TreeMap<String, Integer>();
		// No query is run when no sample needs a project label resolved, and the map then stays
		// empty.
		if (projectIdRules.size() > 0)
		{
			List<Project> projectIdList = null;
			try
			{
				projectIdList = getDatabase().find(Project.class, projectIdRules.values().toArray(new QueryRule[0]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}

			for (Project xref : projectIdList)
			{
				String key = "";
				key = key + xref.getProjectName();
				// The name is the map key. If two projects share a name, the id of the one
				// returned later replaces the earlier one.
				projectId_Labels_to_IdMap.put(key, xref.getId());
			}
		}

		// capturingKit
		Map<String, Integer> capturingKit_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (capturingKitRules.size() > 0)
		{
			List<CapturingKit> capturingKitList = null;
			try
			{
				capturingKitList = getDatabase().find(CapturingKit.class,
						capturingKitRules.values().toArray(new QueryRule[0]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}

			for (CapturingKit xref : capturingKitList)
			{
				String key = "";
				key = key + xref.getCapturingKitName();
				capturingKit_Labels_to_IdMap.put(key, xref.getId());
			}
		}

		// sampleBarcode
		Map<String, Integer> sampleBarcode_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (sampleBarcodeRules.size() > 0)
		{
			List<SampleBarcode> sampleBarcodeList = null;
			try
			{
				sampleBarcodeList = getDatabase().find(SampleBarcode.class,
						sampleBarcodeRules.values().toArray(new QueryRule[0]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}

			for (SampleBarcode xref : sampleBarcodeList)
			{
				String key = "";
				key = key + xref.getSampleBarcodeName();
				sampleBarcode_Labels_to_IdMap.put(key, xref.getId());
			}
		}

		// sampleInPool
		Map<String, Integer> sampleInPool_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (sampleInPoolRules.size() > 0)
		{
			List<Sample> sampleInPoolList = null;
			try
			{
				sampleInPoolList = getDatabase().find(Sample.class, sampleInPoolRules.values().toArray(new QueryRule[0]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}

			for (Sample xref : sampleInPoolList)
			{
				String key = "";
				key = key + xref.getInternalId();
				sampleInPool_Labels_to_IdMap.put(key, xref.getId());
			}
		}

		// 3) update all entities with these xref labels by real database id.
		for (int i = 0; i < entities.size(); i++)
		{
			Sample object = entities.get(i);

			// A sample that already has an id keeps it. With no label the key stays empty, no
			// error is raised, and the id is set from the map lookup.
			if (object.getProjectId_Id() == null)
			{
				String key = "";
				if (object.getProjectId_ProjectName() != null)
				{
					key = key + object.getProjectId_ProjectName();
				}
				if (!"".equals(key) && projectId_Labels_to_IdMap.get(key) == null)
				{
					// For example, label "P1" with no matching project produces
					// "ProjectId_ProjectName cannot be resolved: unknown xref='P1'".
					throw new DatabaseException("ProjectId_ProjectName cannot be resolved: unknown xref='" + key + "'");
				}
				object.setProjectId_Id(projectId_Labels_to_IdMap.get(key));
			}
			if (object.getCapturingKit_Id() == null)
			{
				String key = "";
				if (object.getCapturingKit_CapturingKitName() != null)
				{
					key = key + object.getCapturingKit_CapturingKitName();
				}
				if (!"".equals(key) && capturingKit_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("CapturingKit_CapturingKitName cannot be resolved: unknown xref='" + key
							+ "'");
				}
				object.setCapturingKit_Id(capturingKit_Labels_to_IdMap.get(key));
			}
			if (object.getSampleBarcode_Id() == null)
			{
				String key = "";
				if (object.getSampleBarcode_SampleBarcodeName() != null)
				{
					key = key + object.getSampleBarcode_SampleBarcodeName();
				}
				if (!"".equals(key) && sampleBarcode_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("SampleBarcode_SampleBarcodeName cannot be resolved: unknown xref='"
							+ key + "'");
				}
				object.setSampleBarcode_Id(sampleBarcode_Labels_to_IdMap.get(key));
			}
			// The id list is rebuilt in the order of the internal ids. For example, ["S1", "S2"]
			// with S1→3 and S2→8 gives [3, 8], and it replaces any empty list.
			if (object.getSampleInPool_Id() == null || object.getSampleInPool_Id().size() == 0)
			{
				List<Integer> idList = new ArrayList<Integer>();
				for (int j = 0; j < object.getSampleInPool_InternalId().size(); j++)
				{
					String key = "";
					if (object.getSampleInPool_InternalId().get(j) != null)
					{
						key = key + object.getSampleInPool_InternalId().get(j);
					}
					// A null InternalId gives an empty key and no error. Whatever the map lookup
					// returns is still added at that position.
					if (!"".equals(key) && sampleInPool_Labels_to_IdMap.get(key) == null)
					{
						throw new DatabaseException("SampleInPool_InternalId cannot be resolved: unknown xref='" + key
								+ "'");
					}
					idList.add(sampleInPool_Labels_to_IdMap.get(key));
				}
				object.setSampleInPool_Id(idList);
			}
		}
	}

	/**
	 * Matching ignores case and accepts a bare name or one prefixed with "sample.". Any other
	 * name, sampleInPool included, returns null.
	 */
	@Override
	public FieldType getFieldType(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName) || "sample.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("internalId".equalsIgnoreCase(fieldName) || "sample.internalId".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("externalId".equalsIgnoreCase(fieldName) || "sample.externalId".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("sampleComment".equalsIgnoreCase(fieldName) || "sample.sampleComment".equalsIgnoreCase(fieldName))
			return new TextField();
		if ("projectId".equalsIgnoreCase(fieldName) || "sample.projectId".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("arrayFile".equalsIgnoreCase(fieldName) || "sample.arrayFile".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("arrayId".equalsIgnoreCase(fieldName) || "sample.arrayId".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("capturingKit".equalsIgnoreCase(fieldName) || "sample.capturingKit".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("sampleBarcode".equalsIgnoreCase(fieldName) || "sample.sampleBarcode".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("labStatus".equalsIgnoreCase(fieldName) || "sample.labStatus".equalsIgnoreCase(fieldName))
			return new EnumField();
		return null;
	}

	/**
	 * Does nothing, because getFieldType reports no file-typed field for a sample.
	 */
	@Override
	public void prepareFileAttachements(List<Sample> entities, File baseDir) throws IOException
	{
		// none since has no file types
	}

	/**
	 * Always returns false, since there are no attachments to save.
	 */
	@Override
	public boolean saveFileAttachements(List<Sample> entities, File baseDir) throws IOException
	{
		return false;
	}

}
