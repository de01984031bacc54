/*
 * Maps a capture kit record, made of a generated integer id and a required unique name, to the
 * CapturingKit table and to XML, and offers static lookups through the framework Database query
 * API. Values come in through set(Tuple, strict), which accepts several key spellings, and go out
 * through get(String), the field lists and the separator-joined row of getValues. The copy
 * constructor and getIdValue both route through get, so its name matching must keep accepting the
 * strings that getFields and getIdField return. Equality and hashing use only the name, matching
 * the table's unique constraint.
 */
package org.elbeno.omx.ngs;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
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
import org.elbeno.util.tuple.Tuple;

@Entity
@Table(name = "CapturingKit", uniqueConstraints = @UniqueConstraint(columnNames = "CapturingKitName"))
@XmlAccessorType(XmlAccessType.FIELD)
public class CapturingKit extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	public static final String ID = "id";
	public static final String CAPTURINGKITNAME = "CapturingKitName";

	/**
	 * Returns an unrun query typed to this entity, so callers can add rules before calling find.
	 */
	public static Query<? extends CapturingKit> query(Database db)
	{
		return db.query(CapturingKit.class);
	}

	public static List<? extends CapturingKit> find(Database db, QueryRule... rules) throws DatabaseException
	{
		return db.find(CapturingKit.class, rules);
	}

	/**
	 * Filters on the id column and returns the first row, or null when nothing matches.
	 */
	public static CapturingKit findById(Database db, Integer id) throws DatabaseException
	{
		Query<CapturingKit> q = db.query(CapturingKit.class);
		q.eq("id", id);
		List<CapturingKit> result = q.find();
		if (result.size() > 0)
		{
			return result.get(0);
		}
		return null;
	}

	/**
	 * Same pattern keyed on the name; the unique constraint means at most one row is expected, and
	 * null means no kit has that name.
	 */
	public static CapturingKit findByCapturingKitName(Database db, String capturingKitName) throws DatabaseException
	{
		Query<CapturingKit> q = db.query(CapturingKit.class);
		q.eq("CapturingKitName", capturingKitName);
		List<CapturingKit> result = q.find();
		if (result.size() > 0)
		{
			return result.get(0);
		}
		return null;
	}

	/**
	 * Assigned by the persistence provider on insert, so a new instance holds null until it is
	 * saved or set by hand.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	@XmlElement(name = "id")
	private Integer id = null;

	/**
	 * Required both by bean validation and by the column definition, with a cap of 255 characters.
	 */
	@Column(name = "CapturingKitName", length = 255, nullable = false)
	@XmlElement(name = "capturingKitName")
	@NotNull
	private String capturingKitName = null;

	/**
	 * Default no-arg constructor 
	 */
	public CapturingKit()
	{
	}

	/**
	 * Copy-constructor.
	 */
	public CapturingKit(CapturingKit copyMe) throws Exception
	{
		// getFields() yields "id" and "CapturingKitName", and get lowercases each name, so
		// "CapturingKitName" still resolves to getCapturingKitName().
		for (String f : getFields())
		{
			set(f, copyMe.get(f));
		}
	}

	public Integer getId()
	{
		return this.id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getCapturingKitName()
	{
		return this.capturingKitName;
	}

	/**
	 * Always throws; the name is held on the object, so the no-argument getter is the one to call.
	 */
	@Deprecated
	public String getCapturingKitName(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setCapturingKitName(String capturingKitName)
	{
		this.capturingKitName = capturingKitName;
	}

	@Override
	public Object get(String name)
	{
		// Lowercasing makes lookup case-insensitive, so "ID" and "id" both reach getId(); a null
		// name throws NullPointerException here, and unknown names return null.
		name = name.toLowerCase();
		if (name.equals("id"))
		{
			return getId();
		}
		if (name.equals("capturingkitname"))
		{
			return getCapturingKitName();
		}
		return null;
	}

	/**
	 * Check that the primary key field (id) and the other required fields are not null
	 */
	public void validate() throws DatabaseException
	{
		// Throws on the first missing value, checking id first, so an unsaved kit with a null id
		// fails even when its name is set.
		if (getId() == null)
		{
			throw new DatabaseException("required field id is null");
		}
		if (getCapturingKitName() == null)
		{
			throw new DatabaseException("required field capturingKitName is null");
		}
	}

	/**
	 * Plain keys are read first, then prefixed keys such as "capturingkit_id", which overwrite
	 * them when present; a tuple with id=3 and capturingkit_id=7 leaves the id at 7.
	 */
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		if (tuple.getInt("id") != null)
		{
			setId(tuple.getInt("id"));
		}
		else if (tuple.getInt("id") != null)
		{
			setId(tuple.getInt("id"));
		}
		else if (strict)
		{
			// In strict mode a missing key still calls the setter, so the id becomes null;
			// non-strict mode keeps the old value.
			setId(tuple.getInt("id"));
		}
		if (tuple.getInt("capturingkit_id") != null)
		{
			setId(tuple.getInt("capturingkit_id"));
		}
		else if (tuple.getInt("CapturingKit_id") != null)
		{
			setId(tuple.getInt("CapturingKit_id"));
		}
		if (tuple.getString("capturingkitname") != null)
		{
			setCapturingKitName(tuple.getString("capturingkitname"));
		}
		else if (tuple.getString("CapturingKitName") != null)
		{
			setCapturingKitName(tuple.getString("CapturingKitName"));
		}
		else if (strict)
		{
			// Same strict rule for the name: a missing name clears it instead of keeping the
			// current one.
			setCapturingKitName(tuple.getString("capturingkitname"));
		}
		if (tuple.getString("capturingkit_capturingkitname") != null)
		{
			setCapturingKitName(tuple.getString("capturingkit_capturingkitname"));
		}
		else if (tuple.getString("CapturingKit_CapturingKitName") != null)
		{
			setCapturingKitName(tuple.getString("CapturingKit_CapturingKitName"));
		}
	}

	/**
	 * Utility method: convenient for debugging etc.
	 */
	@Override
	public String toString()
	{
		return toString(false);
	}

	/**
	 * Utility method: convenient for debugging etc.
	 */
	public String toString(boolean verbose)
	{
		String result = "CapturingKit(";
    	
		// Produces e.g. CapturingKit(id='5' capturingKitName='abc'); whatever verbose is, and a
		// null value prints as 'null'.
		result += "id='" + getId()+ "' ";

		result += "capturingKitName='" + getCapturingKitName()+ "'";

		result += ");";
		return result;
	}

	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<>();
		// With skipAutoIds true only the name remains, giving ["CapturingKitName"].
		if (!skipAutoIds)
		{
			fields.add("id");
		}
		fields.add("CapturingKitName");
		return fields;
	}

	@Override
	public Vector<String> getFields()
	{
		return getFields(false);
	}

	public String getIdField()
	{
		return "id";
	}

	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<>();
		result.add("CapturingKitName");
		return result;
	}

	@Deprecated
	public String getFields(String sep)
	{
		// Header names use lower camel case, unlike getFields, and follow the same order as
		// getValues.
		return "id" + sep + "capturingKitName";
	}

	@Override
	public Object getIdValue()
	{
		return get(getIdField());
	}

	public String getXrefIdFieldName(String fieldName)
	{
		return null;
	}

	@Deprecated
	public String getValues(String sep)
	{
		StringWriter out = new StringWriter();
		// A null id is written as an empty cell, so id null and name "kit" with sep "," give
		// ",kit".
		Object idValue = getId();
		String idString;
		if (idValue != null)
		{
			idString = idValue.toString();
		}
		else
		{
			idString = "";
		}
		// Line breaks, tabs and the separator become spaces so each value stays in one cell of a
		// sep-joined row. For example, with sep "," the name "a,b" is written as "a b".
		idString = idString.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		// replace treats sep literally, while replaceAll treats its first argument as a regex;
		// only the fixed line-break and tab patterns go through regex.
		idString = idString.replaceAll("\t", " ").replace(sep, " ");
		out.write(idString + sep);
		Object nameValue = getCapturingKitName();
		String nameString;
		if (nameValue != null)
		{
			nameString = nameValue.toString();
		}
		else
		{
			nameString = "";
		}
		nameString = nameString.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		nameString = nameString.replaceAll("\t", " ").replace(sep, " ");
		out.write(nameString);
		return out.toString();
	}

	@Override
	public CapturingKit create(Tuple tuple) throws Exception
	{
		// Fills a fresh instance through the inherited one-argument set, leaving this object
		// unchanged.
		CapturingKit e = new CapturingKit();
		e.set(tuple);
		return e;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		CapturingKit other = (CapturingKit) obj;
		// Only names are compared: kits with different ids but the same name are equal, and so are
		// two unnamed kits.
		if (capturingKitName == null)
		{
			if (other.capturingKitName != null)
			{
				return false;
			}
		}
		else if (!capturingKitName.equals(other.capturingKitName))
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Hashes the one field that equals compares, so equal kits share a hash; a null name
		// contributes 0, giving 31.
		result = prime * result + (capturingKitName == null ? 0 : capturingKitName.hashCode());
		return result;
	}
}
