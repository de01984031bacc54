/*
 * Stores an ordered list of Characteristic references as a Value subtype, persisted through the
 * MrefValue_Value join table with an order column so that list position is kept. The constructor
 * sets __Type to the runtime class name. get and the set methods map string attribute names to the
 * typed accessors, and two helpers flatten the list into ids or identifiers.
 */
package org.elbeno.omx.observ.value;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.Characteristic;

/**
* Holds multiple characteristics as value (only the references are stored individually).
* This allows the translation of the list of characteristics to multiple rows in a datamatrix.
*/
@Entity
@Table(name = "MrefValue")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{
		"EI_EXPOSE_REP",
		"EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class MrefValue extends Value implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;

	/**
	* The entity name for this class
	*/
	public static final String ENTITY_NAME = "MrefValue";
	public static final String VALUE = "Value";
	public static final String ID = "id";

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	/**
	* Characteristic values.
	*/
	@OrderColumn	@ManyToMany(fetch = FetchType.LAZY)	@JoinColumn(name = "Value", insertable = true, updatable = true, nullable = false)	@JoinTable(name = "MrefValue_Value", joinColumns =
	{ @JoinColumn(name = "MrefValue") }, inverseJoinColumns =
	{ @JoinColumn(name = "Value") })	@NotNull
	private List<Characteristic> value = new ArrayList<Characteristic>();


	/**
	* Constructor
	*/
	public MrefValue()
	{
		this.set__Type(getClass().getSimpleName());
	}

	/**
	* Characteristic values.
	*/
	public List<Characteristic> getValue()
	{
		// The field starts as an empty list, so a new entity returns an empty list here. The list
		// returned is the live field, mapped for lazy fetching.
		return this.value;
	}

	/**
	* Characteristic values.
	*/
	public void setValue(List<Characteristic> value)
	{
		// Keeps the caller's list object itself, so later changes to that list show in the entity;
		// a null list makes both flattening helpers throw.
		this.value = value;
	}

	// Gives one id per Characteristic in list order, with duplicates kept; characteristics with
	// ids 4 and 9 give [4, 9].
	public List<Integer> getValue_Id()
	{
		List<Integer> ids = new ArrayList<Integer>();
		for (Characteristic c : this.value)
			ids.add(c.getId());
		return ids;
	}

	public List<String> getValue_Identifier()
	{
		List<String> identifiers = new ArrayList<String>();
		for (Characteristic c : this.value)
			identifiers.add(c.getIdentifier());
		return identifiers;
	}


	@Override
	public Object get(String attributeName)
	{
		// Lowercasing makes the lookup case-insensitive and requires a non-null name; value
		// returns the live list.
		attributeName = attributeName.toLowerCase();
		if (attributeName.equals(ID)) return this.getId();
		if (attributeName.equals("__type")) return this.get__Type();
		if (attributeName.equals("__type_label")) return this.get__TypeLabel();
		if (attributeName.equals("value")) return this.getValue();
		return null;
	}

	// Copies id, __Type and the reference list from another entity; strict can null the id and
	// __Type but never clears the list.
	@Override
	public void set(org.elbeno.data.Entity values, boolean strict)
	{
		
			// The plain key is read first, with strict writing null when it is missing. A prefixed
			// mrefvalue_ or MrefValue_ key then overrides it when present.
			if (values.getInt(ID) != null) this.setId(values.getInt(ID));
			else if (values.getInt("id") != null) this.setId(values.getInt("id"));
			else if (strict) this.setId(values.getInt(ID));
			if (values.getInt("mrefvalue_id") != null) this.setId(values.getInt("mrefvalue_id"));
			else if (values.getInt("MrefValue_id") != null) this.setId(values.getInt("MrefValue_id"));
			
		
		
			if (values.getString("__type") != null) this.set__Type(values.getString("__type"));
			else if (values.getString("__Type") != null) this.set__Type(values.getString("__Type"));
			else if (strict) this.set__Type(values.getString("__type"));
			if (values.getString("mrefvalue___type") != null) this.set__Type(values.getString("mrefvalue___type"));
			else if (values.getString("MrefValue___Type") != null) this.set__Type(values.getString("MrefValue___Type"));
			
		
		
			// The list is replaced only when Value or value is present. A prefixed key alone is
			// ignored, but when both are present the prefixed list wins.
			if (values.getEntities(VALUE, Characteristic.class) != null || values.getEntities("value", Characteristic.class) != null)
			{
				Iterable<Characteristic> mrefs = values.getEntities(VALUE, Characteristic.class);
				if (mrefs == null) mrefs = values.getEntities("value", Characteristic.class);
				if (values.getEntities("mrefvalue_value", Characteristic.class) != null) mrefs = values.getEntities("mrefvalue_value", Characteristic.class);
				else if (values.getEntities("MrefValue_Value", Characteristic.class) != null) mrefs = values.getEntities("MrefValue_Value", Characteristic.class);
				// Lists.newArrayList copies the iterable into a new ArrayList, so the entity holds
				// its own list rather than the source iterable.
				this.setValue(mrefs != null ? Lists.newArrayList(mrefs) : null);
			}
			
		
		
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	// The deep flag is ignored; the list prints through List.toString, so each Characteristic's
	// own text appears inside value='[...]'.
	@Override
	public String toString(boolean deep)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("MrefValue").append('(');
		sb.append(ID).append("='").append(getId()).append("' ");
		sb.append("__Type").append("='").append(get__Type()).append("' ");
		sb.append("value").append("='").append(getValue()).append("'");
		sb.append(");");
		
		
		
		return sb.toString();
	}

	

	@Override
	public Integer getIdValue()
	{
		return this.getId();
	}

	// Collects names from a fresh MrefValueMetaData, keeping its order and dropping repeats.
	@Override
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : new MrefValueMetaData().getAttributes())
		{
			attributeNames.add(attr.getName());
		}
		return attributeNames;
	}

	@Override
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add(ID);
		return result;
	}

	// Matching ignores case. The list cast is unchecked, so elements of the wrong type fail only
	// later, when they are read as Characteristic.
	@Override
	public void set(String attributeName, Object value)
	{
		if (ID.equalsIgnoreCase(attributeName))
		{
			this.setId((Integer) value);
			return;
		}
		
		if ("__Type".equalsIgnoreCase(attributeName))
		{
			this.set__Type((String) value);
			return;
		}
		
		if (VALUE.equalsIgnoreCase(attributeName))
		{
			this.setValue((List<Characteristic>) value);
			return;
		}
		
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// Equality and the hash are those of Value, plus an exact-class check.
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		return result;
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new MrefValueMetaData();
	}
}
