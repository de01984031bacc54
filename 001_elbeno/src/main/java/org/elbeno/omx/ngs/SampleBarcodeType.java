/*
 * Maps one sample barcode type, a generated integer id plus a required, unique name of up to 255
 * characters, to the SampleBarcodeType table and to XML, with static helpers that query a Database
 * by id or by name. Generic code reads and writes the entity by field name through get, getFields
 * and set(Tuple, boolean), all keyed by the ID and SAMPLEBARCODETYPENAME constants, which also
 * serve as column names. Equality and hashing look only at the name.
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
@Table(name = "SampleBarcodeType", uniqueConstraints = @UniqueConstraint(columnNames = "SampleBarcodeTypeName"))
@XmlAccessorType(XmlAccessType.FIELD)
public class SampleBarcodeType extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;

	public static final String ID = "id";
	public static final String SAMPLEBARCODETYPENAME = "SampleBarcodeTypeName";

	public static Query<? extends SampleBarcodeType> query(Database db)
	{
		return db.query(SampleBarcodeType.class);
	}

	public static List<? extends SampleBarcodeType> find(Database db, QueryRule... rules) throws DatabaseException
	{
		return db.find(SampleBarcodeType.class, rules);
	}

	/**
	 * Filters on the id column and returns the first row, or null when no row matches.
	 */
	public static SampleBarcodeType findById(Database db, Integer id) throws DatabaseException
	{
		Query<SampleBarcodeType> q = db.query(SampleBarcodeType.class);
		q.eq(SampleBarcodeType.ID, id);
		List<SampleBarcodeType> result = q.find();
		if (result.size() > 0)
			return result.get(0);
		return null;
	}

	/**
	 * Same first-match-or-null lookup as findById, keyed on the name column.
	 */
	public static SampleBarcodeType findBySampleBarcodeTypeName(Database db, String sampleBarcodeTypeName) throws DatabaseException
	{
		Query<SampleBarcodeType> q = db.query(SampleBarcodeType.class);
		q.eq(SampleBarcodeType.SAMPLEBARCODETYPENAME, sampleBarcodeTypeName);
		List<SampleBarcodeType> result = q.find();
		if (result.size() > 0)
			return result.get(0);
		return null;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = ID, nullable = false)
	@XmlElement(name = ID)
	private Integer id = null;
	@Column(name = SAMPLEBARCODETYPENAME, length = 255, nullable = false)
	@XmlElement(name = "sampleBarcodeTypeName")
	@NotNull
	private String sampleBarcodeTypeName = null;

	public SampleBarcodeType()
	{
	}

	/**
	 * Copies each name from getFields, id first and then the name, by reading copyMe through get
	 * and writing this instance through the inherited set.
	 */
	public SampleBarcodeType(SampleBarcodeType copyMe) throws Exception
	{
		for (String f : this.getFields())
			this.set(f, copyMe.get(f));
	}

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getSampleBarcodeTypeName()
	{
		return sampleBarcodeTypeName;
	}

	/**
	 * Always throws UnsupportedOperationException.
	 */
	@Deprecated
	public String getSampleBarcodeTypeName(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setSampleBarcodeTypeName(String sampleBarcodeTypeName)
	{
		this.sampleBarcodeTypeName = sampleBarcodeTypeName;
	}

	@Override
	public Object get(String name)
	{
		// Lowercasing makes the lookup case-insensitive, so "ID" and "SampleBarcodeTypeName" both
		// resolve; any unknown name yields null rather than an error.
		name = name.toLowerCase();
		if (name.equals(ID)) return getId();
		if (name.equals(SAMPLEBARCODETYPENAME.toLowerCase())) return getSampleBarcodeTypeName();
		return null;
	}

	public void validate() throws DatabaseException
	{
		// Fails for a new instance whose generated id has not been assigned yet.
		if (this.getId() == null) throw new DatabaseException("required field id is null");
		if (this.getSampleBarcodeTypeName() == null) throw new DatabaseException("required field sampleBarcodeTypeName is null");
	}

	/**
	 * Each field is read from its plain key, then overridden by a table-prefixed key if one is
	 * present, so {id=3, samplebarcodetype_id=7} leaves id 7. With strict, a missing plain key
	 * sets the field to null instead of keeping its old value.
	 */
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		if (tuple.getInt(ID) != null)
		{
			this.setId(tuple.getInt(ID));
		}
		else if (tuple.getInt(ID.toLowerCase()) != null)
		{
			this.setId(tuple.getInt(ID.toLowerCase()));
		}
		else if (strict)
		{
			// no value set, and strict -> empty value
			this.setId(tuple.getInt(ID));
		}
		// These prefixed checks run independently of the strict branch above, so a prefixed value
		// always wins.
		if (tuple.getInt("samplebarcodetype_id") != null)
		{
			this.setId(tuple.getInt("samplebarcodetype_id"));
		}
		else if (tuple.getInt("SampleBarcodeType_" + ID) != null)
		{
			this.setId(tuple.getInt("SampleBarcodeType_" + ID));
		}
		if (tuple.getString(SAMPLEBARCODETYPENAME.toLowerCase()) != null)
		{
			this.setSampleBarcodeTypeName(tuple.getString(SAMPLEBARCODETYPENAME.toLowerCase()));
		}
		else if (tuple.getString(SAMPLEBARCODETYPENAME) != null)
		{
			this.setSampleBarcodeTypeName(tuple.getString(SAMPLEBARCODETYPENAME));
		}
		else if (strict)
		{
			// no value set, and strict -> empty value
			this.setSampleBarcodeTypeName(tuple.getString(SAMPLEBARCODETYPENAME.toLowerCase()));
		}
		// A prefixed name overrides whatever the plain keys set, as for the id.
		if (tuple.getString("samplebarcodetype_" + SAMPLEBARCODETYPENAME.toLowerCase()) != null)
		{
			this.setSampleBarcodeTypeName(tuple.getString("samplebarcodetype_" + SAMPLEBARCODETYPENAME.toLowerCase()));
		}
		else if (tuple.getString("SampleBarcodeType_" + SAMPLEBARCODETYPENAME) != null)
		{
			this.setSampleBarcodeTypeName(tuple.getString("SampleBarcodeType_" + SAMPLEBARCODETYPENAME));
		}
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	/**
	 * The verbose flag does not change the output: id 5 with name "A" gives
	 * SampleBarcodeType(id='5' sampleBarcodeTypeName='A'); and a null value prints as 'null'.
	 */
	public String toString(boolean verbose)
	{
		String result = "SampleBarcodeType(";
		result += "id='" + getId() + "' ";
		result += "sampleBarcodeTypeName='" + getSampleBarcodeTypeName() + "'";
		result += ");";
		return result;
	}

	/**
	 * Passing true drops id, the generated column, leaving only the name.
	 */
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add(ID);
		fields.add(SAMPLEBARCODETYPENAME);
		return fields;
	}

	@Override
	public Vector<String> getFields()
	{
		return getFields(false);
	}

	public String getIdField()
	{
		return ID;
	}

	/**
	 * The name is the only label field.
	 */
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add(SAMPLEBARCODETYPENAME);
		return result;
	}

	@Deprecated
	public String getFields(String sep)
	{
		// With sep "," this returns "id,sampleBarcodeTypeName".
		return ID + sep +
				"sampleBarcodeTypeName";
	}

	@Override
	public Object getIdValue()
	{
		// Goes through get, so it returns the id.
		return get(getIdField());
	}

	public String getXrefIdFieldName(String fieldName)
	{
		return null;
	}

	@Deprecated
	public String getValues(String sep)
	{
		// Emits id, then name, separated by sep; null becomes an empty string, and line breaks and
		// tabs become spaces, so id 5 with name "a\tb" and sep "," give "5,a b".
		StringWriter out = new StringWriter();
		Object value;
		String text;

		value = getId();
		if (value != null) text = value.toString();
		else text = "";
		text = text.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		// sep is matched as literal text; its matches become spaces so the value cannot split
		// the joined line.
		text = text.replaceAll("\t", " ").replace(sep, " ");
		out.write(text + sep);

		value = getSampleBarcodeTypeName();
		if (value != null) text = value.toString();
		else text = "";
		text = text.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		text = text.replaceAll("\t", " ").replace(sep, " ");
		out.write(text);

		return out.toString();
	}

	@Override
	public SampleBarcodeType create(Tuple tuple) throws Exception
	{
		// Builds a fresh instance and fills it through the one-argument set.
		SampleBarcodeType e = new SampleBarcodeType();
		e.set(tuple);
		return e;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		SampleBarcodeType other = (SampleBarcodeType) obj;
		// The id is ignored, so two instances with different ids but the same name are equal.
		if (sampleBarcodeTypeName == null)
		{
			if (other.sampleBarcodeTypeName != null) return false;
		}
		else if (!sampleBarcodeTypeName.equals(other.sampleBarcodeTypeName)) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Uses only the name, consistent with equals; a null name hashes to 31.
		result = prime * result + ((sampleBarcodeTypeName == null) ? 0 : sampleBarcodeTypeName.hashCode());
		return result;
	}
}
