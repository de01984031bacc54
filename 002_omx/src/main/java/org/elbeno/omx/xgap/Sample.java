/*
 * Represents a sample row as a JPA entity that is also a generic record read and written by
 * attribute name, linked many-to-one to an Individual and to an OntologyTerm for the tissue. Typed
 * getters and setters back two generic paths: get reads a field by a case-insensitive name, and
 * set copies fields from another record by trying several spellings of each key. SampleMetaData
 * describes the same attributes and supplies the names that getAttributeNames returns, so the two
 * classes must be changed together. The inherited id, identifier, name, __Type and description
 * fields are handled alongside the two references.
 */
package org.elbeno.omx.xgap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.data.support.MapEntity;
import org.elbeno.omx.observ.ObservationTarget;
import org.elbeno.omx.observ.target.Individual;
import org.elbeno.omx.observ.target.OntologyTerm;

/**
 * <p>
 * A {@link Sample} describes a tissue sample taken from an individual.
 * </p>
 * 
 * <p>
 * A {@link Sample} can be linked to an {@link Individual} and to a 
 * tissue using an {@link OntologyTerm}.
 * </p> 
 */

@Entity
@Table(name = "Sample")
@XmlAccessorType(XmlAccessType.FIELD)
public class Sample extends ObservationTarget implements org.elbeno.data.Entity
{
	// --------------------------------------------------------------------
	// Static final variables with defines for attribute names to let the
	// compiler join-by-name to prevent typos.
	// --------------------------------------------------------------------
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by getEntityName and equal to the name passed to SampleMetaData.
	 */
	public static final String ENTITY_NAME = "Sample";
	/**
	 * INDIVIDUAL and TISSUE serve both as the join column names and as the first keys set() tries
	 * for the two references.
	 */
	public static final String INDIVIDUAL = "Individual";
	public static final String TISSUE = "Tissue";
	/**
	 * Lowercase, so it still matches in get() after the name has been lowercased there.
	 */
	public static final String ID = "id";
	
	// --------------------------------------------------------------------
	// Attribute mappings
	// --------------------------------------------------------------------
	
	// Individual: The individual from which this sample was taken.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = INDIVIDUAL)
	private Individual individual = null;
	
	// Tissue: The tissue from which this sample was taken.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = TISSUE)
	private OntologyTerm tissue = null;
	

	// --------------------------------------------------------------------
	// Getter/setters for attributes
	// --------------------------------------------------------------------
	public Sample()
	{
		super();
		// Stores the runtime simple class name as __Type, for example "Sample" here, so an
		// instance of a subclass records its own name instead.
		set__Type(this.getClass().getSimpleName());
	}
	
	// Individual: The individual from which this sample was taken.
	public Individual getIndividual()
	{
		return individual;
	}

	public void setIndividual(Individual value)
	{
		this.individual = value;
	}
	
	// Tissue: The tissue from which this sample was taken.
	public OntologyTerm getTissue()
	{
		return tissue;
	}

	public void setTissue(OntologyTerm value)
	{
		this.tissue = value;
	}	

	@Override
	public Object get(String attributeName)
	{
		// Lowercasing makes lookup case-insensitive: the name "Identifier" from getAttributeNames
		// becomes "identifier" and matches below. A null name throws NullPointerException here.
		attributeName = attributeName.toLowerCase();
		
		if (attributeName.equals(ID))
		{
			return getId();
		}
		
		if (attributeName.equals("identifier"))
		{
			return getIdentifier();
		}
		
		if (attributeName.equals("name"))
		{
			return getName();
		}
		
		if (attributeName.equals("__type"))
		{
			return get__Type();
		}
		
		if (attributeName.equals("__type_label"))
		{
			return get__TypeLabel();
		}
		
		if (attributeName.equals("description"))
		{
			return getDescription();
		}
		
		// Individual: The individual from which this sample was taken.
		if (attributeName.equals("individual")) {
			return getIndividual();
		}
		
		// Tissue: The tissue from which this sample was taken.
		if (attributeName.equals("tissue")) {
			return getTissue();
		}

		// Any name not listed above, including the sample_-prefixed keys that set() accepts,
		// yields null rather than an error.
		return null;
	}
	
