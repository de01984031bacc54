/*
 * Stores one category of a feature as a Characteristic subtype with its own table row. Its fields
 * are a link to its ObservableFeature, a value code, an OntologyTerm definition and a missing
 * flag. Each link is kept both as the loaded object and as a transient id and Identifier, and the
 * _Id and _Identifier getters prefer the loaded object. get and set handle this class's four
 * attributes and pass the rest to Characteristic, and getEntityMetaData describes the same
 * attributes through CategoryMetaData.
 */
package org.elbeno.omx.observ;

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
import org.elbeno.omx.observ.target.OntologyTerm;

/**
 * One of the categories a categorical feature can take, with the code that stands for it in the data.
 */
@Entity
@Table(name = "Category")
@XmlAccessorType(XmlAccessType.FIELD)
public class Category extends Characteristic implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Category";
	public static final String OBSERVABLEFEATURE = "observableFeature";
	public static final String VALUECODE = "valueCode";
	public static final String DEFINITION = "definition";
	public static final String ISMISSING = "isMissing";

	/**
	 * Eager fetching loads the feature together with the category.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "observableFeature")
	private ObservableFeature observableFeature = null;

	// Each reference by id or by Identifier, as a form or an import names it before it is looked up.
	@Transient
	private Integer observableFeature_id = null;

	@Transient
	private String observableFeature_Identifier = null;

	@Column(name = "valueCode", length = 255)
	private String valueCode = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "definition")
	private OntologyTerm definition = null;

	@Transient
	private Integer definition_id = null;

	@Transient
	private String definition_Identifier = null;

	/**
	 * The boxed Boolean lets null (unset) differ from false, and strict set clears it to null.
	 */
	@Column(name = "isMissing")
	private Boolean isMissing = null;

	/**
	 * Overriding the name also changes the prefix that key tries, so inherited attributes are
	 * found under "Category_Name" as well as "Name".
	 */
	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public ObservableFeature getObservableFeature()
	{
		return observableFeature;
	}

	public void setObservableFeature(ObservableFeature observableFeature)
	{
		this.observableFeature = observableFeature;
	}

	// A loaded reference wins over the bare id and Identifier.
	public Integer getObservableFeature_Id()
	{
		return observableFeature != null ? observableFeature.getId() : observableFeature_id;
	}

	public void setObservableFeature_Id(Integer observableFeature_id)
	{
		this.observableFeature_id = observableFeature_id;
	}

	public String getObservableFeature_Identifier()
	{
		return observableFeature != null ? observableFeature.getIdentifier() : observableFeature_Identifier;
	}

	public void setObservableFeature_Identifier(String observableFeature_Identifier)
	{
		this.observableFeature_Identifier = observableFeature_Identifier;
	}

	public String getValueCode()
	{
		return valueCode;
	}

	public void setValueCode(String valueCode)
	{
		this.valueCode = valueCode;
	}

	public OntologyTerm getDefinition()
	{
		return definition;
	}

	public void setDefinition(OntologyTerm definition)
	{
		this.definition = definition;
	}

	/**
	 * Example: with a definition loaded whose id is 5 and definition_id set to 9, this returns 5.
	 * With no definition it returns 9.
	 */
	public Integer getDefinition_Id()
	{
		return definition != null ? definition.getId() : definition_id;
	}

	public void setDefinition_Id(Integer definition_id)
	{
		this.definition_id = definition_id;
	}

	public String getDefinition_Identifier()
	{
		return definition != null ? definition.getIdentifier() : definition_Identifier;
	}

	public void setDefinition_Identifier(String definition_Identifier)
	{
		this.definition_Identifier = definition_Identifier;
	}

	public Boolean getIsMissing()
	{
		return isMissing;
	}

	public void setIsMissing(Boolean isMissing)
	{
		this.isMissing = isMissing;
	}

	@Override
	public Object get(String attributeName)
	{
		// The lowercase copy is used only for matching. super.get receives the original name and
		// lowercases it itself.
		String name = attributeName.toLowerCase();
		if (name.equals("observablefeature")) return getObservableFeature();
		if (name.equals("valuecode")) return getValueCode();
		if (name.equals("definition")) return getDefinition();
		if (name.equals("ismissing")) return getIsMissing();
		return super.get(attributeName);
	}

	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		// The Characteristic attributes are set first, then this class's own ones.
		super.set(entity, strict);
		String k;
		// References are only ever replaced. When the entity lacks observableFeature or
		// definition, even strict mode keeps the current link, while valueCode and isMissing are
		// cleared.
		if ((k = key(entity, OBSERVABLEFEATURE)) != null) setObservableFeature(entity.getEntity(k, ObservableFeature.class));
		if ((k = key(entity, VALUECODE)) != null) setValueCode(entity.getString(k));
		else if (strict) setValueCode(null);
		if ((k = key(entity, DEFINITION)) != null) setDefinition(entity.getEntity(k, OntologyTerm.class));
		if ((k = key(entity, ISMISSING)) != null) setIsMissing(entity.getBoolean(k));
		else if (strict) setIsMissing(null);
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		// A new metadata object is built on each call.
		return new CategoryMetaData();
	}
}
