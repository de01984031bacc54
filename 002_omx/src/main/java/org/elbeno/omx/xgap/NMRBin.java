/*
 * Persists an NMR bin as an observation target with no fields of its own, only the inherited id,
 * identifier, name, __Type and description, and exposes them by attribute name. Lookups in get and
 * set(String, Object) ignore case. set(Entity, boolean) copies values from another entity, first
 * through plain keys and then through "NMRBin"-prefixed keys. Attribute names and metadata come
 * from a new NMRBinMetaData built on each call.
 */
package org.elbeno.omx.xgap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.ObservationTarget;

@Entity
@Table(name = "NMRBin")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class NMRBin extends ObservationTarget implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	// Base for the prefixed keys in set(Entity, boolean): lowercased it gives keys such as
	// "nmrbin_name", and used as is it gives "NMRBin_Name".
	public static final String ENTITY_NAME = "NMRBin";
	public static final String ID = "id";

	public String getEntityName()
	{
		return "NMRBin";
	}

	// Stores the simple class name, "NMRBin", as __Type, as Metabolite does for its own class.
	public NMRBin()
	{
		set__Type(this.getClass().getSimpleName());
	}

	@Override
	public Object get(String name)
	{
		// Only the five inherited attributes and the derived "__type_label" are known, so any
		// other name, such as "formula", returns null. A null name throws NullPointerException.
		name = name.toLowerCase();
		if (name.equals("id")) return getId();
		if (name.equals("identifier")) return getIdentifier();
		if (name.equals("name")) return getName();
		if (name.equals("__type")) return get__Type();
		if (name.equals("__type_label")) return get__TypeLabel();
		if (name.equals("description")) return getDescription();

		return null;
	}

	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		// As in Metabolite, each attribute is tried under its plain keys and then under its
		// prefixed keys, and a prefixed hit wins. In strict mode with no plain hit, the null
		// lookup is passed to the setter, which clears the field.
		if (entity.getInt(ID) != null) this.setId(entity.getInt(ID));
		else if (entity.getInt("id") != null) this.setId(entity.getInt("id"));
		else if (strict) this.setId(entity.getInt("id"));

		if (entity.getInt(NMRBin.ENTITY_NAME.toLowerCase() + "_id") != null) this.setId(entity
				.getInt(NMRBin.ENTITY_NAME.toLowerCase() + "_id"));
		else if (entity.getInt(NMRBin.ENTITY_NAME + "_id") != null) this.setId(entity.getInt(NMRBin.ENTITY_NAME + "_id"));

		if (entity.getString("identifier") != null) this.setIdentifier(entity.getString("identifier"));
		else if (entity.getString("Identifier") != null) this.setIdentifier(entity.getString("Identifier"));
		else if (strict) this.setIdentifier(entity.getString("identifier"));

		if (entity.getString(NMRBin.ENTITY_NAME.toLowerCase() + "_identifier") != null) this
				.setIdentifier(entity.getString(NMRBin.ENTITY_NAME.toLowerCase() + "_identifier"));
		else if (entity.getString(NMRBin.ENTITY_NAME + "_Identifier") != null) this.setIdentifier(entity
				.getString(NMRBin.ENTITY_NAME + "_Identifier"));

		if (entity.getString("name") != null) this.setName(entity.getString("name"));
		else if (entity.getString("Name") != null) this.setName(entity.getString("Name"));
		else if (strict) this.setName(entity.getString("name"));

		// Example: name="bin A" together with nmrbin_name="bin B" leaves the name as "bin B";
		// NMRBin_Name is consulted only when nmrbin_name is absent.
		if (entity.getString(NMRBin.ENTITY_NAME.toLowerCase() + "_name") != null) this.setName(entity
				.getString(NMRBin.ENTITY_NAME.toLowerCase() + "_name"));
		else if (entity.getString(NMRBin.ENTITY_NAME + "_Name") != null) this.setName(entity.getString(NMRBin.ENTITY_NAME
				+ "_Name"));

		if (entity.getString("__type") != null) this.set__Type(entity.getString("__type"));
		else if (entity.getString("__Type") != null) this.set__Type(entity.getString("__Type"));
		else if (strict) this.set__Type(entity.getString("__type"));

		if (entity.getString(NMRBin.ENTITY_NAME.toLowerCase() + "___type") != null) this.set__Type(entity
				.getString(NMRBin.ENTITY_NAME.toLowerCase() + "___type"));
		else if (entity.getString(NMRBin.ENTITY_NAME + "___Type") != null) this.set__Type(entity
				.getString(NMRBin.ENTITY_NAME + "___Type"));

		if (entity.getString("description") != null) this.setDescription(entity.getString("description"));
		else if (entity.getString("description") != null) this.setDescription(entity.getString("description"));
		else if (strict) this.setDescription(entity.getString("description"));

		if (entity.getString(NMRBin.ENTITY_NAME.toLowerCase() + "_description") != null) this
				.setDescription(entity.getString(NMRBin.ENTITY_NAME.toLowerCase() + "_description"));
		else if (entity.getString(NMRBin.ENTITY_NAME + "_description") != null) this.setDescription(entity
				.getString(NMRBin.ENTITY_NAME + "_description"));
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	// Prints the five fields in a fixed order, with nulls shown as 'null', for example
	// NMRBin(id='2' identifier='null' ...);.
	public String toString(boolean verbose)
	{
		StringBuilder sb = new StringBuilder("NMRBin(");
		sb.append("id='" + getId() + "' ");
		sb.append("identifier='" + getIdentifier() + "' ");
		sb.append("name='" + getName() + "' ");
		sb.append("__Type='" + get__Type() + "' ");
		sb.append("description='" + getDescription() + "'");
		sb.append(");");
		return sb.toString();
	}

	public Integer getIdValue()
	{
		return getId();
	}

	// The order follows the attributes of a fresh NMRBinMetaData, and the set drops any repeated
	// name.
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		NMRBinMetaData metaData = new NMRBinMetaData();

		for (AttributeMetaData attr : metaData.getAttributes())
			attributeNames.add(attr.getName());

		return attributeNames;
	}

	// Returns a new list on each call; "Identifier" is the attribute that NMRBinMetaData flags as
	// the label attribute.
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add("Identifier");
		return result;
	}

	// Names match ignoring case and values are cast, so a String passed for id throws
	// ClassCastException. Names outside these five leave the object unchanged.
	public void set(String attributeName, Object value)
	{
		if ("id".equalsIgnoreCase(attributeName))
		{
			setId((Integer) value);
			return;
		}
		if ("Identifier".equalsIgnoreCase(attributeName))
		{
			setIdentifier((String) value);
			return;
		}
		if ("Name".equalsIgnoreCase(attributeName))
		{
			setName((String) value);
			return;
		}
		if ("__Type".equalsIgnoreCase(attributeName))
		{
			set__Type((String) value);
			return;
		}
		if ("description".equalsIgnoreCase(attributeName))
		{
			setDescription((String) value);
			return;
		}
		// ... cannot set unknown attribute!
	}

	// Requires superclass equality and exactly the same runtime class, so an NMRBin never equals a
	// Metabolite that has the same inherited values.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		return true;
	}

	// Delegates to the superclass; since equals only adds a narrowing class check, equal objects
	// keep equal hashes.
	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		return result;
	}

	// Builds a new NMRBinMetaData on each call.
	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new NMRBinMetaData();
	}
}
