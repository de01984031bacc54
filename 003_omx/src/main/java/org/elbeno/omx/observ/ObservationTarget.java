package org.elbeno.omx.observ;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A Characteristic that is observed, e.g. an individual or a panel. Its table holds only the id; all its attributes
 * are those of Characteristic.
 */
@Entity
@Table(name = "ObservationTarget")
@XmlAccessorType(XmlAccessType.FIELD)
public class ObservationTarget extends Characteristic implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "ObservationTarget";

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}
}
