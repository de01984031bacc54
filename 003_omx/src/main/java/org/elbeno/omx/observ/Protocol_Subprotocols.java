/*
 * Maps one row of the link table behind Protocol.subprotocols, pairing a protocol with one of its
 * subprotocols under a generated autoid. ENTITY_NAME matches the join table name in Protocol, with
 * a lower-case s. Both references are Protocol and are told apart only by attribute name. get and
 * set work by name, and getAttributeNames lists the names from Protocol_SubprotocolsMetaData.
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
 * Link table for many-to-many relationship 'Protocol.subprotocols'.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Protocol_Subprotocols extends AbstractEntity implements Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Protocol_subprotocols";
	public static final String AUTOID = "autoid";
	public static final String SUBPROTOCOLS = "subprotocols";
	public static final String PROTOCOL = "Protocol";

	// Generated on persist; it keeps the order of the mref.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "autoid", nullable = false)
	@XmlElement(name = "autoid")
	private Integer autoid = null;

	/**
	 * The part, stored in the column that Protocol's join table names as its inverse column. There
	 * is one row per part, so a protocol with two subprotocols has two rows.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "subprotocols", nullable = false)
	@NotNull
	private Protocol subprotocols = null;

	/**
	 * The protocol that owns the part. Both references are required.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Protocol", nullable = false)
	@NotNull
	private Protocol protocol = null;

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	@Override
	public Object get(String name)
	{
		// Case-insensitive match, and other names give null.
		name = name.toLowerCase();
		if (name.equals("autoid")) return autoid;
		if (name.equals("subprotocols")) return subprotocols;
		if (name.equals("protocol")) return protocol;
		return null;
	}

	// The plain or table-prefixed key, in either case; references are taken as the entities they are.
	@Override
	public void set(Entity entity, boolean strict)
	{
		String k;
		// Only autoid is cleared under strict when its key is absent. A missing subprotocols or
		// Protocol key leaves that reference as it was.
		if ((k = Characteristic.key(entity, ENTITY_NAME, AUTOID)) != null) autoid = entity.getInt(k);
		else if (strict) autoid = null;
		// Both keys read Protocol entities, so the attribute name alone decides which one is the
		// parent and which the part.
		if ((k = Characteristic.key(entity, ENTITY_NAME, SUBPROTOCOLS)) != null) subprotocols = entity.getEntity(k, Protocol.class);
		if ((k = Characteristic.key(entity, ENTITY_NAME, PROTOCOL)) != null) protocol = entity.getEntity(k, Protocol.class);
	}

	/**
	 * With strict false this never clears anything, so setting one attribute keeps the others.
	 */
	@Override
	public void set(String attributeName, Object value)
	{
		set(new org.elbeno.data.support.MapEntity(attributeName, value), false);
	}

	@Override
	public Integer getIdValue()
	{
		return autoid;
	}

	@Override
	public Iterable<String> getAttributeNames()
	{
		// Order follows the metadata, and the set drops any name that appears twice.
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : getEntityMetaData().getAttributes())
			attributeNames.add(attr.getName());
		return attributeNames;
	}

	@Override
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add(SUBPROTOCOLS);
		result.add(PROTOCOL);
		return result;
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new Protocol_SubprotocolsMetaData();
	}

	@Override
	public String toString()
	{
		// Each Protocol prints through its own toString.
		return ENTITY_NAME + "(autoid='" + autoid + "' subprotocols='" + subprotocols + "' protocol='" + protocol + "');";
	}
}
