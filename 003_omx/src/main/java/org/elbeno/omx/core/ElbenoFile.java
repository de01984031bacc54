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
 * A file known to the program, by its identifier, its (unique) name and its extension.
 */
@Entity
@Table(name = "ElbenoFile")
@XmlAccessorType(XmlAccessType.FIELD)
public class ElbenoFile extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "ElbenoFile";
	/**
	 * key tries these spellings as written and in lower case, and getFields returns them as
	 * written.
	 */
	public static final String ID = "id";
	public static final String IDENTIFIER = "Identifier";
	public static final String NAME = "Name";
	public static final String EXTENSION = "Extension";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	@Column(name = "Identifier", length = 255, nullable = false)
	@NotNull
	private String identifier = null;

	/**
	 * Name is unique across rows and is also the label field, so a label picks out one stored
	 * file.
	 */
	@Column(name = "Name", length = 255, nullable = false, unique = true)
	@NotNull
	private String name = null;

	@Column(name = "Extension", length = 255)
	private String extension = null;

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

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getExtension()
	{
		return extension;
	}

	public void setExtension(String extension)
	{
		this.extension = extension;
	}

	@Override
	public Object get(String field)
	{
		// Lower-casing first makes the lookup case-insensitive, so "NAME" and "name" both reach
		// getName. A null field throws NullPointerException here, and an unknown name gives null.
		field = field.toLowerCase();
		if (field.equals("id")) return getId();
		if (field.equals("identifier")) return getIdentifier();
		if (field.equals("name")) return getName();
		if (field.equals("extension")) return getExtension();
		return null;
	}

	// A field is read under its name or the class-prefixed name (ElbenoFile_field), as written or in lower case;
	// strict clears the fields the values lack.
	@Override
	public void set(Tuple values, boolean strict) throws Exception
	{
		String k;
		// key returns only a spelling whose value is non-null, so a key that holds null counts as
		// absent. In that case non-strict mode keeps the current value and strict mode sets null.
		if ((k = key(values, ID)) != null) setId(values.getInt(k));
		else if (strict) setId(null);
		if ((k = key(values, IDENTIFIER)) != null) setIdentifier(values.getString(k));
		else if (strict) setIdentifier(null);
		if ((k = key(values, NAME)) != null) setName(values.getString(k));
		else if (strict) setName(null);
		if ((k = key(values, EXTENSION)) != null) setExtension(values.getString(k));
		else if (strict) setExtension(null);
	}

	private static String key(Tuple values, String field)
	{
		// For NAME the lookups are "ElbenoFile_Name", "elbenofile_name", "Name" and then "name".
		// The first one with a non-null value wins, so a prefixed spelling beats a bare one.
		String prefixed = ENTITY_NAME + "_" + field;
		for (String key : new String[]
		{ prefixed, prefixed.toLowerCase(), field, field.toLowerCase() })
			if (values.get(key) != null) return key;
		return null;
	}

	@Override
	public void validate() throws DatabaseException
	{
		// id is required too, so an object fails here until an id is assigned.
		if (getId() == null) throw new DatabaseException("required field id is null");
		if (getIdentifier() == null) throw new DatabaseException("required field identifier is null");
		if (getName() == null) throw new DatabaseException("required field name is null");
	}

	@Override
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add(ID);
		fields.add(IDENTIFIER);
		fields.add(NAME);
		fields.add(EXTENSION);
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
		// String concatenation prints null fields as the text null inside the quotes.
		return "ElbenoFile(id='" + getId() + "' identifier='" + getIdentifier() + "' name='" + getName() + "' extension='" + getExtension() + "');";
	}

	@Override
	public ElbenoFile create(Tuple tuple) throws Exception
	{
		// The receiver is left untouched, and the result is a separate object filled from the
		// tuple.
		ElbenoFile e = new ElbenoFile();
		e.set(tuple);
		return e;
	}
}
