/*
 * Maps a link between one ElbenoGroup and one ElbenoRole to the ElbenoRoleGroupLink table. Each
 * reference is held in two forms: the loaded record, stored through a join column, and a transient
 * id used when only the id is known. The _Id getters prefer the record. set fills either form from
 * a Tuple, validate requires an id and both references through the _Id getters, and
 * getXrefIdFieldName reports that both references point at id.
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
 * Links a group to a role.
 */
@Entity
@Table(name = "ElbenoRoleGroupLink")
@XmlAccessorType(XmlAccessType.FIELD)
public class ElbenoRoleGroupLink extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "ElbenoRoleGroupLink";
	public static final String ID = "id";
	public static final String GROUP_ = "group_";
	public static final String ROLE_ = "role_";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "group_", nullable = false)
	@NotNull
	private ElbenoGroup group_ = null;

	// The group_ by id, as a form gives it; the mapper loads the record.
	@Transient
	private Integer group__id = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "role_", nullable = false)
	@NotNull
	private ElbenoRole role_ = null;

	/**
	 * Does for role_ what group__id does for group_: it holds the id until the record is loaded.
	 */
	@Transient
	private Integer role__id = null;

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

	public ElbenoGroup getGroup_()
	{
		return group_;
	}

	public void setGroup_(ElbenoGroup group_)
	{
		this.group_ = group_;
	}

	// The loaded record wins over the bare id.
	public Integer getGroup__Id()
	{
		return group_ != null ? group_.getId() : group__id;
	}

	public void setGroup__Id(Integer group__id)
	{
		this.group__id = group__id;
	}

	public ElbenoRole getRole_()
	{
		return role_;
	}

	public void setRole_(ElbenoRole role_)
	{
		this.role_ = role_;
	}

	public Integer getRole__Id()
	{
		// Follows the same rule as getGroup__Id: a role record with no id yet gives null, as does
		// a bare id never set.
		return role_ != null ? role_.getId() : role__id;
	}

	public void setRole__Id(Integer role__id)
	{
		this.role__id = role__id;
	}

	@Override
	public Object get(String field)
	{
		// Returns the records, not their ids, for group_ and role_; names match in any case.
		field = field.toLowerCase();
		if (field.equals("id")) return getId();
		if (field.equals("group_")) return getGroup_();
		if (field.equals("role_")) return getRole_();
		return null;
	}

	// A field is read under its name or the class-prefixed name (ElbenoRoleGroupLink_field), as written or in lower case;
	// a reference is a record or its id. Strict clears the fields the values lack.
	@Override
	public void set(Tuple values, boolean strict) throws Exception
	{
		String k;
		if ((k = key(values, ID)) != null) setId(values.getInt(k));
		else if (strict) setId(null);
		// Each field is tested on its own, so a tuple may set the group, the role or both.
		if ((k = key(values, GROUP_)) != null)
		{
			// A value that is an ElbenoGroup record goes to the reference field. Anything else is
			// read through getInt, so an Integer 3 sets group__id to 3 and leaves group_ as it
			// was.
			if (values.get(k) instanceof ElbenoGroup) setGroup_((ElbenoGroup) values.get(k));
			else setGroup__Id(values.getInt(k));
		}
		else if (strict) setGroup__Id(null);
		if ((k = key(values, ROLE_)) != null)
		{
			if (values.get(k) instanceof ElbenoRole) setRole_((ElbenoRole) values.get(k));
			else setRole__Id(values.getInt(k));
		}
		else if (strict) setRole__Id(null);
	}

	/**
	 * Tries ElbenoRoleGroupLink_group_, elbenorolegrouplink_group_, group_ and group_ in that
	 * order. The last two coincide because the field name is already lower case.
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
		// Passes with either a loaded group that has an id or a bare id; an unsaved group record
		// counts as missing.
		if (getGroup__Id() == null) throw new DatabaseException("required field group_ is null");
		if (getRole__Id() == null) throw new DatabaseException("required field role_ is null");
	}

	@Override
	public Vector<String> getFields(boolean skipAutoIds)
	{
		// Lists the references under their column names, giving [group_, role_], with id first
		// unless skipAutoIds is true.
		Vector<String> fields = new Vector<String>();
		if (!skipAutoIds) fields.add(ID);
		fields.add(GROUP_);
		fields.add(ROLE_);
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
		// A link is labelled by the group and the role it joins.
		result.add("group_");
		result.add("role_");
		return result;
	}

	// A reference is stored as the id of its record.
	@Override
	public String getXrefIdFieldName(String fieldName)
	{
		if (fieldName.equalsIgnoreCase(GROUP_)) return "id";
		if (fieldName.equalsIgnoreCase(ROLE_)) return "id";
		return null;
	}

	@Override
	public String toString(boolean onlyNull)
	{
		// References print as ids, so an unloaded reference still shows the id a form gave.
		return "ElbenoRoleGroupLink(id='" + getId() + "' group_='" + getGroup__Id() + "' role_='" + getRole__Id() + "');";
	}

	@Override
	public ElbenoRoleGroupLink create(Tuple tuple) throws Exception
	{
		ElbenoRoleGroupLink e = new ElbenoRoleGroupLink();
		e.set(tuple);
		return e;
	}
}
