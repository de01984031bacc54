/*
 * Maps one sample row to a JPA entity and lets callers read and write it by field name. The
 * project, capturing kit and barcode references are each held twice: as the loaded entity object
 * and as a transient id/label pair. The getters return the object's values when one is loaded, and
 * the transient pair otherwise; the pool of other samples works the same way with lists. Static
 * helpers look samples up through the framework Database. set(Tuple, strict) fills the fields from
 * a name-keyed tuple, while get, getFields, getValues and toString read them back. validate checks
 * the required fields, and equals and hashCode depend on internalId alone.
 */
package org.elbeno.omx.ngs;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.Query;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.omx.core.Autoid;
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.ValueLabel;
import org.elbeno.util.tuple.Tuple;

/**
 * A sample of a project, named by its unique in-house InternalId. A pooled sample lists the
 * samples in its pool (the link table Sample_SampleInPool).
 */
@Entity
@Table(name = "Sample", uniqueConstraints =
{ @UniqueConstraint(columnNames =
{ "InternalId" })
})
@XmlAccessorType(XmlAccessType.FIELD)
public class Sample extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	// Column and tuple key names. Most serve as the column names in the mappings below, and ID is
	// the key findById filters on.
	public static final String ID = "id";
	public static final String INTERNALID = "InternalId";
	public static final String EXTERNALID = "ExternalId";
	public static final String SAMPLECOMMENT = "SampleComment";
	public static final String PROJECTID = "ProjectId";
	public static final String PROJECTID_PROJECTNAME = "ProjectId_ProjectName";
	public static final String ARRAYFILE = "ArrayFile";
	public static final String ARRAYID = "ArrayId";
	public static final String CAPTURINGKIT = "CapturingKit";
	public static final String CAPTURINGKIT_CAPTURINGKITNAME = "CapturingKit_CapturingKitName";
	public static final String SAMPLEBARCODE = "SampleBarcode";
	public static final String SAMPLEBARCODE_SAMPLEBARCODENAME = "SampleBarcode_SampleBarcodeName";
	public static final String SAMPLEINPOOL = "SampleInPool";
	public static final String SAMPLEINPOOL_INTERNALID = "SampleInPool_InternalId";
	public static final String LABSTATUS = "LabStatus";

	// Returns a query that has not run yet; callers add rules such as eq and then call find, as
	// findById does.
	public static Query<? extends Sample> query(Database db)
	{
		return db.query(Sample.class);
	}

	// The rules are handed to the database as given, and the query runs at once.
	public static List<? extends Sample> find(Database db, QueryRule... rules) throws DatabaseException
	{
		return db.find(Sample.class, rules);
	}

	public static Sample findById(Database db, Integer id) throws DatabaseException
	{
		// id is the generated primary key, so at most one row can match; the first row is
		// returned, or null when the list is empty.
		Query<Sample> q = db.query(Sample.class);
		q.eq(ID, id);
		List<Sample> result = q.find();
		if (result.size() > 0) return result.get(0);
		else return null;
	}

	// InternalId is unique, so at most one row matches; null when none does.
	public static Sample findByInternalId(Database db, String internalId) throws DatabaseException
	{
		Query<Sample> q = db.query(Sample.class);
		q.eq(INTERNALID, internalId);
		List<Sample> result = q.find();
		if (result.size() > 0) return result.get(0);
		else return null;
	}

	// Assigned by the persistence provider (AUTO strategy), yet validate throws while it is null.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	@XmlElement(name = "id")
	private Integer id = null;

	// Unique through the table constraint, at most 255 characters and required both by the column
	// and by bean validation.
	@Column(name = INTERNALID, length = 255, nullable = false)
	@XmlElement(name = "internalId")
	@NotNull
	private String internalId = null;

	@Column(name = EXTERNALID, length = 255)
	@XmlElement(name = "externalId")
	private String externalId = null;

	// Stored as a large object, so it has no 255-character limit like the other text columns.
	@Lob
	@Column(name = SAMPLECOMMENT)
	@XmlElement(name = "sampleComment")
	private String sampleComment = null;

	// Fetched eagerly with the sample, so getProjectId_Id and getProjectId_ProjectName can read
	// the loaded Project directly; the join column is not nullable.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = PROJECTID, nullable = false)
	@NotNull
	private Project projectId = null;

	// Not persisted; holds a project id taken from a tuple when no Project object is loaded.
	@Transient
	private Integer projectId_id = null;

	// Not persisted; the project name given with the id, for display when no Project is loaded.
	@Transient
	private String projectId_ProjectName = null;

	@Column(name = ARRAYFILE, length = 255)
	@XmlElement(name = "arrayFile")
	private String arrayFile = null;

	@Column(name = ARRAYID, length = 255)
	@XmlElement(name = "arrayId")
	private String arrayId = null;

	// Optional reference, because the join column allows null; it is loaded eagerly like the
	// project.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = CAPTURINGKIT)
	private CapturingKit capturingKit = null;

	@Transient
	private Integer capturingKit_id = null;

	@Transient
	private String capturingKit_CapturingKitName = null;

	// Optional reference with the same eager loading and the same transient id/name pair as the
	// capturing kit.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = SAMPLEBARCODE)
	private SampleBarcode sampleBarcode = null;

	@Transient
	private Integer sampleBarcode_id = null;

	@Transient
	private String sampleBarcode_SampleBarcodeName = null;

	// Self-referencing many-to-many through the link table. Column Sample holds the pooled sample
	// and column SampleInPool holds each member. It is not marked eager, so JPA's default lazy
	// loading applies.
	@ManyToMany
	@JoinTable(name = "Sample_SampleInPool", joinColumns = @JoinColumn(name = "Sample"), inverseJoinColumns = @JoinColumn(name = SAMPLEINPOOL))
	private List<Sample> sampleInPool = new ArrayList<Sample>();

	// Transient ids of pool members, index-aligned with sampleInPool_InternalId; set pads the name
	// list to match this list's length.
	@Transient
	private List<Integer> sampleInPool_id = new ArrayList<Integer>();

	@Transient
	private List<String> sampleInPool_InternalId = new ArrayList<String>();

	// Required text; it is expected to be one of the labStatus_options values.
	@Column(name = LABSTATUS, nullable = false)
	@XmlElement(name = "labStatus")
	@NotNull
	private String labStatus = null;

	@Transient
	private String labStatus_label = null;

	@Transient
	private static final List<ValueLabel> labStatus_options;

	// Allowed lab phases, each with identical value and label; setLabStatus does not check
	// against them.
	static
	{
		// One list is shared by every instance, and getLabStatusOptions hands it out as is, so a
		// change made through any sample is seen by all of them.
		labStatus_options = new ArrayList<ValueLabel>();
		labStatus_options.add(new ValueLabel("Registered", "Registered"));
		labStatus_options.add(new ValueLabel("Prepared", "Prepared"));
		labStatus_options.add(new ValueLabel("Sequenced", "Sequenced"));
		labStatus_options.add(new ValueLabel("Finished", "Finished"));
	}

	// No-argument constructor, as JPA needs to build instances; create also uses it.
	public Sample()
	{
	}

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getInternalId()
	{
		return internalId;
	}

	public void setInternalId(String internalId)
	{
		this.internalId = internalId;
	}

	public String getExternalId()
	{
		return externalId;
	}

	public void setExternalId(String externalId)
	{
		this.externalId = externalId;
	}

	public String getSampleComment()
	{
		return sampleComment;
	}

	public void setSampleComment(String sampleComment)
	{
		this.sampleComment = sampleComment;
	}

	public Project getProjectId()
	{
		return projectId;
	}

	public void setProjectId(Project projectId)
	{
		this.projectId = projectId;
	}

	// The _Id and label setters fill only transient values; a loaded object takes precedence in
	// the getters. The same holds for the other xrefs below.
	public void setProjectId_Id(Integer projectId_id)
	{
		this.projectId_id = projectId_id;
	}

	// Example: with a loaded Project of id 7 and projectId_id set to 3, this returns 7; after
	// setProjectId(null) it returns 3.
	public Integer getProjectId_Id()
	{
		if (projectId != null) return projectId.getId();
		return projectId_id;
	}

	public String getProjectId_ProjectName()
	{
		// Reads the name from the loaded Project when there is one, so a name set through the
		// setter is hidden until the object is cleared.
		if (projectId != null) return projectId.getProjectName();
		return projectId_ProjectName;
	}

	public void setProjectId_ProjectName(String projectId_ProjectName)
	{
		this.projectId_ProjectName = projectId_ProjectName;
	}

	public String getArrayFile()
	{
		return arrayFile;
	}

	public void setArrayFile(String arrayFile)
	{
		this.arrayFile = arrayFile;
	}

	public String getArrayId()
	{
		return arrayId;
	}

	public void setArrayId(String arrayId)
	{
		this.arrayId = arrayId;
	}

	public CapturingKit getCapturingKit()
	{
		return capturingKit;
	}

	public void setCapturingKit(CapturingKit capturingKit)
	{
		this.capturingKit = capturingKit;
	}

	public void setCapturingKit_Id(Integer capturingKit_id)
	{
		this.capturingKit_id = capturingKit_id;
	}

	public Integer getCapturingKit_Id()
	{
		// Same precedence as the project id: a loaded kit's id wins over capturingKit_id.
		if (capturingKit != null) return capturingKit.getId();
		return capturingKit_id;
	}

	public String getCapturingKit_CapturingKitName()
	{
		if (capturingKit != null) return capturingKit.getCapturingKitName();
		return capturingKit_CapturingKitName;
	}

	public void setCapturingKit_CapturingKitName(String capturingKit_CapturingKitName)
	{
		this.capturingKit_CapturingKitName = capturingKit_CapturingKitName;
	}

	public SampleBarcode getSampleBarcode()
	{
		return sampleBarcode;
	}

	public void setSampleBarcode(SampleBarcode sampleBarcode)
	{
		this.sampleBarcode = sampleBarcode;
	}

	public void setSampleBarcode_Id(Integer sampleBarcode_id)
	{
		this.sampleBarcode_id = sampleBarcode_id;
	}

	public Integer getSampleBarcode_Id()
	{
		// A loaded barcode's id wins over the transient sampleBarcode_id.
		if (sampleBarcode != null) return sampleBarcode.getId();
		return sampleBarcode_id;
	}

	public String getSampleBarcode_SampleBarcodeName()
	{
		if (sampleBarcode != null) return sampleBarcode.getSampleBarcodeName();
		return sampleBarcode_SampleBarcodeName;
	}

	public void setSampleBarcode_SampleBarcodeName(String sampleBarcode_SampleBarcodeName)
	{
		this.sampleBarcode_SampleBarcodeName = sampleBarcode_SampleBarcodeName;
	}

	public List<Sample> getSampleInPool()
	{
		return sampleInPool;
	}

	public void setSampleInPool(List<Sample> sampleInPool)
	{
		// Replaces the list reference itself; the caller's list becomes the one JPA manages.
		this.sampleInPool = sampleInPool;
	}

	// As for an xref, loaded pool members take precedence: their ids and internal ids are given,
	// in the same order, while any are set; otherwise the transient lists are.
	public List<Integer> getSampleInPool_Id()
	{
		// An empty loaded list counts as no members, so the transient ids are used. Example:
		// loaded members with ids 4 and 9 give a new list [4, 9], and adding to that list does not
		// change the pool.
		if (sampleInPool != null && sampleInPool.size() > 0)
		{
			List<Integer> result = new ArrayList<Integer>();
			for (Sample sample : sampleInPool)
				result.add(sample.getId());
			return result;
		}
		// The field itself is returned, so changes to it by the caller persist in this object.
		return sampleInPool_id;
	}

	public void setSampleInPool_Id(List<Integer> sampleInPool_id)
	{
		this.sampleInPool_id = sampleInPool_id;
	}

	public List<String> getSampleInPool_InternalId()
	{
		// Same rule as the ids: member internal ids in pool order, or the transient list when the
		// pool is null or empty.
		if (sampleInPool != null && sampleInPool.size() > 0)
		{
			List<String> result = new ArrayList<String>();
			for (Sample sample : sampleInPool)
				result.add(sample.getInternalId());
			return result;
		}
		return sampleInPool_InternalId;
	}

	public void setSampleInPool_InternalId(List<String> sampleInPool_InternalId)
	{
		this.sampleInPool_InternalId = sampleInPool_InternalId;
	}

	public String getLabStatus()
	{
		return labStatus;
	}

	public void setLabStatus(String labStatus)
	{
		this.labStatus = labStatus;
	}

	public String getLabStatusLabel()
	{
		return labStatus_label;
	}

	public List<ValueLabel> getLabStatusOptions()
	{
		return labStatus_options;
	}

	// Case-insensitive; unknown names give null.
	@Override
	public Object get(String name)
	{
		// Lower-casing lets "InternalId", "internalid" and "INTERNALID" all match; a null name
		// throws NullPointerException here.
		name = name.toLowerCase();
		if (name.equals("id")) return getId();
		if (name.equals("internalid")) return getInternalId();
		if (name.equals("externalid")) return getExternalId();
		if (name.equals("samplecomment")) return getSampleComment();
		// The plain reference names return entity objects, whereas the _id and label names return
		// the values the getters above choose.
		if (name.equals("projectid")) return getProjectId();
		if (name.equals("projectid_id")) return getProjectId_Id();
		if (name.equals("projectid_projectname")) return getProjectId_ProjectName();
		if (name.equals("arrayfile")) return getArrayFile();
		if (name.equals("arrayid")) return getArrayId();
		if (name.equals("capturingkit")) return getCapturingKit();
		if (name.equals("capturingkit_id")) return getCapturingKit_Id();
		if (name.equals("capturingkit_capturingkitname")) return getCapturingKit_CapturingKitName();
		if (name.equals("samplebarcode")) return getSampleBarcode();
		if (name.equals("samplebarcode_id")) return getSampleBarcode_Id();
		if (name.equals("samplebarcode_samplebarcodename")) return getSampleBarcode_SampleBarcodeName();
		if (name.equals("sampleinpool")) return getSampleInPool();
		if (name.equals("sampleinpool_id")) return getSampleInPool_Id();
		if (name.equals("sampleinpool_internalid")) return getSampleInPool_InternalId();
		if (name.equals("labstatus")) return getLabStatus();
		if (name.equals("labstatus_label")) return getLabStatusLabel();
		return null;
	}

	@Override
	public void validate() throws DatabaseException
	{
		// Checks run in this order and only the first missing field is reported; externalId, the
		// comment, the kit, the barcode and the pool may all be null.
		if (getId() == null) throw new DatabaseException("required field id is null");
		if (getInternalId() == null) throw new DatabaseException("required field internalId is null");
		if (getProjectId() == null) throw new DatabaseException("required field projectId is null");
		if (getLabStatus() == null) throw new DatabaseException("required field labStatus is null");
	}

	// Each field is read under its own name (as written or in lower case), then under the
	// "Sample_" prefixed name, which wins when both are present. In strict mode a field whose own
	// names are absent is set to null (an mref to an empty list). An xref is given by its id (X_id,
	// X or Sample_X) and its label; an mref by a list or a comma-separated text of ids and labels.
	@Override
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		// "id" has no mixed-case spelling. A Sample_id or sample_id value found next replaces it,
		// even in strict mode.
		if (tuple.getInt("id") != null) setId(tuple.getInt("id"));
		else if (strict) setId(null);
		if (tuple.getInt("Sample_id") != null) setId(tuple.getInt("Sample_id"));
		else if (tuple.getInt("sample_id") != null) setId(tuple.getInt("sample_id"));

		if (tuple.getString("InternalId") != null) setInternalId(tuple.getString("InternalId"));
		else if (tuple.getString("internalid") != null) setInternalId(tuple.getString("internalid"));
		else if (strict) setInternalId(null);
		// A Sample_-prefixed value overrides whatever the plain keys set, but its absence never
		// clears the field, even in strict mode.
		if (tuple.getString("Sample_InternalId") != null) setInternalId(tuple.getString("Sample_InternalId"));

		if (tuple.getString("ExternalId") != null) setExternalId(tuple.getString("ExternalId"));
		else if (tuple.getString("externalid") != null) setExternalId(tuple.getString("externalid"));
		else if (strict) setExternalId(null);
		if (tuple.getString("Sample_ExternalId") != null) setExternalId(tuple.getString("Sample_ExternalId"));

		if (tuple.getString("SampleComment") != null) setSampleComment(tuple.getString("SampleComment"));
		else if (tuple.getString("samplecomment") != null) setSampleComment(tuple.getString("samplecomment"));
		else if (strict) setSampleComment(null);
		if (tuple.getString("Sample_SampleComment") != null) setSampleComment(tuple.getString("Sample_SampleComment"));

		// Reference ids are read in three steps, each able to override the last: ProjectId_id (or
		// projectid_id), then ProjectId, then Sample_ProjectId. Example: a tuple with
		// ProjectId_id=3 and ProjectId=5 ends with projectId_id 5.
		if (tuple.getInt("ProjectId_id") != null) setProjectId_Id(tuple.getInt("ProjectId_id"));
		else if (tuple.getInt("projectid_id") != null) setProjectId_Id(tuple.getInt("projectid_id"));
		else if (strict) setProjectId_Id(null);
		if (tuple.get("ProjectId") != null)
		{
			// When the ProjectId value is a full object representation, a Project is built from it
			// and set as the loaded object, which then takes precedence in the getters; otherwise
			// the value is read as an integer id.
			if (isObjectRepresentation(tuple.get("ProjectId").toString())) setProjectId((Project) setValuesFromString(
					tuple.get("ProjectId").toString(), Project.class));
			else setProjectId_Id(tuple.getInt("ProjectId"));
		}
		// The prefixed key is always read as a plain id, never as an object representation.
		if (tuple.get("Sample_ProjectId") != null) setProjectId_Id(tuple.getInt("Sample_ProjectId"));
		if (tuple.getString("ProjectId_ProjectName") != null) setProjectId_ProjectName(tuple
				.getString("ProjectId_ProjectName"));
		else if (tuple.getString("projectid_projectname") != null) setProjectId_ProjectName(tuple
				.getString("projectid_projectname"));
		else if (strict) setProjectId_ProjectName(null);
		if (tuple.getString("Sample_ProjectId_ProjectName") != null) setProjectId_ProjectName(tuple
				.getString("Sample_ProjectId_ProjectName"));

		if (tuple.getString("ArrayFile") != null) setArrayFile(tuple.getString("ArrayFile"));
		else if (tuple.getString("arrayfile") != null) setArrayFile(tuple.getString("arrayfile"));
		else if (strict) setArrayFile(null);
		if (tuple.getString("Sample_ArrayFile") != null) setArrayFile(tuple.getString("Sample_ArrayFile"));

		if (tuple.getString("ArrayId") != null) setArrayId(tuple.getString("ArrayId"));
		else if (tuple.getString("arrayid") != null) setArrayId(tuple.getString("arrayid"));
		else if (strict) setArrayId(null);
		if (tuple.getString("Sample_ArrayId") != null) setArrayId(tuple.getString("Sample_ArrayId"));

		// Same three-step id reading as the project, for the capturing kit.
		if (tuple.getInt("CapturingKit_id") != null) setCapturingKit_Id(tuple.getInt("CapturingKit_id"));
		else if (tuple.getInt("capturingkit_id") != null) setCapturingKit_Id(tuple.getInt("capturingkit_id"));
		else if (strict) setCapturingKit_Id(null);
		if (tuple.get("CapturingKit") != null)
		{
			if (isObjectRepresentation(tuple.get("CapturingKit").toString())) setCapturingKit((CapturingKit) setValuesFromString(
					tuple.get("CapturingKit").toString(), CapturingKit.class));
			else setCapturingKit_Id(tuple.getInt("CapturingKit"));
		}
		if (tuple.get("Sample_CapturingKit") != null) setCapturingKit_Id(tuple.getInt("Sample_CapturingKit"));
		if (tuple.getString("CapturingKit_CapturingKitName") != null) setCapturingKit_CapturingKitName(tuple
				.getString("CapturingKit_CapturingKitName"));
		else if (tuple.getString("capturingkit_capturingkitname") != null) setCapturingKit_CapturingKitName(tuple
				.getString("capturingkit_capturingkitname"));
		else if (strict) setCapturingKit_CapturingKitName(null);
		if (tuple.getString("Sample_CapturingKit_CapturingKitName") != null) setCapturingKit_CapturingKitName(tuple
				.getString("Sample_CapturingKit_CapturingKitName"));

		// Same three-step id reading as the project, for the barcode.
		if (tuple.getInt("SampleBarcode_id") != null) setSampleBarcode_Id(tuple.getInt("SampleBarcode_id"));
		else if (tuple.getInt("samplebarcode_id") != null) setSampleBarcode_Id(tuple.getInt("samplebarcode_id"));
		else if (strict) setSampleBarcode_Id(null);
		if (tuple.get("SampleBarcode") != null)
		{
			if (isObjectRepresentation(tuple.get("SampleBarcode").toString())) setSampleBarcode((SampleBarcode) setValuesFromString(
					tuple.get("SampleBarcode").toString(), SampleBarcode.class));
			else setSampleBarcode_Id(tuple.getInt("SampleBarcode"));
		}
		if (tuple.get("Sample_SampleBarcode") != null) setSampleBarcode_Id(tuple.getInt("Sample_SampleBarcode"));
		if (tuple.getString("SampleBarcode_SampleBarcodeName") != null) setSampleBarcode_SampleBarcodeName(tuple
				.getString("SampleBarcode_SampleBarcodeName"));
		else if (tuple.getString("samplebarcode_samplebarcodename") != null) setSampleBarcode_SampleBarcodeName(tuple
				.getString("samplebarcode_samplebarcodename"));
		else if (strict) setSampleBarcode_SampleBarcodeName(null);
		if (tuple.getString("Sample_SampleBarcode_SampleBarcodeName") != null) setSampleBarcode_SampleBarcodeName(tuple
				.getString("Sample_SampleBarcode_SampleBarcodeName"));

		// The first key present among SampleInPool_id, SampleInPool and sampleinpool supplies the
		// ids, and Sample_SampleInPool overrides it. Strict mode installs a new empty list rather
		// than null. The padding below then turns ids [4, 9] with internal ids ["a"] into ["a",
		// null].
		if (tuple.get("SampleInPool_id") != null) setSampleInPool_Id(toIntegers(tuple.get("SampleInPool_id")));
		else if (tuple.get("SampleInPool") != null) setSampleInPool_Id(toIntegers(tuple.get("SampleInPool")));
		else if (tuple.get("sampleinpool") != null) setSampleInPool_Id(toIntegers(tuple.get("sampleinpool")));
		else if (strict) setSampleInPool_Id(new ArrayList<Integer>());
		if (tuple.get("Sample_SampleInPool") != null) setSampleInPool_Id(toIntegers(tuple.get("Sample_SampleInPool")));
		// Internal ids are converted with toStrings and take the same plain, lower-case and
		// prefixed steps as the other fields.
		if (tuple.get("SampleInPool_InternalId") != null) setSampleInPool_InternalId(toStrings(tuple
				.get("SampleInPool_InternalId")));
		else if (tuple.get("sampleinpool_internalid") != null) setSampleInPool_InternalId(toStrings(tuple
				.get("sampleinpool_internalid")));
		else if (strict) setSampleInPool_InternalId(new ArrayList<String>());
		if (tuple.get("Sample_SampleInPool_InternalId") != null) setSampleInPool_InternalId(toStrings(tuple
				.get("Sample_SampleInPool_InternalId")));
		// Ids posted from a form come without internal ids, which the form reads by the same index.
		while (sampleInPool_InternalId.size() < sampleInPool_id.size())
			sampleInPool_InternalId.add(null);

		// The value is stored as given; nothing here compares it with labStatus_options.
		if (tuple.getString("LabStatus") != null) setLabStatus(tuple.getString("LabStatus"));
		else if (tuple.getString("labstatus") != null) setLabStatus(tuple.getString("labstatus"));
		else if (strict) setLabStatus(null);
		if (tuple.getString("Sample_LabStatus") != null) setLabStatus(tuple.getString("Sample_LabStatus"));
	}

	// The pool is left out, so writing a sample never loads it.
	public String toString(boolean verbose)
	{
		// Null values print as 'null'. The reference ids and names go through the getters, so they
		// show a loaded object's values when one is present.
		String result = "Sample(";
		result += "id='" + getId() + "' ";
		result += "internalId='" + getInternalId() + "' ";
		result += "externalId='" + getExternalId() + "' ";
		result += "sampleComment='" + getSampleComment() + "' ";
		result += "projectId_id='" + getProjectId_Id() + "' ";
		result += "projectId_ProjectName='" + getProjectId_ProjectName() + "' ";
		result += "arrayFile='" + getArrayFile() + "' ";
		result += "arrayId='" + getArrayId() + "' ";
		result += "capturingKit_id='" + getCapturingKit_Id() + "' ";
		result += "capturingKit_CapturingKitName='" + getCapturingKit_CapturingKitName() + "' ";
		result += "sampleBarcode_id='" + getSampleBarcode_Id() + "' ";
		result += "sampleBarcode_SampleBarcodeName='" + getSampleBarcode_SampleBarcodeName() + "' ";
		result += "labStatus='" + getLabStatus() + "'";
		result += ");";
		return result;
	}

	// References appear as their _id and label fields, never as the entity objects.
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		// skipAutoIds removes only "id"; every other key is always listed.
		if (!skipAutoIds) fields.add("id");
		fields.add("InternalId");
		fields.add("ExternalId");
		fields.add("SampleComment");
		// These keys are the same ones set(Tuple) reads, so a tuple built from these fields can be
		// read back by set.
		fields.add("ProjectId_id");
		fields.add("ProjectId_ProjectName");
		fields.add("ArrayFile");
		fields.add("ArrayId");
		fields.add("CapturingKit_id");
		fields.add("CapturingKit_CapturingKitName");
		fields.add("SampleBarcode_id");
		fields.add("SampleBarcode_SampleBarcodeName");
		fields.add("SampleInPool_id");
		fields.add("SampleInPool_InternalId");
		fields.add("LabStatus");
		return fields;
	}

	public String getIdField()
	{
		// Matches the primary-key column name and the ID constant.
		return "id";
	}

	public List<String> getLabelFields()
	{
		// A new list each call, holding only InternalId, the unique field.
		List<String> result = new ArrayList<String>();
		result.add("InternalId");
		return result;
	}

	@Deprecated
	public String getFields(String sep)
	{
		// The names here are lower camel case and list each reference by its plain name, unlike
		// the keys returned by getFields(boolean).
		return "id" + sep + "internalId" + sep + "externalId" + sep + "sampleComment" + sep + "projectId" + sep
				+ "arrayFile" + sep + "arrayId" + sep + "capturingKit" + sep + "sampleBarcode" + sep + "sampleInPool"
				+ sep + "labStatus";
	}

	public String getXrefIdFieldName(String fieldName)
	{
		// Every reference points at the key "id" of its target; the match ignores case, and any
		// other name gives null.
		if (fieldName.equalsIgnoreCase("projectId")) return "id";
		if (fieldName.equalsIgnoreCase("capturingKit")) return "id";
		if (fieldName.equalsIgnoreCase("sampleBarcode")) return "id";
		if (fieldName.equalsIgnoreCase("sampleInPool")) return "id";
		return null;
	}

	// Values in the order of getFields(String); nulls become empty, and line breaks, tabs and the
	// separator become spaces.
	@Deprecated
	public String getValues(String sep)
	{
		StringWriter out = new StringWriter();
		// References go in as entity objects, so their own toString output is written; the pool
		// goes in as the list itself.
		Object[] values = { getId(), getInternalId(), getExternalId(), getSampleComment(), getProjectId(),
				getArrayFile(), getArrayId(), getCapturingKit(), getSampleBarcode(), getSampleInPool(), getLabStatus() };
		for (int i = 0; i < values.length; i++)
		{
			String valueS = values[i] == null ? "" : values[i].toString();
			// The two-character line break is replaced first, so "a\r\nb" becomes "a b" with one
			// space rather than two.
			valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
			// replace treats the separator literally. Example: with sep "|" the value "a|b"
			// becomes "a b", so the separator never appears inside a value.
			valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
			// The separator goes between values only, never after the last one.
			out.write(i < values.length - 1 ? valueS + sep : valueS);
		}
		return out.toString();
	}

	@Override
	public Sample create(Tuple tuple) throws Exception
	{
		// Builds a new sample from the tuple and leaves this instance unchanged.
		Sample e = new Sample();
		e.set(tuple);
		return e;
	}

	// Identity rests on the unique internalId alone.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// Comparing exact classes means an instance of a subclass never equals a Sample.
		if (getClass() != obj.getClass()) return false;
		Sample other = (Sample) obj;
		// Two samples that both have a null internalId count as equal.
		if (internalId == null)
		{
			if (other.internalId != null) return false;
		}
		else if (!internalId.equals(other.internalId)) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Consistent with equals because only internalId is used. Example: a null internalId
		// hashes to 31. Changing internalId while the sample is in a hash set or map strands it
		// there.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((internalId == null) ? 0 : internalId.hashCode());
		return result;
	}
}
