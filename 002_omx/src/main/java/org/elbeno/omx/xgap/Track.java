/*
 * JPA entity for Track that also supports generic access by attribute name through
 * org.elbeno.data.Entity. It declares only constants of its own and reads and writes id,
 * Identifier, Name, __Type and description through accessors it inherits from Characteristic. The
 * get and set methods route attribute names to those accessors, and set(Entity, boolean) copies
 * values from another entity, trying several key spellings. getAttributeNames and
 * getEntityMetaData build a new TrackMetaData on every call. equals and hashCode defer to
 * Characteristic, with equals adding an exact-class check.
 */
package org.elbeno.omx.xgap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.Characteristic;

@Entity
@Table(name = "Track")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class Track extends Characteristic implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "Track";

        // Always returns the ENTITY_NAME constant, "Track", whatever the runtime subclass.
        public String getEntityName()
        {
                return ENTITY_NAME;
        }
	public static final String ID = "id";

	// getClass() is the runtime class, so a plain Track gets __Type "Track" while a subclass would
	// record its own simple name.
	public Track()
	{
		set__Type(getClass().getSimpleName());
	}

        // The name is lowercased first, so matching ignores case; for example "NAME" returns
        // getName(). "__type_label" returns get__TypeLabel(), unknown names return null, and a
        // null name throws NullPointerException from toLowerCase.
        @Override
        public Object get(String attributeName)
        {
                attributeName = attributeName.toLowerCase();
                if(attributeName.equals("id")) return getId();
                if(attributeName.equals("identifier")) return getIdentifier();
                if(attributeName.equals("name")) return getName();
                if(attributeName.equals("__type")) return get__Type();
                if(attributeName.equals("__type_label")) return get__TypeLabel();
                if(attributeName.equals("description")) return getDescription();

                return null;
        }

	// For each attribute the method first tries the plain key in up to two spellings. If none is
	// present and strict is true, it calls the setter with the value that lookup returned, which
	// clears the field to null. It then tries the "track_" prefixed keys, which override the plain
	// ones when present. Example: name="A" and track_name="B" leaves name "B"; with strict false
	// and no matching keys, the fields are left as they were.
	public void set(org.elbeno.data.Entity entity, boolean strict) 
	{
		if(entity.getInt("id") != null)
			setId(entity.getInt("id"));
		else if(entity.getInt("id") != null)
			setId(entity.getInt("id"));
		else if(strict)
			setId(entity.getInt("id"));

		// The prefixed id is applied after the plain id, so when both keys are present the
		// "track_id" value wins.
		if(entity.getInt("track_id") != null)
			setId(entity.getInt("track_id"));
		else if(entity.getInt("Track_id") != null)
			setId(entity.getInt("Track_id"));

		if(entity.getString("identifier") != null)
			setIdentifier(entity.getString("identifier"));
		else if(entity.getString("Identifier") != null)
			setIdentifier(entity.getString("Identifier"));
		else if(strict)
			setIdentifier(entity.getString("identifier"));

		if(entity.getString("track_identifier") != null)
			setIdentifier(entity.getString("track_identifier"));
		else if(entity.getString("Track_Identifier") != null)
			setIdentifier(entity.getString("Track_Identifier"));

		if(entity.getString("name") != null)
			setName(entity.getString("name"));
		else if(entity.getString("Name") != null)
			setName(entity.getString("Name"));
		else if(strict)
			setName(entity.getString("name"));

		if(entity.getString("track_name") != null)
			setName(entity.getString("track_name"));
		else if(entity.getString("Track_Name") != null)
			setName(entity.getString("Track_Name"));

		if(entity.getString("__type") != null)
			set__Type(entity.getString("__type"));
		else if(entity.getString("__Type") != null)
			set__Type(entity.getString("__Type"));
		else if(strict)
			set__Type(entity.getString("__type"));

		if(entity.getString("track___type") != null)
			set__Type(entity.getString("track___type"));
		else if(entity.getString("Track___Type") != null)
			set__Type(entity.getString("Track___Type"));

		if(entity.getString("description") != null)
			setDescription(entity.getString("description"));
		else if(entity.getString("description") != null)
			setDescription(entity.getString("description"));
		else if(strict)
			setDescription(entity.getString("description"));

		if(entity.getString("track_description") != null)
			setDescription(entity.getString("track_description"));
		else if(entity.getString("Track_description") != null)
			setDescription(entity.getString("Track_description"));
	}

	// Delegates to toString(false).
	public String toString() 
	{
		return toString(false);
	}

	// Produces text such as "Track(id='1' identifier='T1' name='x' __Type='Track'
	// description='null');", in which a null value prints as the word null.
	public String toString(boolean verbose) 
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Track(");
		sb.append("id='" + getId() + "' ");
		sb.append("identifier='" + getIdentifier() + "' ");
		sb.append("name='" + getName() + "' ");
		sb.append("__Type='" + get__Type() + "' ");
		sb.append("description='" + getDescription() + "'");
		sb.append(");");
		return sb.toString();
	}

        // Returns the same Integer as getId(), which serves as the entity's key value.
        public Integer getIdValue()
        {
                return getId();
        }

        // The LinkedHashSet keeps the metadata order, so the names come back as id, Identifier,
        // Name, __Type, description.
        public Iterable<String> getAttributeNames()
        {
                Set<String> attributeNames = new LinkedHashSet<String>();
                EntityMetaData meta = new TrackMetaData();
                for(AttributeMetaData attr : meta.getAttributes())
                {
                        attributeNames.add(attr.getName());
                }
                return attributeNames;
        }

        // Hardcodes "Identifier", the same attribute TrackMetaData marks as the label attribute,
        // so a rename there must be repeated here; a fresh list is returned on each call.
        public List<String> getLabelAttributeNames() 
        {
          List<String> result = new ArrayList<String>();
          result.add("Identifier");
          return result;
        }

        // Names match ignoring case, and value is cast to Integer for id and to String for the
        // others, so a value of the wrong type throws ClassCastException. Unknown names, including
        // "__type_label", are silently ignored.
        public void set(String attributeName, Object value)
        {
                if("id".equalsIgnoreCase(attributeName))
                {
                        setId((Integer) value);
                }
                else if("Identifier".equalsIgnoreCase(attributeName))
                {
                        setIdentifier((String) value);
                }
                else if("Name".equalsIgnoreCase(attributeName))
                {
                        setName((String) value);
                }
                else if("__Type".equalsIgnoreCase(attributeName))
                {
                        set__Type((String) value);
                }
                else if("description".equalsIgnoreCase(attributeName))
                {
                        setDescription((String) value);
                }
        }

	// Two objects are equal only when Characteristic.equals agrees and both have the same runtime
	// class, so a Track never equals an instance of another Characteristic subclass.
	@Override
	public boolean equals(Object obj)
	{
          if (this == obj) return true;
          if (obj == null) return false;
          if (!super.equals(obj)) return false;
          if (getClass() != obj.getClass()) return false;
          return true;
	}
	// Reusing super.hashCode stays consistent with equals, because equals only narrows what
	// super.equals accepts.
	@Override
	public int hashCode()
	{
          int result = super.hashCode();
          return result;
	}

	// Returns a new TrackMetaData on every call rather than a shared instance.
	public EntityMetaData getEntityMetaData()
	{
		return new TrackMetaData();
	}
}
