/*
 * JPA and JAXB entity for one row linking a Protocol to a required ObservableFeature: a generated
 * integer id plus two mandatory, eagerly fetched many-to-one references. Values come in through
 * set(Entity, boolean), which probes several key spellings, or through set(String, Object), which
 * wraps incoming entities in new ObservableFeature or Protocol objects. Values go out through the
 * getters, the name-based get and toString. Attribute names are read from
 * Protocol_RequiredFeaturesMetaData, so the constants here must match that metadata. Equality and
 * hashing look only at the two references.
 */
package org.elbeno.omx.observ;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.Entity;
import org.elbeno.data.EntityMetaData;
import org.elbeno.data.support.AbstractEntity;

/**
 * Entity class for many-to-many relationship 'Protocol.RequiredFeatures'.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class Protocol_RequiredFeatures extends AbstractEntity implements Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Protocol_RequiredFeatures";

	public static final String AUTOID = "autoid";
	public static final String REQUIREDFEATURES = "RequiredFeatures";
	public static final String PROTOCOL = "Protocol";

	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	// autoid stays null until the persistence provider generates it, and getIdValue returns it, so
	// an unsaved row reports a null id.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "autoid", nullable = false)
	@XmlElement(name = "autoid")
	private Integer autoid = null;

	// The reference is rejected when missing in two places: by @NotNull at bean validation and by
	// the non-nullable join column in the schema.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "RequiredFeatures", nullable = false)
	@NotNull
	private ObservableFeature requiredFeatures = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Protocol", nullable = false)
	@NotNull
	private Protocol protocol = null;

	public Integer getAutoid()
	{
		return autoid;
	}

	public void setAutoid(Integer autoid)
	{
		this.autoid = autoid;
	}

	public ObservableFeature getRequiredFeatures()
	{
		return requiredFeatures;
	}

	public void setRequiredFeatures(ObservableFeature requiredFeatures)
	{
		this.requiredFeatures = requiredFeatures;
	}

	public Protocol getProtocol()
	{
		return protocol;
	}

	public void setProtocol(Protocol protocol)
	{
		this.protocol = protocol;
	}

	// The name is lowercased before matching, so "Protocol" and "PROTOCOL" both resolve. An
	// unknown name returns null, and a null name throws NullPointerException at toLowerCase.
	public Object get(String name)
	{
		name = name.toLowerCase();

		if (name.equals("autoid")) return getAutoid();
		if (name.equals("requiredfeatures")) return getRequiredFeatures();
		if (name.equals("protocol")) return getProtocol();
		return null;
	}

	public void set(Entity entity, boolean strict)
	{
		// In strict mode, when no autoid is present, the last branch sets autoid to null. Without
		// strict, the current value is kept.
		if (entity.getInt("autoid") != null) setAutoid(entity.getInt("autoid"));
		else if (entity.getInt("autoid") != null) setAutoid(entity.getInt("autoid"));
		else if (strict) setAutoid(entity.getInt("autoid"));

		// This check runs after the plain autoid lookup, so a table-prefixed key such as
		// protocol_requiredfeatures_autoid overrides the plain value when both are present.
		if (entity.getInt("protocol_requiredfeatures_autoid") != null) setAutoid(entity.getInt("protocol_requiredfeatures_autoid"));
		else if (entity.getInt("Protocol_RequiredFeatures_autoid") != null) setAutoid(entity.getInt("Protocol_RequiredFeatures_autoid"));

		// Keys are tried in this order: exact name, lowercase name, table-prefixed name, lowercase
		// prefixed name. The first non-null value wins. If none is found, the reference is left
		// unchanged whatever strict is.
		if (entity.getEntity("RequiredFeatures", ObservableFeature.class) != null)
			setRequiredFeatures(entity.getEntity("RequiredFeatures", ObservableFeature.class));
		else if (entity.getEntity("requiredfeatures", ObservableFeature.class) != null)
			setRequiredFeatures(entity.getEntity("requiredfeatures", ObservableFeature.class));
		else if (entity.getEntity("Protocol_RequiredFeatures_RequiredFeatures", ObservableFeature.class) != null)
			setRequiredFeatures(entity.getEntity("Protocol_RequiredFeatures_RequiredFeatures", ObservableFeature.class));
		else if (entity.getEntity("protocol_requiredfeatures_requiredfeatures", ObservableFeature.class) != null)
			setRequiredFeatures(entity.getEntity("protocol_requiredfeatures_requiredfeatures", ObservableFeature.class));

		if (entity.getEntity("Protocol", Protocol.class) != null)
			setProtocol(entity.getEntity("Protocol", Protocol.class));
		else if (entity.getEntity("protocol", Protocol.class) != null)
			setProtocol(entity.getEntity("protocol", Protocol.class));
		else if (entity.getEntity("Protocol_RequiredFeatures_Protocol", Protocol.class) != null)
			setProtocol(entity.getEntity("Protocol_RequiredFeatures_Protocol", Protocol.class));
		else if (entity.getEntity("protocol_requiredfeatures_protocol", Protocol.class) != null)
			setProtocol(entity.getEntity("protocol_requiredfeatures_protocol", Protocol.class));
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	// Builds a string such as Protocol_RequiredFeatures(autoid='5' RequiredFeatures='…'
	// Protocol='…'); where absent values print as 'null'.
	public String toString(boolean verbose)
	{
		StringBuilder sb = new StringBuilder(ENTITY_NAME + "(");
		sb.append(AUTOID + "='" + getAutoid() + "' ");
		sb.append(REQUIREDFEATURES + "='" + getRequiredFeatures() + "' ");
		sb.append(PROTOCOL + "='" + getProtocol() + "'");
		sb.append(");");
		return sb.toString();
	}

	@Override
	public Integer getIdValue()
	{
		return getAutoid();
	}

	// A new metadata instance is built on each call, and the LinkedHashSet keeps the metadata
	// order: autoid, RequiredFeatures, Protocol.
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : new Protocol_RequiredFeaturesMetaData().getAttributes())
		{
			attributeNames.add(attr.getName());
		}

		return attributeNames;
	}

	// These names match the two attributes the metadata flags as label attributes.
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add(REQUIREDFEATURES);
		result.add(PROTOCOL);
		return result;
	}

	// Names are matched case-insensitively and unknown names are ignored. For the two references,
	// the value must be an Entity or the cast throws ClassCastException. The stored object is a
	// new instance filled from that value, not the value itself.
	@Override
	public void set(String attributeName, Object value)
	{
		if (AUTOID.equalsIgnoreCase(attributeName))
		{
			this.setAutoid((java.lang.Integer) value);
		}

		if (REQUIREDFEATURES.equalsIgnoreCase(attributeName))
		{
			ObservableFeature e = new ObservableFeature();
			e.set((Entity) value);
			this.setRequiredFeatures(e);
		}

		if (PROTOCOL.equalsIgnoreCase(attributeName))
		{
			Protocol e = new Protocol();
			e.set((Entity) value);
			this.setProtocol(e);
		}
	}

	// The id is ignored here, so two rows with different autoid values that join the same feature
	// and protocol are equal. Two unsaved rows with the same pair are equal as well.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		Protocol_RequiredFeatures other = (Protocol_RequiredFeatures) obj;

		if (requiredFeatures == null)
		{
			if (other.requiredFeatures != null) return false;
		}
		else if (!requiredFeatures.equals(other.requiredFeatures)) return false;

		if (protocol == null)
		{
			if (other.protocol != null) return false;
		}
		else if (!protocol.equals(other.protocol)) return false;

		return true;
	}

	// Uses the same two fields as equals so that equal objects hash the same. With both references
	// null the result is 31 * (31 * 1 + 0) + 0 = 961.
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((requiredFeatures == null) ? 0 : requiredFeatures.hashCode());
		result = prime * result + ((protocol == null) ? 0 : protocol.hashCode());
		return result;
	}

	// Returns a new metadata instance on every call rather than a shared one.
	public EntityMetaData getEntityMetaData()
	{
		return new Protocol_RequiredFeaturesMetaData();
	}

}
