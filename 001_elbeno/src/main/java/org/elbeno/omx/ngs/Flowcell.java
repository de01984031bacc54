/*
 * Maps the Flowcell table to a JPA entity that is also written as XML and exchanged as Tuples.
 * Static finders build a Query through the given Database. set(Tuple, strict) fills the fields
 * from a row, and get, getFields, toString and getValues read them back by name. The Machine
 * reference is kept twice: as the loaded Machine, and as a transient id and name that set fills
 * and that the getters consult only while no Machine is loaded. Equality and hash code use
 * flowcellName alone.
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
 * A flowcell (a sequencing run), named by its unique FlowcellName and run on a Machine. Its lanes
 * are FlowcellLane rows.
 */
@Entity
@Table(name = "Flowcell", uniqueConstraints =
{ @UniqueConstraint(columnNames =
{ "FlowcellName" })
})
@XmlAccessorType(XmlAccessType.FIELD)
public class Flowcell extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	// Tuple and query field names; FLOWCELLNAME feeds findByFlowcellName and MACHINE names the
	// join column of machine.
	public static final String ID = "id";
	public static final String FLOWCELLNAME = "FlowcellName";
	public static final String MACHINE = "Machine";
	public static final String MACHINE_MACHINENAME = "Machine_MachineName";

	// Gives an open Query on Flowcell so callers can add rules before finding; find runs the given
	// rules at once.
	public static Query<? extends Flowcell> query(Database db)
	{
		return db.query(Flowcell.class);
	}

	public static List<? extends Flowcell> find(Database db, QueryRule... rules) throws DatabaseException
	{
		return db.find(Flowcell.class, rules);
	}

	// Returns the first row whose id equals the given one, or null when the query finds none.
	public static Flowcell findById(Database db, Integer id) throws DatabaseException
	{
		Query<Flowcell> q = db.query(Flowcell.class);
		q.eq(ID, id);
		List<Flowcell> result = q.find();
		if (result.size() > 0) return result.get(0);
		else return null;
	}

	// FlowcellName is unique, so at most one row matches; null when none does.
	public static Flowcell findByFlowcellName(Database db, String flowcellName) throws DatabaseException
	{
		Query<Flowcell> q = db.query(Flowcell.class);
		q.eq(FLOWCELLNAME, flowcellName);
		List<Flowcell> result = q.find();
		if (result.size() > 0) return result.get(0);
		else return null;
	}

	// Filled through the AUTO generation strategy; a Flowcell built with the constructor starts
	// with a null id.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	@XmlElement(name = "id")
	private Integer id = null;

	@Column(name = "FlowcellName", length = 255, nullable = false)
	@XmlElement(name = "flowcellName")
	@NotNull
	private String flowcellName = null;

	// Loaded eagerly with the Flowcell through the Machine join column; once set, it overrides
	// machine_id and machine_MachineName in their getters.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = MACHINE)
	private Machine machine = null;

	// Holds the reference as read from a Tuple when no Machine object is at hand; not persisted.
	@Transient
	private Integer machine_id = null;

	@Transient
	private String machine_MachineName = null;

	public Flowcell()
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

	public String getFlowcellName()
	{
		return flowcellName;
	}

	public void setFlowcellName(String flowcellName)
	{
		this.flowcellName = flowcellName;
	}

	public Machine getMachine()
	{
		return machine;
	}

	public void setMachine(Machine machine)
	{
		this.machine = machine;
	}

	// Sets only the transient id; a loaded Machine keeps precedence in getMachine_Id.
	public void setMachine_Id(Integer machine_id)
	{
		this.machine_id = machine_id;
	}

	public Integer getMachine_Id()
	{
		if (machine != null) return machine.getId();
		return machine_id;
	}

	public String getMachine_MachineName()
	{
		if (machine != null) return machine.getMachineName();
		return machine_MachineName;
	}

	public void setMachine_MachineName(String machine_MachineName)
	{
		this.machine_MachineName = machine_MachineName;
	}

	// The name is lower-cased first, so Machine_Id and machine_id give the same value; an unknown
	// name gives null.
	@Override
	public Object get(String name)
	{
		name = name.toLowerCase();
		if (name.equals("id")) return getId();
		if (name.equals("flowcellname")) return getFlowcellName();
		if (name.equals("machine")) return getMachine();
		if (name.equals("machine_id")) return getMachine_Id();
		if (name.equals("machine_machinename")) return getMachine_MachineName();
		return null;
	}

	// Checks id before flowcellName, so a row missing both reports only id.
	@Override
	public void validate() throws DatabaseException
	{
		if (getId() == null) throw new DatabaseException("required field id is null");
		if (getFlowcellName() == null) throw new DatabaseException("required field flowcellName is null");
	}

	// Bare keys are read first, then the "Flowcell_" prefixed ones, which win when both are
	// present. In strict mode a field whose bare keys are absent is set to null.
	@Override
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		// With strict false an absent id leaves the current value. A tuple holding only
		// Flowcell_id=7 sets id to 7 in either mode, because the prefixed key is read after the
		// strict reset.
		if (tuple.getInt("id") != null) setId(tuple.getInt("id"));
		else if (strict) setId(null);
		if (tuple.getInt("Flowcell_id") != null) setId(tuple.getInt("Flowcell_id"));
		else if (tuple.getInt("flowcell_id") != null) setId(tuple.getInt("flowcell_id"));

		if (tuple.getString("FlowcellName") != null) setFlowcellName(tuple.getString("FlowcellName"));
		else if (tuple.getString("flowcellname") != null) setFlowcellName(tuple.getString("flowcellname"));
		else if (strict) setFlowcellName(null);
		if (tuple.getString("Flowcell_FlowcellName") != null) setFlowcellName(tuple.getString("Flowcell_FlowcellName"));
		else if (tuple.getString("flowcell_flowcellname") != null) setFlowcellName(tuple.getString("flowcell_flowcellname"));

		// The xref comes as an id (Machine_id, Machine or Flowcell_Machine) or as an object written
		// by toString; its label as Machine_MachineName.
		if (tuple.getInt("Machine_id") != null) setMachine_Id(tuple.getInt("Machine_id"));
		else if (tuple.getInt("machine_id") != null) setMachine_Id(tuple.getInt("machine_id"));
		else if (strict) setMachine_Id(null);
		// A value that isObjectRepresentation accepts becomes a Machine object; any other value is
		// read as an Integer id, so non-numeric text here makes getInt throw
		// NumberFormatException.
		if (tuple.get("Machine") != null)
		{
			if (isObjectRepresentation(tuple.get("Machine").toString())) setMachine((Machine) setValuesFromString(
					tuple.get("Machine").toString(), Machine.class));
			else setMachine_Id(tuple.getInt("Machine"));
		}
		// Read last among the id keys, so it wins: Machine_id=3 with Flowcell_Machine=5 leaves
		// machine_id at 5. It does not clear a Machine object parsed above, and getMachine_Id
		// keeps returning that object's id.
		if (tuple.get("Flowcell_Machine") != null) setMachine_Id(tuple.getInt("Flowcell_Machine"));
		else if (tuple.get("flowcell_machine") != null) setMachine_Id(tuple.getInt("flowcell_machine"));
		if (tuple.getString("Machine_MachineName") != null) setMachine_MachineName(tuple.getString("Machine_MachineName"));
		else if (tuple.getString("machine_machinename") != null) setMachine_MachineName(tuple
				.getString("machine_machinename"));
		else if (strict) setMachine_MachineName(null);
		// The prefixed label is read last, so it replaces a label from Machine_MachineName.
		if (tuple.getString("Flowcell_Machine_MachineName") != null) setMachine_MachineName(tuple
				.getString("Flowcell_Machine_MachineName"));
	}

	// Writes the xref through its getters, so a loaded Machine's id and name appear; a null value
	// is written as the text null.
	public String toString(boolean verbose)
	{
		String result = "Flowcell(";
		result += "id='" + getId() + "' ";
		result += "flowcellName='" + getFlowcellName() + "' ";
		result += "machine_id='" + getMachine_Id() + "' ";
		result += "machine_MachineName='" + getMachine_MachineName() + "'";
		result += ");";
		return result;
	}

	// The xref appears as Machine_id and Machine_MachineName, the keys set reads; skipAutoIds true
	// leaves out id, giving three names instead of four.
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add("id");
		fields.add("FlowcellName");
		fields.add("Machine_id");
		fields.add("Machine_MachineName");
		return fields;
	}

	public String getIdField()
	{
		return "id";
	}

	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add("FlowcellName");
		return result;
	}

	// With sep "," this gives id,flowcellName,machine, the order getValues writes.
	@Deprecated
	public String getFields(String sep)
	{
		return "id" + sep + "flowcellName" + sep + "machine";
	}

	// Maps the one reference field, machine in any case, to the id field of Machine; any other
	// name gives null.
	public String getXrefIdFieldName(String fieldName)
	{
		if (fieldName.equalsIgnoreCase("machine")) return "id";
		return null;
	}

	// Values in the order of getFields(String); nulls become empty, and line breaks, tabs and the
	// separator become spaces.
	@Deprecated
	public String getValues(String sep)
	{
		StringWriter out = new StringWriter();
		Object[] values = { getId(), getFlowcellName(), getMachine() };
		for (int i = 0; i < values.length; i++)
		{
			String valueS = values[i] == null ? "" : values[i].toString();
			// CRLF is replaced before lone CR and LF, so one line break becomes one space, not
			// two.
			valueS = valueS.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
			// replace takes sep literally, unlike replaceAll; with sep ";" a name a;b is written
			// as a b.
			valueS = valueS.replaceAll("\t", " ").replace(sep, " ");
			// No separator follows the last value, so three values give exactly two separators.
			out.write(i < values.length - 1 ? valueS + sep : valueS);
		}
		return out.toString();
	}

	// Fills a new Flowcell from the tuple through the one-argument set and leaves this instance
	// unchanged.
	@Override
	public Flowcell create(Tuple tuple) throws Exception
	{
		Flowcell e = new Flowcell();
		e.set(tuple);
		return e;
	}

	// Identity rests on the unique flowcellName alone.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		Flowcell other = (Flowcell) obj;
		if (flowcellName == null)
		{
			if (other.flowcellName != null) return false;
		}
		else if (!flowcellName.equals(other.flowcellName)) return false;
		return true;
	}

	// Hashes flowcellName only, to agree with equals; a null name gives 31 * 1 + 0 = 31.
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((flowcellName == null) ? 0 : flowcellName.hashCode());
		return result;
	}
}
