/*
 * Describes the Marker_ReportsFor link entity to the data layer: its name, label, Java class and
 * three attributes. The constructor adds them with addAttributeMetaData in turn, which fixes their
 * order as autoid, ReportsFor, Marker. Each row pairs two references to Marker.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class Marker_ReportsForMetaData extends DefaultEntityMetaData
{
	public Marker_ReportsForMetaData()
	{
		super("Marker_ReportsFor", Marker_ReportsFor.class);
		setLabel("Marker_ReportsFor");
		setDescription("Link table for many-to-many relationship 'Marker.ReportsFor'.");

		// The surrogate key is an automatic, hidden integer that serves as the id attribute, since
		// neither reference alone identifies a row.
		DefaultAttributeMetaData autoid = new DefaultAttributeMetaData("autoid", FieldTypeEnum.INT);
		autoid.setLabel("autoid");
		autoid.setDescription("automatic id field to ensure ordering of mrefs");
		autoid.setIdAttribute(true);
		autoid.setNillable(false);
		autoid.setReadOnly(false);
		autoid.setUnique(false);
		autoid.setAuto(true);
		autoid.setVisible(false);
		autoid.setAggregateable(false);
		addAttributeMetaData(autoid);

		DefaultAttributeMetaData reportsFor = new DefaultAttributeMetaData("ReportsFor", FieldTypeEnum.XREF);
		reportsFor.setLabel("ReportsFor");
		reportsFor.setDescription("");
		reportsFor.setIdAttribute(false);
		reportsFor.setNillable(false);
		reportsFor.setReadOnly(false);
		reportsFor.setUnique(false);
		reportsFor.setAuto(false);
		// Both references point at Marker, each through its own new MarkerMetaData instance, and
		// both are flagged as label attributes.
		reportsFor.setRefEntity(new MarkerMetaData());
		reportsFor.setLabelAttribute(true);
		reportsFor.setAggregateable(false);
		addAttributeMetaData(reportsFor);

		DefaultAttributeMetaData marker = new DefaultAttributeMetaData("Marker", FieldTypeEnum.XREF);
		marker.setLabel("Marker");
		marker.setDescription("");
		marker.setIdAttribute(false);
		marker.setNillable(false);
		marker.setReadOnly(false);
		marker.setUnique(false);
		marker.setAuto(false);
		marker.setRefEntity(new MarkerMetaData());
		marker.setLabelAttribute(true);
		marker.setAggregateable(false);
		addAttributeMetaData(marker);
	}
}
