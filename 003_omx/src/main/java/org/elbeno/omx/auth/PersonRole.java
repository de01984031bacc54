/*
 * Maps a person role's generated id and its required identifier to the PersonRole table, and
 * exposes both to the framework by field name. get reads a field, and set fills fields from a
 * Tuple, finding each value through key, which tries four spellings in turn. getFields and
 * getLabelFields list the fields, validate checks the required ones, and create builds a new role
 * from a tuple.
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
 * A role a person has, by its identifier.
 */
@Entity
@Table(name = "PersonRole")
@XmlAccessorType(XmlAccessType.FIELD)
public class PersonRole extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "PersonRole";
	public static final String ID = "id";
	public static final String IDENTIFIER = "Identifier";

	/**
	 * The JPA provider assigns this when the role is persisted, so a role that has not been stored
	 * has a null id.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	@Column(name = "Identifier", length = 255, nullable = false)
	@NotNull
	private String identifier = null;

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

	@Override
	public Object get(String field)
	{
		// Names match in any case, so "Identifier" and "identifier" both work. A class-prefixed or
		// unknown field name returns null.
		field = field.toLowerCase();
		if (field.equals("id")) return getId();
		if (field.equals("identifier")) return getIdentifier();
		return null;
	}

	// A field is read under its name or the class-prefixed name (PersonRole_field), as written or in lower case;
	// strict clears the fields the values lack.
	@Override
	public void set(Tuple values, boolean strict) throws Exception
	{
		String k;
		if ((k = key(values, ID)) != null) setId(values.getInt(k));
		else if (strict) setId(null);
		if ((k = key(values, IDENTIFIER)) != null) setIdentifier(values.getString(k));
		else if (strict) setIdentifier(null);
	}

	/**
	 * Returns the first of four spellings whose value is not null. For Identifier the order is
	 * PersonRole_Identifier, personrole_identifier, Identifier, identifier. A null value counts as
	 * missing, so without strict the field keeps its old value.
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
		// The checks run in field order, so a role lacking both fields reports only id.
		if (getId() == null) throw new DatabaseException("required field id is null");
		if (getIdentifier() == null) throw new DatabaseException("required field identifier is null");
	}

	@Override
	public Vector<String> getFields(boolean skipAutoIds)
	{
		// With skipAutoIds true the list is [Identifier]; otherwise it is [id, Identifier].
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add(ID);
		fields.add(IDENTIFIER);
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
		// Labelled by the identifier, because this entity has no name field.
		result.add("Identifier");
		return result;
	}

	@Override
	public String toString(boolean onlyNull)
	{
		// Both fields are printed even when unset, showing as 'null'.
		return "PersonRole(id='" + getId() + "' identifier='" + getIdentifier() + "');";
	}

	@Override
	public PersonRole create(Tuple tuple) throws Exception
	{
		// Builds a fresh role and fills it through the inherited one-argument set; the instance
		// this is called on is left unchanged.
		PersonRole e = new PersonRole();
		e.set(tuple);
		return e;
	}
}
