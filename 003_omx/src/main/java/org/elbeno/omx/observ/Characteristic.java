package org.elbeno.omx.observ;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.data.support.AbstractEntity;
import org.elbeno.data.support.MapEntity;
import org.elbeno.util.ValueLabel;
import org.elbeno.util.tuple.Tuple;

/**
 * Root of the identifiable things of the observation model: every subclass keeps its own table keyed by the id of
 * its Characteristic row (JOINED), and __Type names the concrete class.
 */
@Entity
@Table(name = "Characteristic")
@Inheritance(strategy = InheritanceType.JOINED)
@XmlAccessorType(XmlAccessType.FIELD)
public class Characteristic extends AbstractEntity implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Characteristic";
	public static final String ID = "id";
	public static final String IDENTIFIER = "Identifier";
	public static final String NAME = "Name";
	public static final String __TYPE = "__Type";
	public static final String DESCRIPTION = "description";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	@Column(name = "Identifier", length = 255, nullable = false, unique = true)
	@NotNull
	private String identifier = null;

	@Column(name = "Name", length = 255, nullable = false)
	@NotNull
	private String name = null;

	@Column(name = "__Type", nullable = false)
	@NotNull
	private String __Type = null;

	@Lob
	@Column(name = "description")
	private String description = null;

	// The subtypes of this part of the model, value and label alike the simple class name.
	private static final List<ValueLabel> __Type_options = new ArrayList<ValueLabel>();
	static
	{
		for (String type : new String[]
		{ "Characteristic", "ObservationTarget", "Individual", "Panel", "ObservableFeature", "Category", "DataSet",
				"Protocol", "OntologyTerm", "Accession", "Species" })
			__Type_options.add(new ValueLabel(type, type));
	}

	public Characteristic()
	{
		set__Type(getClass().getSimpleName());
	}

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

	public String get__Type()
	{
		return __Type;
	}

	public void set__Type(String __Type)
	{
		this.__Type = __Type;
	}

	// The options label every type with its own name.
	public String get__TypeLabel()
	{
		return __Type;
	}

	public List<ValueLabel> get__TypeOptions()
	{
		return __Type_options;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean isReadonly()
	{
		return false;
	}

	public String getIdField()
	{
		return ID;
	}

	/** The values by attribute name; the entity reads them itself. */
	public org.elbeno.data.Entity getValues()
	{
		return this;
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

	/** Subclasses answer their own attributes first and hand the others to this. Case is ignored. */
	@Override
	public Object get(String attributeName)
	{
		String name = attributeName.toLowerCase();
		if (name.equals("id")) return getId();
		if (name.equals("identifier")) return getIdentifier();
		if (name.equals("name")) return getName();
		if (name.equals("__type")) return get__Type();
		if (name.equals("__type_label")) return get__TypeLabel();
		if (name.equals("description")) return getDescription();
		return null;
	}

	/**
	 * The name under which the entity holds a value for the attribute: prefixed with this entity's name
	 * (Entity_attribute) or bare, as written or in lower case; null when it holds none.
	 */
	protected String key(org.elbeno.data.Entity entity, String attributeName)
	{
		return key(entity, getEntityName(), attributeName);
	}

	/** As key(entity, attributeName), for the values of an entity of the named kind. */
	public static String key(Tuple values, String entityName, String attributeName)
	{
		String prefixed = entityName + "_" + attributeName;
		for (String key : new String[]
		{ prefixed, prefixed.toLowerCase(), attributeName, attributeName.toLowerCase() })
			if (values.get(key) != null) return key;
		return null;
	}

	/** The items in a new list; none gives an empty list. */
	protected static <E> List<E> list(Iterable<E> items)
	{
		List<E> result = new ArrayList<E>();
		if (items != null) for (E item : items)
			result.add(item);
		return result;
	}

	/** Copies the values the entity holds; in strict mode the attributes it lacks are cleared. */
	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		String k;
		if ((k = key(entity, ID)) != null) setId(entity.getInt(k));
		else if (strict) setId(null);
		if ((k = key(entity, IDENTIFIER)) != null) setIdentifier(entity.getString(k));
		else if (strict) setIdentifier(null);
		if ((k = key(entity, NAME)) != null) setName(entity.getString(k));
		else if (strict) setName(null);
		if ((k = key(entity, __TYPE)) != null) set__Type(entity.getString(k));
		if ((k = key(entity, DESCRIPTION)) != null) setDescription(entity.getString(k));
		else if (strict) setDescription(null);
	}

	@Override
	public void set(String attributeName, Object value)
	{
		set(new MapEntity(attributeName, value), false);
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new CharacteristicMetaData();
	}

	@Override
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : getEntityMetaData().getAttributes())
			attributeNames.add(attr.getName());
		return attributeNames;
	}

	@Override
	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		result.add(IDENTIFIER);
		return result;
	}

	@Override
	public String toString()
	{
		return getEntityName() + "(id='" + getId() + "' identifier='" + getIdentifier() + "' name='" + getName()
				+ "' __Type='" + get__Type() + "' description='" + getDescription() + "');";
	}

	// The Identifier is unique, so it tells two records apart; the getters also read through a JPA proxy.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (!(obj instanceof Characteristic)) return false;
		String other = ((Characteristic) obj).getIdentifier();
		return getIdentifier() == null ? other == null : getIdentifier().equals(other);
	}

	@Override
	public int hashCode()
	{
		return getIdentifier() == null ? 0 : getIdentifier().hashCode();
	}
}
