/*
 * Stores an observable feature as a Characteristic subtype with four fields: an optional unit
 * term, a data type, a temporal flag, and a list of definition terms kept in a link table. The
 * data type options come from the Value subtypes. Each link is kept both as loaded objects and as
 * transient ids and Identifiers, and the _Id and _Identifier getters prefer the loaded objects.
 * get and set handle these four attributes and pass the rest to Characteristic, and
 * getEntityMetaData returns a fresh ObservableFeatureMetaData.
 */
package org.elbeno.omx.observ;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.target.OntologyTerm;
import org.elbeno.omx.observ.value.Value;
import org.elbeno.util.ValueLabel;

/**
 * A feature that can be observed on a target, e.g. a height; its unit and definitions are ontology terms.
 */
@Entity
@Table(name = "ObservableFeature")
@XmlAccessorType(XmlAccessType.FIELD)
public class ObservableFeature extends Characteristic implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "ObservableFeature";
	public static final String UNIT = "unit";
	public static final String DATATYPE = "dataType";
	public static final String TEMPORAL = "temporal";
	public static final String DEFINITIONS = "definitions";

	/**
	 * Eager fetching loads the unit with the feature. A null unit is allowed.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "unit")
	private OntologyTerm unit = null;

	// The unit by id or by Identifier, as a form or an import names it before it is looked up.
	@Transient
	private Integer unit_id = null;

	@Transient
	private String unit_Identifier = null;

	/**
	 * The data type is stored as plain text, and the choices are offered separately through
	 * getDataTypeOptions.
	 */
	@Column(name = "dataType")
	private String dataType = null;

	// The kinds of value an observation of the feature takes: the Value subtypes.
	private static final List<ValueLabel> dataType_options = new ArrayList<ValueLabel>();
	static
	{
		// Runs once, when the class is initialised, and builds a Value to read its __Type options.
		// Each entry whose value is "Value" is left out, so only the subtypes remain.
		for (ValueLabel type : new Value().get__TypeOptions())
			if (!type.getValue().equals("Value")) dataType_options.add(type);
	}

	@Column(name = "temporal")
	private Boolean temporal = null;

	// One row per definition in the link table ObservableFeature_definitions.
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "ObservableFeature_definitions", joinColumns = @JoinColumn(name = "ObservableFeature"), inverseJoinColumns = @JoinColumn(name = "definitions"))
	private List<OntologyTerm> definitions = new ArrayList<OntologyTerm>();

	/**
	 * Both lists start empty, so the getter fallbacks give an empty list rather than null unless a
	 * setter stored null.
	 */
	@Transient
	private List<Integer> definitions_id = new ArrayList<Integer>();

	@Transient
	private List<String> definitions_Identifier = new ArrayList<String>();

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public OntologyTerm getUnit()
	{
		return unit;
	}

	public void setUnit(OntologyTerm unit)
	{
		this.unit = unit;
	}

	// A loaded unit wins over the bare id and Identifier.
	public Integer getUnit_Id()
	{
		return unit != null ? unit.getId() : unit_id;
	}

	public void setUnit_Id(Integer unit_id)
	{
		this.unit_id = unit_id;
	}

	public String getUnit_Identifier()
	{
		return unit != null ? unit.getIdentifier() : unit_Identifier;
	}

	public void setUnit_Identifier(String unit_Identifier)
	{
		this.unit_Identifier = unit_Identifier;
	}

	public String getDataType()
	{
		return dataType;
	}

	public void setDataType(String dataType)
	{
		this.dataType = dataType;
	}

	public List<ValueLabel> getDataTypeOptions()
	{
		return dataType_options;
	}

	public Boolean getTemporal()
	{
		return temporal;
	}

	public void setTemporal(Boolean temporal)
	{
		this.temporal = temporal;
	}

	public List<OntologyTerm> getDefinitions()
	{
		return definitions;
	}

	public void setDefinitions(List<OntologyTerm> definitions)
	{
		this.definitions = definitions;
	}

	// While definitions are loaded their ids and Identifiers are given, in the same order; otherwise the bare lists.
	public List<Integer> getDefinitions_Id()
	{
		// Example: with definitions holding terms of id 3 and 7, the result is a new list [3, 7],
		// and changing it leaves the entity unchanged. With no definitions, the stored
		// definitions_id list itself is returned, so changes to it are kept.
		if (definitions == null || definitions.isEmpty()) return definitions_id;
		List<Integer> result = new ArrayList<Integer>();
		for (OntologyTerm definition : definitions)
			result.add(definition.getId());
		return result;
	}

	public void setDefinitions_Id(List<Integer> definitions_id)
	{
		this.definitions_id = definitions_id;
	}

	public List<String> getDefinitions_Identifier()
	{
		// The Identifiers follow the order of definitions, and a non-empty definitions list hides
		// definitions_Identifier completely.
		if (definitions == null || definitions.isEmpty()) return definitions_Identifier;
		List<String> result = new ArrayList<String>();
		for (OntologyTerm definition : definitions)
			result.add(definition.getIdentifier());
		return result;
	}

	public void setDefinitions_Identifier(List<String> definitions_Identifier)
	{
		this.definitions_Identifier = definitions_Identifier;
	}

	@Override
	public Object get(String attributeName)
	{
		String name = attributeName.toLowerCase();
		if (name.equals("unit")) return getUnit();
		if (name.equals("datatype")) return getDataType();
		if (name.equals("temporal")) return getTemporal();
		// This returns the loaded term list, not the id or Identifier lists.
		if (name.equals("definitions")) return getDefinitions();
		return super.get(attributeName);
	}

	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		super.set(entity, strict);
		String k;
		// unit and definitions are only replaced: strict mode leaves them as they are when the
		// entity lacks them, while dataType and temporal are cleared.
		if ((k = key(entity, UNIT)) != null) setUnit(entity.getEntity(k, OntologyTerm.class));
		if ((k = key(entity, DATATYPE)) != null) setDataType(entity.getString(k));
		else if (strict) setDataType(null);
		if ((k = key(entity, TEMPORAL)) != null) setTemporal(entity.getBoolean(k));
		else if (strict) setTemporal(null);
		// list copies the iterable into a new ArrayList and turns null into an empty list, so
		// definitions is never set to null here.
		if ((k = key(entity, DEFINITIONS)) != null) setDefinitions(list(entity.getEntities(k, OntologyTerm.class)));
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new ObservableFeatureMetaData();
	}
}
