/*
 * Builds the attribute descriptions for PanelSource in the order id, CurrentPanel, SourcePanel,
 * NumberOfIndividuals, SelectionCriteria, with names matching the entity's key constants. Every
 * attribute except id may be nil.
 */
package org.elbeno.omx.observ.target;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

/**
 * The attributes of a PanelSource: the panel, its source panel, how many individuals came from it and how they
 * were selected.
 */
public class PanelSourceMetaData extends DefaultEntityMetaData
{
	public PanelSourceMetaData()
	{
		super("PanelSource", PanelSource.class);
		setLabel("PanelSource");
		setDescription("Where the individuals of a panel come from.");
		DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", FieldTypeEnum.INT);
		id.setLabel("id");
		id.setIdAttribute(true);
		id.setNillable(false);
		id.setReadOnly(true);
		id.setAuto(true);
		// Unlike Ontology's id, this one is the label attribute, which matches
		// getLabelAttributeNames in PanelSource.
		id.setLabelAttribute(true);
		addAttributeMetaData(id);
		DefaultAttributeMetaData currentPanel = new DefaultAttributeMetaData("CurrentPanel", FieldTypeEnum.XREF);
		currentPanel.setLabel("CurrentPanel");
		currentPanel.setNillable(true);
		// Each panel reference gets its own new PanelMetaData, and each of those builds metadata
		// for its own references, so constructing this object builds a whole tree of metadata.
		currentPanel.setRefEntity(new PanelMetaData());
		addAttributeMetaData(currentPanel);
		DefaultAttributeMetaData sourcePanel = new DefaultAttributeMetaData("SourcePanel", FieldTypeEnum.XREF);
		sourcePanel.setLabel("SourcePanel");
		sourcePanel.setNillable(true);
		sourcePanel.setRefEntity(new PanelMetaData());
		addAttributeMetaData(sourcePanel);
		DefaultAttributeMetaData numberOfIndividuals = new DefaultAttributeMetaData("NumberOfIndividuals", FieldTypeEnum.INT);
		numberOfIndividuals.setLabel("NumberOfIndividuals");
		numberOfIndividuals.setNillable(true);
		addAttributeMetaData(numberOfIndividuals);
		// TEXT matches the large-object column.
		DefaultAttributeMetaData selectionCriteria = new DefaultAttributeMetaData("SelectionCriteria", FieldTypeEnum.TEXT);
		selectionCriteria.setLabel("SelectionCriteria");
		selectionCriteria.setNillable(true);
		addAttributeMetaData(selectionCriteria);
	}
}
