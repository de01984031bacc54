/*
 * Maps a group's generated id and its required name to the ElbenoGroup table, and exposes both to
 * the framework by field name. get reads a field, and set fills fields from a Tuple, finding each
 * value through key, which tries four spellings in turn. getFields and getLabelFields list the
 * fields, validate checks the required ones, and create builds a new group from a tuple.
 */
package org.elbeno.omx.auth;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.framework.db.DatabaseException;
import org.elbeno.omx.core.Autoid;
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.tuple.Tuple;

/**
 * A group of users, by its name; ElbenoRoleGroupLink links it to roles.
 */
@Entity
@Table(name = "ElbenoGroup")
@XmlAccessorType(XmlAccessType.FIELD)
public class ElbenoGroup extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "ElbenoGroup";
	public static final String ID = "id";
	public static final String NAME = "Name";

	/**
	 * The JPA provider assigns this when the group is persisted, so a new group has a null id
	 * until then.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	@Column(name = "Name", length = 255, nullable = false)
	@NotNull
	private String name = null;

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

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public Object get(String field)
	{
		// Names match in any case, so "NAME" and "name" both give the name. The class-prefixed
		// form is not recognised here, and an unknown field returns null, just as an unset one
		// does.
		field = field.toLowerCase();
		if (field.equals("id")) return getId();
		if (field.equals("name")) return getName();
		return null;
	}

	// A field is read under its name or the class-prefixed name (ElbenoGroup_field), as written or in lower case;
	// strict clears the fields the values lack.
	@Override
	public void set(Tuple values, boolean strict) throws Exception
	{
		String k;
		if ((k = key(values, ID)) != null) setId(values.getInt(k));
		else if (strict) setId(null);
		if ((k = key(values, NAME)) != null) setName(values.getString(k));
		else if (strict) setName(null);
	}

	/**
	 * Returns the first of four spellings whose value is not null. For Name the order is
	 * ElbenoGroup_Name, elbenogroup_name, Name, name. A key whose value is null counts as missing,
	 * so without strict it leaves the field unchanged.
	 */
	private static String key(Tuple values, String field)
	{
		String prefixed = ENTITY_NAME + "_" + field;
		for (String key : new String[]
		{ prefixed, prefixed.toLowerCase(), field, field.toLowerCase() })
			if (values.get(key) != null) return key;
		return null;
	}

	@Override
	public void validate() throws DatabaseException
	{
		// The checks run in field order, so a group lacking both fields reports only id.
		if (getId() == null) throw new DatabaseException("required field id is null");
		if (getName() == null) throw new DatabaseException("required field name is null");
	}

	@Override
	public Vector<String> getFields(boolean skipAutoIds)
	{
		// With skipAutoIds true the list is [Name]; otherwise it is [id, Name].
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add(ID);
		fields.add(NAME);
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
		result.add("Name");
		return result;
	}

	@Override
	public String toString(boolean onlyNull)
	{
		// Both fields are printed even when unset, showing as 'null'.
		return "ElbenoGroup(id='" + getId() + "' name='" + getName() + "');";
	}

	@Override
	public ElbenoGroup create(Tuple tuple) throws Exception
	{
		// Builds a fresh group and fills it through the inherited one-argument set; the instance
		// this is called on is left unchanged.
		ElbenoGroup e = new ElbenoGroup();
		e.set(tuple);
		return e;
	}
}
