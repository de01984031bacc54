/*
 * Maps a protocol as a Characteristic with a type term and three lists: its subprotocols, the
 * features it observes and the features it requires. The get and set overrides handle these four
 * attributes and hand everything else to Characteristic. set calls the parent first, so its
 * attributes are filled before the lists. getEntityMetaData describes the same attributes through
 * ProtocolMetaData.
 */
package org.elbeno.omx.observ;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.target.OntologyTerm;

/**
 * A way of observing: which features it observes and requires, and of which protocols it is made up. Each list
 * keeps its rows in a link table of its own.
 */
@Entity
@Table(name = "Protocol")
@XmlAccessorType(XmlAccessType.FIELD)
public class Protocol extends Characteristic implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Protocol";
	/**
	 * set matches these attribute names by key, while get compares their lower-cased form.
	 */
	public static final String PROTOCOLTYPE = "ProtocolType";
	public static final String SUBPROTOCOLS = "subprotocols";
	public static final String FEATURES = "Features";
	public static final String REQUIREDFEATURES = "RequiredFeatures";

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ProtocolType")
	private OntologyTerm protocolType = null;

	/**
	 * These lists load only when read. Each starts empty, so a new protocol's getters return an
	 * empty list rather than null until a setter replaces it. The owner sits in the Protocol
	 * column and each part in the subprotocols column.
	 */
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "Protocol_subprotocols", joinColumns = @JoinColumn(name = "Protocol"), inverseJoinColumns = @JoinColumn(name = "subprotocols"))
	private List<Protocol> subprotocols = new ArrayList<Protocol>();

	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "Protocol_Features", joinColumns = @JoinColumn(name = "Protocol"), inverseJoinColumns = @JoinColumn(name = "Features"))
	private List<ObservableFeature> features = new ArrayList<ObservableFeature>();

	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "Protocol_RequiredFeatures", joinColumns = @JoinColumn(name = "Protocol"), inverseJoinColumns = @JoinColumn(name = "RequiredFeatures"))
	private List<ObservableFeature> requiredFeatures = new ArrayList<ObservableFeature>();

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public OntologyTerm getProtocolType()
	{
		return protocolType;
	}

	public void setProtocolType(OntologyTerm protocolType)
	{
		this.protocolType = protocolType;
	}

	/**
	 * Returns the held list itself, so changes made through it change this protocol's list.
	 */
	public List<Protocol> getSubprotocols()
	{
		return subprotocols;
	}

	public void setSubprotocols(List<Protocol> subprotocols)
	{
		this.subprotocols = subprotocols;
	}

	public List<ObservableFeature> getFeatures()
	{
		return features;
	}

	public void setFeatures(List<ObservableFeature> features)
	{
		this.features = features;
	}

	public List<ObservableFeature> getRequiredFeatures()
	{
		return requiredFeatures;
	}

	public void setRequiredFeatures(List<ObservableFeature> requiredFeatures)
	{
		this.requiredFeatures = requiredFeatures;
	}

	@Override
	public Object get(String attributeName)
	{
		// This lower-cased copy is matched here, while super.get receives the name as given.
		String name = attributeName.toLowerCase();
		if (name.equals("protocoltype")) return getProtocolType();
		if (name.equals("subprotocols")) return getSubprotocols();
		if (name.equals("features")) return getFeatures();
		if (name.equals("requiredfeatures")) return getRequiredFeatures();
		return super.get(attributeName);
	}

	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		// Runs first so the Characteristic attributes are set before the protocol's own.
		super.set(entity, strict);
		String k;
		// In this override only present keys are read, and a missing key leaves the current value
		// in place whatever strict is.
		if ((k = key(entity, PROTOCOLTYPE)) != null) setProtocolType(entity.getEntity(k, OntologyTerm.class));
		// Each list is replaced as a whole, not merged with the old one.
		if ((k = key(entity, SUBPROTOCOLS)) != null) setSubprotocols(list(entity.getEntities(k, Protocol.class)));
		if ((k = key(entity, FEATURES)) != null) setFeatures(list(entity.getEntities(k, ObservableFeature.class)));
		if ((k = key(entity, REQUIREDFEATURES)) != null)
			setRequiredFeatures(list(entity.getEntities(k, ObservableFeature.class)));
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		// Builds a new metadata object on every call.
		return new ProtocolMetaData();
	}
}
