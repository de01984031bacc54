/*
 * Maps a machine record onto the Machine table and into XML. The record has a generated integer id
 * and a unique, required name. Static helpers run framework queries through a Database and return
 * the first match or null. Generic code reads and fills instances by field name: get(String)
 * answers case-insensitively, set(Tuple, boolean) pulls values from a tuple under several key
 * spellings, and getFields lists the names the copy constructor walks. Equality and hashing rest
 * on the name alone, so machines that share a name compare equal whatever their ids.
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
@Table(name = "Machine", uniqueConstraints =
{ @UniqueConstraint(columnNames =
{ "MachineName" })
})
@XmlAccessorType(XmlAccessType.FIELD)
public class Machine extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	// Column names handed to Query.eq by the finders below.
	public static final String ID = "id";
	public static final String MACHINENAME = "MachineName";

	public static Query<? extends Machine> query(Database db)
	{
		return db.query(Machine.class);
	}

	public static List<? extends Machine> find(Database db, QueryRule... rules) throws DatabaseException
	{			
		return db.find(Machine.class, rules);	
	}
	
	public static Machine findById(Database db, Integer id) throws DatabaseException
	{
		// Filters on the id column and returns the first row of the result, or null when the list
		// comes back empty.
		Query<Machine> q = db.query(Machine.class);
		q.eq(ID, id);
		List<Machine> result = q.find();
		if(result.size() > 0) return result.get(0);
		else return null;
	}

	public static Machine findByMachineName(Database db, String machineName) throws DatabaseException
	{
		// MachineName carries a unique constraint in the table declaration, so at most one row can
		// match; null comes back when none does.
		Query<Machine> q = db.query(Machine.class);
		q.eq(MACHINENAME, machineName);
		List<Machine> result = q.find();
		if(result.size() > 0) return result.get(0);
		else return null;
	}


	// With the AUTO generation strategy the persistence layer assigns this key, so a Machine built
	// by the no-argument constructor has a null id until then.
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name = "id", nullable=false)
	@XmlElement(name="id")
	private Integer id = null;

	@Column(name = "MachineName", length=255, nullable=false)
	@XmlElement(name="machineName")
	@NotNull
	private String machineName = null;

	public Machine() {}

	// Copies each name getFields() returns (id and MachineName) from copyMe through the name-based
	// get/set; get lowercases its argument, so the capitalised MachineName still resolves.
	public Machine(Machine copyMe) throws Exception
	{
		for(String f : getFields()) set(f, copyMe.get(f));
	}

	public Integer getId() {return id;}

	public void setId(Integer id) {this.id = id;}

	public String getMachineName() {return machineName;}
	
	@Deprecated
	public String getMachineName(Database _db) {
		throw new UnsupportedOperationException();
	}

	public void setMachineName(String machineName) {this.machineName = machineName;}

	@Override
	public Object get(String field) 
	{
		// Lowercasing makes lookup case-insensitive: "MachineName", "machinename" and
		// "MACHINENAME" all reach getMachineName, and any other name yields null rather than an
		// error.
		field = field.toLowerCase();

		if(field.equals("id")) return getId();
		if(field.equals("machinename")) return getMachineName();
		return null;
	}

	public void validate() throws DatabaseException
	{
		if(getId() == null) throw new DatabaseException("required field id is null");
		if(getMachineName() == null) throw new DatabaseException("required field machineName is null");
	}

	// Each field is looked up first under its lowercase key, then its exact-case key; when both
	// are absent, strict mode sets the field to null and non-strict mode leaves it. The
	// table-prefixed keys are checked afterwards and win, so a tuple with id=3 and machine_id=7
	// leaves id 7.
	public void set(Tuple values, boolean strict) throws Exception
	{
		//this part is generic
		if(values.getInt("id") != null)
		{
			setId(values.getInt("id"));
		} else if (values.getInt("id") != null) {
			setId(values.getInt("id"));
		} else if(strict) {
			setId(values.getInt("id"));}
		if(values.getInt("machine_id") != null)
		{
			setId(values.getInt("machine_id"));
		} else if (values.getInt("Machine_id") != null) {
			setId(values.getInt("Machine_id"));}
		if(values.getString("machinename") != null)
		{
			setMachineName(values.getString("machinename"));
		} else if (values.getString("MachineName") != null) {
			setMachineName(values.getString("MachineName"));
		} else if(strict) {
			setMachineName(values.getString("machinename"));}
		if(values.getString("machine_machinename") != null)
		{
			setMachineName(values.getString("machine_machinename"));
		} else if (values.getString("Machine_MachineName") != null) {
			setMachineName(values.getString("Machine_MachineName"));}
	}


	@Override
	public String toString() {return toString(false);}

	public String toString(boolean onlyNull) 
	{
		String s = "Machine(";
		s += "id='"+getId()+"' ";
		s += "machineName='"+getMachineName()+"'";
		s += ");";
		return s;
	}

	// With skipAutoIds true only MachineName is returned, leaving out the generated key.
	public Vector<String> getFields(boolean skipAutoIds) 
	{
		Vector<String> fields = new Vector<String>();
		if(!skipAutoIds) fields.add("id");
		fields.add("MachineName");
		return fields;
	}

	@Override
	//defaultly called with skipAutoIds = false
	public Vector<String> getFields() {return getFields(false);}

	public String getIdField() {return "id";}

	public List<String> getLabelFields() 
	{
		List<String> result = new ArrayList<String>();
		result.add("MachineName");
		return result;
	}

	@Deprecated
	public String getFields(String separator)
	{
		return "id" +separator+ "machineName";
	}

	// Resolves the id through get("id"), so it yields the same Integer as getId().
	@Override
	public Object getIdValue() {return get(getIdField());}

	public String getXrefIdFieldName(String xref_label)
	{
		return null;
	}

	@Deprecated
	public String getValues(String separator) 
	{
		StringWriter out = new StringWriter();	
		Object valueO;
		String valueS;
		valueO = this.getId();
		if(valueO != null) valueS = valueO.toString();
		else valueS = "";
		valueS = valueS.replaceAll("\r\n"," ").replaceAll("\n", " ").replaceAll("\r", " ");
		// The separator is matched as literal text; each value ends up on one line with no stray
		// separator inside it.
		valueS = valueS.replaceAll("\t"," ").replace(separator, " ");
		// The id is followed by the separator and the name is not, so id 5 and a name with a tab
		// between A and B, with separator ",", give "5,A B".
		out.write(valueS + separator);
		valueO = this.getMachineName();
		if(valueO != null) valueS = valueO.toString();
		else valueS = "";
		valueS = valueS.replaceAll("\r\n"," ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t"," ").replace(separator, " ");
		out.write(valueS);
		return out.toString();
	}

	@Override
	public Machine create(Tuple tuple) throws Exception
	{
		// Builds a separate instance filled from the tuple; this object is left unchanged.
		Machine e = new Machine();
		e.set(tuple);
		return e;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Machine other = (Machine) obj;
		// Only machineName is compared, matching the unique column; id is ignored, so a saved row
		// and an unsaved copy with the same name are equal.
		if (machineName == null)
		{
			if (other.machineName != null)
				return false;
		}
		else if (!machineName.equals(other.machineName))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Hashes the same single field that equals compares: 31 + the name's hash, or 31 for a
		// null name, so equal machines get equal hashes.
		result = prime * result + ((machineName == null) ? 0 : machineName.hashCode());
		return result;
	}
}
