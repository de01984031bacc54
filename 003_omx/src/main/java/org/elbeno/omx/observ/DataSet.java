/*
 * Stores a data set as a Characteristic subtype with four fields: a required link to the Protocol
 * used, a required start time, an optional end time and an active flag. The protocol is kept both
 * as the loaded object and as a transient id and Identifier, and the _Id and _Identifier getters
 * prefer the loaded object. get and set handle these four attributes and pass the rest to
 * Characteristic, and getEntityMetaData returns a fresh DataSetMetaData.
 */
package org.elbeno.omx.observ;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.EntityMetaData;

/**
 * A set of observations made with one protocol, from its start time to its end time.
 */
@Entity
@Table(name = "DataSet")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataSet extends Characteristic implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "DataSet";
	public static final String PROTOCOLUSED = "ProtocolUsed";
	public static final String STARTTIME = "startTime";
	public static final String ENDTIME = "endTime";
	public static final String ACTIVE = "active";

	/**
	 * The protocol is not null both in validation and in the join column, so a data set cannot be
	 * stored without one. Eager fetching loads the protocol with the data set.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ProtocolUsed", nullable = false)
	@NotNull
	private Protocol protocolUsed = null;

	// The protocol by id or by Identifier, as a form or an import names it before it is looked up.
	@Transient
	private Integer protocolUsed_id = null;

	@Transient
	private String protocolUsed_Identifier = null;

	// Automatic: a new data set starts now.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "startTime", nullable = false)
	@NotNull
	private Date startTime = new Date();

	/**
	 * endTime is optional and gets no default, unlike startTime.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "endTime")
	private Date endTime = null;

	@Column(name = "active")
	private Boolean active = null;

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public Protocol getProtocolUsed()
	{
		return protocolUsed;
	}

	public void setProtocolUsed(Protocol protocolUsed)
	{
		this.protocolUsed = protocolUsed;
	}

	// A loaded protocol wins over the bare id and Identifier.
	public Integer getProtocolUsed_Id()
	{
		return protocolUsed != null ? protocolUsed.getId() : protocolUsed_id;
	}

	public void setProtocolUsed_Id(Integer protocolUsed_id)
	{
		this.protocolUsed_id = protocolUsed_id;
	}

	/**
	 * Example: a loaded protocol with Identifier "P1" gives "P1" even when protocolUsed_Identifier
	 * holds other text.
	 */
	public String getProtocolUsed_Identifier()
	{
		return protocolUsed != null ? protocolUsed.getIdentifier() : protocolUsed_Identifier;
	}

	public void setProtocolUsed_Identifier(String protocolUsed_Identifier)
	{
		this.protocolUsed_Identifier = protocolUsed_Identifier;
	}

	public Date getStartTime()
	{
		return startTime;
	}

	public void setStartTime(Date startTime)
	{
		this.startTime = startTime;
	}

	public Date getEndTime()
	{
		return endTime;
	}

	public void setEndTime(Date endTime)
	{
		this.endTime = endTime;
	}

	public Boolean getActive()
	{
		return active;
	}

	public void setActive(Boolean active)
	{
		this.active = active;
	}

	@Override
	public Object get(String attributeName)
	{
		// Matching is case-insensitive, and unknown names go to Characteristic.
		String name = attributeName.toLowerCase();
		if (name.equals("protocolused")) return getProtocolUsed();
		if (name.equals("starttime")) return getStartTime();
		if (name.equals("endtime")) return getEndTime();
		if (name.equals("active")) return getActive();
		return super.get(attributeName);
	}

	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		super.set(entity, strict);
		String k;
		// The protocol and startTime are only ever overwritten, never cleared by strict mode. They
		// keep their values when the entity lacks them, and startTime keeps its construction time.
		// endTime and active are cleared in strict mode.
		if ((k = key(entity, PROTOCOLUSED)) != null) setProtocolUsed(entity.getEntity(k, Protocol.class));
		// Both times are read with getTimestamp, which matches their TIMESTAMP mapping.
		if ((k = key(entity, STARTTIME)) != null) setStartTime(entity.getTimestamp(k));
		if ((k = key(entity, ENDTIME)) != null) setEndTime(entity.getTimestamp(k));
		else if (strict) setEndTime(null);
		if ((k = key(entity, ACTIVE)) != null) setActive(entity.getBoolean(k));
		else if (strict) setActive(null);
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new DataSetMetaData();
	}
}
