package org.elbeno.omx.xgap;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.ObservationTarget;

/**
 * A gene, e.g. the one a Transcript belongs to. It has only the attributes of Characteristic; references to it are
 * labelled by its Identifier.
 */
@Entity
@Table(name = "Gene")
@XmlAccessorType(XmlAccessType.FIELD)
public class Gene extends ObservationTarget implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Gene";

	public Gene()
	{
		set__Type(getClass().getSimpleName());
	}

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new GeneMetaData();
	}
}
