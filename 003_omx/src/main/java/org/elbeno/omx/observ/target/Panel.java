/*
 * Persists a panel as an ObservationTarget with an eager type term, an eager species, a count and
 * a lazily fetched list of member individuals. Each single reference can be held either as a
 * loaded entity or as a bare id and Identifier in transient fields, and the paired getters prefer
 * the loaded entity. get and set handle the four attributes of this class and pass every other
 * name to the superclass. PanelMetaData names these attributes.
 */
package org.elbeno.omx.observ.target;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.ObservationTarget;

/**
 * A group of individuals, e.g. a strain or a population, observed as a whole.
 */
@Entity
@Table(name = "Panel")
@XmlAccessorType(XmlAccessType.FIELD)
public class Panel extends ObservationTarget implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Panel";
	/**
	 * Keys that set looks up. get compares their lower-cased forms, which are written out as
	 * literals.
	 */
	public static final String PANELTYPE = "PanelType";
	public static final String NUMBEROFINDIVIDUALS = "NumberOfIndividuals";
	public static final String SPECIES = "Species";
	public static final String INDIVIDUALS = "Individuals";

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "PanelType")
	private OntologyTerm panelType = null;

	// Each reference by id or by Identifier, as a form or an import names it before it is looked up.
	@Transient
	private Integer panelType_id = null;

	@Transient
	private String panelType_Identifier = null;

	/**
	 * Stored as given. Nothing here checks it against the length of the individuals list.
	 */
	@Column(name = "NumberOfIndividuals")
	private Integer numberOfIndividuals = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Species")
	private Species species = null;

	@Transient
	private Integer species_id = null;

	@Transient
	private String species_Identifier = null;

	// One row per member in the link table Panel_Individuals.
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "Panel_Individuals", joinColumns = @JoinColumn(name = "Panel"), inverseJoinColumns = @JoinColumn(name = "Individuals"))
	private List<Individual> individuals = new ArrayList<Individual>();

	/**
	 * Used only while no members are loaded; see getIndividuals_Id.
	 */
	@Transient
	private List<Integer> individuals_id = new ArrayList<Integer>();

	@Transient
	private List<String> individuals_Identifier = new ArrayList<String>();

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	public OntologyTerm getPanelType()
	{
		return panelType;
	}

	public void setPanelType(OntologyTerm panelType)
	{
		this.panelType = panelType;
	}

	// A loaded reference wins over the bare id and Identifier.
	public Integer getPanelType_Id()
	{
		return panelType != null ? panelType.getId() : panelType_id;
	}

	public void setPanelType_Id(Integer panelType_id)
	{
		this.panelType_id = panelType_id;
	}

	public String getPanelType_Identifier()
	{
		return panelType != null ? panelType.getIdentifier() : panelType_Identifier;
	}

	public void setPanelType_Identifier(String panelType_Identifier)
	{
		this.panelType_Identifier = panelType_Identifier;
	}

	public Integer getNumberOfIndividuals()
	{
		return numberOfIndividuals;
	}

	public void setNumberOfIndividuals(Integer numberOfIndividuals)
	{
		this.numberOfIndividuals = numberOfIndividuals;
	}

	public Species getSpecies()
	{
		return species;
	}

	public void setSpecies(Species species)
	{
		this.species = species;
	}

	public Integer getSpecies_Id()
	{
		// Example: with species null and species_id 12 this gives 12; with a loaded species whose
		// id is 5 it gives 5.
		return species != null ? species.getId() : species_id;
	}

	public void setSpecies_Id(Integer species_id)
	{
		this.species_id = species_id;
	}

	public String getSpecies_Identifier()
	{
		return species != null ? species.getIdentifier() : species_Identifier;
	}

	public void setSpecies_Identifier(String species_Identifier)
	{
		this.species_Identifier = species_Identifier;
	}

	public List<Individual> getIndividuals()
	{
		return individuals;
	}

	public void setIndividuals(List<Individual> individuals)
	{
		this.individuals = individuals;
	}

	// While members are loaded their ids and Identifiers are given, in the same order; otherwise the bare lists.
	public List<Integer> getIndividuals_Id()
	{
		// An empty member list counts as not loaded, so the bare list itself is returned, not a
		// copy, and changes made to it show in this panel. Otherwise a new list is built. Example:
		// members with ids 4 and 9 give [4, 9], whatever individuals_id holds.
		if (individuals == null || individuals.isEmpty()) return individuals_id;
		List<Integer> result = new ArrayList<Integer>();
		for (Individual individual : individuals)
			result.add(individual.getId());
		return result;
	}

	public void setIndividuals_Id(List<Integer> individuals_id)
	{
		this.individuals_id = individuals_id;
	}

	public List<String> getIndividuals_Identifier()
	{
		// Follows the same rule as getIndividuals_Id, so when members are loaded the two lists
		// line up position by position.
		if (individuals == null || individuals.isEmpty()) return individuals_Identifier;
		List<String> result = new ArrayList<String>();
		for (Individual individual : individuals)
			result.add(individual.getIdentifier());
		return result;
	}

	public void setIndividuals_Identifier(List<String> individuals_Identifier)
	{
		this.individuals_Identifier = individuals_Identifier;
	}

	@Override
	public Object get(String attributeName)
	{
		String name = attributeName.toLowerCase();
		if (name.equals("paneltype")) return getPanelType();
		if (name.equals("numberofindividuals")) return getNumberOfIndividuals();
		if (name.equals("species")) return getSpecies();
		if (name.equals("individuals")) return getIndividuals();
		return super.get(attributeName);
	}

	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		// Superclass attributes are copied first. After that, only NumberOfIndividuals is cleared
		// in strict mode. PanelType, Species and Individuals are replaced only when the source
		// entity holds them.
		super.set(entity, strict);
		String k;
		if ((k = key(entity, PANELTYPE)) != null) setPanelType(entity.getEntity(k, OntologyTerm.class));
		if ((k = key(entity, NUMBEROFINDIVIDUALS)) != null) setNumberOfIndividuals(entity.getInt(k));
		else if (strict) setNumberOfIndividuals(null);
		if ((k = key(entity, SPECIES)) != null) setSpecies(entity.getEntity(k, Species.class));
		if ((k = key(entity, INDIVIDUALS)) != null) setIndividuals(list(entity.getEntities(k, Individual.class)));
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		// Returns a new PanelMetaData on each call, and that object builds metadata for the
		// referenced types as well.
		return new PanelMetaData();
	}
}
