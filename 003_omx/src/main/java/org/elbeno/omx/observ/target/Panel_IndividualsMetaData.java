package org.elbeno.omx.observ.target;

import org.elbeno.ElbenoFieldTypes;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class Panel_IndividualsMetaData extends DefaultEntityMetaData
{
	public Panel_IndividualsMetaData()
	{
		super("Panel_Individuals", Panel_Individuals.class);
		setLabel("Panel_Individuals");
		setDescription("Link table for many-to-many relationship 'Panel.Individuals'.");

		DefaultAttributeMetaData autoid = new DefaultAttributeMetaData("autoid",
				ElbenoFieldTypes.FieldTypeEnum.INT);
		autoid.setLabel("autoid");
		autoid.setDescription("automatic id field to ensure ordering of mrefs");
		// autoid is the entity's identifier; because it is auto and hidden, its value is generated
		// rather than entered by users.
		autoid.setIdAttribute(true);
		autoid.setNillable(false);
		autoid.setReadOnly(false);
		autoid.setUnique(false);
		autoid.setAuto(true);
		autoid.setVisible(false);
		autoid.setAggregateable(false);
		addAttributeMetaData(autoid);

		DefaultAttributeMetaData individuals = new DefaultAttributeMetaData("Individuals",
				ElbenoFieldTypes.FieldTypeEnum.XREF);
		individuals.setLabel("Individuals");
		individuals.setDescription("");
		individuals.setIdAttribute(false);
		individuals.setNillable(false);
		individuals.setReadOnly(false);
		individuals.setUnique(false);
		individuals.setAuto(false);
		// A new IndividualMetaData is created as the reference target each time this metadata is
		// constructed.
		individuals.setRefEntity(new IndividualMetaData());
		individuals.setLabelAttribute(true);
		individuals.setAggregateable(false);
		
		addAttributeMetaData(individuals);

		// The Panel reference has the same settings as Individuals, except that its target is
		// PanelMetaData.
		DefaultAttributeMetaData panel = new DefaultAttributeMetaData("Panel",
				ElbenoFieldTypes.FieldTypeEnum.XREF);
		
		panel.setLabel("Panel");
		panel.setDescription("");
		panel.setIdAttribute(false);
		panel.setNillable(false);
		panel.setReadOnly(false);
		panel.setUnique(false);
		panel.setAuto(false);
		panel.setRefEntity(new PanelMetaData());
		panel.setLabelAttribute(true);
		panel.setAggregateable(false);
		
		addAttributeMetaData(panel);
	}
}
