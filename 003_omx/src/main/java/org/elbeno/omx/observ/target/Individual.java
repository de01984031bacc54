/*
 * Maps an individual as an ObservationTarget with optional references to a mother and a father,
 * themselves Individual rows loaded with it. Each parent also has a transient id and Identifier
 * for use before the parent is looked up. The _Id and _Identifier getters prefer the loaded
 * parent. get and set handle Mother and Father only and pass every other attribute to the parent
 * class.
 */
package org.elbeno.omx.observ.target;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.ObservationTarget;

/**
 * A subject that is observed; mother and father are individuals too. Groups of individuals are panels.
 */
@Entity
@Table(name = "Individual")
@XmlAccessorType(XmlAccessType.FIELD)
public class Individual extends ObservationTarget implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Individual";
	public static final String MOTHER = "Mother";
	public static final String FATHER = "Father";

	/**
	 * Only this reference is stored, in the Mother column, while mother_id and mother_Identifier
	 * are never written to the table.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Mother")
	private Individual mother = null;

	// Each parent by id or by Identifier, as a form or an import names it before it is looked up.
	@Transient
	private Integer mother_id = null;

	@Transient
	private String mother_Identifier = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Father")
	private Individual father = null;

	@Transient
	private Integer father_id = null;

	@Transient
	private String father_Identifier = null;

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public Individual getMother()
	{
		return mother;
	}

	public void setMother(Individual mother)
	{
		this.mother = mother;
	}

	// A loaded parent wins over the bare id and Identifier.
	public Integer getMother_Id()
	{
		// Example: with a loaded mother of id 4 and a bare mother_id of 9, this returns 4. With no
		// loaded mother it returns 9, or null if neither is set.
		return mother != null ? mother.getId() : mother_id;
	}

	public void setMother_Id(Integer mother_id)
	{
		this.mother_id = mother_id;
	}

	public String getMother_Identifier()
	{
		return mother != null ? mother.getIdentifier() : mother_Identifier;
	}

	public void setMother_Identifier(String mother_Identifier)
	{
		this.mother_Identifier = mother_Identifier;
	}

	public Individual getFather()
	{
		return father;
	}

	public void setFather(Individual father)
	{
		this.father = father;
	}

	public Integer getFather_Id()
	{
		// Same rule as for the mother: the loaded father's id wins over father_id.
		return father != null ? father.getId() : father_id;
	}

	public void setFather_Id(Integer father_id)
	{
		this.father_id = father_id;
	}

	public String getFather_Identifier()
	{
		return father != null ? father.getIdentifier() : father_Identifier;
	}

	public void setFather_Identifier(String father_Identifier)
	{
		this.father_Identifier = father_Identifier;
	}

	@Override
	public Object get(String attributeName)
	{
		// Only Mother and Father are matched here, in any case. Names such as mother_id are not
		// matched here and go on to super.get.
		String name = attributeName.toLowerCase();
		if (name.equals("mother")) return getMother();
		if (name.equals("father")) return getFather();
		return super.get(attributeName);
	}

	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		// The parent class fills its attributes first.
		super.set(entity, strict);
		String k;
		// A parent is read only as an Individual entity. A missing key keeps the current parent
		// even under strict, and the transient ids are not set here.
		if ((k = key(entity, MOTHER)) != null) setMother(entity.getEntity(k, Individual.class));
		if ((k = key(entity, FATHER)) != null) setFather(entity.getEntity(k, Individual.class));
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new IndividualMetaData();
	}
}
