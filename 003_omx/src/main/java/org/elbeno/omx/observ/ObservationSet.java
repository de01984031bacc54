/*
 * Maps one stored set of observations taken together within a data set, with JPA annotations for
 * the table and JAXB field access for XML. The data set reference exists in two forms: the loaded
 * DataSet and a transient id and Identifier. The _Id and _Identifier getters prefer the loaded
 * DataSet. The generic get, set, getFields and create let framework code read and fill the row by
 * attribute name from a Tuple, without the typed accessors.
 */
package org.elbeno.omx.observ;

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
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.framework.db.DatabaseException;
import org.elbeno.omx.core.Autoid;
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.tuple.Tuple;

/**
 * The observations of one moment within a data set; each observed value belongs to one set.
 */
@Entity
@Table(name = "ObservationSet")
@XmlAccessorType(XmlAccessType.FIELD)
public class ObservationSet extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	/**
	 * These names serve as Tuple keys and field names in set and getFields, and ENTITY_NAME is
	 * passed to Characteristic.key along with each attribute name.
	 */
	public static final String ENTITY_NAME = "ObservationSet";
	public static final String ID = "id";
	public static final String IDENTIFIER = "Identifier";
	public static final String PARTOFDATASET = "partOfDataSet";
	public static final String TIME = "Time";

	/**
	 * The JPA provider fills this on persist (AUTO strategy), and validate rejects the row while
	 * it is still null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	@Column(name = "Identifier", length = 255)
	private String identifier = null;

	/**
	 * Only this reference is stored, in the partOfDataSet column, so the transient id and
	 * Identifier below never reach the table by themselves.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "partOfDataSet")
	private DataSet partOfDataSet = null;

	// The data set by id or by Identifier, as a form or an import names it before it is looked up.
	@Transient
	private Integer partOfDataSet_id = null;

	@Transient
	private String partOfDataSet_Identifier = null;

	/**
	 * Stored with both date and time (TIMESTAMP), not the date alone.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "Time")
	private Date time = null;

	@Override
	public Integer getId()
	{
		return id;
	}

	@Override
	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getIdentifier()
	{
		return identifier;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public DataSet getPartOfDataSet()
	{
		return partOfDataSet;
	}

	public void setPartOfDataSet(DataSet partOfDataSet)
	{
		this.partOfDataSet = partOfDataSet;
	}

	// A loaded data set wins over the bare id and Identifier.
	public Integer getPartOfDataSet_Id()
	{
		// Example: with a loaded data set of id 7 and a bare id of 3, this returns 7. After
		// setPartOfDataSet(null) it returns 3.
		return partOfDataSet != null ? partOfDataSet.getId() : partOfDataSet_id;
	}

	public void setPartOfDataSet_Id(Integer partOfDataSet_id)
	{
		this.partOfDataSet_id = partOfDataSet_id;
	}

	public String getPartOfDataSet_Identifier()
	{
		return partOfDataSet != null ? partOfDataSet.getIdentifier() : partOfDataSet_Identifier;
	}

	public void setPartOfDataSet_Identifier(String partOfDataSet_Identifier)
	{
		this.partOfDataSet_Identifier = partOfDataSet_Identifier;
	}

	public Date getTime()
	{
		return time;
	}

	public void setTime(Date time)
	{
		this.time = time;
	}

	@Override
	public Object get(String field)
	{
		// Lower-casing makes the match case-insensitive, so "PartOfDataSet_Id" matches. An
		// unlisted name gives null, and a null name throws NullPointerException.
		field = field.toLowerCase();
		if (field.equals("id")) return getId();
		if (field.equals("identifier")) return getIdentifier();
		if (field.equals("partofdataset")) return getPartOfDataSet();
		if (field.equals("partofdataset_id")) return getPartOfDataSet_Id();
		if (field.equals("partofdataset_identifier")) return getPartOfDataSet_Identifier();
		if (field.equals("time")) return getTime();
		return null;
	}

	// The data set comes by id (partOfDataSet or partOfDataSet_id) or by Identifier; strict clears what is absent.
	@Override
	public void set(Tuple values, boolean strict) throws Exception
	{
		String k;
		// Every attribute follows one pattern: a found key supplies the value, and a missing key
		// clears the field only under strict. Otherwise the old value stays.
		if ((k = Characteristic.key(values, ENTITY_NAME, ID)) != null) setId(values.getInt(k));
		else if (strict) setId(null);
		if ((k = Characteristic.key(values, ENTITY_NAME, IDENTIFIER)) != null) setIdentifier(values.getString(k));
		else if (strict) setIdentifier(null);
		// The short-circuit || lets partOfDataSet win when both keys are present. Both are read as
		// an int id, so {partOfDataSet: 5} sets the bare id to 5 and leaves the loaded DataSet
		// unchanged.
		if ((k = Characteristic.key(values, ENTITY_NAME, PARTOFDATASET)) != null
				|| (k = Characteristic.key(values, ENTITY_NAME, "partOfDataSet_id")) != null) setPartOfDataSet_Id(values.getInt(k));
		else if (strict) setPartOfDataSet_Id(null);
		if ((k = Characteristic.key(values, ENTITY_NAME, "partOfDataSet_Identifier")) != null) setPartOfDataSet_Identifier(values.getString(k));
		else if (strict) setPartOfDataSet_Identifier(null);
		// Read with getTimestamp, to match the TIMESTAMP column.
		if ((k = Characteristic.key(values, ENTITY_NAME, TIME)) != null) setTime(values.getTimestamp(k));
		else if (strict) setTime(null);
	}

	@Override
	public void validate() throws DatabaseException
	{
		if (getId() == null) throw new DatabaseException("required field id is null");
	}

	@Override
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		// Example: with skipAutoIds false this gives [id, Identifier, partOfDataSet_id, Time], and
		// with true it drops id. The reference is listed in its id form, not as partOfDataSet.
		if (!skipAutoIds) fields.add(ID);
		fields.add(IDENTIFIER);
		fields.add("partOfDataSet_id");
		fields.add(TIME);
		return fields;
	}

	@Override
	public String getIdField()
	{
		return ID;
	}

	@Override
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add(ID);
		return result;
	}

	@Override
	public String getXrefIdFieldName(String fieldName)
	{
		// Only partOfDataSet, in any case, counts as a reference, and it is matched on the data
		// set's id field.
		return fieldName.equalsIgnoreCase(PARTOFDATASET) ? "id" : null;
	}

	@Override
	public String toString(boolean onlyNull)
	{
		// The data set appears as its id, taken from the loaded set or the bare id. An unset value
		// prints as null.
		return "ObservationSet(id='" + getId() + "' identifier='" + getIdentifier() + "' partOfDataSet_id='"
				+ getPartOfDataSet_Id() + "' time='" + getTime() + "');";
	}

	@Override
	public ObservationSet create(Tuple tuple) throws Exception
	{
		// Builds a fresh entity and fills it from the tuple through the inherited one-argument
		// set, so this instance is not changed.
		ObservationSet e = new ObservationSet();
		e.set(tuple);
		return e;
	}
}
