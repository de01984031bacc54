/*
 * Persistent link record that joins two Sample rows, one held in the SampleInPool column and one
 * in the Sample column, under a generated autoid key. Static helpers build queries through a
 * Database, and each instance is read and written by name through get, set(Tuple, boolean),
 * getFields and the string builders. Each reference is kept twice: as an eagerly loaded Sample
 * object, and as transient id and internal-id fallbacks for when only keys are known. The getters
 * prefer the object over the fallback, and equality and hashing depend only on the two Sample
 * references.
 */
package org.elbeno.omx.ngs;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.Query;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.tuple.Tuple;

@XmlAccessorType(XmlAccessType.FIELD)
public class Sample_SampleInPool extends AbstractEntity
{
	private static final long serialVersionUID = 1L;
	/**
	 * Each name constant serves as a query column, a get key and a getFields entry, so renaming
	 * one changes all three. get compares them lowercased, while set(Tuple) looks them up as
	 * written and lowercased.
	 */
	public static final String AUTOID = "autoid";
	public static final String SAMPLEINPOOL = "SampleInPool";
	public static final String SAMPLEINPOOL_INTERNALID = "SampleInPool_InternalId";
	public static final String SAMPLE = "Sample";
	public static final String SAMPLE_INTERNALID = "Sample_InternalId";

	public static Query<? extends Sample_SampleInPool> query(Database db)
	{
		return db.query(Sample_SampleInPool.class);
	}

	public static List<? extends Sample_SampleInPool> find(Database db, QueryRule... rules)
			throws DatabaseException
	{
		return db.find(Sample_SampleInPool.class, rules);
	}

	/**
	 * Returns the first row whose autoid equals the argument, or null when no row matches.
	 */
	public static Sample_SampleInPool findByAutoid(Database db, Integer autoid) throws DatabaseException
	{
		Query<Sample_SampleInPool> q = db.query(Sample_SampleInPool.class);
		q.eq(Sample_SampleInPool.AUTOID, autoid);
		List<Sample_SampleInPool> result = q.find();
		if (result.size() > 0)
		{
			return result.get(0);
		}
		return null;
	}

	/**
	 * Both filters are applied, so a row matches only when its SampleInPool and Sample columns
	 * both equal the given integers. The first match is returned, or null when there is none.
	 */
	public static Sample_SampleInPool findBySampleInPoolSample(Database db, Integer sampleInPool, Integer sample)
			throws DatabaseException
	{
		Query<Sample_SampleInPool> q = db.query(Sample_SampleInPool.class);
		q.eq(Sample_SampleInPool.SAMPLEINPOOL, sampleInPool);
		q.eq(Sample_SampleInPool.SAMPLE, sample);
		List<Sample_SampleInPool> result = q.find();
		if (result.size() > 0)
		{
			return result.get(0);
		}
		return null;
	}

	/**
	 * The Database assigns the key on insert, so a new instance has a null autoid until it is
	 * stored.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "autoid", nullable = false)
	@XmlElement(name = "autoid")
	private Integer autoid = null;

	/**
	 * This is the reference stored in the SampleInPool column. It is loaded eagerly with the row
	 * and may not be null when persisted.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "SampleInPool", nullable = false)
	@NotNull
	private Sample sampleInPool = null;

	/**
	 * Fallback key used by getSampleInPool_Id only while the sampleInPool object is null. It is
	 * not persisted.
	 */
	@Transient
	private Integer sampleInPool_id = null;

	/**
	 * Fallback internal id used by getSampleInPool_InternalId only while the sampleInPool object
	 * is null.
	 */
	@Transient
	private String sampleInPool_InternalId = null;

	/**
	 * This is the reference stored in the Sample column, with the same eager loading and non-null
	 * rule as sampleInPool.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Sample", nullable = false)
	@NotNull
	private Sample sample = null;

	/**
	 * Fallback key for the Sample reference, read only while the sample object is null.
	 */
	@Transient
	private Integer sample_id = null;

	/**
	 * Fallback internal id for the Sample reference, read only while the sample object is null.
	 */
	@Transient
	private String sample_InternalId = null;

	public Integer getAutoid()
	{
		return autoid;
	}

