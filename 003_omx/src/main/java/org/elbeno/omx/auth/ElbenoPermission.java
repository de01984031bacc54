/*
 * Maps a permission, which pairs a role with an ElbenoEntity record, to the ElbenoPermission
 * table. Each reference is held in two forms: the loaded record, stored through a join column, and
 * a transient id used when only the id is known. The _Id getters prefer the record. set fills
 * either form from a Tuple, validate requires an id and both references through the _Id getters,
 * and getXrefIdFieldName tells the framework that both references point at id.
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
import org.elbeno.omx.core.ElbenoEntity;
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.tuple.Tuple;

/**
 * A permission of a role on an entity class.
 */
@Entity
@Table(name = "ElbenoPermission")
@XmlAccessorType(XmlAccessType.FIELD)
public class ElbenoPermission extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "ElbenoPermission";
	public static final String ID = "id";
	public static final String ROLE_ = "role_";
	public static final String ENTITY = "entity";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "role_", nullable = false)
	@NotNull
	private ElbenoRole role_ = null;

	// The role_ by id, as a form gives it; the mapper loads the record.
	@Transient
	private Integer role__id = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "entity", nullable = false)
	@NotNull
	private ElbenoEntity entity = null;

	/**
	 * Does for entity what role__id does for role_: it holds the id until the record is loaded.
	 */
	@Transient
	private Integer entity_id = null;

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

	public ElbenoRole getRole_()
	{
		return role_;
	}

	public void setRole_(ElbenoRole role_)
	{
		this.role_ = role_;
	}

	// The loaded record wins over the bare id.
	public Integer getRole__Id()
	{
		return role_ != null ? role_.getId() : role__id;
	}

	public void setRole__Id(Integer role__id)
	{
		this.role__id = role__id;
	}

	public ElbenoEntity getEntity()
	{
		return entity;
	}

	public void setEntity(ElbenoEntity entity)
	{
		this.entity = entity;
	}

	public Integer getEntity_Id()
	{
		// Returns null both for an entity record that has no id yet and for a bare id that was
		// never set.
		return entity != null ? entity.getId() : entity_id;
	}

	public void setEntity_Id(Integer entity_id)
	{
		this.entity_id = entity_id;
	}

	@Override
	public Object get(String field)
	{
		// Returns the records, not their ids, for role_ and entity; names match in any case.
		field = field.toLowerCase();
		if (field.equals("id")) return getId();
		if (field.equals("role_")) return getRole_();
		if (field.equals("entity")) return getEntity();
		return null;
	}

	// A field is read under its name or the class-prefixed name (ElbenoPermission_field), as written or in lower case;
	// a reference is a record or its id. Strict clears the fields the values lack.
	@Override
	public void set(Tuple values, boolean strict) throws Exception
	{
		String k;
		if ((k = key(values, ID)) != null) setId(values.getInt(k));
		else if (strict) setId(null);
		// Each field is tested on its own, so a tuple may set any subset of the fields.
		if ((k = key(values, ROLE_)) != null)
		{
			// A value that is an ElbenoRole record goes to the reference field. Anything else is
			// read through getInt, so an Integer 7 sets role__id to 7 and leaves role_ as it was.
			if (values.get(k) instanceof ElbenoRole) setRole_((ElbenoRole) values.get(k));
			else setRole__Id(values.getInt(k));
		}
		else if (strict) setRole__Id(null);
		if ((k = key(values, ENTITY)) != null)
		{
			if (values.get(k) instanceof ElbenoEntity) setEntity((ElbenoEntity) values.get(k));
			else setEntity_Id(values.getInt(k));
		}
		else if (strict) setEntity_Id(null);
	}

	/**
	 * Tries ElbenoPermission_role_, elbenopermission_role_, role_ and role_ in that order. The
	 * last two coincide because the field name is already lower case.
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
		if (getId() == null) throw new DatabaseException("required field id is null");
		// Passes with either a loaded role that has an id or a bare id; a record without an id
		// counts as missing.
		if (getRole__Id() == null) throw new DatabaseException("required field role_ is null");
		if (getEntity_Id() == null) throw new DatabaseException("required field entity is null");
	}

	@Override
	public Vector<String> getFields(boolean skipAutoIds)
	{
		// Lists the references under their column names, giving [role_, entity], with id first
		// unless skipAutoIds is true.
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add(ID);
		fields.add(ROLE_);
		fields.add(ENTITY);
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
		// A permission is labelled by its two references rather than by a name.
		result.add("role_");
		result.add("entity");
		return result;
	}

	// A reference is stored as the id of its record.
	@Override
	public String getXrefIdFieldName(String fieldName)
	{
		if (fieldName.equalsIgnoreCase(ROLE_)) return "id";
		if (fieldName.equalsIgnoreCase(ENTITY)) return "id";
		return null;
	}

	@Override
	public String toString(boolean onlyNull)
	{
		// References print as ids, so an unloaded reference still shows the id a form gave.
		return "ElbenoPermission(id='" + getId() + "' role_='" + getRole__Id() + "' entity='" + getEntity_Id() + "');";
	}

	@Override
	public ElbenoPermission create(Tuple tuple) throws Exception
	{
		ElbenoPermission e = new ElbenoPermission();
		e.set(tuple);
		return e;
	}
}
