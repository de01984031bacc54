/*
 * Persists a metabolite observation target that adds formula, mass and structure to the inherited
 * id, identifier, name, __Type and description, and exposes all of them by attribute name. get and
 * set(String, Object) look attributes up by name, ignoring case. set(Entity, boolean) copies
 * values from another entity, trying plain keys first and then keys prefixed with the entity name.
 * getAttributeNames and getEntityMetaData build a fresh MetaboliteMetaData on each call. The
 * column names come from the FORMULA, MASS and STRUCTURE constants, which match the attribute
 * names that MetaboliteMetaData registers.
 */
package org.elbeno.omx.xgap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.ObservationTarget;

@Entity
@Table(name = "Metabolite")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class Metabolite extends ObservationTarget implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	// Base for the prefixed keys in set(Entity, boolean): lowercased it gives keys such as
	// "metabolite_formula", and used as is it gives "Metabolite_Formula".
	public static final String ENTITY_NAME = "Metabolite";
	public static final String FORMULA = "Formula";
	public static final String MASS = "Mass";
	public static final String STRUCTURE = "Structure";
	public static final String ID = "id";

	public String getEntityName()
	{
		return "Metabolite";
	}

	// The column name is the FORMULA constant, so it matches the "Formula" attribute in
	// MetaboliteMetaData; the column holds at most 128 characters.
	@Column(name = FORMULA, length = 128)
	@XmlElement(name = "formula")
	private String formula = null;

	@Column(name = MASS)
	@XmlElement(name = "mass")
	private Double mass = null;

	// @Lob maps the structure text to a large-object column, so it is not bound to a length the
	// way formula's 128 is.
	@Lob
	@Column(name = STRUCTURE)
	private String structure = null;

	// Records the runtime class's simple name as __Type: "Metabolite" here, or the subclass's own
	// name for an instance of a subclass.
	public Metabolite()
	{
		set__Type(this.getClass().getSimpleName());
	}

	public String getFormula()
	{
		return formula;
	}

	public void setFormula(String formula)
	{
		this.formula = formula;
	}

	public Double getMass()
	{
		return mass;
	}

	public void setMass(Double mass)
	{
		this.mass = mass;
	}

	public String getStructure()
	{
		return structure;
	}

	public void setStructure(String structure)
	{
		this.structure = structure;
	}

	@Override
	public Object get(String name)
	{
		// Lowercasing makes the lookup ignore case, so "Mass", "MASS" and "mass" all reach
		// getMass. A null name throws NullPointerException here, and an unknown name falls through
		// to null.
		name = name.toLowerCase();
		if (name.equals("id")) return getId();
		if (name.equals("identifier")) return getIdentifier();
		if (name.equals("name")) return getName();
		if (name.equals("__type")) return get__Type();
		if (name.equals("__type_label")) return get__TypeLabel();
		if (name.equals("description")) return getDescription();

		// Metabolite
		if (name.equals("formula")) return getFormula();
		if (name.equals("mass")) return getMass();
		if (name.equals("structure")) return getStructure();

		return null;
	}

	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		// Each attribute is read in two passes: first its plain key (lowercase, then capitalised),
		// then its key prefixed with the entity name. A non-null prefixed value is applied second
		// and so overrides the plain one. With strict set and no plain key found, the setter
		// receives the lowercase lookup, which the check has just found null, so strict mode
		// clears the field rather than keeping its old value.
		if (entity.getInt(ID) != null) this.setId(entity.getInt(ID));
		else if (entity.getInt("id") != null) this.setId(entity.getInt("id"));
		else if (strict) this.setId(entity.getInt("id"));

		// Example: an entity holding id=3 and metabolite_id=7 leaves this id at 7; when neither
		// prefixed key is present, the plain value stays.
		if (entity.getInt(Metabolite.ENTITY_NAME.toLowerCase() + "_id") != null) this.setId(entity
				.getInt(Metabolite.ENTITY_NAME.toLowerCase() + "_id"));
		else if (entity.getInt(Metabolite.ENTITY_NAME + "_id") != null) this.setId(entity.getInt(Metabolite.ENTITY_NAME
				+ "_id"));

		if (entity.getString("identifier") != null) this.setIdentifier(entity.getString("identifier"));
		else if (entity.getString("Identifier") != null) this.setIdentifier(entity.getString("Identifier"));
		else if (strict) this.setIdentifier(entity.getString("identifier"));

		if (entity.getString(Metabolite.ENTITY_NAME.toLowerCase() + "_identifier") != null) this
				.setIdentifier(entity.getString(Metabolite.ENTITY_NAME.toLowerCase() + "_identifier"));
		else if (entity.getString(Metabolite.ENTITY_NAME + "_Identifier") != null) this.setIdentifier(entity
				.getString(Metabolite.ENTITY_NAME + "_Identifier"));

		if (entity.getString("name") != null) this.setName(entity.getString("name"));
		else if (entity.getString("Name") != null) this.setName(entity.getString("Name"));
		else if (strict) this.setName(entity.getString("name"));

		if (entity.getString(Metabolite.ENTITY_NAME.toLowerCase() + "_name") != null) this.setName(entity
				.getString(Metabolite.ENTITY_NAME.toLowerCase() + "_name"));
		else if (entity.getString(Metabolite.ENTITY_NAME + "_Name") != null) this.setName(entity.getString(Metabolite.ENTITY_NAME
				+ "_Name"));

		if (entity.getString("__type") != null) this.set__Type(entity.getString("__type"));
		else if (entity.getString("__Type") != null) this.set__Type(entity.getString("__Type"));
		else if (strict) this.set__Type(entity.getString("__type"));

		if (entity.getString(Metabolite.ENTITY_NAME.toLowerCase() + "___type") != null) this.set__Type(entity
				.getString(Metabolite.ENTITY_NAME.toLowerCase() + "___type"));
		else if (entity.getString(Metabolite.ENTITY_NAME + "___Type") != null) this.set__Type(entity
				.getString(Metabolite.ENTITY_NAME + "___Type"));

		if (entity.getString("description") != null) this.setDescription(entity.getString("description"));
		else if (entity.getString("description") != null) this.setDescription(entity.getString("description"));
		else if (strict) this.setDescription(entity.getString("description"));

		if (entity.getString(Metabolite.ENTITY_NAME.toLowerCase() + "_description") != null) this
				.setDescription(entity.getString(Metabolite.ENTITY_NAME.toLowerCase() + "_description"));
		else if (entity.getString(Metabolite.ENTITY_NAME + "_description") != null) this.setDescription(entity
				.getString(Metabolite.ENTITY_NAME + "_description"));

		// Metabolite
		if (entity.getString("formula") != null) this.setFormula(entity.getString("formula"));
		else if (entity.getString("Formula") != null) this.setFormula(entity.getString("Formula"));
		else if (strict) this.setFormula(entity.getString("formula"));

		if (entity.getString(Metabolite.ENTITY_NAME.toLowerCase() + "_formula") != null) this.setFormula(entity
				.getString(Metabolite.ENTITY_NAME.toLowerCase() + "_formula"));
		else if (entity.getString(Metabolite.ENTITY_NAME + "_Formula") != null) this.setFormula(entity.getString(Metabolite.ENTITY_NAME
				+ "_Formula"));

		// Mass is read through getDouble rather than getString, with the same override order; for
		// example, mass=180.2 together with Metabolite_Mass=181.0 ends at 181.0.
		if (entity.getDouble("mass") != null) this.setMass(entity.getDouble("mass"));
		else if (entity.getDouble("Mass") != null) this.setMass(entity.getDouble("Mass"));
		else if (strict) this.setMass(entity.getDouble("mass"));

		if (entity.getDouble(Metabolite.ENTITY_NAME.toLowerCase() + "_mass") != null) this.setMass(entity
				.getDouble(Metabolite.ENTITY_NAME.toLowerCase() + "_mass"));
		else if (entity.getDouble(Metabolite.ENTITY_NAME + "_Mass") != null) this.setMass(entity.getDouble(Metabolite.ENTITY_NAME
				+ "_Mass"));

		if (entity.getString("structure") != null) this.setStructure(entity.getString("structure"));
		else if (entity.getString("Structure") != null) this.setStructure(entity.getString("Structure"));
		else if (strict) this.setStructure(entity.getString("structure"));

		if (entity.getString(Metabolite.ENTITY_NAME.toLowerCase() + "_structure") != null) this.setStructure(entity
				.getString(Metabolite.ENTITY_NAME.toLowerCase() + "_structure"));
		else if (entity.getString(Metabolite.ENTITY_NAME + "_Structure") != null) this.setStructure(entity
				.getString(Metabolite.ENTITY_NAME + "_Structure"));
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	// Prints every field in a fixed order, with nulls shown as 'null', for example
	// Metabolite(id='1' identifier='MA1' ... structure='null');.
	public String toString(boolean verbose)
	{
		StringBuilder sb = new StringBuilder("Metabolite(");
		sb.append("id='" + getId() + "' ");
		sb.append("identifier='" + getIdentifier() + "' ");
		sb.append("name='" + getName() + "' ");
		sb.append("__Type='" + get__Type() + "' ");
		sb.append("description='" + getDescription() + "' ");
		sb.append("formula='" + getFormula() + "' ");
		sb.append("mass='" + getMass() + "' ");
		sb.append("structure='" + getStructure() + "'");
		sb.append(");");
		return sb.toString();
	}

	public Integer getIdValue()
	{
		return getId();
	}

	// Names come from a freshly built MetaboliteMetaData in the order its getAttributes yields
	// them; the LinkedHashSet keeps that order and drops any repeated name.
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		MetaboliteMetaData metaData = new MetaboliteMetaData();

		for (AttributeMetaData attr : metaData.getAttributes())
			attributeNames.add(attr.getName());

		return attributeNames;
	}

	// Returns a new list on each call, holding only "Identifier", the attribute that
	// MetaboliteMetaData flags as the label attribute.
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add("Identifier");
		return result;
	}

	// Matching ignores case, so "MASS" sets mass. The value is cast to the field's type, so
	// passing an Integer for Mass or a String for id throws ClassCastException. Names not listed
	// here leave the object unchanged.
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
		// Metabolite
		if ("Formula".equalsIgnoreCase(attributeName))
		{
			setFormula((String) value);
			return;
		}
		if ("Mass".equalsIgnoreCase(attributeName))
		{
			setMass((Double) value);
			return;
		}
		if ("Structure".equalsIgnoreCase(attributeName))
		{
			setStructure((String) value);
			return;
		}
		// ... cannot set unknown attribute!
	}

	// Two objects are equal only when the superclass deems them equal and both have exactly the
	// same runtime class, so a Metabolite never equals an NMRBin or an instance of a subclass.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		return true;
	}

	// Reuses the superclass hash; the extra class check in equals only narrows equality, so equal
	// objects still share a hash.
	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		return result;
	}

	// Builds a new MetaboliteMetaData on each call instead of sharing one instance.
	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new MetaboliteMetaData();
	}
}
