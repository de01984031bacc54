/*
 * Persists one link between a panel and the panel its individuals came from, with the number taken
 * and free-text selection criteria. Both panel references are fetched eagerly and can be held
 * either loaded or as a bare id and Identifier; the getters prefer the loaded panel. get reads by
 * a case-insensitive name, and the entity-based set copies values in. set by name routes a single
 * pair through that copy non-strictly. PanelSourceMetaData, built anew on each call, lists the
 * attributes, and the record is labelled by its generated id.
 */
package org.elbeno.omx.observ.target;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.data.support.AbstractEntity;
import org.elbeno.data.support.MapEntity;
import org.elbeno.omx.observ.Characteristic;

/**
 * Where the individuals of a panel come from: a source panel, how many were taken and by which criteria.
 */
@Entity
@Table(name = "PanelSource")
@XmlAccessorType(XmlAccessType.FIELD)
public class PanelSource extends AbstractEntity implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "PanelSource";
	/**
	 * Keys that set looks up, spelled like the columns and the metadata names. get matches
	 * hand-written lower-cased copies, so a rename has to touch both.
	 */
	public static final String ID = "id";
	public static final String CURRENTPANEL = "CurrentPanel";
	public static final String SOURCEPANEL = "SourcePanel";
	public static final String NUMBEROFINDIVIDUALS = "NumberOfIndividuals";
	public static final String SELECTIONCRITERIA = "SelectionCriteria";

	/**
	 * Generated on insert, and it is the only label attribute, so the record's label stays null
	 * until it is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", nullable = false)
	private Integer id = null;

	/**
	 * CurrentPanel and SourcePanel are two separate foreign keys into the Panel table. Both are
	 * nullable in the metadata and are loaded together with the record.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "CurrentPanel")
	private Panel currentPanel = null;

	// Each panel by id or by Identifier, as a form or an import names it before it is looked up.
	@Transient
	private Integer currentPanel_id = null;

	@Transient
	private String currentPanel_Identifier = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "SourcePanel")
	private Panel sourcePanel = null;

	@Transient
	private Integer sourcePanel_id = null;

	@Transient
	private String sourcePanel_Identifier = null;

	@Column(name = "NumberOfIndividuals")
	private Integer numberOfIndividuals = null;

	/**
	 * Mapped as a large object with no length given, and typed TEXT in the metadata.
	 */
	@Lob
	@Column(name = "SelectionCriteria")
	private String selectionCriteria = null;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public Panel getCurrentPanel()
	{
		return currentPanel;
	}

	public void setCurrentPanel(Panel currentPanel)
	{
		this.currentPanel = currentPanel;
	}

	// A loaded panel wins over the bare id and Identifier.
	public Integer getCurrentPanel_Id()
	{
		return currentPanel != null ? currentPanel.getId() : currentPanel_id;
	}

	public void setCurrentPanel_Id(Integer currentPanel_id)
	{
		this.currentPanel_id = currentPanel_id;
	}

	public String getCurrentPanel_Identifier()
	{
		return currentPanel != null ? currentPanel.getIdentifier() : currentPanel_Identifier;
	}

	public void setCurrentPanel_Identifier(String currentPanel_Identifier)
	{
		this.currentPanel_Identifier = currentPanel_Identifier;
	}

	public Panel getSourcePanel()
	{
		return sourcePanel;
	}

	public void setSourcePanel(Panel sourcePanel)
	{
		this.sourcePanel = sourcePanel;
	}

	public Integer getSourcePanel_Id()
	{
		// Example: with sourcePanel null and sourcePanel_id 2 this gives 2; with a loaded panel
		// whose id is 8 it gives 8.
		return sourcePanel != null ? sourcePanel.getId() : sourcePanel_id;
	}

	public void setSourcePanel_Id(Integer sourcePanel_id)
	{
		this.sourcePanel_id = sourcePanel_id;
	}

	public String getSourcePanel_Identifier()
	{
		return sourcePanel != null ? sourcePanel.getIdentifier() : sourcePanel_Identifier;
	}

	public void setSourcePanel_Identifier(String sourcePanel_Identifier)
	{
		this.sourcePanel_Identifier = sourcePanel_Identifier;
	}

	public Integer getNumberOfIndividuals()
	{
		return numberOfIndividuals;
	}

	public void setNumberOfIndividuals(Integer numberOfIndividuals)
	{
		this.numberOfIndividuals = numberOfIndividuals;
	}

	public String getSelectionCriteria()
	{
		return selectionCriteria;
	}

	public void setSelectionCriteria(String selectionCriteria)
	{
		this.selectionCriteria = selectionCriteria;
	}

	public String getIdField()
	{
		return ID;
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

	@Override
	public Object get(String attributeName)
	{
		// Case-insensitive: get("SourcePanel") becomes "sourcepanel" and returns the loaded panel,
		// not its id. Unknown names give null.
		String name = attributeName.toLowerCase();
		if (name.equals("id")) return getId();
		if (name.equals("currentpanel")) return getCurrentPanel();
		if (name.equals("sourcepanel")) return getSourcePanel();
		if (name.equals("numberofindividuals")) return getNumberOfIndividuals();
		if (name.equals("selectioncriteria")) return getSelectionCriteria();
		return null;
	}

	/** Copies the values the entity holds; in strict mode the attributes it lacks are cleared. */
	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		String k;
		// A null key means the source entity lacks the attribute. In that case strict mode clears
		// id, NumberOfIndividuals and SelectionCriteria, while the two panels are only ever
		// replaced and never cleared.
		if ((k = Characteristic.key(entity, ENTITY_NAME, ID)) != null) setId(entity.getInt(k));
		else if (strict) setId(null);
		if ((k = Characteristic.key(entity, ENTITY_NAME, CURRENTPANEL)) != null) setCurrentPanel(entity.getEntity(k, Panel.class));
		if ((k = Characteristic.key(entity, ENTITY_NAME, SOURCEPANEL)) != null) setSourcePanel(entity.getEntity(k, Panel.class));
		if ((k = Characteristic.key(entity, ENTITY_NAME, NUMBEROFINDIVIDUALS)) != null) setNumberOfIndividuals(entity.getInt(k));
		else if (strict) setNumberOfIndividuals(null);
		if ((k = Characteristic.key(entity, ENTITY_NAME, SELECTIONCRITERIA)) != null) setSelectionCriteria(entity.getString(k));
		else if (strict) setSelectionCriteria(null);
	}

	/**
	 * Non-strict, so every attribute other than the named one keeps its value.
	 */
	@Override
	public void set(String attributeName, Object value)
	{
		set(new MapEntity(attributeName, value), false);
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		return new PanelSourceMetaData();
	}

	@Override
	public Iterable<String> getAttributeNames()
	{
		// Keeps the order of the metadata's attributes and drops repeated names.
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : getEntityMetaData().getAttributes())
			attributeNames.add(attr.getName());
		return attributeNames;
	}

	@Override
	public List<String> getLabelAttributeNames()
	{
		// A fresh list that holds only id, matching the label attribute set in
		// PanelSourceMetaData.
		List<String> result = new ArrayList<String>();
		result.add(ID);
		return result;
	}

	@Override
	public String toString()
	{
		// Each panel is shown by its Identifier, taken from the loaded panel or else from the bare
		// field. Unset values print as 'null'.
		return "PanelSource(id='" + getId() + "' currentPanel='" + getCurrentPanel_Identifier() + "' sourcePanel='"
				+ getSourcePanel_Identifier() + "' numberOfIndividuals='" + getNumberOfIndividuals()
				+ "' selectionCriteria='" + getSelectionCriteria() + "');";
	}
}