	public void set(org.elbeno.data.Entity values, boolean strict)
	{
		// Each field follows one pattern. A bare key is applied if present; otherwise, in strict
		// mode, the setter is still called with the null the lookup returned, which clears the
		// field. A sample_-prefixed key then overrides the result because it is checked
		// afterwards.
		if (values.getInt(ID) != null) {
			setId(values.getInt(ID));
		} else if (values.getInt(ID) != null) {
			setId(values.getInt(ID));
		} else if (strict) {
			setId(values.getInt(ID));
		}
		// Example: a record holding id=3 and sample_id=7 leaves the id at 7, since this check runs
		// after the bare-key one.
		if (values.getInt("sample_id") != null) {
			setId(values.getInt("sample_id"));
		} else if (values.getInt("Sample_id") != null) {
			setId(values.getInt("Sample_id"));
		}
		
		// Identifier
		if (values.getString("identifier") != null)
		{
			setIdentifier(values.getString("identifier"));
		}
		else if (values.getString("Identifier") != null)
		{
			setIdentifier(values.getString("Identifier"));
		}
		else if (strict)
		{
			setIdentifier(values.getString("identifier"));
		}
		if (values.getString("sample_identifier") != null)
		{
			setIdentifier(values.getString("sample_identifier"));
		}
		else if (values.getString("Sample_Identifier") != null)
		{
			setIdentifier(values.getString("Sample_Identifier"));
		}	
		
		// Name
		if (values.getString("name") != null)
		{
			setName(values.getString("name"));
		}
		else if (values.getString("Name") != null)
		{
			setName(values.getString("Name"));
		}
		else if (strict)
		{
			setName(values.getString("name"));
		}
		if (values.getString("sample_name") != null)
		{
			setName(values.getString("sample_name"));
		}
		else if (values.getString("Sample_Name") != null)
		{
			setName(values.getString("Sample_Name"));
		}	
		
		// __Type
		if (values.getString("__type") != null)
		{
			set__Type(values.getString("__type"));
		}
		else if (values.getString("__Type") != null)
		{
			set__Type(values.getString("__Type"));
		}
		else if (strict)
		{
			set__Type(values.getString("__type"));
		}
		if (values.getString("sample___type") != null)
		{
			set__Type(values.getString("sample___type"));
		}
		else if (values.getString("Sample___Type") != null)
		{
			set__Type(values.getString("Sample___Type"));
		}
		
		// Free text description of this item
		if (values.getString("description") != null)
		{
			setDescription(values.getString("description"));
		}
		else if (values.getString("description") != null)
		{
			setDescription(values.getString("description"));
		}
		else if (strict)
		{
			setDescription(values.getString("description"));
		}
		if (values.getString("sample_description") != null)
		{
			setDescription(values.getString("sample_description"));
		}
		else if (values.getString("Sample_description") != null)
		{
			setDescription(values.getString("Sample_description"));
		}
		
		
		// Individual: The individual from which this sample was taken.
		if (values.get(INDIVIDUAL) != null) {
			setIndividual((Individual) values.get(INDIVIDUAL));
		} else if (values.get("individual") != null) {
			setIndividual((Individual) values.get("individual"));
		}
		else if (values.get("Sample_Individual") != null) {
			setIndividual((Individual) values.get("Sample_Individual"));
		} else if (values.get("sample_individual") != null) {
			setIndividual((Individual) values.get("sample_individual"));
		}
		
		// Tissue: The tissue from which this sample was taken.
		if (values.get(TISSUE) != null) {
			setTissue((OntologyTerm) values.get(TISSUE));
		} else if (values.get("tissue") != null) {
			setTissue((OntologyTerm) values.get("tissue"));
		}
		else if (values.get("Sample_Tissue") != null) {
			setTissue((OntologyTerm) values.get("Sample_Tissue"));
		} else if (values.get("sample_tissue") != null) {
			setTissue((OntologyTerm) values.get("sample_tissue"));
		}
	}

	@Override
	public String toString()
	{
		return toString(false);
	}

	public String toString(boolean deep)
	{
		// Yields, for example, Sample(id='1' identifier='S1' name='x' __Type='Sample'
		// description='null' individual='...' tissue='null'); where null fields print as null and
		// references print through their own toString.
		StringBuilder strBuilder = new StringBuilder("Sample(");
		strBuilder.append("id='" + this.getId() + "' ");
		strBuilder.append("identifier='" + this.getIdentifier() + "' ");
		strBuilder.append("name='" + this.getName() + "' ");
		strBuilder.append("__Type='" + this.get__Type() + "' ");
		strBuilder.append("description='" + this.getDescription() + "' ");
		strBuilder.append("individual='" + this.getIndividual() + "' ");
		strBuilder.append("tissue='" + this.getTissue() + "'");
		strBuilder.append(");");
		return strBuilder.toString();
	}

	public Integer getIdValue()
	{
		return getId();
	}
	
	public Iterable<String> getAttributeNames()
	{
		Set<String> attributeNames = new LinkedHashSet<String>();
		// A fresh metadata object is built on each call, and the LinkedHashSet keeps its
		// registration order: id, Identifier, Name, __Type, description, Individual, Tissue.
		for (AttributeMetaData attr : new SampleMetaData().getAttributes())
			attributeNames.add(attr.getName());
		return attributeNames;
	}
	
	public List<String> getLabelAttributeNames() {
		List<String> result = new ArrayList<String>();
		// Matches the one attribute that SampleMetaData marks as the label attribute.
		result.add("Identifier");
		return result;
	}
	
	public void set(String attributeName, Object value)
	{
		// Wraps the single pair as a record and applies it non-strictly, so only fields whose keys
		// yield a non-null value are changed.
		this.set(new MapEntity(attributeName, value), false);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!super.equals(obj))
			return false;
		// Equality is whatever the superclass decides plus an exact class match, so a Sample never
		// equals an instance of a different ObservationTarget subclass.
		if (getClass() != obj.getClass())
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Only the superclass hash is used, which stays consistent with equals because the class
		// check compares no field data.
		int result = super.hashCode();
		return result;
	}

	public EntityMetaData getEntityMetaData() {
		// Returns a new instance on each call rather than a shared one.
		return new SampleMetaData();
	}

	public String getEntityName() {
		return ENTITY_NAME;
	}
	
}
