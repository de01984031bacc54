/*
 * Describes the "Track" entity as five attributes registered in this order: id, Identifier, Name,
 * __Type, description. Their flags match the first five attributes of SpotMetaData.
 * Track.getAttributeNames builds an instance on each call and reports names in this registration
 * order, so reordering the calls here changes that output.
 */
package org.elbeno.omx.xgap;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;

public class TrackMetaData extends DefaultEntityMetaData
{
	public TrackMetaData()
	{
        // Ties the entity name "Track" to the Track class.
        super("Track", Track.class);
        setLabel("Track");
        setDescription("");
        DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", FieldTypeEnum.INT);
        id.setLabel("id");
        id.setDescription("automatically generated internal id, only for internal use.");
        id.setIdAttribute(true);
        id.setNillable(false);
        id.setReadOnly(true);
        id.setUnique(false);
        id.setAuto(true);
        id.setVisible(false);
        id.setAggregateable(false);
        addAttributeMetaData(id);
        // Identifier is the only unique, label and lookup attribute of this kind here, and it is
        // required. Track.getLabelAttributeNames repeats its name as a literal.
        DefaultAttributeMetaData identifier = new DefaultAttributeMetaData("Identifier", FieldTypeEnum.STRING);
        identifier.setLabel("Identifier");
        identifier.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
        identifier.setIdAttribute(false);
        identifier.setNillable(false);
        identifier.setReadOnly(false);
        identifier.setUnique(true);
        identifier.setAuto(false);
        identifier.setLabelAttribute(true);
        identifier.setLookupAttribute(true);
        identifier.setAggregateable(false);
        addAttributeMetaData(identifier);
        // Name is a required lookup attribute but not unique.
        DefaultAttributeMetaData name = new DefaultAttributeMetaData("Name", FieldTypeEnum.STRING);
        name.setLabel("Name");
        name.setDescription("human readible name, not necessary unique.");
        name.setIdAttribute(false);
        name.setNillable(false);
        name.setReadOnly(false);
        name.setUnique(false);
        name.setAuto(false);
        name.setLookupAttribute(true);
        name.setAggregateable(false);
        addAttributeMetaData(name);
        // __Type is read-only and auto, and the Track constructor fills it with the class's simple
        // name.
        DefaultAttributeMetaData __Type = new DefaultAttributeMetaData("__Type", FieldTypeEnum.ENUM);
        __Type.setLabel("__Type");
        __Type.setDescription("Subtypes have to be set to allow searching");
        __Type.setIdAttribute(false);
        __Type.setNillable(false);
        __Type.setReadOnly(true);
        __Type.setUnique(false);
        __Type.setAuto(true);
        __Type.setVisible(false);
        __Type.setAggregateable(false);
        addAttributeMetaData(__Type);
        // The description attribute is the only nillable attribute of Track, and it is still a
        // lookup attribute.
        DefaultAttributeMetaData description = new DefaultAttributeMetaData("description", FieldTypeEnum.TEXT);
        description.setLabel("description");
        description.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology       terms references to establish unambigious descriptions is recommended");
        description.setIdAttribute(false);
        description.setNillable(true);
        description.setReadOnly(false);
        description.setUnique(false);
        description.setAuto(false);
        description.setLookupAttribute(true);
        description.setAggregateable(false);
        addAttributeMetaData(description);
	}
}
