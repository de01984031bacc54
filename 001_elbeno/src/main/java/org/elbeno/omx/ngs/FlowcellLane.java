/*
 * Maps one flowcell lane record, which links a flowcell, a lane number and a sample and carries
 * wet-lab and dry-lab QC results, to a JPA table, and offers static lookups through the
 * framework's Database and Query API. Each reference (flowcell, sample and the two QC users) is
 * held either as a loaded entity or as a transient id plus display name, and the id/name getters
 * prefer the loaded entity when one is present. set(Tuple, boolean) fills the object from loosely
 * named tuple keys in a fixed order in which later keys override earlier ones. get(String) and
 * getFields() expose the same values by name, and the copy constructor relies on both. equals and
 * hashCode use only the flowcell, lane and sample fields, the same three columns that make up the
 * table's unique key.
 */
package org.elbeno.omx.ngs;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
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
 * Persisted entity whose row key is the generated id; the table also declares Flowcell, Lane and
 * Sample unique together, and XML binding reads the fields directly rather than the getters.
 */
@Entity
@Table(name = "FlowcellLane", uniqueConstraints = @UniqueConstraint(columnNames = {"Flowcell", "Lane", "Sample"}))
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings("all")
public class FlowcellLane extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;

	// Column names and tuple keys used by queries and join annotations; the names ending in
	// _FlowcellName, _InternalId and _UserName are display keys for the referenced rows, not
	// columns of this table.
	public static final String ID = "id";
	public static final String FLOWCELL = "Flowcell";
	public static final String FLOWCELL_FLOWCELLNAME = "Flowcell_FlowcellName";
	public static final String LANE = "Lane";
	public static final String SAMPLE = "Sample";
	public static final String SAMPLE_INTERNALID = "Sample_InternalId";
	public static final String FLOWCELLLANECOMMENT = "FlowcellLaneComment";
	public static final String QCWETMET = "QcWetMet";
	public static final String QCWETUSER = "QcWetUser";
	public static final String QCWETUSER_USERNAME = "QcWetUser_UserName";
	public static final String QCWETDATE = "QcWetDate";
	public static final String QCDRYMET = "QcDryMet";
	public static final String QCDRYUSER = "QcDryUser";
	public static final String QCDRYUSER_USERNAME = "QcDryUser_UserName";
	public static final String QCDRYDATE = "QcDryDate";

	// Returns an open query over this entity so callers can add their own rules before calling
	// find.
	public static Query<? extends FlowcellLane> query(Database db)
	{
		return db.query(FlowcellLane.class);
	}

	public static List<? extends FlowcellLane> find(Database db, QueryRule... rules)
			throws DatabaseException
	{
		return db.find(FlowcellLane.class, rules);
	}

	// Looks up by primary key and returns the first match, or null when no row has this id; a null
	// id is passed to the query unchanged.
	public static FlowcellLane findById(Database db, Integer id) throws DatabaseException
	{
		Query<FlowcellLane> q = db.query(FlowcellLane.class);
		q.eq(ID, id);
		List<FlowcellLane> result = q.find();
		if (result.size() > 0)
		{
			return result.get(0);
		}
		else
		{
			return null;
		}
	}

	// Matches all three columns of the declared unique key, passing flowcell and sample as ids; it
	// returns the first row found or null, so a caller cannot tell "no row" from "several rows"
	// beyond the one returned.
	public static FlowcellLane findByFlowcellLaneSample(Database db, Integer flowcell, String lane,
			Integer sample) throws DatabaseException
	{
		Query<FlowcellLane> q = db.query(FlowcellLane.class);
		q.eq(FLOWCELL, flowcell);
		q.eq(LANE, lane);
		q.eq(SAMPLE, sample);
		List<FlowcellLane> result = q.find();
		if (result.size() > 0)
		{
			return result.get(0);
		}
		else
		{
			return null;
		}
	}

	// Generated by the persistence provider on insert, so it stays null on a new object until it
	// is saved, unless it is set by hand or copied from a tuple.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	@XmlElement(name = "id")
	private Integer id = null;

	// Loaded eagerly together with this row; when it is non-null it takes precedence over
	// flowcell_id and flowcell_FlowcellName in every getter.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = FLOWCELL)
	private Flowcell flowcell = null;

	// Holds a flowcell id when only the id is known, for example after set(Tuple); it is not
	// stored and is read only when the flowcell entity is null.
	@Transient
	private Integer flowcell_id = null;

	// Display name used when no Flowcell entity is attached; getFlowcell_FlowcellName ignores it
	// as soon as one is attached.
	@Transient
	private String flowcell_FlowcellName = null;

	// Stored as text; the UI choices are the strings "1" through "8" from lane_options, but the
	// setter accepts any string.
	@Column(name = LANE)
	@XmlElement(name = "lane")
	private String lane = null;

	@Transient
	private String lane_label = null;

	// Shared by all instances and filled once in the static block; the options getters hand out
	// this same list object, so a change made through one getter is seen everywhere.
	@Transient
	private static final List<ValueLabel> lane_options = new ArrayList<ValueLabel>();

	// Required both by the join column and by bean validation; validate() also rejects a null
	// sample object, even when sample_id is set.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = SAMPLE, nullable = false)
	@NotNull
	private Sample sample = null;

	@Transient
	private Integer sample_id = null;

	@Transient
	private String sample_InternalId = null;

	// Large-object column, so comments are not limited by a normal string column length.
	@Lob
	@Column(name = FLOWCELLLANECOMMENT)
	private String flowcellLaneComment = null;

	// Starts as "Not determined", the first of the three allowed values, so a new object already
	// passes the not-null check; setQcWetMet(null) or strict tuple loading can still clear it.
	@Column(name = QCWETMET, nullable = false)
	@XmlElement(name = "qcWetMet")
	@NotNull
	private String qcWetMet = "Not determined";

	@Transient
	private String qcWetMet_label = null;

	@Transient
	private static final List<ValueLabel> qcWetMet_options = new ArrayList<ValueLabel>();

	// User who recorded the wet-lab QC result; optional, and resolved through the same
	// entity-or-id pattern as flowcell.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = QCWETUSER)
	private NgsUser qcWetUser = null;

	@Transient
	private Integer qcWetUser_id = null;

	@Transient
	private String qcWetUser_UserName = null;

	// Stored with both date and time of day.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = QCWETDATE)
	@XmlElement(name = "qcWetDate")
	private Date qcWetDate = null;

	// Same default and value set as qcWetMet, kept separately for the dry-lab QC step.
	@Column(name = QCDRYMET, nullable = false)
	@XmlElement(name = "qcDryMet")
	@NotNull
	private String qcDryMet = "Not determined";

	@Transient
	private String qcDryMet_label = null;

	@Transient
	private static final List<ValueLabel> qcDryMet_options = new ArrayList<ValueLabel>();

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = QCDRYUSER)
	private NgsUser qcDryUser = null;

	@Transient
	private Integer qcDryUser_id = null;

	@Transient
	private String qcDryUser_UserName = null;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = QCDRYDATE)
	@XmlElement(name = "qcDryDate")
	private Date qcDryDate = null;

	// Runs once when the class loads. Value and label are the same string in every option, so the
	// stored value is also what is shown.
	static
	{
		lane_options.add(new ValueLabel("1", "1"));
		lane_options.add(new ValueLabel("2", "2"));
		lane_options.add(new ValueLabel("3", "3"));
		lane_options.add(new ValueLabel("4", "4"));
		lane_options.add(new ValueLabel("5", "5"));
		lane_options.add(new ValueLabel("6", "6"));
		lane_options.add(new ValueLabel("7", "7"));
		lane_options.add(new ValueLabel("8", "8"));
		qcWetMet_options.add(new ValueLabel("Not determined", "Not determined"));
		qcWetMet_options.add(new ValueLabel("Passed", "Passed"));
		qcWetMet_options.add(new ValueLabel("Failed", "Failed"));
		qcDryMet_options.add(new ValueLabel("Not determined", "Not determined"));
		qcDryMet_options.add(new ValueLabel("Passed", "Passed"));
		qcDryMet_options.add(new ValueLabel("Failed", "Failed"));
	}

	public FlowcellLane()
	{
		super();
	}

	// Copies value by value: each name from getFields() is read through get and written back
	// through the inherited set, so reference fields travel as their ids and display names rather
	// than as entity objects, and the copy keeps the source's id.
	public FlowcellLane(FlowcellLane copyMe) throws Exception
	{
		for (String f : getFields())
			this.set(f, copyMe.get(f));
	}

	public Integer getId()
	{
		return this.id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Flowcell getFlowcell()
	{
		return this.flowcell;
	}
	

	// Always throws; use the no-argument getter, which returns the field loaded with the row.
	@Deprecated
	public Flowcell getFlowcell(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setFlowcell(Flowcell flowcell)
	{
		this.flowcell = flowcell;
	}

	public void setFlowcell_Id(Integer flowcell_id)
	{
		this.flowcell_id = flowcell_id;
	}

	// Only records the id; an attached Flowcell entity is left in place and still wins in
	// getFlowcell_Id.
	public void setFlowcell(Integer flowcell_id)
	{
		this.flowcell_id = flowcell_id;
	}

	// Prefers the attached entity's id. Example: with a Flowcell of id 7 attached, setFlowcell(9)
	// stores 9 in flowcell_id, but this still returns 7 until setFlowcell((Flowcell) null) is
	// called.
	public Integer getFlowcell_Id()
	{
		if (flowcell != null)
		{
			return this.flowcell.getId();
		}
		return this.flowcell_id;
	}

	// Same precedence as getFlowcell_Id: the entity's name when it is loaded, otherwise the
	// transient name, which may be null.
	public String getFlowcell_FlowcellName()
	{
		if (this.flowcell != null)
		{
			return this.flowcell.getFlowcellName();
		}
		return this.flowcell_FlowcellName;
	}

	public void setFlowcell_FlowcellName(String flowcell_FlowcellName)
	{
		this.flowcell_FlowcellName = flowcell_FlowcellName;
	}

	public String getLane()
	{
		return this.lane;
	}

	@Deprecated
	public String getLane(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setLane(String lane)
	{
		this.lane = lane;
	}

	public String getLaneLabel()
	{
		return this.lane_label;
	}

	// Returns the static list itself, not a copy.
	public List<ValueLabel> getLaneOptions()
	{
		return FlowcellLane.lane_options;
	}

	public Sample getSample()
	{
		return this.sample;
	}

	@Deprecated
	public Sample getSample(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setSample(Sample sample)
	{
		this.sample = sample;
	}

	public void setSample_Id(Integer sample_id)
	{
		this.sample_id = sample_id;
	}

	public void setSample(Integer sample_id)
	{
		this.sample_id = sample_id;
	}

	// Same precedence rule as getFlowcell_Id, applied to the sample reference.
	public Integer getSample_Id()
	{
		if (sample != null)
		{
			return this.sample.getId();
		}
		return this.sample_id;
	}

	public String getSample_InternalId()
	{
		if (this.sample != null)
		{
			return this.sample.getInternalId();
		}
		return this.sample_InternalId;
	}

	public void setSample_InternalId(String sample_InternalId)
	{
		this.sample_InternalId = sample_InternalId;
	}

	public String getFlowcellLaneComment()
	{
		return this.flowcellLaneComment;
	}

	@Deprecated
	public String getFlowcellLaneComment(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setFlowcellLaneComment(String flowcellLaneComment)
	{
		this.flowcellLaneComment = flowcellLaneComment;
	}

	public String getQcWetMet()
	{
		return this.qcWetMet;
	}

	@Deprecated
	public String getQcWetMet(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setQcWetMet(String qcWetMet)
	{
		this.qcWetMet = qcWetMet;
	}

	public String getQcWetMetLabel()
	{
		return this.qcWetMet_label;
	}

	public List<ValueLabel> getQcWetMetOptions()
	{
		return FlowcellLane.qcWetMet_options;
	}

	public NgsUser getQcWetUser()
	{
		return this.qcWetUser;
	}

	@Deprecated
	public NgsUser getQcWetUser(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setQcWetUser(NgsUser qcWetUser)
	{
		this.qcWetUser = qcWetUser;
	}

	public void setQcWetUser_Id(Integer qcWetUser_id)
	{
		this.qcWetUser_id = qcWetUser_id;
	}

	public void setQcWetUser(Integer qcWetUser_id)
	{
		this.qcWetUser_id = qcWetUser_id;
	}

	// Same precedence rule as getFlowcell_Id, applied to the wet QC user; the dry QC user getters
	// below follow it as well.
	public Integer getQcWetUser_Id()
	{
		if (qcWetUser != null)
		{
			return this.qcWetUser.getId();
		}
		return this.qcWetUser_id;
	}

	public String getQcWetUser_UserName()
	{
		if (this.qcWetUser != null)
		{
			return this.qcWetUser.getUserName();
		}
		return this.qcWetUser_UserName;
	}

	public void setQcWetUser_UserName(String qcWetUser_UserName)
	{
		this.qcWetUser_UserName = qcWetUser_UserName;
	}

	public Date getQcWetDate()
	{
		return this.qcWetDate;
	}

	@Deprecated
	public Date getQcWetDate(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setQcWetDate(Date qcWetDate)
	{
		this.qcWetDate = qcWetDate;
	}

	public String getQcDryMet()
	{
		return this.qcDryMet;
	}

	@Deprecated
	public String getQcDryMet(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setQcDryMet(String qcDryMet)
	{
		this.qcDryMet = qcDryMet;
	}

	public String getQcDryMetLabel()
	{
		return this.qcDryMet_label;
	}

	public List<ValueLabel> getQcDryMetOptions()
	{
		return FlowcellLane.qcDryMet_options;
	}

	public NgsUser getQcDryUser()
	{
		return this.qcDryUser;
	}

	@Deprecated
	public NgsUser getQcDryUser(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setQcDryUser(NgsUser qcDryUser)
	{
		this.qcDryUser = qcDryUser;
	}

	public void setQcDryUser_Id(Integer qcDryUser_id)
	{
		this.qcDryUser_id = qcDryUser_id;
	}

	public void setQcDryUser(Integer qcDryUser_id)
	{
		this.qcDryUser_id = qcDryUser_id;
	}

	public Integer getQcDryUser_Id()
	{
		if (qcDryUser != null)
		{
			return this.qcDryUser.getId();
		}
		return this.qcDryUser_id;
	}

	public String getQcDryUser_UserName()
	{
		if (this.qcDryUser != null)
		{
			return this.qcDryUser.getUserName();
		}
		return this.qcDryUser_UserName;
	}

	public void setQcDryUser_UserName(String qcDryUser_UserName)
	{
		this.qcDryUser_UserName = qcDryUser_UserName;
	}

	public Date getQcDryDate()
	{
		return this.qcDryDate;
	}

	@Deprecated
	public Date getQcDryDate(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setQcDryDate(Date qcDryDate)
	{
		this.qcDryDate = qcDryDate;
	}

	// Lookup by field name, used by the copy constructor and getIdValue; it accepts both the bare
	// name and the _id, _label and display-name variants for each reference.
	public Object get(String name)
	{
		// Lowercasing makes the match case-insensitive, so "Flowcell_id" from getFields() and
		// "flowcell_id" reach the same getter; a null name throws NullPointerException here.
		name = name.toLowerCase();
		if (name.equals("id"))
		{
			return getId();
		}

		if (name.equals("flowcell"))
		{
			return getFlowcell();
		}

		if (name.equals("flowcell_id"))
		{
			return getFlowcell_Id();
		}

		if (name.equals("flowcell_flowcellname"))
		{
			return getFlowcell_FlowcellName();
		}

		if (name.equals("lane"))
		{
			return getLane();
		}

		if (name.equals("lane_label"))
		{
			return getLaneLabel();
		}

		if (name.equals("sample"))
		{
			return getSample();
		}

		if (name.equals("sample_id"))
		{
			return getSample_Id();
		}

		if (name.equals("sample_internalid"))
		{
			return getSample_InternalId();
		}

		if (name.equals("flowcelllanecomment"))
		{
			return getFlowcellLaneComment();
		}

		if (name.equals("qcwetmet"))
		{
			return getQcWetMet();
		}

		if (name.equals("qcwetmet_label"))
		{
			return getQcWetMetLabel();
		}

		if (name.equals("qcwetuser"))
		{
			return getQcWetUser();
		}

		if (name.equals("qcwetuser_id"))
		{
			return getQcWetUser_Id();
		}

		if (name.equals("qcwetuser_username"))
		{
			return getQcWetUser_UserName();
		}

		if (name.equals("qcwetdate"))
		{
			return getQcWetDate();
		}

		if (name.equals("qcdrymet"))
		{
			return getQcDryMet();
		}

		if (name.equals("qcdrymet_label"))
		{
			return getQcDryMetLabel();
		}

		if (name.equals("qcdryuser"))
		{
			return getQcDryUser();
		}

		if (name.equals("qcdryuser_id"))
		{
			return getQcDryUser_Id();
		}

		if (name.equals("qcdryuser_username"))
		{
			return getQcDryUser_UserName();
		}

		if (name.equals("qcdrydate"))
		{
			return getQcDryDate();
		}

		// An unknown name gives null, which cannot be told apart from a known field whose value is
		// null.
		return null;
	}

	// Checks id, sample, qcWetMet and qcDryMet in that order and throws on the first that is null;
	// flowcell, lane, comment, users and dates may be null.
	public void validate() throws DatabaseException
	{
		if (this.getId() == null) { throw new DatabaseException("required field id is null"); }
		if (this.getSample() == null) { throw new DatabaseException("required field sample is null"); }
		if (this.getQcWetMet() == null) { throw new DatabaseException(
				"required field qcWetMet is null"); }
		if (this.getQcDryMet() == null) { throw new DatabaseException(
				"required field qcDryMet is null"); }
	}

	// Loads fields from a tuple. For each field it tries unprefixed keys first, then keys prefixed
	// with "FlowcellLane_", and for references also a raw or object value and a dotted key. A
	// later matching key overwrites an earlier one. Only the unprefixed groups have a strict
	// branch: when strict is true and no spelling was found, the setter is called with the value
	// just read, which was null, so the field is cleared rather than kept.
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		if ((tuple.getInt("id")) != null) // first try exact match
		{
			this.setId(tuple.getInt("id"));
		}
		else if ((tuple.getInt("id")) != null) // second try lowercase match
		{
			this.setId(tuple.getInt("id"));
		}
		else if (strict) this.setId(tuple.getInt("id"));

		// Prefixed keys have no strict fallback, so they overwrite only when present. Example:
		// with "id" = 3 and "flowcelllane_id" = 5, the id ends as 5.
		if (tuple.getInt("flowcelllane_id") != null)
		{
			this.setId(tuple.getInt("flowcelllane_id"));
		}
		else if (tuple.getInt("FlowcellLane_id") != null)
		{
			this.setId(tuple.getInt("FlowcellLane_id"));
		}

		// Reference ids go to the transient flowcell_id through setFlowcell(Integer); an attached
		// Flowcell entity is not cleared, so it still decides getFlowcell_Id.
		if ((tuple.getInt("Flowcell_id")) != null) // first try exact match
		{
			this.setFlowcell(tuple.getInt("Flowcell_id"));
		}
		else if ((tuple.getInt("flowcell_id")) != null) // second try lowercase match
		{
			this.setFlowcell(tuple.getInt("flowcell_id"));
		}
		else if (strict) this.setFlowcell(tuple.getInt("Flowcell_id"));

		if (tuple.getInt("FlowcellLane_Flowcell_id") != null)
		{
			this.setFlowcell(tuple.getInt("FlowcellLane_Flowcell_id"));
		}
		else if (tuple.getInt("flowcelllane_flowcell_id") != null)
		{
			this.setFlowcell(tuple.getInt("flowcelllane_flowcell_id"));
		}

		// A value under "Flowcell" is either a serialized entity string, parsed with
		// setValuesFromString into a new Flowcell and attached, or a plain value read as an
		// integer id. The toString() call needs a non-null value, which the surrounding check
		// guarantees.
		if ((tuple.get("Flowcell")) != null) // first try exact match
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("Flowcell").toString()))
			{
				Flowcell instance = (Flowcell) AbstractEntity.setValuesFromString(
						(String) tuple.get("Flowcell"), Flowcell.class);
				this.setFlowcell(instance);
			}
			else
			{
				// Non-object values are read again through getInt, so this key must hold something
				// that converts to an integer.
				this.setFlowcell_Id(tuple.getInt("Flowcell"));
			}
		}
		else if ((tuple.get("flowcell")) != null) // second try lowercase match
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("flowcell").toString()))
			{
				Flowcell instance = (Flowcell) AbstractEntity.setValuesFromString(
						(String) tuple.get("flowcell"), Flowcell.class);
				this.setFlowcell(instance);
			}
			else
			{
				this.setFlowcell_Id(tuple.getInt("flowcell"));
			}
		}

		// Prefixed raw value: always treated as an id, with no check for an object representation.
		if (tuple.get("FlowcellLane_Flowcell") != null)
		{
			this.setFlowcell_Id(tuple.getInt("FlowcellLane_Flowcell"));
		}
		else if (tuple.get("flowcelllane_flowcell") != null)
		{
			this.setFlowcell_Id(tuple.getInt("flowcelllane_flowcell"));
		}

		// Dotted keys are expected to hold a Flowcell object already and are cast directly; any
		// other type throws ClassCastException.
		if (tuple.get("FlowcellLane.Flowcell") != null)
		{
			this.setFlowcell((Flowcell) tuple.get("FlowcellLane.Flowcell"));
		}
		else if (tuple.get("flowcelllane.flowcell") != null)
		{
			this.setFlowcell((Flowcell) tuple.get("flowcelllane.flowcell"));
		}

		// Display name, used only while no Flowcell entity is attached, because the getter prefers
		// the entity's name.
		if ((tuple.get("Flowcell_FlowcellName")) != null) // first try exact match
		{
			this.setFlowcell_FlowcellName(tuple.getString("Flowcell_FlowcellName"));
		}
		else if ((tuple.get("flowcell_flowcellname")) != null) // second try lowercase match
		{
			this.setFlowcell_FlowcellName(tuple.getString("flowcell_flowcellname"));
		}
		else if (strict) this.setFlowcell_FlowcellName(tuple.getString("Flowcell_FlowcellName"));

		if (tuple.get("FlowcellLane_Flowcell_FlowcellName") != null)
		{
			this.setFlowcell_FlowcellName(tuple.getString("FlowcellLane_Flowcell_FlowcellName"));
		}
		else if (tuple.get("flowcelllane_flowcell_flowcellname") != null)
		{
			this.setFlowcell_FlowcellName(tuple.getString("flowcelllane_flowcell_flowcellname"));
		}

		// Plain columns try the lowercase spelling first and the capitalised one second, the
		// reverse of the reference-id groups above.
		if (tuple.getString("lane") != null)
		{
			this.setLane(tuple.getString("lane"));
		}
		else if (tuple.getString("Lane") != null)
		{
			this.setLane(tuple.getString("Lane"));
		}
		else if (strict) this.setLane(tuple.getString("lane"));

		if (tuple.getString("flowcelllane_lane") != null)
		{
			this.setLane(tuple.getString("flowcelllane_lane"));
		}
		else if (tuple.getString("FlowcellLane_Lane") != null)
		{
			this.setLane(tuple.getString("FlowcellLane_Lane"));
		}

		// Sample follows the same five-step key order as flowcell: id keys, prefixed id keys, a
		// raw or object value, a prefixed raw value, then a dotted entity key.
		if ((tuple.getInt("Sample_id")) != null) // first try exact match
		{
			this.setSample(tuple.getInt("Sample_id"));
		}
		else if ((tuple.getInt("sample_id")) != null) // second try lowercase match
		{
			this.setSample(tuple.getInt("sample_id"));
		}
		else if (strict) this.setSample(tuple.getInt("Sample_id"));

		if (tuple.getInt("FlowcellLane_Sample_id") != null)
		{
			this.setSample(tuple.getInt("FlowcellLane_Sample_id"));
		}
		else if (tuple.getInt("flowcelllane_sample_id") != null)
		{
			this.setSample(tuple.getInt("flowcelllane_sample_id"));
		}

		// A plain value gives only sample_id; validate() still fails until a Sample object is
		// attached.
		if ((tuple.get("Sample")) != null) // first try exact match
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("Sample").toString()))
			{
				Sample instance = (Sample) AbstractEntity.setValuesFromString(
						(String) tuple.get("Sample"), Sample.class);
				this.setSample(instance);
			}
			else
			{
				this.setSample_Id(tuple.getInt("Sample"));
			}
		}
		else if ((tuple.get("sample")) != null) // second try lowercase match
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("sample").toString()))
			{
				Sample instance = (Sample) AbstractEntity.setValuesFromString(
						(String) tuple.get("sample"), Sample.class);
				this.setSample(instance);
			}
			else
			{
				this.setSample_Id(tuple.getInt("sample"));
			}
		}

		if (tuple.get("FlowcellLane_Sample") != null)
		{
			this.setSample_Id(tuple.getInt("FlowcellLane_Sample"));
		}
		else if (tuple.get("flowcelllane_sample") != null)
		{
			this.setSample_Id(tuple.getInt("flowcelllane_sample"));
		}

		// Cast to Sample, so this key must hold a Sample object.
		if (tuple.get("FlowcellLane.Sample") != null)
		{
			this.setSample((Sample) tuple.get("FlowcellLane.Sample"));
		}
		else if (tuple.get("flowcelllane.sample") != null)
		{
			this.setSample((Sample) tuple.get("flowcelllane.sample"));
		}

		if ((tuple.get("Sample_InternalId")) != null) // first try exact match
		{
			this.setSample_InternalId(tuple.getString("Sample_InternalId"));
		}
		else if ((tuple.get("sample_internalid")) != null) // second try lowercase match
		{
			this.setSample_InternalId(tuple.getString("sample_internalid"));
		}
		else if (strict) this.setSample_InternalId(tuple.getString("Sample_InternalId"));

		if (tuple.get("FlowcellLane_Sample_InternalId") != null)
		{
			this.setSample_InternalId(tuple.getString("FlowcellLane_Sample_InternalId"));
		}
		else if (tuple.get("flowcelllane_sample_internalid") != null)
		{
			this.setSample_InternalId(tuple.getString("flowcelllane_sample_internalid"));
		}

		// The comment follows the plain-column pattern; in strict mode a missing key clears any
		// existing comment.
		if (tuple.getString("flowcelllanecomment") != null)
		{
			this.setFlowcellLaneComment(tuple.getString("flowcelllanecomment"));
		}
		else if (tuple.getString("FlowcellLaneComment") != null)
		{
			this.setFlowcellLaneComment(tuple.getString("FlowcellLaneComment"));
		}
		else if (strict) this.setFlowcellLaneComment(tuple.getString("flowcelllanecomment"));

		if (tuple.getString("flowcelllane_flowcelllanecomment") != null)
		{
			this.setFlowcellLaneComment(tuple.getString("flowcelllane_flowcelllanecomment"));
		}
		else if (tuple.getString("FlowcellLane_FlowcellLaneComment") != null)
		{
			this.setFlowcellLaneComment(tuple.getString("FlowcellLane_FlowcellLaneComment"));
		}

		// In strict mode a missing key sets qcWetMet to null, replacing the "Not determined"
		// default, and validate() then fails.
		if (tuple.getString("qcwetmet") != null)
		{
			this.setQcWetMet(tuple.getString("qcwetmet"));
		}
		else if (tuple.getString("QcWetMet") != null)
		{
			this.setQcWetMet(tuple.getString("QcWetMet"));
		}
		else if (strict) this.setQcWetMet(tuple.getString("qcwetmet"));

		if (tuple.getString("flowcelllane_qcwetmet") != null)
		{
			this.setQcWetMet(tuple.getString("flowcelllane_qcwetmet"));
		}
		else if (tuple.getString("FlowcellLane_QcWetMet") != null)
		{
			this.setQcWetMet(tuple.getString("FlowcellLane_QcWetMet"));
		}

		// The wet QC user follows the same five-step reference pattern, feeding qcWetUser_id or an
		// attached NgsUser.
		if ((tuple.getInt("QcWetUser_id")) != null) // first try exact match
		{
			this.setQcWetUser(tuple.getInt("QcWetUser_id"));
		}
		else if ((tuple.getInt("qcwetuser_id")) != null) // second try lowercase match
		{
			this.setQcWetUser(tuple.getInt("qcwetuser_id"));
		}
		else if (strict) this.setQcWetUser(tuple.getInt("QcWetUser_id"));

		if (tuple.getInt("FlowcellLane_QcWetUser_id") != null)
		{
			this.setQcWetUser(tuple.getInt("FlowcellLane_QcWetUser_id"));
		}
		else if (tuple.getInt("flowcelllane_qcwetuser_id") != null)
		{
			this.setQcWetUser(tuple.getInt("flowcelllane_qcwetuser_id"));
		}

		// Serialized user strings are parsed into a new NgsUser; other values are taken as the
		// user's id.
		if ((tuple.get("QcWetUser")) != null) // first try exact match
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("QcWetUser").toString()))
			{
				NgsUser instance = (NgsUser) AbstractEntity.setValuesFromString(
						(String) tuple.get("QcWetUser"), NgsUser.class);
				this.setQcWetUser(instance);
			}
			else
			{
				this.setQcWetUser_Id(tuple.getInt("QcWetUser"));
			}
		}
		else if ((tuple.get("qcwetuser")) != null) // second try lowercase match
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("qcwetuser").toString()))
			{
				NgsUser instance = (NgsUser) AbstractEntity.setValuesFromString(
						(String) tuple.get("qcwetuser"), NgsUser.class);
				this.setQcWetUser(instance);
			}
			else
			{
				this.setQcWetUser_Id(tuple.getInt("qcwetuser"));
			}
		}

		if (tuple.get("FlowcellLane_QcWetUser") != null)
		{
			this.setQcWetUser_Id(tuple.getInt("FlowcellLane_QcWetUser"));
		}
		else if (tuple.get("flowcelllane_qcwetuser") != null)
		{
			this.setQcWetUser_Id(tuple.getInt("flowcelllane_qcwetuser"));
		}

		if (tuple.get("FlowcellLane.QcWetUser") != null)
		{
			this.setQcWetUser((NgsUser) tuple.get("FlowcellLane.QcWetUser"));
		}
		else if (tuple.get("flowcelllane.qcwetuser") != null)
		{
			this.setQcWetUser((NgsUser) tuple.get("flowcelllane.qcwetuser"));
		}

		if ((tuple.get("QcWetUser_UserName")) != null) // first try exact match
		{
			this.setQcWetUser_UserName(tuple.getString("QcWetUser_UserName"));
		}
		else if ((tuple.get("qcwetuser_username")) != null) // second try lowercase match
		{
			this.setQcWetUser_UserName(tuple.getString("qcwetuser_username"));
		}
		else if (strict) this.setQcWetUser_UserName(tuple.getString("QcWetUser_UserName"));

		if (tuple.get("FlowcellLane_QcWetUser_UserName") != null)
		{
			this.setQcWetUser_UserName(tuple.getString("FlowcellLane_QcWetUser_UserName"));
		}
		else if (tuple.get("flowcelllane_qcwetuser_username") != null)
		{
			this.setQcWetUser_UserName(tuple.getString("flowcelllane_qcwetuser_username"));
		}

		// Dates are read with getTimestamp and stored as given, including the time of day.
		if (tuple.getTimestamp("qcwetdate") != null)
		{
			this.setQcWetDate(tuple.getTimestamp("qcwetdate"));
		}
		else if (tuple.getTimestamp("QcWetDate") != null)
		{
			this.setQcWetDate(tuple.getTimestamp("QcWetDate"));
		}
		else if (strict) this.setQcWetDate(tuple.getTimestamp("qcwetdate"));

		if (tuple.getTimestamp("flowcelllane_qcwetdate") != null)
		{
			this.setQcWetDate(tuple.getTimestamp("flowcelllane_qcwetdate"));
		}
		else if (tuple.getTimestamp("FlowcellLane_QcWetDate") != null)
		{
			this.setQcWetDate(tuple.getTimestamp("FlowcellLane_QcWetDate"));
		}

		// Same pattern and strict behaviour as qcWetMet.
		if (tuple.getString("qcdrymet") != null)
		{
			this.setQcDryMet(tuple.getString("qcdrymet"));
		}
		else if (tuple.getString("QcDryMet") != null)
		{
			this.setQcDryMet(tuple.getString("QcDryMet"));
		}
		else if (strict) this.setQcDryMet(tuple.getString("qcdrymet"));

		if (tuple.getString("flowcelllane_qcdrymet") != null)
		{
			this.setQcDryMet(tuple.getString("flowcelllane_qcdrymet"));
		}
		else if (tuple.getString("FlowcellLane_QcDryMet") != null)
		{
			this.setQcDryMet(tuple.getString("FlowcellLane_QcDryMet"));
		}

		// The dry QC user uses the same key order as the wet QC user.
		if ((tuple.getInt("QcDryUser_id")) != null) // first try exact match
		{
			this.setQcDryUser(tuple.getInt("QcDryUser_id"));
		}
		else if ((tuple.getInt("qcdryuser_id")) != null) // second try lowercase match
		{
			this.setQcDryUser(tuple.getInt("qcdryuser_id"));
		}
		else if (strict) this.setQcDryUser(tuple.getInt("QcDryUser_id"));

		if (tuple.getInt("FlowcellLane_QcDryUser_id") != null)
		{
			this.setQcDryUser(tuple.getInt("FlowcellLane_QcDryUser_id"));
		}
		else if (tuple.getInt("flowcelllane_qcdryuser_id") != null)
		{
			this.setQcDryUser(tuple.getInt("flowcelllane_qcdryuser_id"));
		}

		// Object representation or plain id, as for QcWetUser.
		if ((tuple.get("QcDryUser")) != null) // first try exact match
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("QcDryUser").toString()))
			{
				NgsUser instance = (NgsUser) AbstractEntity.setValuesFromString(
						(String) tuple.get("QcDryUser"), NgsUser.class);
				this.setQcDryUser(instance);
			}
			else
			{
				this.setQcDryUser_Id(tuple.getInt("QcDryUser"));
			}
		}
		else if ((tuple.get("qcdryuser")) != null) // second try lowercase match
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("qcdryuser").toString()))
			{
				NgsUser instance = (NgsUser) AbstractEntity.setValuesFromString(
						(String) tuple.get("qcdryuser"), NgsUser.class);
				this.setQcDryUser(instance);
			}
			else
			{
				this.setQcDryUser_Id(tuple.getInt("qcdryuser"));
			}
		}

		if (tuple.get("FlowcellLane_QcDryUser") != null)
		{
			this.setQcDryUser_Id(tuple.getInt("FlowcellLane_QcDryUser"));
		}
		else if (tuple.get("flowcelllane_qcdryuser") != null)
		{
			this.setQcDryUser_Id(tuple.getInt("flowcelllane_qcdryuser"));
		}

		if (tuple.get("FlowcellLane.QcDryUser") != null)
		{
			this.setQcDryUser((NgsUser) tuple.get("FlowcellLane.QcDryUser"));
		}
		else if (tuple.get("flowcelllane.qcdryuser") != null)
		{
			this.setQcDryUser((NgsUser) tuple.get("flowcelllane.qcdryuser"));
		}

		if ((tuple.get("QcDryUser_UserName")) != null) // first try exact match
		{
			this.setQcDryUser_UserName(tuple.getString("QcDryUser_UserName"));
		}
		else if ((tuple.get("qcdryuser_username")) != null) // second try lowercase match
		{
			this.setQcDryUser_UserName(tuple.getString("qcdryuser_username"));
		}
		else if (strict) this.setQcDryUser_UserName(tuple.getString("QcDryUser_UserName"));

		if (tuple.get("FlowcellLane_QcDryUser_UserName") != null)
		{
			this.setQcDryUser_UserName(tuple.getString("FlowcellLane_QcDryUser_UserName"));
		}
		else if (tuple.get("flowcelllane_qcdryuser_username") != null)
		{
			this.setQcDryUser_UserName(tuple.getString("flowcelllane_qcdryuser_username"));
		}

		// Same date handling as qcWetDate.
		if (tuple.getTimestamp("qcdrydate") != null)
		{
			this.setQcDryDate(tuple.getTimestamp("qcdrydate"));
		}
		else if (tuple.getTimestamp("QcDryDate") != null)
		{
			this.setQcDryDate(tuple.getTimestamp("QcDryDate"));
		}
		else if (strict) this.setQcDryDate(tuple.getTimestamp("qcdrydate"));

		// Prefixed date keys are applied last, so they override the unprefixed date.
		if (tuple.getTimestamp("flowcelllane_qcdrydate") != null)
		{
			this.setQcDryDate(tuple.getTimestamp("flowcelllane_qcdrydate"));
		}
		else if (tuple.getTimestamp("FlowcellLane_QcDryDate") != null)
		{
			this.setQcDryDate(tuple.getTimestamp("FlowcellLane_QcDryDate"));
		}
	}

	// Delegates with verbose set to false.
	public String toString()
	{
		return this.toString(false);
	}

	public String toString(boolean verbose)
	{
		// References are printed through their id and display-name getters, not through the
		// referenced entities' toString, so the text stays one level deep; null values print as
		// 'null'.
		String result = "FlowcellLane(";
		result += "id=" + '\'' + getId() + '\'' + " ";
		result += " flowcell_id=" + '\'' + getFlowcell_Id() + '\'' + " ";
		result += " flowcell_flowcellName=" + '\'' + getFlowcell_FlowcellName() + '\'' + " ";
		result += "lane=" + '\'' + getLane() + '\'' + " ";
		result += " sample_id=" + '\'' + getSample_Id() + '\'' + " ";
		result += " sample_internalId=" + '\'' + getSample_InternalId() + '\'' + " ";
		result += "flowcellLaneComment=" + '\'' + getFlowcellLaneComment() + '\'' + " ";
		result += "qcWetMet=" + '\'' + getQcWetMet() + '\'' + " ";
		result += " qcWetUser_id=" + '\'' + getQcWetUser_Id() + '\'' + " ";
		result += " qcWetUser_userName=" + '\'' + getQcWetUser_UserName() + '\'' + " ";
		// Null dates print as ''; otherwise Locale.US gives the full English month name. Each date
		// key is written twice, first with the time of day and then date only.
		result += "qcWetDate=" + '\''
				+ (getQcWetDate() == null ? "" : new SimpleDateFormat(
						"MMMM d, yyyy, HH:mm:ss", Locale.US).format(getQcWetDate())) + '\'' + " ";
		result += "qcWetDate=" + '\''
				+ (getQcWetDate() == null ? "" : new SimpleDateFormat("MMMM d, yyyy", Locale.US)
						.format(getQcWetDate())) + '\'' + " ";
		result += "qcDryMet=" + '\'' + getQcDryMet() + '\'' + " ";
		result += " qcDryUser_id=" + '\'' + getQcDryUser_Id() + '\'' + " ";
		result += " qcDryUser_userName=" + '\'' + getQcDryUser_UserName() + '\'' + " ";
		result += "qcDryDate=" + '\''
				+ (getQcDryDate() == null ? "" : new SimpleDateFormat(
						"MMMM d, yyyy, HH:mm:ss", Locale.US).format(getQcDryDate())) + '\'';
		result += "qcDryDate=" + '\''
				+ (getQcDryDate() == null ? "" : new SimpleDateFormat("MMMM d, yyyy", Locale.US)
						.format(getQcDryDate())) + '\'';
		result += ");";
		return result;
	}

	// Lists the names that get(String) and set accept: references appear as their _id and
	// display-name keys rather than as entity fields, and the order follows the table's columns.
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		// skipAutoIds leaves out the generated key, giving 14 names instead of 15.
		if (!skipAutoIds) fields.add("id");
		fields.add("Flowcell_id");
		fields.add("Flowcell_FlowcellName");
		fields.add("Lane");
		fields.add("Sample_id");
		fields.add("Sample_InternalId");
		fields.add("FlowcellLaneComment");
		fields.add("QcWetMet");
		fields.add("QcWetUser_id");
		fields.add("QcWetUser_UserName");
		fields.add("QcWetDate");
		fields.add("QcDryMet");
		fields.add("QcDryUser_id");
		fields.add("QcDryUser_UserName");
		fields.add("QcDryDate");
		return fields;
	}

	public Vector<String> getFields()
	{
		return getFields(false);
	}

	// The primary key name that getIdValue passes to get.
	public String getIdField()
	{
		return "id";
	}

	// These three columns are the declared unique key, the fields used by equals and hashCode.
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add("Flowcell");
		result.add("Lane");
		result.add("Sample");
		return result;
	}

	// Joins the 11 bare field names with sep; the order matches the values that getValues writes.
	@Deprecated
	public String getFields(String sep)
	{
		return "id" + sep + "flowcell" + sep + "lane" + sep + "sample" + sep + "flowcellLaneComment"
				+ sep + "qcWetMet" + sep + "qcWetUser" + sep + "qcWetDate" + sep + "qcDryMet" + sep
				+ "qcDryUser" + sep + "qcDryDate";
	}

	// Goes through get("id"), so it returns getId().
	public Object getIdValue()
	{
		return get(getIdField());
	}

	// Matching ignores case, so "QCWETUSER" also gives "id"; any name that is not one of the four
	// references gives null.
	public String getXrefIdFieldName(String fieldName)
	{
		if (fieldName.equalsIgnoreCase("flowcell"))
		{
			return "id";
		}

		if (fieldName.equalsIgnoreCase("sample"))
		{
			return "id";
		}

		if (fieldName.equalsIgnoreCase("qcWetUser"))
		{
			return "id";
		}

		if (fieldName.equalsIgnoreCase("qcDryUser"))
		{
			return "id";
		}

		return null;
	}

	// Writes the same 11 fields as getFields(String), in the same order, with sep after every
	// field except the last. References are written through the referenced entity's own toString,
	// and null values become empty strings.
	@Deprecated
	public String getValues(String sep)
	{
		StringWriter out = new StringWriter();
		Object valueO;
		String valueS;

		valueO = this.getId();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		// "\r\n" is replaced before the single characters, so a two-character line break becomes
		// one space rather than two.
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		// sep is matched as literal text. With sep ",", a comment "a,b" is written as "a b".
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		valueO = this.getFlowcell();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		valueO = this.getLane();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		valueO = this.getSample();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		valueO = this.getFlowcellLaneComment();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		valueO = this.getQcWetMet();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		valueO = this.getQcWetUser();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		valueO = this.getQcWetDate();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		valueO = this.getQcDryMet();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		valueO = this.getQcDryUser();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);

		valueO = this.getQcDryDate();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		// No trailing separator after the last field, so 11 fields give 10 separators.
		out.write(valueS);

		return out.toString();
	}

	// Builds a fresh object filled through the one-argument set inherited for tuples; the receiver
	// itself is not changed.
	public FlowcellLane create(Tuple tuple) throws Exception
	{
		FlowcellLane e = new FlowcellLane();
		e.set(tuple);
		return e;
	}

	// Equality uses only flowcell, lane and sample; id, QC results, comments and transient ids are
	// ignored. Two unsaved objects with the same three values are equal, and so are two objects
	// that differ only in flowcell_id when neither has a Flowcell entity attached.
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		FlowcellLane other = (FlowcellLane) obj;
		// Null-safe comparison: two nulls match, while null and non-null do not.
		if (flowcell == null)
		{
			if (other.flowcell != null) return false;
		}
		else if (!flowcell.equals(other.flowcell)) return false;
		if (lane == null)
		{
			if (other.lane != null) return false;
		}
		else if (!lane.equals(other.lane)) return false;
		if (sample == null)
		{
			if (other.sample != null) return false;
		}
		else if (!sample.equals(other.sample)) return false;
		return true;
	}

	// Uses the same three fields as equals, so equal objects get equal hashes. Example: with all
	// three null the result is ((1*31+0)*31+0)*31+0 = 29791.
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((flowcell == null) ? 0 : flowcell.hashCode());
		result = prime * result + ((lane == null) ? 0 : lane.hashCode());
		result = prime * result + ((sample == null) ? 0 : sample.hashCode());
		return result;
	}
}
