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
@Table(name = "PrepKit", uniqueConstraints =

@UniqueConstraint(columnNames =

{ "PrepKitName" }) )
@XmlAccessorType(XmlAccessType.FIELD)
public class PrepKit extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;

	public static Query<? extends PrepKit> query(Database db)
	{
		return db.query(PrepKit.class);
	}

	public static List<? extends PrepKit> find(Database db, QueryRule... rules)
			throws DatabaseException
	{
		return db.find(PrepKit.class, rules);
	}

	// Filters on the id column and takes the first row; no match yields null rather than an
	// exception.
	public static PrepKit findById(Database db, Integer id)
			throws DatabaseException
	{
		Query<PrepKit> q = db.query(PrepKit.class);
		q.eq(PrepKit.ID, id);
		List<PrepKit> result = q.find();
		if (result.size() > 0)
			return result.get(0);
		return null;
	}

	// PrepKitName is unique in the table, so at most one row can match; an empty result returns
	// null.
	public static PrepKit findByPrepKitName(Database db,
			String prepKitName) throws DatabaseException
	{
		Query<PrepKit> q = db.query(PrepKit.class);
		q.eq(PrepKit.PREPKITNAME, prepKitName);
		List<PrepKit> result = q.find();
		if (result.size() > 0)
			return result.get(0);
		return null;
	}

	// Field names used by the query helpers, getFields and getIdField; they match the column names
	// in the annotations.
	public static final String ID = "id";
	public static final String PREPKITNAME = "PrepKitName";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	@XmlElement(name = "id")
	private Integer id = null;

	@Column(name = "PrepKitName", length = 255, nullable = false)
	@XmlElement(name = "prepKitName")
	@NotNull
	private String prepKitName = null;

	public PrepKit()
	{
	}

	// Copies each name from getFields through get and set, so the id is carried over as well as
	// the name.
	public PrepKit(PrepKit copyMe) throws Exception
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

	public String getPrepKitName()
	{
		return prepKitName;
	}

	@Deprecated
	public String getPrepKitName(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setPrepKitName(String prepKitName)
	{
		this.prepKitName = prepKitName;
	}

	// Lowers the name before matching, so "ID" and "PrepKitName" both work; any other name returns
	// null, and a null name throws NullPointerException.
	public Object get(String name)
	{
		name = name.toLowerCase();

		if (name.equals("id"))
			return getId();

		if (name.equals("prepkitname"))
			return getPrepKitName();

		return null;
	}

	// Both fields must be set, so a new kit fails validation until an id has been assigned.
	public void validate() throws DatabaseException
	{
		if (getId() == null)
			throw new DatabaseException("required field id is null");

		if (getPrepKitName() == null)
			throw new DatabaseException(
					"required field prepKitName is null");
	}

	// The plain key is read first. In strict mode a missing id is written as null, clearing any
	// earlier value; non-strict mode leaves the field untouched.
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
		else if(strict) setId(tuple.getInt("id"));

		// Keys prefixed with the table name are checked after the plain ones, so when both are
		// present the prefixed value wins.
		if (tuple.getInt("prepkit_id") != null)
			setId(tuple.getInt("prepkit_id"));
		else if (tuple.getInt("PrepKit_id") != null)
			setId(tuple.getInt("PrepKit_id"));

		// The name follows the same order: the lower-case key, then the mixed-case key, then null
		// only in strict mode, then the prefixed keys, which override.
		if (tuple.getString("prepkitname") != null)
		{
			setPrepKitName(tuple.getString("prepkitname"));
		}
		else if (tuple.getString("PrepKitName") != null)
		{
			setPrepKitName(tuple.getString("PrepKitName"));
		}
		else if(strict) setPrepKitName(tuple.getString("prepkitname"));

		if (tuple.getString("prepkit_prepkitname") != null)
			setPrepKitName(tuple.getString("prepkit_prepkitname"));
		else if (tuple.getString("PrepKit_PrepKitName") != null)
			setPrepKitName(tuple.getString("PrepKit_PrepKitName"));

	}

	public String toString(){
		return toString(false);
	}
	
	public String toString(boolean verbose)
	{
		String result = "PrepKit(";

		result += "id='" + getId() + "' ";
		result += "prepKitName='" + getPrepKitName() + "'";
		result += ");";
		return result;
	}

	// With skipAutoIds true only PrepKitName is listed, leaving out the generated id.
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();

		if(!skipAutoIds) fields.add(ID);
		fields.add(PREPKITNAME);
		return fields;
	}

	@Override
	public Vector<String> getFields()
	{
		return this.getFields(false);
	}

	public String getIdField()
	{
		return ID;
	}

	// Returns only the name, the column the table keeps unique.
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add(PREPKITNAME);
		return result;
	}

	@Deprecated
	public  String getFields( String sep )
	{
		return ID +sep+ "prepKitName";
	}
	
	public Object getIdValue(){
		return this.get(this.getIdField());
	}

	public String getXrefIdFieldName(String fieldName)
	{
		return null;
	}
	

	@Deprecated
	public  String getValues( String sep )
	{
		StringWriter out = new StringWriter();
		String valueS = "";
		Object valueO = null;
		
		valueO = getId();
        if (valueO != null)
            valueS = valueO.toString();
        else
            valueS = "";
        
		// The "\r\n" pair must be replaced before "\n" and "\r", or one line break becomes two
		// spaces. sep is matched as literal text, so a separator such as "." or "|" matches only
		// that character.
		valueS = valueS.replaceAll("\r\n", " ");
        valueS = valueS.replaceAll("\n", " ");
        valueS = valueS.replaceAll("\r", " ");
        valueS = valueS.replaceAll("\t", " ");
        valueS = valueS.replace(sep, " ");
		
		// Example: id 3, name "A\tB" and sep ";" give "3;A B"; a null id gives an empty first
		// value, as in ";A B".
		out.write(valueS + sep);
		
		valueO = getPrepKitName();
        if (valueO != null)
            valueS = valueO.toString();
        else
            valueS = "";
        
		valueS = valueS.replaceAll("\r\n", " ");
        valueS = valueS.replaceAll("\n", " ");
        valueS = valueS.replaceAll("\r", " ");
        valueS = valueS.replaceAll("\t", " ");
        valueS = valueS.replace(sep, " ");
		
		out.write(valueS);
		
		return out.toString();
	}

	// Builds a fresh instance and fills it with set(Tuple); none of the receiver's own values are
	// used.
	@Override
	public PrepKit create(Tuple tuple) throws Exception
	{
		PrepKit e = new PrepKit();
		e.set(tuple);
		return e;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PrepKit other = (PrepKit) obj;
		if (prepKitName == null) {
			if (other.prepKitName != null)
				return false;
		} else if (!prepKitName.equals(other.prepKitName))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Example: a null name gives 31 * 1 + 0 = 31; otherwise the result is 31 plus the String
		// hash, consistent with equals comparing only the name.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((prepKitName == null) ? 0 : prepKitName.hashCode());
		return result;
	}


}
