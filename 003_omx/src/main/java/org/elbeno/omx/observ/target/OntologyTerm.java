/*
 * Persists an ontology term as a Characteristic subtype, with an optional eager link to its
 * Ontology plus an accession and a definition. get and set handle these three attributes
 * themselves and pass every other name to Characteristic, so the inherited attributes are handled
 * by the superclass. The transient id and Identifier fields hold a reference that has been named
 * but not yet resolved to a loaded Ontology.
 */
package org.elbeno.omx.observ.target;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.Characteristic;

/**
 * A term from an ontology or controlled vocabulary, used as unit, definition, type or species elsewhere.
 */
@Entity
@Table(name = "OntologyTerm")
@XmlAccessorType(XmlAccessType.FIELD)
public class OntologyTerm extends Characteristic implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "OntologyTerm";
	public static final String ONTOLOGY = "ontology";
	public static final String TERMACCESSION = "termAccession";
	public static final String DEFINITION = "definition";

	/**
	 * Fetched eagerly together with the term and stored in the foreign key column "ontology".
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ontology")
	private Ontology ontology = null;

	// The ontology by id or by Identifier, as a form or an import names it before it is looked up.
	@Transient
	private Integer ontology_id = null;

	@Transient
	private String ontology_Identifier = null;

	@Column(name = "termAccession", length = 255)
	private String termAccession = null;

	@Column(name = "definition", length = 255)
	private String definition = null;

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public Ontology getOntology()
	{
		return ontology;
	}

	public void setOntology(Ontology ontology)
	{
		this.ontology = ontology;
	}

	// A loaded Ontology wins over the bare id and Identifier.
	public Integer getOntology_Id()
	{
		// Example: with no loaded ontology and ontology_id 7 this returns 7. Once setOntology
		// supplies an Ontology with id 3 it returns 3, whatever ontology_id holds.
		return ontology != null ? ontology.getId() : ontology_id;
	}

	public void setOntology_Id(Integer ontology_id)
	{
		this.ontology_id = ontology_id;
	}

	public String getOntology_Identifier()
	{
		return ontology != null ? ontology.getIdentifier() : ontology_Identifier;
	}

	public void setOntology_Identifier(String ontology_Identifier)
	{
		this.ontology_Identifier = ontology_Identifier;
	}

	public String getTermAccession()
	{
		return termAccession;
	}

	public void setTermAccession(String termAccession)
	{
		this.termAccession = termAccession;
	}

	public String getDefinition()
	{
		return definition;
	}

	public void setDefinition(String definition)
	{
		this.definition = definition;
	}

	@Override
	public Object get(String attributeName)
	{
		String name = attributeName.toLowerCase();
		if (name.equals("ontology")) return getOntology();
		if (name.equals("termaccession")) return getTermAccession();
		if (name.equals("definition")) return getDefinition();
		return super.get(attributeName);
	}

	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		// Characteristic's attributes are copied first, then the three attributes of this class.
		super.set(entity, strict);
		String k;
		// The ontology is replaced only when the source entity holds it. Unlike termAccession and
		// definition, it is not cleared in strict mode.
		if ((k = key(entity, ONTOLOGY)) != null) setOntology(entity.getEntity(k, Ontology.class));
		if ((k = key(entity, TERMACCESSION)) != null) setTermAccession(entity.getString(k));
		else if (strict) setTermAccession(null);
		if ((k = key(entity, DEFINITION)) != null) setDefinition(entity.getString(k));
		else if (strict) setDefinition(null);
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new OntologyTermMetaData();
	}
}
