/*
 * Maps one row of the ElbenoEntity table, which describes an entity class of the program by a
 * generated id and a required name, type and class name, the class name unique. Besides the JPA
 * mapping it gives the framework's generic access: get and set by field name, the field list, the
 * label field and validation. set and key work together so that values posted under class-prefixed
 * or plain names, in either case, reach the same fields.
 */
package org.elbeno.omx.core;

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
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.tuple.Tuple;

/**
 * An entity class of the program, by its name, its type and its Java class name (unique).
 */
@Entity
@Table(name = "ElbenoEntity")
@XmlAccessorType(XmlAccessType.FIELD)
public class ElbenoEntity extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "ElbenoEntity";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String TYPE_ = "type_";
	public static final String CLASSNAME = "className";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	@Column(name = "name", length = 255, nullable = false)
	@NotNull
	private String name = null;

	@Column(name = "type_", length = 255, nullable = false)
	@NotNull
	private String type_ = null;

	@Column(name = "className", length = 255, nullable = false, unique = true)
	@NotNull
	private String className = null;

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

	public String getType_()
	{
		return type_;
	}

	public void setType_(String type_)
	{
		this.type_ = type_;
	}

	public String getClassName()
	{
		return className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	@Override
	public Object get(String field)
	{
		// Lookup ignores case: "className" and "CLASSNAME" both become "classname"; an unknown
		// field returns null instead of failing.
		field = field.toLowerCase();
		if (field.equals("id")) return getId();
		if (field.equals("name")) return getName();
		if (field.equals("type_")) return getType_();
		if (field.equals("classname")) return getClassName();
		return null;
	}

	// A field is read under its name or the class-prefixed name (ElbenoEntity_field), as written or in lower case;
	// strict clears the fields the values lack.
	@Override
	public void set(Tuple values, boolean strict) throws Exception
	{
		String k;
		// A found key wins over strict: with values {name: "x"} and strict true, name becomes "x"
		// while id, type_ and className become null.
		if ((k = key(values, ID)) != null) setId(values.getInt(k));
		else if (strict) setId(null);
		if ((k = key(values, NAME)) != null) setName(values.getString(k));
		else if (strict) setName(null);
		if ((k = key(values, TYPE_)) != null) setType_(values.getString(k));
		else if (strict) setType_(null);
		if ((k = key(values, CLASSNAME)) != null) setClassName(values.getString(k));
		else if (strict) setClassName(null);
	}

	private static String key(Tuple values, String field)
	{
		// Keys are tried in the order ElbenoEntity_className, elbenoentity_classname, className,
		// classname; the first with a non-null value is used, so a key holding null counts as
		// absent.
		String prefixed = ENTITY_NAME + "_" + field;
		for (String key : new String[]
		{ prefixed, prefixed.toLowerCase(), field, field.toLowerCase() })
			if (values.get(key) != null) return key;
		return null;
	}

	@Override
	public void validate() throws DatabaseException
	{
		// Required columns are checked in field order and the first null one throws; id is checked
		// too, so a record whose id is still unset fails.
		if (getId() == null) throw new DatabaseException("required field id is null");
		if (getName() == null) throw new DatabaseException("required field name is null");
		if (getType_() == null) throw new DatabaseException("required field type_ is null");
		if (getClassName() == null) throw new DatabaseException("required field className is null");
	}

	@Override
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		// skipAutoIds drops only id, leaving name, type_, className; without it id comes first.
		if (!skipAutoIds) fields.add(ID);
		fields.add(NAME);
		fields.add(TYPE_);
		fields.add(CLASSNAME);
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
		// Records are labelled by className, the one column declared unique.
		result.add("className");
		return result;
	}

	@Override
	public String toString(boolean onlyNull)
	{
		return "ElbenoEntity(id='" + getId() + "' name='" + getName() + "' type_='" + getType_() + "' className='" + getClassName() + "');";
	}

	@Override
	public ElbenoEntity create(Tuple tuple) throws Exception
	{
		// The record is filled through the one-argument set inherited from AbstractEntity.
		ElbenoEntity e = new ElbenoEntity();
		e.set(tuple);
		return e;
	}
}
