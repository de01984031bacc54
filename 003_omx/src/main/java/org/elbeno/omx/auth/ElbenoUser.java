/*
 * Maps a user to the ElbenoUser table. A user has name, password and email columns plus optional
 * references to an Institute as affiliation and to a PersonRole as roles. Each reference is held
 * both as the loaded record and as a transient id, and the _Id getters prefer the record. set
 * fills any of the six fields from a Tuple under four key spellings. validate requires id, name
 * and password, and create builds a user from a tuple.
 */
package org.elbeno.omx.auth;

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
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.framework.db.DatabaseException;
import org.elbeno.omx.core.Autoid;
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.tuple.Tuple;

/**
 * A user of the program, who logs in with a unique name and a password.
 */
@Entity
@Table(name = "ElbenoUser")
@XmlAccessorType(XmlAccessType.FIELD)
public class ElbenoUser extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "ElbenoUser";
	public static final String ID = "id";
	public static final String NAME = "Name";
	public static final String PASSWORD = "Password";
	public static final String EMAIL = "Email";
	public static final String AFFILIATION = "Affiliation";
	public static final String ROLES = "Roles";

	/**
	 * The JPA provider assigns this when the user is persisted, so a user that has not been stored
	 * has a null id.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	/**
	 * unique = true makes the database reject a second user with the same name. That schema
	 * constraint is the only uniqueness check in this class.
	 */
	@Column(name = "Name", length = 255, nullable = false, unique = true)
	@NotNull
	private String name = null;

	@Column(name = "Password", length = 255, nullable = false)
	@NotNull
	private String password = null;

	@Column(name = "Email", length = 255)
	private String email = null;

	/**
	 * The join column is nullable, so a user may have no institute. When one is set, it is loaded
	 * eagerly with the user.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Affiliation")
	private Institute affiliation = null;

	// The affiliation by id, as a form gives it; the mapper loads the record.
	@Transient
	private Integer affiliation_id = null;

	/**
	 * Holds a single PersonRole record, optional like affiliation.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Roles")
	private PersonRole roles = null;

	/**
	 * Does for roles what affiliation_id does for affiliation: it holds the id until the record is
	 * loaded.
	 */
	@Transient
	private Integer roles_id = null;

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

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public Institute getAffiliation()
	{
		return affiliation;
	}

	public void setAffiliation(Institute affiliation)
	{
		this.affiliation = affiliation;
	}

	// The loaded record wins over the bare id.
	public Integer getAffiliation_Id()
	{
		return affiliation != null ? affiliation.getId() : affiliation_id;
	}

	public void setAffiliation_Id(Integer affiliation_id)
	{
		this.affiliation_id = affiliation_id;
	}

	public PersonRole getRoles()
	{
		return roles;
	}

	public void setRoles(PersonRole roles)
	{
		this.roles = roles;
	}

	public Integer getRoles_Id()
	{
		// Uses the same precedence as getAffiliation_Id, so a record set without an id gives null.
		return roles != null ? roles.getId() : roles_id;
	}

	public void setRoles_Id(Integer roles_id)
	{
		this.roles_id = roles_id;
	}

	@Override
	public Object get(String field)
	{
		// Names match in any case. The password is returned too, under "password", and the two
		// references come back as records.
		field = field.toLowerCase();
		if (field.equals("id")) return getId();
		if (field.equals("name")) return getName();
		if (field.equals("password")) return getPassword();
		if (field.equals("email")) return getEmail();
		if (field.equals("affiliation")) return getAffiliation();
		if (field.equals("roles")) return getRoles();
		return null;
	}

	// A field is read under its name or the class-prefixed name (ElbenoUser_field), as written or in lower case;
	// strict clears the fields the values lack.
	@Override
	public void set(Tuple values, boolean strict) throws Exception
	{
		String k;
		if ((k = key(values, ID)) != null) setId(values.getInt(k));
		else if (strict) setId(null);
		if ((k = key(values, NAME)) != null) setName(values.getString(k));
		else if (strict) setName(null);
		if ((k = key(values, PASSWORD)) != null) setPassword(values.getString(k));
		else if (strict) setPassword(null);
		if ((k = key(values, EMAIL)) != null) setEmail(values.getString(k));
		else if (strict) setEmail(null);
		// A reference is a record or its id.
		if ((k = key(values, AFFILIATION)) != null)
		{
			// A value that is an Institute record goes to the reference field. Anything else is
			// read through getInt, so an Integer 5 sets affiliation_id to 5.
			if (values.get(k) instanceof Institute) setAffiliation((Institute) values.get(k));
			else setAffiliation_Id(values.getInt(k));
		}
		else if (strict) setAffiliation_Id(null);
		if ((k = key(values, ROLES)) != null)
		{
			// A value that is a PersonRole record is stored as the record; anything else is read
			// as a roles id.
			if (values.get(k) instanceof PersonRole) setRoles((PersonRole) values.get(k));
			else setRoles_Id(values.getInt(k));
		}
		else if (strict) setRoles_Id(null);
	}

	/**
	 * Returns the first spelling whose value is not null. For Email the order is ElbenoUser_Email,
	 * elbenouser_email, Email, email.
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
		// Email and both references are optional, so only three checks run. They run in field
		// order, so the first missing field is the one reported.
		if (getId() == null) throw new DatabaseException("required field id is null");
		if (getName() == null) throw new DatabaseException("required field name is null");
		if (getPassword() == null) throw new DatabaseException("required field password is null");
	}

	@Override
	public Vector<String> getFields(boolean skipAutoIds)
	{
		// Lists six fields, or five when skipAutoIds drops id. The references appear under their
		// column names.
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add(ID);
		fields.add(NAME);
		fields.add(PASSWORD);
		fields.add(EMAIL);
		fields.add(AFFILIATION);
		fields.add(ROLES);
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
		// A user is labelled by the name, the one field that is unique.
		result.add("Name");
		return result;
	}

	@Override
	public String toString(boolean onlyNull)
	{
		// Prints only id, name and email; the password and the references are left out.
		return "ElbenoUser(id='" + getId() + "' name='" + getName() + "' email='" + getEmail() + "');";
	}

	@Override
	public ElbenoUser create(Tuple tuple) throws Exception
	{
		// Builds a fresh user and fills it through the inherited one-argument set; the instance
		// this is called on is left unchanged.
		ElbenoUser e = new ElbenoUser();
		e.set(tuple);
		return e;
	}
}
