/*
 * Maps the Project table to a JPA entity that is also written as XML and exchanged as Tuples.
 * Static finders query through the given Database. set(Tuple, strict) fills every field from a
 * row, and get, getFields, toString and getValues read them back by name. The four single
 * references (customer, prep kit, shipping user and recipient) and the analist list are each held
 * as loaded entities plus transient ids and labels. set fills the transient parts, and the getters
 * use the loaded entities whenever they are present. Sample and sequencing types come with fixed
 * option lists, and equality and hash code use projectName alone.
 */
package org.elbeno.omx.ngs;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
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
 * A sequencing project ordered by a customer, with its analists (the link table
 * Project_ProjectAnalist), planning, preparation kit and the shipping of its results. ProjectName is
 * unique.
 */
@Entity
@Table(name = "Project", uniqueConstraints =
{ @UniqueConstraint(columnNames =
{ "ProjectName" })
})
@XmlAccessorType(XmlAccessType.FIELD)
public class Project extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	// Field names for queries and Tuples. Most also name mapped columns in the annotations below.
	// No column here uses the _UserName and _PrepKitName ones; they match the label names in
	// getFields.
	public static final String ID = "id";
	public static final String PROJECTNAME = "ProjectName";
	public static final String PROJECTCOMMENT = "ProjectComment";
	public static final String PROJECTCUSTOMER = "ProjectCustomer";
	public static final String PROJECTCUSTOMER_USERNAME = "ProjectCustomer_UserName";
	public static final String PROJECTANALIST = "ProjectAnalist";
	public static final String PROJECTANALIST_USERNAME = "ProjectAnalist_UserName";
	public static final String PROJECTPLANNEDFINISHDATE = "ProjectPlannedFinishDate";
	public static final String LANEAMOUNT = "LaneAmount";
	public static final String SAMPLEAMOUNT = "SampleAmount";
	public static final String SAMPLETYPE = "SampleType";
	public static final String SEQTYPE = "SeqType";
	public static final String PREPKIT = "PrepKit";
	public static final String PREPKIT_PREPKITNAME = "PrepKit_PrepKitName";
	public static final String DECLARATIONNR = "DeclarationNr";
	public static final String GCCANALYSIS = "GccAnalysis";
	public static final String GCCINSTRUCTIONS = "GccInstructions";
	public static final String RESULTFILESDIR = "ResultFilesDir";
	public static final String RESULTSHIPPEDUSER = "ResultShippedUser";
	public static final String RESULTSHIPPEDUSER_USERNAME = "ResultShippedUser_UserName";
	public static final String RESULTSHIPPEDTO = "ResultShippedTo";
	public static final String RESULTSHIPPEDTO_USERNAME = "ResultShippedTo_UserName";
	public static final String RESULTSHIPPEDDATE = "ResultShippedDate";

	// Gives an open Query on Project for callers to add rules to; find applies the given rules and
	// runs at once.
	public static Query<? extends Project> query(Database db)
	{
		return db.query(Project.class);
	}

	// With no rules the varargs array is empty and is passed to db.find as such.
	public static List<? extends Project> find(Database db, QueryRule... rules) throws DatabaseException
	{
		return db.find(Project.class, rules);
	}

	// Returns the first row whose id equals the given one, or null when none does.
	public static Project findById(Database db, Integer id) throws DatabaseException
	{
		Query<Project> q = db.query(Project.class);
		q.eq(ID, id);
		List<Project> result = q.find();
		if (result.size() > 0) return result.get(0);
		else return null;
	}

	// ProjectName is unique, so at most one row matches; null when none does.
	public static Project findByProjectName(Database db, String projectName) throws DatabaseException
	{
		Query<Project> q = db.query(Project.class);
		q.eq(PROJECTNAME, projectName);
		List<Project> result = q.find();
		if (result.size() > 0) return result.get(0);
		else return null;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	@XmlElement(name = "id")
	private Integer id = null;

	// Required by the NotNull constraint and by validate, and unique through the table constraint;
	// findByProjectName and equals both depend on that uniqueness.
	@Column(name = PROJECTNAME, length = 255, nullable = false)
	@XmlElement(name = "projectName")
	@NotNull
	private String projectName = null;

	// Optional text in a column declared with length 255.
	@Column(name = PROJECTCOMMENT, length = 255)
	@XmlElement(name = "projectComment")
	private String projectComment = null;

	// Loaded eagerly with the project through the ProjectCustomer join column; when present it
	// overrides the two transient fields below in their getters.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = PROJECTCUSTOMER)
	private NgsUser projectCustomer = null;

	@Transient
	private Integer projectCustomer_id = null;

	@Transient
	private String projectCustomer_UserName = null;

	// Owns the many-to-many that NgsUser.projectAnalistProjectCollection maps by "projectAnalist".
	@ManyToMany
	@JoinTable(name = "Project_ProjectAnalist", joinColumns = @JoinColumn(name = "Project"), inverseJoinColumns = @JoinColumn(name = PROJECTANALIST))
	private List<NgsUser> projectAnalist = new ArrayList<NgsUser>();

	// Start as empty lists, so a new Project gives empty id and user-name lists from the getters;
	// set may replace them with lists from toIntegers and toStrings.
	@Transient
	private List<Integer> projectAnalist_id = new ArrayList<Integer>();

	@Transient
	private List<String> projectAnalist_UserName = new ArrayList<String>();

	// Stored with its time of day (TIMESTAMP), unlike resultShippedDate, which keeps only the
	// date.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = PROJECTPLANNEDFINISHDATE)
	@XmlElement(name = "projectPlannedFinishDate")
	private Date projectPlannedFinishDate = null;

	// LaneAmount and SampleAmount are optional counts, which set reads through getInt.
	@Column(name = LANEAMOUNT)
	@XmlElement(name = "laneAmount")
	private Integer laneAmount = null;

	@Column(name = SAMPLEAMOUNT)
	@XmlElement(name = "sampleAmount")
	private Integer sampleAmount = null;

	// Required by NotNull, by the non-null column and by validate; its options are DNA and RNA.
	@Column(name = SAMPLETYPE, nullable = false)
	@XmlElement(name = "sampleType")
	@NotNull
	private String sampleType = null;

	@Transient
	private String sampleType_label = null;

	// Static, so one list serves every Project; getSampleTypeOptions returns this field itself.
	@Transient
	private static final List<ValueLabel> sampleType_options;

	@Column(name = SEQTYPE)
	@XmlElement(name = "seqType")
	private String seqType = null;

	@Transient
	private String seqType_label = null;

	@Transient
	private static final List<ValueLabel> seqType_options;

	// Allowed values, each with identical value and label; the setters do not check against them.
	static
	{
		sampleType_options = new ArrayList<ValueLabel>();
		sampleType_options.add(new ValueLabel("DNA", "DNA"));
		sampleType_options.add(new ValueLabel("RNA", "RNA"));
		seqType_options = new ArrayList<ValueLabel>();
		seqType_options.add(new ValueLabel("SR", "SR"));
		seqType_options.add(new ValueLabel("PE", "PE"));
	}

	// Loaded eagerly through the PrepKit column; while it is set, getPrepKit_Id and
	// getPrepKit_PrepKitName take its values over prepKit_id and prepKit_PrepKitName.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = PREPKIT)
	private PrepKit prepKit = null;

	@Transient
	private Integer prepKit_id = null;

	@Transient
	private String prepKit_PrepKitName = null;

	@Column(name = DECLARATIONNR, length = 255)
	@XmlElement(name = "declarationNr")
	private String declarationNr = null;

	// A nullable Boolean, so a project may hold true, false or no answer at all.
	@Column(name = GCCANALYSIS)
	@XmlElement(name = "gccAnalysis")
	private Boolean gccAnalysis = null;

	@Column(name = GCCINSTRUCTIONS, length = 255)
	@XmlElement(name = "gccInstructions")
	private String gccInstructions = null;

	@Column(name = RESULTFILESDIR, length = 255)
	@XmlElement(name = "resultFilesDir")
	private String resultFilesDir = null;

	// Two separate references to NgsUser, each with its own join column and its own transient id
	// and user name.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = RESULTSHIPPEDUSER)
	private NgsUser resultShippedUser = null;

	@Transient
	private Integer resultShippedUser_id = null;

	@Transient
	private String resultShippedUser_UserName = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = RESULTSHIPPEDTO)
	private NgsUser resultShippedTo = null;

	@Transient
	private Integer resultShippedTo_id = null;

	@Transient
	private String resultShippedTo_UserName = null;

	// Only the date part is mapped (TemporalType.DATE).
	@Temporal(TemporalType.DATE)
	@Column(name = RESULTSHIPPEDDATE)
	@XmlElement(name = "resultShippedDate")
	private Date resultShippedDate = null;

	public Project()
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

	public String getProjectName()
	{
		return projectName;
	}

	public void setProjectName(String projectName)
	{
		this.projectName = projectName;
	}

	public String getProjectComment()
	{
		return projectComment;
	}

	public void setProjectComment(String projectComment)
	{
		this.projectComment = projectComment;
	}

	public NgsUser getProjectCustomer()
	{
		return projectCustomer;
	}

	public void setProjectCustomer(NgsUser projectCustomer)
	{
		this.projectCustomer = projectCustomer;
	}

	// The _Id and _UserName setters fill only transient values; a loaded NgsUser takes precedence
	// in the getters. The same holds for the other xrefs below.
	public void setProjectCustomer_Id(Integer projectCustomer_id)
	{
		this.projectCustomer_id = projectCustomer_id;
	}

	// With no customer loaded, setProjectCustomer_Id(12) makes this give 12; after
	// setProjectCustomer with a user, it gives that user's id instead.
	public Integer getProjectCustomer_Id()
	{
		if (projectCustomer != null) return projectCustomer.getId();
		return projectCustomer_id;
	}

	public String getProjectCustomer_UserName()
	{
		if (projectCustomer != null) return projectCustomer.getUserName();
		return projectCustomer_UserName;
	}

	public void setProjectCustomer_UserName(String projectCustomer_UserName)
	{
		this.projectCustomer_UserName = projectCustomer_UserName;
	}

	public List<NgsUser> getProjectAnalist()
	{
		return projectAnalist;
	}

	// Replaces the list object itself. The transient id and user-name lists stay as they were and
	// come back into use only when this list is empty or null.
	public void setProjectAnalist(List<NgsUser> projectAnalist)
	{
		this.projectAnalist = projectAnalist;
	}

	// As for an xref, loaded NgsUsers take precedence: their ids and user names are given, in the
	// same order, while any are set; otherwise the transient lists are.
	public List<Integer> getProjectAnalist_Id()
	{
		// When users are loaded, a fresh list is built on each call, so changing it does not touch
		// the entity; otherwise the transient list itself is returned.
		if (projectAnalist != null && projectAnalist.size() > 0)
		{
			List<Integer> result = new ArrayList<Integer>();
			for (NgsUser user : projectAnalist)
				result.add(user.getId());
			return result;
		}
		return projectAnalist_id;
	}

	public void setProjectAnalist_Id(List<Integer> projectAnalist_id)
	{
		this.projectAnalist_id = projectAnalist_id;
	}

	// Follows the same rule as getProjectAnalist_Id: user names of the loaded users in list order,
	// or else the transient list, which set pads with nulls up to the id count.
	public List<String> getProjectAnalist_UserName()
	{
		if (projectAnalist != null && projectAnalist.size() > 0)
		{
			List<String> result = new ArrayList<String>();
			for (NgsUser user : projectAnalist)
				result.add(user.getUserName());
			return result;
		}
		return projectAnalist_UserName;
	}

	public void setProjectAnalist_UserName(List<String> projectAnalist_UserName)
	{
		this.projectAnalist_UserName = projectAnalist_UserName;
	}

	public Date getProjectPlannedFinishDate()
	{
		return projectPlannedFinishDate;
	}

	public void setProjectPlannedFinishDate(Date projectPlannedFinishDate)
	{
		this.projectPlannedFinishDate = projectPlannedFinishDate;
	}

	public Integer getLaneAmount()
	{
		return laneAmount;
	}

	public void setLaneAmount(Integer laneAmount)
	{
		this.laneAmount = laneAmount;
	}

	public Integer getSampleAmount()
	{
		return sampleAmount;
	}

	public void setSampleAmount(Integer sampleAmount)
	{
		this.sampleAmount = sampleAmount;
	}

	public String getSampleType()
	{
		return sampleType;
	}

	public void setSampleType(String sampleType)
	{
		this.sampleType = sampleType;
	}

	public String getSampleTypeLabel()
	{
		return sampleType_label;
	}

	// Returns the shared static list, the same object for every Project.
	public List<ValueLabel> getSampleTypeOptions()
	{
		return sampleType_options;
	}

	public String getSeqType()
	{
		return seqType;
	}

	public void setSeqType(String seqType)
	{
		this.seqType = seqType;
	}

	public String getSeqTypeLabel()
	{
		return seqType_label;
	}

	public List<ValueLabel> getSeqTypeOptions()
	{
		return seqType_options;
	}

	public PrepKit getPrepKit()
	{
		return prepKit;
	}

	public void setPrepKit(PrepKit prepKit)
	{
		this.prepKit = prepKit;
	}

	public void setPrepKit_Id(Integer prepKit_id)
	{
		this.prepKit_id = prepKit_id;
	}

	public Integer getPrepKit_Id()
	{
		if (prepKit != null) return prepKit.getId();
		return prepKit_id;
	}

	public String getPrepKit_PrepKitName()
	{
		if (prepKit != null) return prepKit.getPrepKitName();
		return prepKit_PrepKitName;
	}

	public void setPrepKit_PrepKitName(String prepKit_PrepKitName)
	{
		this.prepKit_PrepKitName = prepKit_PrepKitName;
	}

	public String getDeclarationNr()
	{
		return declarationNr;
	}

	public void setDeclarationNr(String declarationNr)
	{
		this.declarationNr = declarationNr;
	}

	public Boolean getGccAnalysis()
	{
		return gccAnalysis;
	}

	public void setGccAnalysis(Boolean gccAnalysis)
	{
		this.gccAnalysis = gccAnalysis;
	}

	public String getGccInstructions()
	{
		return gccInstructions;
	}

	public void setGccInstructions(String gccInstructions)
	{
		this.gccInstructions = gccInstructions;
	}

	public String getResultFilesDir()
	{
		return resultFilesDir;
	}

	public void setResultFilesDir(String resultFilesDir)
	{
		this.resultFilesDir = resultFilesDir;
	}

	public NgsUser getResultShippedUser()
	{
		return resultShippedUser;
	}

	public void setResultShippedUser(NgsUser resultShippedUser)
	{
		this.resultShippedUser = resultShippedUser;
	}

	public void setResultShippedUser_Id(Integer resultShippedUser_id)
	{
		this.resultShippedUser_id = resultShippedUser_id;
	}

	public Integer getResultShippedUser_Id()
	{
		if (resultShippedUser != null) return resultShippedUser.getId();
		return resultShippedUser_id;
	}

	public String getResultShippedUser_UserName()
	{
		if (resultShippedUser != null) return resultShippedUser.getUserName();
		return resultShippedUser_UserName;
	}

	public void setResultShippedUser_UserName(String resultShippedUser_UserName)
	{
		this.resultShippedUser_UserName = resultShippedUser_UserName;
	}

	public NgsUser getResultShippedTo()
	{
		return resultShippedTo;
	}

	public void setResultShippedTo(NgsUser resultShippedTo)
	{
		this.resultShippedTo = resultShippedTo;
	}

	public void setResultShippedTo_Id(Integer resultShippedTo_id)
	{
		this.resultShippedTo_id = resultShippedTo_id;
	}

	public Integer getResultShippedTo_Id()
	{
		if (resultShippedTo != null) return resultShippedTo.getId();
		return resultShippedTo_id;
	}

	public String getResultShippedTo_UserName()
	{
		if (resultShippedTo != null) return resultShippedTo.getUserName();
		return resultShippedTo_UserName;
	}

	public void setResultShippedTo_UserName(String resultShippedTo_UserName)
	{
		this.resultShippedTo_UserName = resultShippedTo_UserName;
	}

	public Date getResultShippedDate()
	{
		return resultShippedDate;
	}

	public void setResultShippedDate(Date resultShippedDate)
	{
		this.resultShippedDate = resultShippedDate;
	}

	// Case-insensitive; unknown names give null.
	@Override
	public Object get(String name)
	{
		// Lower-casing first makes ProjectName, projectname and PROJECTNAME give the same value.
		// Reference names give the loaded entity, their _id and _username forms give the xref
		// getters' values, and projectanalist gives the list of NgsUser.
		name = name.toLowerCase();
		if (name.equals("id")) return getId();
		if (name.equals("projectname")) return getProjectName();
		if (name.equals("projectcomment")) return getProjectComment();
		if (name.equals("projectcustomer")) return getProjectCustomer();
		if (name.equals("projectcustomer_id")) return getProjectCustomer_Id();
		if (name.equals("projectcustomer_username")) return getProjectCustomer_UserName();
		if (name.equals("projectanalist")) return getProjectAnalist();
		if (name.equals("projectanalist_id")) return getProjectAnalist_Id();
		if (name.equals("projectanalist_username")) return getProjectAnalist_UserName();
		if (name.equals("projectplannedfinishdate")) return getProjectPlannedFinishDate();
		if (name.equals("laneamount")) return getLaneAmount();
		if (name.equals("sampleamount")) return getSampleAmount();
		if (name.equals("sampletype")) return getSampleType();
		if (name.equals("sampletype_label")) return getSampleTypeLabel();
		if (name.equals("seqtype")) return getSeqType();
		if (name.equals("seqtype_label")) return getSeqTypeLabel();
		if (name.equals("prepkit")) return getPrepKit();
		if (name.equals("prepkit_id")) return getPrepKit_Id();
		if (name.equals("prepkit_prepkitname")) return getPrepKit_PrepKitName();
		if (name.equals("declarationnr")) return getDeclarationNr();
		if (name.equals("gccanalysis")) return getGccAnalysis();
		if (name.equals("gccinstructions")) return getGccInstructions();
		if (name.equals("resultfilesdir")) return getResultFilesDir();
		if (name.equals("resultshippeduser")) return getResultShippedUser();
		if (name.equals("resultshippeduser_id")) return getResultShippedUser_Id();
		if (name.equals("resultshippeduser_username")) return getResultShippedUser_UserName();
		if (name.equals("resultshippedto")) return getResultShippedTo();
		if (name.equals("resultshippedto_id")) return getResultShippedTo_Id();
		if (name.equals("resultshippedto_username")) return getResultShippedTo_UserName();
		if (name.equals("resultshippeddate")) return getResultShippedDate();
		return null;
	}

	// Checks id, then projectName, then sampleType, and reports only the first one that is null;
	// seqType and all other fields may stay null.
	@Override
	public void validate() throws DatabaseException
	{
		if (getId() == null) throw new DatabaseException("required field id is null");
		if (getProjectName() == null) throw new DatabaseException("required field projectName is null");
		if (getSampleType() == null) throw new DatabaseException("required field sampleType is null");
	}

	// Each field is read under its own name (as written or in lower case), then under the
	// "Project_" prefixed name, which wins when both are present. In strict mode a field whose own
	// names are absent is set to null (an mref to an empty list). An xref is given by its id (X_id,
	// X or Project_X) and its label; an mref by a list or a comma-separated text of ids and labels.
	@Override
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		// In strict mode a tuple with only Project_id=9 first sets id to null, then to 9. Without
		// strict the result is also 9, but if no id key were present the old id would stay.
		if (tuple.getInt("id") != null) setId(tuple.getInt("id"));
		else if (strict) setId(null);
		if (tuple.getInt("Project_id") != null) setId(tuple.getInt("Project_id"));
		else if (tuple.getInt("project_id") != null) setId(tuple.getInt("project_id"));

		// With Tuple's default getString an empty text is not null, so it sets projectName to an
		// empty text rather than counting as absent.
		if (tuple.getString("ProjectName") != null) setProjectName(tuple.getString("ProjectName"));
		else if (tuple.getString("projectname") != null) setProjectName(tuple.getString("projectname"));
		else if (strict) setProjectName(null);
		// The prefixed key is read only as written, with no lower-case form, and overrides the
		// bare ones.
		if (tuple.getString("Project_ProjectName") != null) setProjectName(tuple.getString("Project_ProjectName"));

		if (tuple.getString("ProjectComment") != null) setProjectComment(tuple.getString("ProjectComment"));
		else if (tuple.getString("projectcomment") != null) setProjectComment(tuple.getString("projectcomment"));
		else if (strict) setProjectComment(null);
		if (tuple.getString("Project_ProjectComment") != null) setProjectComment(tuple
				.getString("Project_ProjectComment"));

		// Ids are read in the order ProjectCustomer_id, ProjectCustomer, Project_ProjectCustomer,
		// and each later one replaces the earlier; with 3, 4 and 5 the id ends as 5.
		if (tuple.getInt("ProjectCustomer_id") != null) setProjectCustomer_Id(tuple.getInt("ProjectCustomer_id"));
		else if (tuple.getInt("projectcustomer_id") != null) setProjectCustomer_Id(tuple.getInt("projectcustomer_id"));
		else if (strict) setProjectCustomer_Id(null);
		if (tuple.get("ProjectCustomer") != null)
		{
			// A value that isObjectRepresentation accepts is parsed into an NgsUser and loaded,
			// and from then on the getters report that user's id and name whatever id keys follow.
			// Any other value must be numeric, or getInt throws NumberFormatException.
			if (isObjectRepresentation(tuple.get("ProjectCustomer").toString())) setProjectCustomer((NgsUser) setValuesFromString(
					tuple.get("ProjectCustomer").toString(), NgsUser.class));
			else setProjectCustomer_Id(tuple.getInt("ProjectCustomer"));
		}
		if (tuple.get("Project_ProjectCustomer") != null) setProjectCustomer_Id(tuple.getInt("Project_ProjectCustomer"));
		// The customer's user name comes from ProjectCustomer_UserName, projectcustomer_username
		// or, overriding both, Project_ProjectCustomer_UserName; the getter uses it only while no
		// NgsUser is loaded.
		if (tuple.getString("ProjectCustomer_UserName") != null) setProjectCustomer_UserName(tuple
				.getString("ProjectCustomer_UserName"));
		else if (tuple.getString("projectcustomer_username") != null) setProjectCustomer_UserName(tuple
				.getString("projectcustomer_username"));
		else if (strict) setProjectCustomer_UserName(null);
		if (tuple.getString("Project_ProjectCustomer_UserName") != null) setProjectCustomer_UserName(tuple
				.getString("Project_ProjectCustomer_UserName"));

		// The ProjectAnalist key is read only as ids, with no object form, and only when
		// ProjectAnalist_id is absent; strict mode resets the list to an empty one, not to null.
		if (tuple.get("ProjectAnalist_id") != null) setProjectAnalist_Id(toIntegers(tuple.get("ProjectAnalist_id")));
		else if (tuple.get("ProjectAnalist") != null) setProjectAnalist_Id(toIntegers(tuple.get("ProjectAnalist")));
		else if (tuple.get("projectanalist") != null) setProjectAnalist_Id(toIntegers(tuple.get("projectanalist")));
		else if (strict) setProjectAnalist_Id(new ArrayList<Integer>());
		// The prefixed key replaces whatever the three keys above gave.
		if (tuple.get("Project_ProjectAnalist") != null) setProjectAnalist_Id(toIntegers(tuple
				.get("Project_ProjectAnalist")));
		// User names come through toStrings and replace the whole transient list, not single
		// entries.
		if (tuple.get("ProjectAnalist_UserName") != null) setProjectAnalist_UserName(toStrings(tuple
				.get("ProjectAnalist_UserName")));
		else if (tuple.get("projectanalist_username") != null) setProjectAnalist_UserName(toStrings(tuple
				.get("projectanalist_username")));
		else if (strict) setProjectAnalist_UserName(new ArrayList<String>());
		// The padding below works on the transient lists directly. On a new Project, ids [4, 7]
		// with no user-name key give names [null, null]; names longer than the ids are kept as
		// they are.
		if (tuple.get("Project_ProjectAnalist_UserName") != null) setProjectAnalist_UserName(toStrings(tuple
				.get("Project_ProjectAnalist_UserName")));
		// Ids posted from a form come without user names, which the form reads by the same index.
		while (projectAnalist_UserName.size() < projectAnalist_id.size())
			projectAnalist_UserName.add(null);

		// With Tuple's default getTimestamp, dates go through Tuple.parseDate. A text of ten
		// characters or fewer is read as yyyy-MM-dd and a longer one as yyyy-MM-dd HH:mm:ss; a
		// text the chosen pattern cannot parse throws IllegalArgumentException.
		if (tuple.getTimestamp("ProjectPlannedFinishDate") != null) setProjectPlannedFinishDate(tuple
				.getTimestamp("ProjectPlannedFinishDate"));
		else if (tuple.getTimestamp("projectplannedfinishdate") != null) setProjectPlannedFinishDate(tuple
				.getTimestamp("projectplannedfinishdate"));
		else if (strict) setProjectPlannedFinishDate(null);
		if (tuple.getTimestamp("Project_ProjectPlannedFinishDate") != null) setProjectPlannedFinishDate(tuple
				.getTimestamp("Project_ProjectPlannedFinishDate"));

		// With the default getInt, a text " 12 " is trimmed to 12, a Double 2.7 becomes 2 through
		// intValue, and the text 2.7 throws NumberFormatException.
		if (tuple.getInt("LaneAmount") != null) setLaneAmount(tuple.getInt("LaneAmount"));
		else if (tuple.getInt("laneamount") != null) setLaneAmount(tuple.getInt("laneamount"));
		else if (strict) setLaneAmount(null);
		// The prefixed count replaces the bare one: LaneAmount=2 with Project_LaneAmount=4 stores
		// 4.
		if (tuple.getInt("Project_LaneAmount") != null) setLaneAmount(tuple.getInt("Project_LaneAmount"));

		if (tuple.getInt("SampleAmount") != null) setSampleAmount(tuple.getInt("SampleAmount"));
		else if (tuple.getInt("sampleamount") != null) setSampleAmount(tuple.getInt("sampleamount"));
		else if (strict) setSampleAmount(null);
		if (tuple.getInt("Project_SampleAmount") != null) setSampleAmount(tuple.getInt("Project_SampleAmount"));

		if (tuple.getString("SampleType") != null) setSampleType(tuple.getString("SampleType"));
		else if (tuple.getString("sampletype") != null) setSampleType(tuple.getString("sampletype"));
		else if (strict) setSampleType(null);
		if (tuple.getString("Project_SampleType") != null) setSampleType(tuple.getString("Project_SampleType"));

		if (tuple.getString("SeqType") != null) setSeqType(tuple.getString("SeqType"));
		else if (tuple.getString("seqtype") != null) setSeqType(tuple.getString("seqtype"));
		else if (strict) setSeqType(null);
		if (tuple.getString("Project_SeqType") != null) setSeqType(tuple.getString("Project_SeqType"));

		// The PrepKit xref follows the same id order, and a parsed PrepKit object takes precedence
		// in the getters over any id read afterwards.
		if (tuple.getInt("PrepKit_id") != null) setPrepKit_Id(tuple.getInt("PrepKit_id"));
		else if (tuple.getInt("prepkit_id") != null) setPrepKit_Id(tuple.getInt("prepkit_id"));
		else if (strict) setPrepKit_Id(null);
		if (tuple.get("PrepKit") != null)
		{
			if (isObjectRepresentation(tuple.get("PrepKit").toString())) setPrepKit((PrepKit) setValuesFromString(tuple
					.get("PrepKit").toString(), PrepKit.class));
			else setPrepKit_Id(tuple.getInt("PrepKit"));
		}
		if (tuple.get("Project_PrepKit") != null) setPrepKit_Id(tuple.getInt("Project_PrepKit"));
		if (tuple.getString("PrepKit_PrepKitName") != null) setPrepKit_PrepKitName(tuple.getString("PrepKit_PrepKitName"));
		else if (tuple.getString("prepkit_prepkitname") != null) setPrepKit_PrepKitName(tuple
				.getString("prepkit_prepkitname"));
		else if (strict) setPrepKit_PrepKitName(null);
		if (tuple.getString("Project_PrepKit_PrepKitName") != null) setPrepKit_PrepKitName(tuple
				.getString("Project_PrepKit_PrepKitName"));

		if (tuple.getString("DeclarationNr") != null) setDeclarationNr(tuple.getString("DeclarationNr"));
		else if (tuple.getString("declarationnr") != null) setDeclarationNr(tuple.getString("declarationnr"));
		else if (strict) setDeclarationNr(null);
		if (tuple.getString("Project_DeclarationNr") != null) setDeclarationNr(tuple.getString("Project_DeclarationNr"));

		// With Tuple's default getBoolean, true, yes and on in any case, and 1, give true; any
		// other non-empty text gives false. So "no" stores false, which also skips the strict
		// reset.
		if (tuple.getBoolean("GccAnalysis") != null) setGccAnalysis(tuple.getBoolean("GccAnalysis"));
		else if (tuple.getBoolean("gccanalysis") != null) setGccAnalysis(tuple.getBoolean("gccanalysis"));
		else if (strict) setGccAnalysis(null);
		// Read last, so even a false here replaces a true from GccAnalysis.
		if (tuple.getBoolean("Project_GccAnalysis") != null) setGccAnalysis(tuple.getBoolean("Project_GccAnalysis"));

		if (tuple.getString("GccInstructions") != null) setGccInstructions(tuple.getString("GccInstructions"));
		else if (tuple.getString("gccinstructions") != null) setGccInstructions(tuple.getString("gccinstructions"));
		else if (strict) setGccInstructions(null);
		if (tuple.getString("Project_GccInstructions") != null) setGccInstructions(tuple
				.getString("Project_GccInstructions"));

		if (tuple.getString("ResultFilesDir") != null) setResultFilesDir(tuple.getString("ResultFilesDir"));
		else if (tuple.getString("resultfilesdir") != null) setResultFilesDir(tuple.getString("resultfilesdir"));
		else if (strict) setResultFilesDir(null);
		if (tuple.getString("Project_ResultFilesDir") != null) setResultFilesDir(tuple.getString("Project_ResultFilesDir"));

		// The shipping user and recipient are read like the customer: id keys in order, then an
		// object or id under the bare name, then the prefixed id, then the user-name keys.
		if (tuple.getInt("ResultShippedUser_id") != null) setResultShippedUser_Id(tuple.getInt("ResultShippedUser_id"));
		else if (tuple.getInt("resultshippeduser_id") != null) setResultShippedUser_Id(tuple
				.getInt("resultshippeduser_id"));
		else if (strict) setResultShippedUser_Id(null);
		if (tuple.get("ResultShippedUser") != null)
		{
			if (isObjectRepresentation(tuple.get("ResultShippedUser").toString())) setResultShippedUser((NgsUser) setValuesFromString(
					tuple.get("ResultShippedUser").toString(), NgsUser.class));
			else setResultShippedUser_Id(tuple.getInt("ResultShippedUser"));
		}
		if (tuple.get("Project_ResultShippedUser") != null) setResultShippedUser_Id(tuple
				.getInt("Project_ResultShippedUser"));
		if (tuple.getString("ResultShippedUser_UserName") != null) setResultShippedUser_UserName(tuple
				.getString("ResultShippedUser_UserName"));
		else if (tuple.getString("resultshippeduser_username") != null) setResultShippedUser_UserName(tuple
				.getString("resultshippeduser_username"));
		else if (strict) setResultShippedUser_UserName(null);
		if (tuple.getString("Project_ResultShippedUser_UserName") != null) setResultShippedUser_UserName(tuple
				.getString("Project_ResultShippedUser_UserName"));

		if (tuple.getInt("ResultShippedTo_id") != null) setResultShippedTo_Id(tuple.getInt("ResultShippedTo_id"));
		else if (tuple.getInt("resultshippedto_id") != null) setResultShippedTo_Id(tuple.getInt("resultshippedto_id"));
		else if (strict) setResultShippedTo_Id(null);
		// ResultShippedTo=8 with no object representation sets resultShippedTo_id to 8, unless
		// Project_ResultShippedTo follows with another id.
		if (tuple.get("ResultShippedTo") != null)
		{
			if (isObjectRepresentation(tuple.get("ResultShippedTo").toString())) setResultShippedTo((NgsUser) setValuesFromString(
					tuple.get("ResultShippedTo").toString(), NgsUser.class));
			else setResultShippedTo_Id(tuple.getInt("ResultShippedTo"));
		}
		if (tuple.get("Project_ResultShippedTo") != null) setResultShippedTo_Id(tuple.getInt("Project_ResultShippedTo"));
		if (tuple.getString("ResultShippedTo_UserName") != null) setResultShippedTo_UserName(tuple
				.getString("ResultShippedTo_UserName"));
		else if (tuple.getString("resultshippedto_username") != null) setResultShippedTo_UserName(tuple
				.getString("resultshippedto_username"));
		else if (strict) setResultShippedTo_UserName(null);
		if (tuple.getString("Project_ResultShippedTo_UserName") != null) setResultShippedTo_UserName(tuple
				.getString("Project_ResultShippedTo_UserName"));

		// Read with getDate rather than getTimestamp; with the default methods both parse the same
		// way, and the DATE column keeps only the date.
		if (tuple.getDate("ResultShippedDate") != null) setResultShippedDate(tuple.getDate("ResultShippedDate"));
		else if (tuple.getDate("resultshippeddate") != null) setResultShippedDate(tuple.getDate("resultshippeddate"));
		else if (strict) setResultShippedDate(null);
		// The prefixed shipping date is read last and replaces one from either bare key.
		if (tuple.getDate("Project_ResultShippedDate") != null) setResultShippedDate(tuple
				.getDate("Project_ResultShippedDate"));
	}

	// Dates are written as Tuple reads them back: yyyy-MM-dd HH:mm:ss, and yyyy-MM-dd for the
	// shipping date. The analists are left out, so writing a project never loads them.
	public String toString(boolean verbose)
	{
		// References are written through their _Id and label getters, so loaded entities show
		// their own id and name. Other nulls are written as the text null, but null dates as an
		// empty text.
		String result = "Project(";
		result += "id='" + getId() + "' ";
		result += "projectName='" + getProjectName() + "' ";
		result += "projectComment='" + getProjectComment() + "' ";
		result += "projectCustomer_id='" + getProjectCustomer_Id() + "' ";
		result += "projectCustomer_UserName='" + getProjectCustomer_UserName() + "' ";
		result += "projectPlannedFinishDate='"
				+ (getProjectPlannedFinishDate() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(getProjectPlannedFinishDate())) + "' ";
		result += "laneAmount='" + getLaneAmount() + "' ";
		result += "sampleAmount='" + getSampleAmount() + "' ";
		result += "sampleType='" + getSampleType() + "' ";
		result += "seqType='" + getSeqType() + "' ";
		result += "prepKit_id='" + getPrepKit_Id() + "' ";
		result += "prepKit_PrepKitName='" + getPrepKit_PrepKitName() + "' ";
		result += "declarationNr='" + getDeclarationNr() + "' ";
		result += "gccAnalysis='" + getGccAnalysis() + "' ";
		result += "gccInstructions='" + getGccInstructions() + "' ";
		result += "resultFilesDir='" + getResultFilesDir() + "' ";
		result += "resultShippedUser_id='" + getResultShippedUser_Id() + "' ";
		result += "resultShippedUser_UserName='" + getResultShippedUser_UserName() + "' ";
		result += "resultShippedTo_id='" + getResultShippedTo_Id() + "' ";
		result += "resultShippedTo_UserName='" + getResultShippedTo_UserName() + "' ";
		result += "resultShippedDate='"
				+ (getResultShippedDate() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(getResultShippedDate()))
				+ "'";
		result += ");";
		return result;
	}

	// References appear as their _id and label fields, never as the entity objects.
	public Vector<String> getFields(boolean skipAutoIds)
	{
		// ProjectAnalist_id and ProjectAnalist_UserName stand for lists, unlike the other entries;
		// skipAutoIds true drops only id, leaving 22 names.
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add("id");
		fields.add("ProjectName");
		fields.add("ProjectComment");
		fields.add("ProjectCustomer_id");
		fields.add("ProjectCustomer_UserName");
		fields.add("ProjectAnalist_id");
		fields.add("ProjectAnalist_UserName");
		fields.add("ProjectPlannedFinishDate");
		fields.add("LaneAmount");
		fields.add("SampleAmount");
		fields.add("SampleType");
		fields.add("SeqType");
		fields.add("PrepKit_id");
		fields.add("PrepKit_PrepKitName");
		fields.add("DeclarationNr");
		fields.add("GccAnalysis");
		fields.add("GccInstructions");
		fields.add("ResultFilesDir");
		fields.add("ResultShippedUser_id");
		fields.add("ResultShippedUser_UserName");
		fields.add("ResultShippedTo_id");
		fields.add("ResultShippedTo_UserName");
		fields.add("ResultShippedDate");
		return fields;
	}

	// Names the key column, the same id that findById queries.
	public String getIdField()
	{
		return "id";
	}

	// ProjectName alone is the label, the same field the table keeps unique.
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add("ProjectName");
		return result;
	}

	// Gives 18 names in the same order as the values getValues writes; references appear under
	// their plain names, such as projectCustomer.
	@Deprecated
	public String getFields(String sep)
	{
		return "id" + sep + "projectName" + sep + "projectComment" + sep + "projectCustomer" + sep + "projectAnalist"
				+ sep + "projectPlannedFinishDate" + sep + "laneAmount" + sep + "sampleAmount" + sep + "sampleType"
				+ sep + "seqType" + sep + "prepKit" + sep + "declarationNr" + sep + "gccAnalysis" + sep
				+ "gccInstructions" + sep + "resultFilesDir" + sep + "resultShippedUser" + sep + "resultShippedTo"
				+ sep + "resultShippedDate";
	}

	// Each of the five reference fields, matched in any case, points at the id field of the
	// referenced entity; any other name gives null.
	public String getXrefIdFieldName(String fieldName)
	{
		if (fieldName.equalsIgnoreCase("projectCustomer")) return "id";
		if (fieldName.equalsIgnoreCase("projectAnalist")) return "id";
		if (fieldName.equalsIgnoreCase("prepKit")) return "id";
		if (fieldName.equalsIgnoreCase("resultShippedUser")) return "id";
		if (fieldName.equalsIgnoreCase("resultShippedTo")) return "id";
		return null;
	}

	// Values in the order of getFields(String); nulls become empty, and line breaks, tabs and the
	// separator become spaces.
	@Deprecated
	public String getValues(String sep)
	{
		StringWriter out = new StringWriter();
		// Unlike toString, references go in as objects and dates as Date.toString text. The
		// analists become the list's bracketed text, and with sep "," the commas between its
		// elements turn into spaces too.
		Object[] values = { getId(), getProjectName(), getProjectComment(), getProjectCustomer(), getProjectAnalist(),
				getProjectPlannedFinishDate(), getLaneAmount(), getSampleAmount(), getSampleType(), getSeqType(),
				getPrepKit(), getDeclarationNr(), getGccAnalysis(), getGccInstructions(), getResultFilesDir(),
				getResultShippedUser(), getResultShippedTo(), getResultShippedDate() };
		for (int i = 0; i < values.length; i++)
		{
			// A null value is written as an empty text, so an unset comment leaves two separators
			// side by side.
			String valueS = values[i] == null ? "" : values[i].toString();
			// CRLF is replaced first so a CRLF pair counts as one space, not two.
			valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
			valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
			// The separator goes after every value but the last, so 18 values give 17 separators.
			out.write(i < values.length - 1 ? valueS + sep : valueS);
		}
		return out.toString();
	}

	// Fills a new Project through the one-argument set; this instance is not changed.
	@Override
	public Project create(Tuple tuple) throws Exception
	{
		Project e = new Project();
		e.set(tuple);
		return e;
	}

	// Identity rests on the unique projectName alone.
	@Override
	public boolean equals(Object obj)
	{
		// Ids are ignored, so two unsaved projects with the same name are equal, and a project
		// with a null name equals only another with a null name.
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		Project other = (Project) obj;
		if (projectName == null)
		{
			if (other.projectName != null) return false;
		}
		else if (!projectName.equals(other.projectName)) return false;
		return true;
	}

	// Agrees with equals by hashing projectName only; a null name gives 31.
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((projectName == null) ? 0 : projectName.hashCode());
		return result;
	}
}
