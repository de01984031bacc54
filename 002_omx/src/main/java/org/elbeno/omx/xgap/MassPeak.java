/*
 * MassPeak is a persisted and XML-bound entity that adds a mass-over-charge value and a retention
 * time to the fields it inherits from ObservationTarget (id, identifier, name, __Type,
 * description). Generic access by attribute name goes through get and the two set methods.
 * getAttributeNames and getEntityMetaData read a fresh MassPeakMetaData, so the metadata class and
 * the name checks here must list the same attributes. The constructor stamps __Type, and equality
 * and hashing are left to the superclass.
 */
package org.elbeno.omx.xgap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.ObservationTarget;

/**
 * Mapped to table MassPeak; JAXB binds the fields directly, which is why the XmlElement names sit
 * on the fields.
 */
@Entity
@Table(name = "MassPeak")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class MassPeak extends ObservationTarget implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "MassPeak";

	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public static final String MZ = "MZ";
	public static final String RETENTIONTIME = "RetentionTime";
	public static final String ID = "id";

	@Column(name = "MZ")
	@XmlElement(name = "mZ")
	private Double mZ = null;
	@Column(name = "RetentionTime")
	@XmlElement(name = "retentionTime")
	private Double retentionTime = null;

	public MassPeak()
	{
		super();
		// Records the runtime class name, so a plain MassPeak gets "MassPeak" and a subclass gets
		// its own simple name.
		super.set__Type(this.getClass().getSimpleName());
	}

	public Double getMZ()
	{
		return this.mZ;
	}

	public void setMZ(Double mZ)
	{
		this.mZ = mZ;
	}

	public Double getRetentionTime()
	{
		return this.retentionTime;
	}

	public void setRetentionTime(Double retentionTime)
	{
		this.retentionTime = retentionTime;
	}

	public java.lang.Object get(String attributeName)
	{
		// Matching is case-insensitive because the name is lowered first; a null name throws
		// NullPointerException here, and any unknown name yields null.
		attributeName = attributeName.toLowerCase();
		if (attributeName.equals("id")) return this.getId();
		if (attributeName.equals("identifier")) return this.getIdentifier();
		if (attributeName.equals("name")) return this.getName();
		if (attributeName.equals("__type")) return this.get__Type();
		if (attributeName.equals("__type_label")) return this.get__TypeLabel();
		if (attributeName.equals("description")) return this.getDescription();
		if (attributeName.equals("mz")) return this.getMZ();
		if (attributeName.equals("retentiontime")) return this.getRetentionTime();
		return null;
	}

	// Copies each attribute from another entity, trying a plain key and then a MassPeak-prefixed
	// key; because the prefixed check runs second, a value under "masspeak_mz" replaces one under
	// "mz". When strict is true and neither plain spelling holds a value, the field is set to the
	// null just read, so absent attributes are cleared; with strict false they keep their current
	// value. Prefixed keys never clear a field.
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{

		// Copy all fields, also those of the superclasses
		if (entity.getInt("id") != null)
			this.setId(entity.getInt("id"));
		else if (entity.getInt("id") != null)
			this.setId(entity.getInt("id"));
		else if (strict) this.setId(entity.getInt("id"));
		if (entity.getInt("masspeak_id") != null)
			this.setId(entity.getInt("masspeak_id"));
		else if (entity.getInt("MassPeak_id") != null)
			this.setId(entity.getInt("MassPeak_id"));
		if (entity.getString("identifier") != null)
			this.setIdentifier(entity.getString("identifier"));
		else if (entity.getString("Identifier") != null)
			this.setIdentifier(entity.getString("Identifier"));
		else if (strict) this.setIdentifier(entity.getString("identifier"));
		if (entity.getString("masspeak_identifier") != null)
			this.setIdentifier(entity.getString("masspeak_identifier"));
		else if (entity.getString("MassPeak_Identifier") != null)
			this.setIdentifier(entity.getString("MassPeak_Identifier"));
		if (entity.getString("name") != null)
			this.setName(entity.getString("name"));
		else if (entity.getString("Name") != null)
			this.setName(entity.getString("Name"));
		else if (strict) this.setName(entity.getString("name"));
		if (entity.getString("masspeak_name") != null)
			this.setName(entity.getString("masspeak_name"));
		else if (entity.getString("MassPeak_Name") != null)
			this.setName(entity.getString("MassPeak_Name"));
		if (entity.getString("__type") != null)
			this.set__Type(entity.getString("__type"));
		else if (entity.getString("__Type") != null)
			this.set__Type(entity.getString("__Type"));
		else if (strict) this.set__Type(entity.getString("__type"));
		if (entity.getString("masspeak___type") != null)
			this.set__Type(entity.getString("masspeak___type"));
		else if (entity.getString("MassPeak___Type") != null)
			this.set__Type(entity.getString("MassPeak___Type"));
		if (entity.getString("description") != null)
			this.setDescription(entity.getString("description"));
		else if (entity.getString("description") != null)
			this.setDescription(entity.getString("description"));
		else if (strict) this.setDescription(entity.getString("description"));
		if (entity.getString("masspeak_description") != null)
			this.setDescription(entity.getString("masspeak_description"));
		else if (entity.getString("MassPeak_description") != null)
			this.setDescription(entity.getString("MassPeak_description"));
		// Example: an entity holding only MZ=412.7 sets mZ to 412.7 through the second branch,
		// then the prefixed lookups find nothing and leave it unchanged.
		if (entity.getDouble("mz") != null)
			this.setMZ(entity.getDouble("mz"));
		else if (entity.getDouble("MZ") != null)
			this.setMZ(entity.getDouble("MZ"));
		else if (strict) this.setMZ(entity.getDouble("mz"));
		if (entity.getDouble("masspeak_mz") != null)
			this.setMZ(entity.getDouble("masspeak_mz"));
		else if (entity.getDouble("MassPeak_MZ") != null)
			this.setMZ(entity.getDouble("MassPeak_MZ"));
		if (entity.getDouble("retentiontime") != null)
			this.setRetentionTime(entity.getDouble("retentiontime"));
		else if (entity.getDouble("RetentionTime") != null)
			this.setRetentionTime(entity.getDouble("RetentionTime"));
		else if (strict) this.setRetentionTime(entity.getDouble("retentiontime"));
		if (entity.getDouble("masspeak_retentiontime") != null)
			this.setRetentionTime(entity.getDouble("masspeak_retentiontime"));
		else if (entity.getDouble("MassPeak_RetentionTime") != null)
			this.setRetentionTime(entity.getDouble("MassPeak_RetentionTime"));

	}

	@Override
	public java.lang.String toString()
	{
		return toString(false);
	}

	// Produces a flat dump such as MassPeak(id='3' identifier='MP3' name='p' __Type='MassPeak'
	// description='null' mZ='412.7' retentionTime='null'); with null fields printed as the text
	// null.
	public java.lang.String toString(boolean deep)
	{
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(ENTITY_NAME + "(");
		strBuilder.append("id" + "='" + this.getId() + "' ");
		strBuilder.append("identifier" + "='" + this.getIdentifier() + "' ");
		strBuilder.append("name" + "='" + this.getName() + "' ");
		strBuilder.append("__Type" + "='" + this.get__Type() + "' ");
		strBuilder.append("description" + "='" + this.getDescription() + "' ");
		strBuilder.append("mZ" + "='" + this.getMZ() + "' ");
		strBuilder.append("retentionTime" + "='" + this.getRetentionTime() + "'");

		strBuilder.append(");");
		return strBuilder.toString();
	}

	@Override
	public Integer getIdValue()
	{
		return getId();
	}

	@Override
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		// Names come from a new MassPeakMetaData on every call; the LinkedHashSet keeps their
		// definition order, id through RetentionTime.
		for (AttributeMetaData attr : new MassPeakMetaData().getAttributes())
		{
			attributeNames.add(attr.getName());
		}
		return attributeNames;

	}

	public List<String> getLabelAttributeNames()
	{
		List<String> lst = new ArrayList<String>();
		// Matches the only attribute that MassPeakMetaData flags as a label attribute.
		lst.add("Identifier");
		return lst;

	}

	public void set(String attributeName, Object value)
	{
		// Names match ignoring case, and the first match casts and assigns the value; a value of
		// the wrong type throws ClassCastException, and an unknown or null name is ignored.
		if ("id".equalsIgnoreCase(attributeName))
		{
			setId((java.lang.Integer) value);
			return;
		}
		if ("Identifier".equalsIgnoreCase(attributeName))
		{
			setIdentifier((java.lang.String) value);
			return;
		}
		if ("Name".equalsIgnoreCase(attributeName))
		{
			setName((java.lang.String) value);
			return;
		}
		if ("__Type".equalsIgnoreCase(attributeName))
		{
			set__Type((java.lang.String) value);
			return;
		}
		if ("description".equalsIgnoreCase(attributeName))
		{
			setDescription((java.lang.String) value);
			return;
		}
		if ("MZ".equalsIgnoreCase(attributeName))
		{
			setMZ((java.lang.Double) value);
			return;
		}
		if ("RetentionTime".equalsIgnoreCase(attributeName))
		{
			setRetentionTime((java.lang.Double) value);
			return;
		}

		return;

	}

	@Override
	public boolean equals(java.lang.Object o)
	{
		if (this == o) return true;
		if (o == null) return false;
		// Only the superclass comparison and the exact class are checked, so mZ and retentionTime
		// do not affect equality.
		if (!super.equals(o)) return false;
		if (getClass() != o.getClass()) return false;

		return true;

	}

	@Override
	public int hashCode()
	{
		// Kept equal to the superclass hash so it stays consistent with equals, which also adds no
		// fields of its own.
		int result = super.hashCode();

		return result;

	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		// A new metadata object is built on each call rather than shared.
		return new MassPeakMetaData();

	}
}
