/*
 * Maps one observed value: a row that links an observation set, the feature observed and the
 * stored value, each a many-to-one reference loaded eagerly with the row. It keeps no transient
 * ids, so set accepts references only as the entities themselves. The generic get, set, getFields
 * and create let framework code handle the row by attribute name from a Tuple.
 */
package org.elbeno.omx.observ;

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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.framework.db.DatabaseException;
import org.elbeno.omx.core.Autoid;
import org.elbeno.omx.observ.value.Value;
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.tuple.Tuple;

/**
 * One observation: the value of a feature, within an observation set.
 */
@Entity
@Table(name = "ObservedValue")
@XmlAccessorType(XmlAccessType.FIELD)
public class ObservedValue extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "ObservedValue";
	public static final String ID = "id";
	public static final String OBSERVATIONSET = "ObservationSet";
	public static final String FEATURE = "Feature";
	public static final String VALUE = "Value";

	/**
	 * Generated on persist, and validate fails while it is null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	/**
	 * Apart from id, the three references are the row's only data. Each is a join column pointing
	 * at the referenced row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ObservationSet")
	private ObservationSet observationSet = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Feature")
	private ObservableFeature feature = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Value")
	private Value value = null;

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

	public ObservationSet getObservationSet()
	{
		return observationSet;
	}

	public void setObservationSet(ObservationSet observationSet)
	{
		this.observationSet = observationSet;
	}

	public ObservableFeature getFeature()
	{
		return feature;
	}

	public void setFeature(ObservableFeature feature)
	{
		this.feature = feature;
	}

	public Value getValue()
	{
		return value;
	}

	public void setValue(Value value)
	{
		this.value = value;
	}

	@Override
	public Object get(String field)
	{
		// Matches the four attribute names case-insensitively, and anything else gives null.
		field = field.toLowerCase();
		if (field.equals("id")) return getId();
		if (field.equals("observationset")) return getObservationSet();
		if (field.equals("feature")) return getFeature();
		if (field.equals("value")) return getValue();
		return null;
	}

	// The references are taken as the records the values hold; strict clears what is absent.
	@Override
	public void set(Tuple values, boolean strict) throws Exception
	{
		String k;
		// A found key sets the id, and a missing one clears it only under strict.
		if ((k = Characteristic.key(values, ENTITY_NAME, ID)) != null) setId(values.getInt(k));
		else if (strict) setId(null);
		// The value under the key must already be an ObservationSet. A bare id such as 12 fails
		// the instanceof test and counts as absent, so strict clears the reference and non-strict
		// keeps the old one. Feature and Value follow the same test.
		if ((k = Characteristic.key(values, ENTITY_NAME, OBSERVATIONSET)) != null && values.get(k) instanceof ObservationSet)
			setObservationSet((ObservationSet) values.get(k));
		else if (strict) setObservationSet(null);
		if ((k = Characteristic.key(values, ENTITY_NAME, FEATURE)) != null && values.get(k) instanceof ObservableFeature)
			setFeature((ObservableFeature) values.get(k));
		else if (strict) setFeature(null);
		if ((k = Characteristic.key(values, ENTITY_NAME, VALUE)) != null && values.get(k) instanceof Value)
			setValue((Value) values.get(k));
		else if (strict) setValue(null);
	}

	@Override
	public void validate() throws DatabaseException
	{
		if (getId() == null) throw new DatabaseException("required field id is null");
	}

	@Override
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();
		// Example: with skipAutoIds true this gives [ObservationSet, Feature, Value], and with
		// false it puts id first.
		if (!skipAutoIds) fields.add(ID);
		fields.add(OBSERVATIONSET);
		fields.add(FEATURE);
		fields.add(VALUE);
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
		result.add(ID);
		return result;
	}

	@Override
	public String getXrefIdFieldName(String fieldName)
	{
		// Each of the three references, matched in any case, is joined on its target's id.
		return fieldName.equalsIgnoreCase(FEATURE) || fieldName.equalsIgnoreCase(OBSERVATIONSET)
				|| fieldName.equalsIgnoreCase(VALUE) ? ID : null;
	}

	@Override
	public String toString(boolean onlyNull)
	{
		// Each reference prints as a single key: the set's id, the feature's Identifier and the
		// value's id. A missing reference prints null instead of throwing.
		return "ObservedValue(id='" + getId() + "' observationSet='" + (observationSet == null ? null : observationSet.getId())
				+ "' feature='" + (feature == null ? null : feature.getIdentifier()) + "' value='"
				+ (value == null ? null : value.getId()) + "');";
	}

	@Override
	public ObservedValue create(Tuple tuple) throws Exception
	{
		// Returns a new entity filled from the tuple, and the instance it is called on stays as it
		// is.
		ObservedValue e = new ObservedValue();
		e.set(tuple);
		return e;
	}
}
