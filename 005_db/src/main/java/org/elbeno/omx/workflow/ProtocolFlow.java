/*
 * Maps one workflow step to the ProtocolFlow table as a JPA entity and also serves it through the
 * program's generic Entity interface. Each of its four references is either a loaded record,
 * stored as a join column, or a transient id or Identifier that is never stored. The *_Id and
 * *_Identifier getters read through the record whenever it is set. Generic writes go through
 * set(Entity, boolean), which looks up each possible attribute name and copies only the ones
 * present. get and getAttributeNames cover only id and the four records.
 */
package org.elbeno.omx.workflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.EntityMetaData;
import org.elbeno.data.support.AbstractEntity;
import org.elbeno.data.support.DefaultEntityMetaData;
import org.elbeno.data.support.MapEntity;
import org.elbeno.omx.observ.Characteristic;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.Protocol;

/**
 * A step of a workflow from a source protocol to a destination protocol, with an input and an output feature. Each
 * reference is given as a record, by id or by Identifier (X, X_id, X_Identifier).
 */
@Entity
@Table(name = "ProtocolFlow")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class ProtocolFlow extends AbstractEntity implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "ProtocolFlow";
	public static final String ID = "id";
	public static final String INPUTFEATURE = "inputFeature";
	public static final String OUTPUTFEATURE = "outputFeature";
	public static final String SOURCE = "source";
	public static final String DESTINATION = "destination";

	// The persistence provider generates this value when the flow is stored, so it stays null on a
	// new flow.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = ID, nullable = false)
	private Integer id = null;

	// Eager fetch loads the feature together with the flow, so a flow read back after the entity
	// manager is cleared still holds a usable record; the inputFeature column holds its key.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = INPUTFEATURE)
	private ObservableFeature inputFeature = null;

	// Transient, like the Identifier below, so it only carries a reference given without its
	// record and is read only while inputFeature is null; the three other references follow the
	// same pattern.
	@Transient
	private Integer inputFeature_id = null;

	@Transient
	private String inputFeature_Identifier = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = OUTPUTFEATURE)
	private ObservableFeature outputFeature = null;

	@Transient
	private Integer outputFeature_id = null;

	@Transient
	private String outputFeature_Identifier = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = SOURCE)
	private Protocol source = null;

	@Transient
	private Integer source_id = null;

	@Transient
	private String source_Identifier = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = DESTINATION)
	private Protocol destination = null;

	@Transient
	private Integer destination_id = null;

	@Transient
	private String destination_Identifier = null;

	public ObservableFeature getInputFeature()
	{
		return inputFeature;
	}

	public void setInputFeature(ObservableFeature inputFeature)
	{
		this.inputFeature = inputFeature;
	}

	// A loaded reference wins over the bare id and Identifier, here and below.
	public Integer getInputFeature_Id()
	{
		return inputFeature != null ? inputFeature.getId() : inputFeature_id;
	}

	public void setInputFeature_Id(Integer inputFeature_id)
	{
		this.inputFeature_id = inputFeature_id;
	}

	public String getInputFeature_Identifier()
	{
		return inputFeature != null ? inputFeature.getIdentifier() : inputFeature_Identifier;
	}

	public ObservableFeature getOutputFeature()
	{
		return outputFeature;
	}

	public void setOutputFeature(ObservableFeature outputFeature)
	{
		this.outputFeature = outputFeature;
	}

	public Integer getOutputFeature_Id()
	{
		return outputFeature != null ? outputFeature.getId() : outputFeature_id;
	}

	public void setOutputFeature_Id(Integer outputFeature_id)
	{
		this.outputFeature_id = outputFeature_id;
	}

	public String getOutputFeature_Identifier()
	{
		return outputFeature != null ? outputFeature.getIdentifier() : outputFeature_Identifier;
	}

	public Protocol getSource()
	{
		return source;
	}

	public void setSource(Protocol source)
	{
		this.source = source;
	}

	public Integer getSource_Id()
	{
		return source != null ? source.getId() : source_id;
	}

	public void setSource_Id(Integer source_id)
	{
		this.source_id = source_id;
	}

	public String getSource_Identifier()
	{
		return source != null ? source.getIdentifier() : source_Identifier;
	}

	public Protocol getDestination()
	{
		return destination;
	}

	public void setDestination(Protocol destination)
	{
		this.destination = destination;
	}

	public Integer getDestination_Id()
	{
		return destination != null ? destination.getId() : destination_id;
	}

	public void setDestination_Id(Integer destination_id)
	{
		this.destination_id = destination_id;
	}

	public String getDestination_Identifier()
	{
		return destination != null ? destination.getIdentifier() : destination_Identifier;
	}

	public String getIdField()
	{
		return ID;
	}

	/** The values by attribute name; the entity reads them itself. */
	public org.elbeno.data.Entity getValues()
	{
		return this;
	}

	@Override
	public Integer getIdValue()
	{
		return id;
	}

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	@Override
	public Object get(String attributeName)
	{
		// The name is lower-cased, so the comparisons need lower-case literals: the camel-cased
		// INPUTFEATURE and OUTPUTFEATURE would never match, while ID, SOURCE and DESTINATION
		// already are lower case. For example, get("InputFeature") returns the record.
		String name = attributeName.toLowerCase();
		if (name.equals(ID)) return id;
		if (name.equals("inputfeature")) return getInputFeature();
		if (name.equals("outputfeature")) return getOutputFeature();
		if (name.equals(SOURCE)) return getSource();
		if (name.equals(DESTINATION)) return getDestination();
		// Any other name, including inputFeature_id or source_Identifier, gives null rather than
		// an error.
		return null;
	}

	/** Copies the values the entity holds (bare or prefixed with ProtocolFlow_); strict clears the id if absent. */
	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		// k holds each resolved key; when key returns null the entity has no such value and the
		// field keeps its current content.
		String k;
		// Example: with no id key, a non-strict copy keeps the current id and a strict copy sets
		// it to null; when the key is present, id is read by getInt.
		id = (k = key(entity, ID)) != null ? entity.getInt(k) : strict ? null : id;
		// The record, its id and its Identifier are copied independently, so one entity may supply
		// all three; the getters then report the record's id and Identifier, not the copied ones.
		if ((k = key(entity, INPUTFEATURE)) != null) setInputFeature(entity.getEntity(k, ObservableFeature.class));
		if ((k = key(entity, INPUTFEATURE + "_id")) != null) setInputFeature_Id(entity.getInt(k));
		// There is no setter for the Identifier variants, so the field is written directly.
		if ((k = key(entity, INPUTFEATURE + "_Identifier")) != null) inputFeature_Identifier = entity.getString(k);
		if ((k = key(entity, OUTPUTFEATURE)) != null) setOutputFeature(entity.getEntity(k, ObservableFeature.class));
		if ((k = key(entity, OUTPUTFEATURE + "_id")) != null) setOutputFeature_Id(entity.getInt(k));
		if ((k = key(entity, OUTPUTFEATURE + "_Identifier")) != null) outputFeature_Identifier = entity.getString(k);
		if ((k = key(entity, SOURCE)) != null) setSource(entity.getEntity(k, Protocol.class));
		if ((k = key(entity, SOURCE + "_id")) != null) setSource_Id(entity.getInt(k));
		if ((k = key(entity, SOURCE + "_Identifier")) != null) source_Identifier = entity.getString(k);
		if ((k = key(entity, DESTINATION)) != null) setDestination(entity.getEntity(k, Protocol.class));
		if ((k = key(entity, DESTINATION + "_id")) != null) setDestination_Id(entity.getInt(k));
		if ((k = key(entity, DESTINATION + "_Identifier")) != null) destination_Identifier = entity.getString(k);
	}

	private static String key(org.elbeno.data.Entity entity, String attributeName)
	{
		// Name lookup is shared with Characteristic.key, under the entity name ProtocolFlow.
		return Characteristic.key(entity, ENTITY_NAME, attributeName);
	}

	// The single pair is wrapped in a MapEntity and copied non-strictly, so setting one attribute
	// never clears id; set("source_Identifier", "x") fills only source_Identifier.
	@Override
	public void set(String attributeName, Object value)
	{
		set(new MapEntity(attributeName, value), false);
	}

	@Override
	public Iterable<String> getAttributeNames()
	{
		// The transient id and Identifier variants are accepted by set but are neither listed here
		// nor returned by get.
		return Arrays.asList(ID, INPUTFEATURE, OUTPUTFEATURE, SOURCE, DESTINATION);
	}

	@Override
	public List<String> getLabelAttributeNames()
	{
		// Each call returns a new mutable list, so a caller may change it without affecting later
		// calls.
		return new ArrayList<String>(Arrays.asList(ID));
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new DefaultEntityMetaData(ENTITY_NAME, ProtocolFlow.class);
	}

	@Override
	public String toString()
	{
		// Uses the Identifier getters, so a flow read from the database prints its records'
		// Identifiers and a flow holding only Identifiers prints those; a reference given only by
		// id prints as null.
		return "ProtocolFlow(id='" + id + "' inputFeature='" + getInputFeature_Identifier() + "' outputFeature='"
				+ getOutputFeature_Identifier() + "' source='" + getSource_Identifier() + "' destination='"
				+ getDestination_Identifier() + "');";
	}
}
