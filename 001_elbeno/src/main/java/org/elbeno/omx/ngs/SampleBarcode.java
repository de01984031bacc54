/*
 * Persists and exchanges one sample barcode record: a JPA entity mapped to the SampleBarcode
 * table, with a many-to-one link to SampleBarcodeType, and marshalled to XML field by field. The
 * static finders build framework queries through Database and return either the first match or
 * null. Data comes in through set(Tuple, strict), which tries several spellings of each key. Data
 * goes out through get, getFields, toString and getValues, and the copy constructor joins
 * getFields to get and set. The type link is held either as a loaded object or as a transient id
 * and name, and the getters prefer the object when it is present.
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
import org.elbeno.util.tuple.Tuple;

/**
 * The two unique constraints mean a name, or a combination of type, number and sequence, can match
 * at most one row; this is why the finders below take only the first result.
 */
@Entity
@Table(name = "SampleBarcode", uniqueConstraints =
{
@UniqueConstraint(columnNames =
{ "SampleBarcodeName" }),
@UniqueConstraint(columnNames =
{ "SampleBarcodeType", "SampleBarcodeNr", "SampleBarcodeSequence" }) })
@XmlAccessorType(XmlAccessType.FIELD)
public class SampleBarcode extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;

	// Field names used as query filter keys; SAMPLEBARCODETYPE_SAMPLEBARCODETYPENAME names the
	// transient type-name value, not a mapped column.
	public static final String ID = "id";
	public static final String SAMPLEBARCODENR = "SampleBarcodeNr";
	public static final String SAMPLEBARCODESEQUENCE = "SampleBarcodeSequence";
	public static final String SAMPLEBARCODETYPE = "SampleBarcodeType";
	public static final String SAMPLEBARCODETYPE_SAMPLEBARCODETYPENAME = "SampleBarcodeType_SampleBarcodeTypeName";
	public static final String SAMPLEBARCODENAME = "SampleBarcodeName";
	public static final String ACTIVE = "Active";

	public static Query<? extends SampleBarcode> query(Database db)
	{
		return db.query(SampleBarcode.class);
	}

	public static List<? extends SampleBarcode> find(Database db, QueryRule... rules)
			throws DatabaseException
	{
		return db.find(SampleBarcode.class, rules);
	}

	// Filters on the id field and returns the first row found, or null when the query returns
	// nothing.
	public static SampleBarcode findById(Database db, Integer id) throws DatabaseException
	{
		Query<SampleBarcode> q = db.query(SampleBarcode.class);
		q.eq(SampleBarcode.ID, id);
		List<SampleBarcode> result = q.find();
		if (result.size() > 0)
		{
			return result.get(0);
		}
		else
		{
			return null;
		}
	}

	// Relies on the unique constraint on SampleBarcodeName, so the first result is the only one;
	// returns null when no row matches.
	public static SampleBarcode findBySampleBarcodeName(Database db, String sampleBarcodeName)
			throws DatabaseException
	{
		Query<SampleBarcode> q = db.query(SampleBarcode.class);
		q.eq(SampleBarcode.SAMPLEBARCODENAME, sampleBarcodeName);
		List<SampleBarcode> result = q.find();
		if (result.size() > 0)
		{
			return result.get(0);
		}
		else
		{
			return null;
		}
	}

	// Adds three equality filters together; the type is matched by its integer id, and null comes
	// back when no row has all three values.
	public static SampleBarcode findBySampleBarcodeTypeSampleBarcodeNrSampleBarcodeSequence(
			Database db, Integer sampleBarcodeType, String sampleBarcodeNr,
			String sampleBarcodeSequence) throws DatabaseException
	{
		Query<SampleBarcode> q = db.query(SampleBarcode.class);
		q.eq(SampleBarcode.SAMPLEBARCODETYPE, sampleBarcodeType);
		q.eq(SampleBarcode.SAMPLEBARCODENR, sampleBarcodeNr);
		q.eq(SampleBarcode.SAMPLEBARCODESEQUENCE, sampleBarcodeSequence);
		List<SampleBarcode> result = q.find();
		if (result.size() > 0)
		{
			return result.get(0);
		}
		else
		{
			return null;
		}
	}

	// Assigned by the persistence provider (GenerationType.AUTO), so a new entity usually has a
	// null id until it is stored.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	@XmlElement(name = "id")
	private Integer id = null;

	@Column(name = "SampleBarcodeNr", length = 255)
	@XmlElement(name = "sampleBarcodeNr")
	private String sampleBarcodeNr = null;

	// Required both by the column definition and by validate(); a null sequence makes validate
	// throw.
	@Column(name = "SampleBarcodeSequence", length = 255, nullable = false)
	@XmlElement(name = "sampleBarcodeSequence")
	@NotNull
	private String sampleBarcodeSequence = null;

	// Loaded eagerly; when set, this object overrides the two transient fields below in the
	// getters.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "SampleBarcodeType")
	private SampleBarcodeType sampleBarcodeType = null;

	// Holds the type id when only the id is known, for example from a tuple; it is never stored
	// itself.
	@Transient
	private Integer sampleBarcodeType_id = null;

	// Carries the type's name when no SampleBarcodeType object is loaded, so it can still be shown
	// and exported.
	@Transient
	private String sampleBarcodeType_SampleBarcodeTypeName = null;

	@Column(name = "SampleBarcodeName", length = 255)
	@XmlElement(name = "sampleBarcodeName")
	private String sampleBarcodeName = null;

	@Column(name = "Active")
	@XmlElement(name = "active")
	private Boolean active = null;

	public SampleBarcode()
	{
	}

	// copy constructor
	public SampleBarcode(SampleBarcode copyMe) throws Exception
	{
		// Reads each listed field through get, whose lowercasing lets the mixed-case names from
		// getFields match, and writes it through the inherited set(String, Object).
		for (String f : this.getFields())
		{
			this.set(f, copyMe.get(f));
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

	public String getSampleBarcodeNr()
	{
		return this.sampleBarcodeNr;
	}

	// Every Database-taking getter in this class always throws UnsupportedOperationException; use
	// the plain getter instead.
	@Deprecated
	public String getSampleBarcodeNr(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setSampleBarcodeNr(String sampleBarcodeNr)
	{
		this.sampleBarcodeNr = sampleBarcodeNr;
	}

	public String getSampleBarcodeSequence()
	{
		return this.sampleBarcodeSequence;
	}

	@Deprecated
	public String getSampleBarcodeSequence(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setSampleBarcodeSequence(String sampleBarcodeSequence)
	{
		this.sampleBarcodeSequence = sampleBarcodeSequence;
	}

	public SampleBarcodeType getSampleBarcodeType()
	{
		return this.sampleBarcodeType;
	}

	@Deprecated
	public SampleBarcodeType getSampleBarcodeType(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setSampleBarcodeType(SampleBarcodeType sampleBarcodeType)
	{
		this.sampleBarcodeType = sampleBarcodeType;
	}

	public void setSampleBarcodeType_Id(Integer sampleBarcodeType_id)
	{
		this.sampleBarcodeType_id = sampleBarcodeType_id;
	}

	// Stores only the transient id and leaves any loaded type object untouched, so the object's id
	// still wins in getSampleBarcodeType_Id.
	public void setSampleBarcodeType(Integer sampleBarcodeType_id)
	{
		this.sampleBarcodeType_id = sampleBarcodeType_id;
	}

	// Prefers the loaded object: with a type object whose id is 5 and a transient id of 9, this
	// returns 5; the transient value is used only when no object is set.
	public Integer getSampleBarcodeType_Id()
	{
		if (this.sampleBarcodeType != null) return this.sampleBarcodeType.getId();
		return this.sampleBarcodeType_id;
	}

	// The same precedence holds as for the id: the loaded type's name wins, and the transient name
	// is the fallback.
	public String getSampleBarcodeType_SampleBarcodeTypeName()
	{
		if (this.sampleBarcodeType != null) return this.sampleBarcodeType
				.getSampleBarcodeTypeName();
		return this.sampleBarcodeType_SampleBarcodeTypeName;
	}

	public void setSampleBarcodeType_SampleBarcodeTypeName(
			String sampleBarcodeType_SampleBarcodeTypeName)
	{
		this.sampleBarcodeType_SampleBarcodeTypeName = sampleBarcodeType_SampleBarcodeTypeName;
	}

	public String getSampleBarcodeName()
	{
		return this.sampleBarcodeName;
	}

	@Deprecated
	public String getSampleBarcodeName(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setSampleBarcodeName(String sampleBarcodeName)
	{
		this.sampleBarcodeName = sampleBarcodeName;
	}

	public Boolean getActive()
	{
		return this.active;
	}

	@Deprecated
	public Boolean getActive(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setActive(Boolean active)
	{
		this.active = active;
	}

	// Matching ignores case because the name is lowercased first; unknown names return null, and a
	// null name throws NullPointerException at toLowerCase.
	@Override
	public Object get(String name)
	{
		name = name.toLowerCase();
		if (name.equals("id")) return this.getId();
		if (name.equals("samplebarcodenr")) return this.getSampleBarcodeNr();
		if (name.equals("samplebarcodesequence")) return this.getSampleBarcodeSequence();
		if (name.equals("samplebarcodetype")) return this.getSampleBarcodeType();
		if (name.equals("samplebarcodetype_id")) return this.getSampleBarcodeType_Id();
		if (name.equals("samplebarcodetype_samplebarcodetypename"))
			return this.getSampleBarcodeType_SampleBarcodeTypeName();
		if (name.equals("samplebarcodename")) return this.getSampleBarcodeName();
		if (name.equals("active")) return this.getActive();

		return null;
	}

	// Checks only the id and the sequence; the number, name, type and active flag may all be null.
	@Override
	public void validate() throws DatabaseException
	{
		if (this.getId() == null) throw new DatabaseException("required field id is null");
		if (this.getSampleBarcodeSequence() == null) throw new DatabaseException(
				"required field sampleBarcodeSequence is null");
	}

	// Fields are filled in a fixed order, and for each one the plain key comes before the
	// entity-prefixed key, so any later assignment overwrites an earlier one.
	@Override
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		// When strict is set and neither key spelling is present, the setter is called with null,
		// so a strict call clears fields the tuple leaves out; a non-strict call keeps them.
		if (tuple.getInt("id") != null)
		{
			this.setId(tuple.getInt("id"));
		}
		else if (tuple.getInt("id") != null)
		{
			this.setId(tuple.getInt("id"));
		}
		else if (strict)
		{
			this.setId(tuple.getInt("id")); // add null values if strict
		}
		// This runs after the plain id, so a prefixed value wins: a tuple with id=3 and
		// samplebarcode_id=7 leaves the id at 7.
		if (tuple.getInt("samplebarcode_id") != null)
		{
			this.setId(tuple.getInt("samplebarcode_id"));
		}
		else if (tuple.getInt("SampleBarcode_id") != null)
		{
			this.setId(tuple.getInt("SampleBarcode_id"));
		}
		// The lowercase key is tried before the camel-case key; if both are present, the lowercase
		// value is used.
		if (tuple.getString("samplebarcodenr") != null)
		{
			this.setSampleBarcodeNr(tuple.getString("samplebarcodenr"));
		}
		else if (tuple.getString("SampleBarcodeNr") != null)
		{
			this.setSampleBarcodeNr(tuple.getString("SampleBarcodeNr"));
		}
		else if (strict)
		{
			this.setSampleBarcodeNr(tuple.getString("samplebarcodenr")); // add null values if strict
		}
		// Prefixed keys have no strict branch, so when they are absent the value set from the
		// plain key above stays.
		if (tuple.getString("samplebarcode_samplebarcodenr") != null)
		{
			this.setSampleBarcodeNr(tuple.getString("samplebarcode_samplebarcodenr"));
		}
		else if (tuple.getString("SampleBarcode_SampleBarcodeNr") != null)
		{
			this.setSampleBarcodeNr(tuple.getString("SampleBarcode_SampleBarcodeNr"));
		}
		if (tuple.getString("samplebarcodesequence") != null)
		{
			this.setSampleBarcodeSequence(tuple.getString("samplebarcodesequence"));
		}
		else if (tuple.getString("SampleBarcodeSequence") != null)
		{
			this.setSampleBarcodeSequence(tuple.getString("SampleBarcodeSequence"));
		}
		else if (strict)
		{
			this.setSampleBarcodeSequence(tuple.getString("samplebarcodesequence")); // add null
																						// values if
																						// strict
		}
		if (tuple.getString("samplebarcode_samplebarcodesequence") != null)
		{
			this.setSampleBarcodeSequence(tuple.getString("samplebarcode_samplebarcodesequence"));
		}
		else if (tuple.getString("SampleBarcode_SampleBarcodeSequence") != null)
		{
			this.setSampleBarcodeSequence(tuple.getString("SampleBarcode_SampleBarcodeSequence"));
		}
		// For the type id the camel-case key is tried first, and the value goes only into the
		// transient id through setSampleBarcodeType(Integer).
		if (tuple.getInt("SampleBarcodeType_id") != null)
		{
			this.setSampleBarcodeType(tuple.getInt("SampleBarcodeType_id"));
		}
		else if (tuple.getInt("samplebarcodetype_id") != null)
		{
			this.setSampleBarcodeType(tuple.getInt("samplebarcodetype_id"));
		}
		else if (strict)
		{
			this.setSampleBarcodeType(tuple.getInt("SampleBarcodeType_id")); // add null values if
																				// strict
		}
		if (tuple.getInt("SampleBarcode_SampleBarcodeType_id") != null)
		{
			this.setSampleBarcodeType(tuple.getInt("SampleBarcode_SampleBarcodeType_id"));
		}
		else if (tuple.getInt("samplebarcode_samplebarcodetype_id") != null)
		{
			this.setSampleBarcodeType(tuple.getInt("samplebarcode_samplebarcodetype_id"));
		}
		// The bare type key can carry either an object representation string, which is parsed into
		// a new SampleBarcodeType and set as the loaded object, or a plain id, which is read with
		// getInt into the transient id.
		if (tuple.get("SampleBarcodeType") != null)
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("SampleBarcodeType").toString()))
			{
				SampleBarcodeType instance = (SampleBarcodeType) AbstractEntity
						.setValuesFromString((String) tuple.get("SampleBarcodeType"),
								SampleBarcodeType.class);
				this.setSampleBarcodeType(instance);
			}
			else
			{
				this.setSampleBarcodeType_Id(tuple.getInt("SampleBarcodeType"));
			}
		}
		else if (tuple.get("samplebarcodetype") != null)
		{
			if (AbstractEntity.isObjectRepresentation(tuple.get("samplebarcodetype").toString()))
			{
				SampleBarcodeType instance = (SampleBarcodeType) AbstractEntity
						.setValuesFromString((String) tuple.get("samplebarcodetype"),
								SampleBarcodeType.class);
				this.setSampleBarcodeType(instance);
			}
			else
			{
				this.setSampleBarcodeType_Id(tuple.getInt("samplebarcodetype"));
			}
		}
		// A prefixed type key is always read as an integer id; unlike the bare key, it is never
		// parsed as an object representation.
		if (tuple.get("SampleBarcode_SampleBarcodeType") != null)
		{
			this.setSampleBarcodeType_Id(tuple.getInt("SampleBarcode_SampleBarcodeType"));
		}
		else if (tuple.get("samplebarcode_samplebarcodetype") != null)
		{
			this.setSampleBarcodeType_Id(tuple.getInt("samplebarcode_samplebarcodetype"));
		}
		// The dotted key must already hold a SampleBarcodeType instance; any other value type
		// makes the cast throw ClassCastException. Because it runs last among the type keys, it
		// replaces any object set above.
		if (tuple.get("SampleBarcode.SampleBarcodeType") != null)
		{
			this.setSampleBarcodeType((SampleBarcodeType) tuple
					.get("SampleBarcode.SampleBarcodeType"));
		}
		else if (tuple.get("samplebarcode.samplebarcodetype") != null)
		{
			this.setSampleBarcodeType((SampleBarcodeType) tuple
					.get("samplebarcode.samplebarcodetype"));
		}
		// The presence check uses get, and the value is then read with getString into the
		// transient name, which the getter only shows when no type object is loaded.
		if (tuple.get("SampleBarcodeType_SampleBarcodeTypeName") != null)
		{
			this.setSampleBarcodeType_SampleBarcodeTypeName(tuple
					.getString("SampleBarcodeType_SampleBarcodeTypeName"));
		}
		else if (tuple.get("samplebarcodetype_samplebarcodetypename") != null)
		{
			this.setSampleBarcodeType_SampleBarcodeTypeName(tuple
					.getString("samplebarcodetype_samplebarcodetypename"));
		}
		else if (strict)
		{
			this.setSampleBarcodeType_SampleBarcodeTypeName(tuple
					.getString("SampleBarcodeType_SampleBarcodeTypeName")); // add null values if
																			// strict
		}
		// The prefixed type-name key runs after the plain one, so its value replaces a plain name
		// set just above.
		if (tuple.get("SampleBarcode_SampleBarcodeType_SampleBarcodeTypeName") != null)
		{
			this.setSampleBarcodeType_SampleBarcodeTypeName(tuple
					.getString("SampleBarcode_SampleBarcodeType_SampleBarcodeTypeName"));
		}
		else if (tuple.get("samplebarcode_samplebarcodetype_samplebarcodetypename") != null)
		{
			this.setSampleBarcodeType_SampleBarcodeTypeName(tuple
					.getString("samplebarcode_samplebarcodetype_samplebarcodetypename"));
		}
		if (tuple.getString("samplebarcodename") != null)
		{
			this.setSampleBarcodeName(tuple.getString("samplebarcodename"));
		}
		else if (tuple.getString("SampleBarcodeName") != null)
		{
			this.setSampleBarcodeName(tuple.getString("SampleBarcodeName"));
		}
		else if (strict)
		{
			this.setSampleBarcodeName(tuple.getString("samplebarcodename")); // add null values if
																				// strict
		}
		if (tuple.getString("samplebarcode_samplebarcodename") != null)
		{
			this.setSampleBarcodeName(tuple.getString("samplebarcode_samplebarcodename"));
		}
		else if (tuple.getString("SampleBarcode_SampleBarcodeName") != null)
		{
			this.setSampleBarcodeName(tuple.getString("SampleBarcode_SampleBarcodeName"));
		}
		// The Active flag is read as a Boolean; in strict mode a missing key sets it to null
		// rather than false.
		if (tuple.getBoolean("active") != null)
		{
			this.setActive(tuple.getBoolean("active"));
		}
		else if (tuple.getBoolean("Active") != null)
		{
			this.setActive(tuple.getBoolean("Active"));
		}
		else if (strict)
		{
			this.setActive(tuple.getBoolean("active")); // add null values if strict
		}
		if (tuple.getBoolean("samplebarcode_active") != null)
		{
			this.setActive(tuple.getBoolean("samplebarcode_active"));
		}
		else if (tuple.getBoolean("SampleBarcode_Active") != null)
		{
			this.setActive(tuple.getBoolean("SampleBarcode_Active"));
		}
	}

	// Delegates to the verbose form with false; the output lists every field except the loaded
	// type object itself.
	@Override
	public String toString()
	{
		return toString(false);
	}

	// The type appears as its id and name through the fallback getters, so the output looks the
	// same whether the type object is loaded or only its transient values are set.
	public String toString(boolean verbose)
	{
		String result = "SampleBarcode(";
		result += "id='" + this.getId() + "' ";
		result += "sampleBarcodeNr='" + this.getSampleBarcodeNr() + "' ";
		result += "sampleBarcodeSequence='" + this.getSampleBarcodeSequence() + "' ";
		result += " sampleBarcodeType_id='" + this.getSampleBarcodeType_Id() + "' ";
		result += " sampleBarcodeType_sampleBarcodeTypeName='"
				+ this.getSampleBarcodeType_SampleBarcodeTypeName() + "' ";
		result += "sampleBarcodeName='" + this.getSampleBarcodeName() + "' ";
		result += "active='" + this.getActive() + "'";
		result += ");";
		return result;
	}

	// Lists seven names, or six when skipAutoIds drops id; the type appears as its id and name
	// entries rather than the object, and the mixed case still resolves in get because get
	// lowercases.
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add("id");
		fields.add("SampleBarcodeNr");
		fields.add("SampleBarcodeSequence");
		fields.add("SampleBarcodeType_id");
		fields.add("SampleBarcodeType_SampleBarcodeTypeName");
		fields.add("SampleBarcodeName");
		fields.add("Active");
		return fields;
	}

	@Override
	public Vector<String> getFields()
	{
		return this.getFields(false);
	}

	@Override
	public String getIdField()
	{
		return "id";
	}

	// The name alone serves as the label, which matches its unique constraint.
	@Override
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add("SampleBarcodeName");
		return result;
	}

	// Gives six names joined by sep, in the same order as getValues, with the type as one column
	// rather than the id and name pair used by getFields().
	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	public String getFields(String sep)
	{
		return "id" + sep + "sampleBarcodeNr" + sep + "sampleBarcodeSequence" + sep
				+ "sampleBarcodeType" + sep + "sampleBarcodeName" + sep + "active";
	}

	// Resolves through get with "id", so it returns the same Integer as getId().
	@Override
	public Object getIdValue()
	{
		return this.get(this.getIdField());
	}

	/** Gets the name of the Id field of the related entity, that's referenced by a field */
	public String getXrefIdFieldName(String fieldName)
	{
		// The match ignores case, so sampleBarcodeType and SAMPLEBARCODETYPE both give "id"; every
		// other field gives null.
		if (fieldName.equalsIgnoreCase("sampleBarcodeType")) return "id";
		return null;
	}

	// Writes six values joined by sep with no trailing separator; a null value becomes an empty
	// string, and the type is written through its own toString.
	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	public String getValues(String sep)
	{
		StringWriter out = new StringWriter();
		String valueS = "";
		Object valueO = this.getId();
		if (valueO != null)
		{
			valueS = valueO.toString();
		}
		else
		{
			valueS = "";
		}
		// Line breaks and tabs become spaces, and then any occurrence of sep is blanked so a value
		// cannot split a column: with sep "," a number "A,B\nC" becomes "A B C".
		valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
		// sep is matched as literal text, also when it holds regex metacharacters.
		valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
		out.write(valueS + sep);
		valueS = "";
		valueO = this.getSampleBarcodeNr();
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
		valueS = "";
		valueO = this.getSampleBarcodeSequence();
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
		valueS = "";
		// The type column holds the whole toString of the loaded object, not its id, and it is
		// empty when only the transient id is set.
		valueO = this.getSampleBarcodeType();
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
		valueS = "";
		valueO = this.getSampleBarcodeName();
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
		valueS = "";
		valueO = this.getActive();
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
		// The last value is written without sep, so six columns carry five separators.
		out.write(valueS);
		return out.toString();
	}

	// Builds a new instance and fills it through the inherited one-argument set; the current
	// object is not changed.
	@Override
	public SampleBarcode create(Tuple tuple) throws Exception
	{
		SampleBarcode e = new SampleBarcode();
		e.set(tuple);
		return e;
	}

	// Equality uses the name, type, number and sequence, the same fields as the unique
	// constraints; the id and active flag are ignored, so a stored and an unstored copy with equal
	// values are equal.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		SampleBarcode other = (SampleBarcode) obj;
		if (sampleBarcodeName == null)
		{
			if (other.sampleBarcodeName != null) return false;
		}
		else if (!sampleBarcodeName.equals(other.sampleBarcodeName)) return false;

		// Compares the loaded type objects through their own equals; transient type ids play no
		// part here.
		if (sampleBarcodeType == null)
		{
			if (other.sampleBarcodeType != null) return false;
		}
		else if (!sampleBarcodeType.equals(other.sampleBarcodeType)) return false;

		if (sampleBarcodeNr == null)
		{
			if (other.sampleBarcodeNr != null) return false;
		}
		else if (!sampleBarcodeNr.equals(other.sampleBarcodeNr)) return false;

		if (sampleBarcodeSequence == null)
		{
			if (other.sampleBarcodeSequence != null) return false;
		}
		else if (!sampleBarcodeSequence.equals(other.sampleBarcodeSequence)) return false;

		return true;
	}

	// Hashes exactly the four fields equals compares, so equal objects get equal hashes; when all
	// four are null the result is 1 multiplied by 31 four times, which is 923521.
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((sampleBarcodeName == null) ? 0 : sampleBarcodeName.hashCode());
		result = prime * result + ((sampleBarcodeType == null) ? 0 : sampleBarcodeType.hashCode());
		result = prime * result + ((sampleBarcodeNr == null) ? 0 : sampleBarcodeNr.hashCode());
		result = prime * result
				+ ((sampleBarcodeSequence == null) ? 0 : sampleBarcodeSequence.hashCode());
		return result;
	}

}