	public void setAutoid(Integer autoid)
	{
		this.autoid = autoid;
	}

	public Sample getSampleInPool()
	{
		return sampleInPool;
	}

	/**
	 * Always throws UnsupportedOperationException. Use getSampleInPool() instead.
	 */
	@Deprecated
	public Sample getSampleInPool(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setSampleInPool(Sample sampleInPool)
	{
		this.sampleInPool = sampleInPool;
	}

	/**
	 * Setting only the id leaves any loaded sampleInPool object in place, and that object still
	 * wins in getSampleInPool_Id.
	 */
	public void setSampleInPool_Id(Integer sampleInPool_id)
	{
		this.sampleInPool_id = sampleInPool_id;// unchecked setter as fall back
	}

	//convenience method (same as setSampleInPool_Id)
	public void setSampleInPool(Integer sampleInPool_id)
	{
		this.sampleInPool_id = sampleInPool_id;
	}

	/**
	 * For example, if the object has id 3 and the fallback is 9, this returns 3. With no object it
	 * returns 9, or null if neither is set.
	 */
	public Integer getSampleInPool_Id()
	{
		// first check if object is available iso. id
		if (this.sampleInPool != null)
			return this.sampleInPool.getId();
		// if not available, then use fall back value
		return sampleInPool_id;
	}

	/**
	 * As with the id getter, the loaded Sample's internal id takes precedence over the stored
	 * fallback string.
	 */
	public String getSampleInPool_InternalId()
	{
		if (this.sampleInPool != null) return this.sampleInPool
				.getInternalId();
		return this.sampleInPool_InternalId;
	}

	public void setSampleInPool_InternalId(String sampleInPool_InternalId)
	{
		this.sampleInPool_InternalId = sampleInPool_InternalId;
	}

	public Sample getSample()
	{
		return sample;
	}

	/**
	 * Always throws UnsupportedOperationException. Use getSample() instead.
	 */
	@Deprecated
	public Sample getSample(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setSample(Sample sample)
	{
		this.sample = sample;
	}

	/**
	 * Like setSampleInPool_Id, this only sets the fallback, which is ignored while a sample object
	 * is present.
	 */
	public void setSample_Id(Integer sample_id)
	{
		this.sample_id = sample_id;// unchecked setter as fall back
	}

	//convenience method (same as setSample_Id)
	public void setSample(Integer sample_id)
	{
		this.sample_id = sample_id;
	}

	public Integer getSample_Id()
	{
		// first check if object is available iso. id
		if (this.sample != null) return this.sample.getId();
		// if not available, then use fall back value
		return sample_id;
	}

	/**
	 * Returns the loaded Sample's internal id when one is present, otherwise the fallback string.
	 */
	public String getSample_InternalId()
	{
		if (this.sample != null) return this.sample.getInternalId();
		return this.sample_InternalId;
	}

	public void setSample_InternalId(String sample_InternalId)
	{
		this.sample_InternalId = sample_InternalId;
	}

	/** Generic getter function for dynamic access */
	public Object get(String field)
	{
		// The name is lowercased before it is compared, so "SampleInPool_id" and "SAMPLEINPOOL_ID"
		// both match the "_id" branch. A null field throws NullPointerException here, and an
		// unknown name yields null.
		field = field.toLowerCase();
		if (field.equals(AUTOID))
		{
			return getAutoid();
		}
		else if (field.equals(SAMPLEINPOOL.toLowerCase()))
		{
			return getSampleInPool();
		}
		else if (field.equals(SAMPLEINPOOL.toLowerCase() + "_id"))
		{
			return getSampleInPool_Id();
		}
		else if (field.equals(SAMPLEINPOOL_INTERNALID.toLowerCase()))
		{
			return getSampleInPool_InternalId();
		}
		else if (field.equals(SAMPLE.toLowerCase()))
		{
			return getSample();
		}
		else if (field.equals(SAMPLE.toLowerCase() + "_id"))
		{
			return getSample_Id();
		}
		else if (field.equals(SAMPLE_INTERNALID.toLowerCase()))
		{
			return getSample_InternalId();
		}
		return null;
	}

	/** Validate object. */
	public void validate() throws DatabaseException
	{
		// The checks run in order and stop at the first missing value, so an unsaved instance with
		// a null autoid fails before the references are checked.
		if (getAutoid() == null)
		{
			throw new DatabaseException("required field autoid is null");
		}
		if (getSampleInPool() == null)
		{
			throw new DatabaseException("required field sampleInPool is null");
		}
		if (getSample() == null)
		{
			throw new DatabaseException("required field sample is null");
		}
	}

	/** Set the values of this object using a Tuple as input (e.g. a row from a CSV file or Excell sheet) */
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		// Each block of this method overwrites what earlier blocks set, so a later key wins. For
		// the SampleInPool reference the order is SampleInPool_id, then
		// Sample_SampleInPool_SampleInPool_id, then the SampleInPool value, then
		// Sample_SampleInPool_SampleInPool, then the dotted Sample_SampleInPool.SampleInPool
		// object. With strict set and no plain key present, the setter is still called and assigns
		// null.
		if (tuple.getInt(AUTOID) != null) this.setAutoid(tuple.getInt(AUTOID));
		else if (tuple.getInt(AUTOID.toLowerCase()) != null) this.setAutoid(tuple.getInt(AUTOID.toLowerCase()));
		else if (strict) this.setAutoid(tuple.getInt(AUTOID));
		// The class-prefixed autoid key is tried lowercased first ("sample_sampleinpool_autoid")
		// and then in its original case. If present, it overrides the plain autoid set above.
		if (tuple.getInt(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_" + Sample_SampleInPool.AUTOID) != null)
			this.setAutoid(tuple.getInt(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_"
					+ Sample_SampleInPool.AUTOID));
		else if (tuple.getInt(Sample_SampleInPool.class.getSimpleName() + "_" + Sample_SampleInPool.AUTOID) != null)
			this.setAutoid(tuple.getInt(Sample_SampleInPool.class.getSimpleName() + "_" + Sample_SampleInPool.AUTOID));
		if (tuple.getInt(SAMPLEINPOOL + "_id") != null) this.setSampleInPool(tuple
				.getInt(SAMPLEINPOOL + "_id"));
		else if (tuple.getInt(SAMPLEINPOOL.toLowerCase() + "_id") != null) this.setSampleInPool(tuple
				.getInt(SAMPLEINPOOL.toLowerCase() + "_id"));
		else if (strict) this.setSampleInPool(tuple.getInt(SAMPLEINPOOL + "_id"));
		if (tuple.getInt(Sample_SampleInPool.class.getSimpleName() + "_" + SAMPLEINPOOL + "_id") != null) this
				.setSampleInPool(tuple.getInt(Sample_SampleInPool.class.getSimpleName() + "_" + SAMPLEINPOOL + "_id"));
		else if (tuple.getInt(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_"
				+ SAMPLEINPOOL.toLowerCase() + "_id") != null) this.setSampleInPool(tuple
				.getInt(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_" + SAMPLEINPOOL.toLowerCase() + "_id"));
		// The plain SampleInPool value can carry either a whole object in string form or a bare
		// key. An object string is parsed into a new Sample and stored as the reference. Anything
		// else is read as an integer id fallback.
		if (tuple.get(SAMPLEINPOOL) != null)
		{
			if (this.isObjectRepresentation(tuple.get(SAMPLEINPOOL).toString()))
			{
				Sample instance = (Sample) this.setValuesFromString(((String) tuple.get(SAMPLEINPOOL)), Sample.class);
				this.setSampleInPool(instance);
			}
			else
			{
				this.setSampleInPool_Id(tuple.getInt(SAMPLEINPOOL));
			}
		}
		else if (tuple.get(SAMPLEINPOOL.toLowerCase()) != null)
		{
			if (this.isObjectRepresentation(tuple.get(SAMPLEINPOOL.toLowerCase()).toString()))
			{
				Sample instance = (Sample) this.setValuesFromString(((String) tuple.get(SAMPLEINPOOL.toLowerCase())),
						Sample.class);
				this.setSampleInPool(instance);
			}
			else
			{
				this.setSampleInPool_Id(tuple.getInt(SAMPLEINPOOL.toLowerCase()));
			}
		}
		if (tuple.get(Sample_SampleInPool.class.getSimpleName() + "_" + SAMPLEINPOOL) != null) this
				.setSampleInPool_Id(tuple.getInt(Sample_SampleInPool.class.getSimpleName() + "_" + SAMPLEINPOOL));
		else if (tuple.get(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_" + SAMPLEINPOOL.toLowerCase()) != null) this
				.setSampleInPool_Id(tuple.getInt(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_"
						+ SAMPLEINPOOL.toLowerCase()));
		// The dotted key is expected to hold a Sample object itself. The cast fails with
		// ClassCastException if it holds anything else.
		if (tuple.get(Sample_SampleInPool.class.getSimpleName() + "." + SAMPLEINPOOL) != null) this
				.setSampleInPool((Sample) tuple.get(Sample_SampleInPool.class.getSimpleName() + "." + SAMPLEINPOOL));
		else if (tuple.get(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "." + SAMPLEINPOOL.toLowerCase()) != null) this
				.setSampleInPool((Sample) tuple.get(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "."
						+ SAMPLEINPOOL.toLowerCase()));
		// The internal id is read with getString, but its presence is tested with get, so a key
		// holding any non-null value counts as present.
		if (tuple.get(SAMPLEINPOOL_INTERNALID) != null) this.setSampleInPool_InternalId(tuple
				.getString(SAMPLEINPOOL_INTERNALID));
		else if (tuple.get(SAMPLEINPOOL_INTERNALID.toLowerCase()) != null) this
				.setSampleInPool_InternalId(tuple.getString(SAMPLEINPOOL_INTERNALID.toLowerCase()));
		else if (strict) this.setSampleInPool_InternalId(tuple.getString(SAMPLEINPOOL_INTERNALID));
		if (tuple.get(Sample_SampleInPool.class.getSimpleName() + "_" + SAMPLEINPOOL_INTERNALID) != null) this
				.setSampleInPool_InternalId(tuple.getString(Sample_SampleInPool.class.getSimpleName() + "_"
						+ SAMPLEINPOOL_INTERNALID));
		else if (tuple.get(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_"
				+ SAMPLEINPOOL_INTERNALID.toLowerCase()) != null) this.setSampleInPool_InternalId(tuple
				.getString(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_"
						+ SAMPLEINPOOL_INTERNALID.toLowerCase()));
		// The Sample reference is filled with the same key order and override rules as
		// SampleInPool above.
		if (tuple.getInt(SAMPLE + "_id") != null) this.setSample(tuple.getInt(SAMPLE + "_id"));
		else if (tuple.getInt(SAMPLE.toLowerCase() + "_id") != null) this.setSample(tuple.getInt(SAMPLE
				.toLowerCase() + "_id"));
		else if (strict) this.setSample(tuple.getInt(SAMPLE + "_id"));
		if (tuple.getInt(Sample_SampleInPool.class.getSimpleName() + "_" + SAMPLE + "_id") != null) this
				.setSample(tuple.getInt(Sample_SampleInPool.class.getSimpleName() + "_" + SAMPLE + "_id"));
		else if (tuple.getInt(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_" + SAMPLE.toLowerCase()
				+ "_id") != null) this.setSample(tuple.getInt(Sample_SampleInPool.class.getSimpleName()
				.toLowerCase() + "_" + SAMPLE.toLowerCase() + "_id"));
		// The plain Sample value is parsed into a Sample object when it is an object
		// representation, and read as an integer id otherwise.
		if (tuple.get(SAMPLE) != null)
		{
			if (this.isObjectRepresentation(tuple.get(SAMPLE).toString()))
			{
				Sample instance = (Sample) this.setValuesFromString(((String) tuple.get(SAMPLE)), Sample.class);
				this.setSample(instance);
			}
			else
			{
				this.setSample_Id(tuple.getInt(SAMPLE));
			}
		}
		else if (tuple.get(SAMPLE.toLowerCase()) != null)
		{
			if (this.isObjectRepresentation(tuple.get(SAMPLE.toLowerCase()).toString()))
			{
				Sample instance = (Sample) this.setValuesFromString(((String) tuple.get(SAMPLE.toLowerCase())),
						Sample.class);
				this.setSample(instance);
			}
			else
			{
				this.setSample_Id(tuple.getInt(SAMPLE.toLowerCase()));
			}
		}
		if (tuple.get(Sample_SampleInPool.class.getSimpleName() + "_" + SAMPLE) != null) this.setSample_Id(tuple
				.getInt(Sample_SampleInPool.class.getSimpleName() + "_" + SAMPLE));
		else if (tuple.get(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_" + SAMPLE.toLowerCase()) != null) this
				.setSample_Id(tuple.getInt(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_"
						+ SAMPLE.toLowerCase()));
		// A Sample object under the dotted key replaces any reference set by the earlier blocks.
		if (tuple.get(Sample_SampleInPool.class.getSimpleName() + "." + SAMPLE) != null) this.setSample((Sample) tuple
				.get(Sample_SampleInPool.class.getSimpleName() + "." + SAMPLE));
		else if (tuple.get(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "." + SAMPLE.toLowerCase()) != null) this
				.setSample((Sample) tuple.get(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "."
						+ SAMPLE.toLowerCase()));
		if (tuple.get(SAMPLE_INTERNALID) != null) this.setSample_InternalId(tuple.getString(SAMPLE_INTERNALID));
		else if (tuple.get(SAMPLE_INTERNALID.toLowerCase()) != null) this
				.setSample_InternalId(tuple.getString(SAMPLE_INTERNALID.toLowerCase()));
		else if (strict) this.setSample_InternalId(tuple.getString(SAMPLE_INTERNALID));
		if (tuple.get(Sample_SampleInPool.class.getSimpleName() + "_" + SAMPLE_INTERNALID) != null) this
				.setSample_InternalId(tuple.getString(Sample_SampleInPool.class.getSimpleName() + "_"
						+ SAMPLE_INTERNALID));
		else if (tuple.get(Sample_SampleInPool.class.getSimpleName().toLowerCase() + "_"
				+ SAMPLE_INTERNALID.toLowerCase()) != null) this.setSample_InternalId(tuple.getString(Sample_SampleInPool.class
				.getSimpleName().toLowerCase() + "_" + SAMPLE_INTERNALID.toLowerCase()));
	}

	public String toString()
	{
		return toString(false);
	}

	/**
	 * The output uses ids rather than whole objects. For example, autoid 5, references with ids 3
	 * and 7, and internal ids "S3" and null give: Sample_SampleInPool(autoid='5'
	 * sampleInPool_id='3'  sampleInPool_internalId='S3'  sample_id='7'  sample_internalId='null'
	 * );
	 */
	public String toString(boolean verbose)
	{
		String result = "Sample_SampleInPool(";
		result += AUTOID + "='" + getAutoid() + "' ";
		result += " sampleInPool_id='" + getSampleInPool_Id() + "' ";
		result += " sampleInPool_internalId='" + getSampleInPool_InternalId() + "' ";
		result += " sample_id='" + getSample_Id() + "' ";
		result += " sample_internalId='" + getSample_InternalId() + "' ";
		result += ");";
		return result;
	}

	/**
	 * The names match what get accepts once lowercased, which is how the copy constructor reads
	 * each value back by name. Passing true leaves out autoid, giving four names.
	 */
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add(AUTOID);
		fields.add(SAMPLEINPOOL + "_id");
		fields.add(SAMPLEINPOOL_INTERNALID);
		fields.add(SAMPLE + "_id");
		fields.add(SAMPLE_INTERNALID);
		return fields;
	}

	public Vector<String> getFields()
	{
		return getFields(false);
	}

	/** returns the name of the field that should be used to index this entity */
	public String getIdField()
	{
		return AUTOID;
	}

	/**
	 * Both references together make up the label, matching equals and hashCode, which also compare
	 * only the pair.
	 */
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add(SAMPLEINPOOL);
		result.add(SAMPLE);
		return result;
	}

	/**
	 * With separator "," this returns "autoid,sampleInPool,sample", with no trailing separator.
	 */
	@Deprecated
	public String getFields(String separator)
	{
		String strFields = "";
		strFields += "autoid";
		strFields += separator;
		strFields += "sampleInPool";
		strFields += separator;
		strFields += "sample";
		return strFields;
	}

	/** returns the value for the entity to use as unique id */
	public Object getIdValue()
	{
		// Resolves through get with getIdField, so it returns the same value as getAutoid.
		return this.get(getIdField());
	}

	/** Getter for the name of the xref field that is used for human readable id (or null if none specified) */
	public String getXrefIdFieldName(String entity)
	{
		// The comparison ignores case, so "sample" and "SAMPLEINPOOL" both map to "id". Any other
		// entity name gives null.
		if (entity.equalsIgnoreCase(SAMPLEINPOOL)) return "id";
		if (entity.equalsIgnoreCase(SAMPLE)) return "id";
		else
			return null;
	}

	/**
	 * The columns follow the order of getFields(String). Null values become empty strings. The
	 * references are written with Sample.toString, not their ids.
	 */
	@Deprecated
	public String getValues(String separator)
	{
		StringWriter out = new StringWriter();
		String autoidStr = "";
		Object autoidObj = getAutoid();
		if (autoidObj != null)
		{
			autoidStr = autoidObj.toString();
		}
		else autoidStr = "";
		// Line breaks and tabs become spaces so that the value fits on one line.
		autoidStr = autoidStr.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		// The separator is replaced literally rather than as a regex. For example, with separator
		// "," the text "a,b" becomes "a b", so each value stays within one column.
		autoidStr = autoidStr.replaceAll("\t", " ").replace(separator, " ");
		out.write(autoidStr + separator);
		String sampleInPoolStr = "";
		Object sampleInPoolObj = getSampleInPool();
		if (sampleInPoolObj != null)
		{
			sampleInPoolStr = sampleInPoolObj.toString();
		}
		else sampleInPoolStr = "";
		sampleInPoolStr = sampleInPoolStr.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		sampleInPoolStr = sampleInPoolStr.replaceAll("\t", " ").replace(separator, " ");
		out.write(sampleInPoolStr + separator);
		String sampleStr = "";
		Object sampleObj = getSample();
		if (sampleObj != null)
		{
			sampleStr = sampleObj.toString();
		}
		else sampleStr = "";
		sampleStr = sampleStr.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		sampleStr = sampleStr.replaceAll("\t", " ").replace(separator, " ");
		// The last value is written without a separator, so three columns give two separators.
		out.write(sampleStr);
		return out.toString();
	}

	/**
	 * Builds a fresh instance rather than changing this one, using the one-argument set inherited
	 * from the base entity.
	 */
	public Sample_SampleInPool create(Tuple tuple) throws Exception
	{
		Sample_SampleInPool e = new Sample_SampleInPool();
		e.set(tuple);
		return e;
	}

	/**
	 * Identity is the pair of Sample references only. Two links to the same two Samples are equal
	 * even when their autoids differ, and two unsaved links with both references null are equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final Sample_SampleInPool other = (Sample_SampleInPool) obj;
		if (this.sampleInPool == null)
		{
			if (other.sampleInPool != null) return false;
		}
		else if (!this.sampleInPool.equals(other.sampleInPool)) return false;
		if (this.sample == null)
		{
			if (other.sample != null) return false;
		}
		else if (!this.sample.equals(other.sample)) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Uses the same two fields as equals, so equal instances hash alike. Null references
		// contribute 0, giving 31*(31*1+0)+0 = 961 when both are null.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.sampleInPool == null) ? 0 : this.sampleInPool.hashCode());
		result = prime * result + ((this.sample == null) ? 0 : this.sample.hashCode());
		return result;
	}

	public Sample_SampleInPool()
	{}

	/** Copy constructor */
	public Sample_SampleInPool(Sample_SampleInPool copyMe) throws Exception
	{
		// Values are copied by name through get and the inherited two-argument set. getFields
		// lists id fallbacks and internal ids, not the Sample objects, so the copy gets these
		// through getSampleInPool_Id and getSample_Id.
		for (String f : this.getFields())
		{
			this.set(f, copyMe.get(f));
		}
	}
}
