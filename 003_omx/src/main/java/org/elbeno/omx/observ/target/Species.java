package org.elbeno.omx.observ.target;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.EntityMetaData;

/**
 * An ontology term that names a species. Its table holds only the id; its attributes are those of
 * OntologyTerm.
 */
@Entity
@Table(name = "Species")
@XmlAccessorType(XmlAccessType.FIELD)
public class Species extends OntologyTerm implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Species";

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new SpeciesMetaData();
	}
}
