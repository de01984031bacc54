/*
 * Persists an ontology record through JPA and exposes it to the generic data layer by attribute
 * name. The typed getters and setters hold the state. get reads it by a case-insensitive name, and
 * the entity-based set copies values in from another entity. set by name wraps a single pair in a
 * MapEntity and routes it through that same copy. OntologyMetaData, built anew on each
 * getEntityMetaData call, supplies the attribute names and their order.
 */
package org.elbeno.omx.observ.target;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.data.support.AbstractEntity;
import org.elbeno.data.support.MapEntity;
import org.elbeno.omx.observ.Characteristic;

/**
 * An ontology or controlled vocabulary that ontology terms come from. It is no Characteristic: it has a table of
 * its own, without __Type.
 */
@Entity
@Table(name = "Ontology")
@XmlAccessorType(XmlAccessType.FIELD)
public class Ontology extends AbstractEntity implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	/**
	 * These constants are the keys that set looks up, spelled like the columns and the metadata
	 * names. get compares hand-written lower-cased copies instead, so renaming an attribute means
	 * changing both.
	 */
	public static final String ENTITY_NAME = "Ontology";
	public static final String ID = "id";
	public static final String IDENTIFIER = "Identifier";
	public static final String NAME = "Name";
	public static final String ONTOLOGYACCESSION = "ontologyAccession";
	public static final String ONTOLOGYURI = "ontologyURI";

	/**
	 * The persistence provider assigns it on insert (AUTO strategy), so it is null on a record
	 * that has not been saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	/**
	 * Required and unique in the table. OntologyMetaData makes it the label and lookup attribute,
	 * and getLabelAttributeNames returns it.
	 */
	@Column(name = "Identifier", length = 255, nullable = false, unique = true)
	@NotNull
	private String identifier = null;

	@Column(name = "Name", length = 255, nullable = false)
	@NotNull
	private String name = null;

	@Column(name = "ontologyAccession", length = 255)
	private String ontologyAccession = null;

	@Column(name = "ontologyURI", length = 255)
	private String ontologyURI = null;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public String getIdentifier()
	{
		return identifier;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getOntologyAccession()
	{
		return ontologyAccession;
	}

	public void setOntologyAccession(String ontologyAccession)
	{
		this.ontologyAccession = ontologyAccession;
	}

	public String getOntologyURI()
	{
		return ontologyURI;
	}

	public void setOntologyURI(String ontologyURI)
	{
		this.ontologyURI = ontologyURI;
	}

	public String getIdField()
	{
		return ID;
	}

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	@Override
	public Integer getIdValue()
	{
		return getId();
	}

	@Override
	public Object get(String attributeName)
	{
		// Matching ignores case: get("OntologyURI") becomes "ontologyuri" and returns
		// getOntologyURI(). An unknown name gives null, the same as an unset attribute. A null
		// name throws a NullPointerException here.
		String name = attributeName.toLowerCase();
		if (name.equals("id")) return getId();
		if (name.equals("identifier")) return getIdentifier();
		if (name.equals("name")) return getName();
		if (name.equals("ontologyaccession")) return getOntologyAccession();
		if (name.equals("ontologyuri")) return getOntologyURI();
		return null;
	}

	/** Copies the values the entity holds; in strict mode the attributes it lacks are cleared. */
	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		String k;
		// A null key means the source entity has no value for the attribute, and only then does
		// strict decide between clearing the field and leaving it. Example: copying an entity that
		// holds only Name changes Name alone with strict false; with strict true it also nulls id,
		// Identifier, ontologyAccession and ontologyURI.
		if ((k = Characteristic.key(entity, ENTITY_NAME, ID)) != null) setId(entity.getInt(k));
		else if (strict) setId(null);
		if ((k = Characteristic.key(entity, ENTITY_NAME, IDENTIFIER)) != null) setIdentifier(entity.getString(k));
		else if (strict) setIdentifier(null);
		if ((k = Characteristic.key(entity, ENTITY_NAME, NAME)) != null) setName(entity.getString(k));
		else if (strict) setName(null);
		if ((k = Characteristic.key(entity, ENTITY_NAME, ONTOLOGYACCESSION)) != null) setOntologyAccession(entity.getString(k));
		else if (strict) setOntologyAccession(null);
		if ((k = Characteristic.key(entity, ENTITY_NAME, ONTOLOGYURI)) != null) setOntologyURI(entity.getString(k));
		else if (strict) setOntologyURI(null);
	}

	/**
	 * Non-strict, so every attribute other than the named one keeps its value.
	 */
	@Override
	public void set(String attributeName, Object value)
	{
		set(new MapEntity(attributeName, value), false);
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new OntologyMetaData();
	}

	@Override
	public Iterable<String> getAttributeNames()
	{
		// A LinkedHashSet keeps the order in which the metadata lists its attributes and drops any
		// name given twice.
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : getEntityMetaData().getAttributes())
			attributeNames.add(attr.getName());
		return attributeNames;
	}

	@Override
	public List<String> getLabelAttributeNames()
	{
		// A fresh list on each call, so a caller can change it without affecting later calls.
		List<String> result = new ArrayList<String>();
		result.add(IDENTIFIER);
		return result;
	}

	@Override
	public String toString()
	{
		return "Ontology(id='" + getId() + "' identifier='" + getIdentifier() + "' name='" + getName()
				+ "' ontologyAccession='" + getOntologyAccession() + "' ontologyURI='" + getOntologyURI() + "');";
	}
}
