/*
 * Defines the JPA entity that stores one hyperlink string in the HyperlinkValue table, on top of
 * the id and type fields inherited from Value. Typed accessors sit beside name-based access. The
 * get and set(String, Object) methods match names case-insensitively, and set(Entity, boolean)
 * copies fields from another entity by trying several key spellings. Attribute names and metadata
 * come from a HyperlinkValueMetaData built anew on each call. The constructor stamps the subtype
 * name into the type field.
 */
package org.elbeno.omx.observ.value;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;

@Entity
@Table(name = "HyperlinkValue")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class HyperlinkValue extends Value implements org.elbeno.data.Entity
{
    private static final long serialVersionUID = 1L;
    // These key constants are shared with HyperlinkValueMetaData. ID is lowercase while VALUE is
    // capitalised, so the lookups below lowercase VALUE but use ID unchanged.
    public static final String ENTITY_NAME = "HyperlinkValue";
    public static final String VALUE = "Value";
    public static final String ID = "id";

    @Override
    public String getEntityName()
    {
        return ENTITY_NAME;
    }

    
    // Mapped as an ordinary column rather than a large object. Null is rejected by both the column
    // and bean validation, yet the field starts as null, so setValue must run before validating or
    // saving. In XML the element is named "value".
    @Column(name = "Value", nullable = false)
    @XmlElement(name = "value")
    
    @NotNull
    
    private String value = null;

    // Stores the runtime simple class name, "HyperlinkValue", as the type. A subclass would store
    // its own name.
    public HyperlinkValue()
    {
        this.set__Type(this.getClass().getSimpleName());
    }

    public String getValue()
    {
        return this.value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public Object get(String attributeName)
    {
        // Lowercasing lets "Value", "VALUE" and "value" all match. Passing null throws
        // NullPointerException.
        attributeName = attributeName.toLowerCase();
        if (attributeName.equals(ID)) return getId();
        if (attributeName.equals("__type")) return get__Type();
        if (attributeName.equals("__type_label")) return get__TypeLabel();
        
        if (attributeName.equals(VALUE.toLowerCase())) return getValue();
        
        // Any unrecognised name returns null, the same result as an unset attribute.
        return null;
    }

    // Copies each field by trying plain keys first and then keys prefixed with the entity name.
    // The prefixed keys are read later and therefore win: id=2 together with hyperlinkvalue_id=9
    // leaves the id at 9. With strict true, a field whose plain keys are all absent is set to
    // null. With strict false, the field is kept.
    @Override
    public void set(org.elbeno.data.Entity entity, boolean strict)
    {
        if (entity.getInt(ID) != null) this.setId(entity.getInt(ID));
        else if (entity.getInt(ID.toLowerCase()) != null) this.setId(entity.getInt(ID.toLowerCase()));
        else if(strict) this.setId(entity.getInt(ID));
        
        // These are the prefixed id keys, "hyperlinkvalue_id" or "HyperlinkValue_id". They never
        // clear the id, even when strict.
        if (entity.getInt(ENTITY_NAME.toLowerCase() + '_' + ID) != null) this.setId(entity.getInt(ENTITY_NAME.toLowerCase() + '_'  +  ID));
        else if (entity.getInt(ENTITY_NAME + '_' + ID) != null) this.setId(entity.getInt(ENTITY_NAME + '_' + ID));
        
        // The type is looked up as "__type" first and then as "__Type".
        if (entity.getString("__type") != null) this.set__Type(entity.getString("__type"));
        else if (entity.getString("__Type") != null) this.set__Type(entity.getString("__Type"));
        else if(strict) this.set__Type(entity.getString("__type"));
        
        // Prefixed type keys have three underscores because the entity name is joined to "__type",
        // as in "hyperlinkvalue___type".
        if (entity.getString(ENTITY_NAME.toLowerCase() + "___type") != null) this.set__Type(entity.getString(ENTITY_NAME.toLowerCase() + "___type"));
        else if (entity.getString(ENTITY_NAME + "___Type") != null) this.set__Type(entity.getString(ENTITY_NAME + "___Type"));
        
        // The key "value" is tried before "Value". In strict mode, a source with neither sets the
        // link to null.
        if (entity.getString(VALUE.toLowerCase()) != null) this.setValue(entity.getString(VALUE.toLowerCase()));
        else if (entity.getString(VALUE) != null) this.setValue(entity.getString(VALUE));
        else if(strict) this.setValue(entity.getString(VALUE.toLowerCase()));
        
        // These are the prefixed value keys, "hyperlinkvalue_value" or "HyperlinkValue_Value".
        // They override the plain keys above.
        if (entity.getString(ENTITY_NAME.toLowerCase() + '_' + VALUE.toLowerCase()) != null) this.setValue(entity.getString(ENTITY_NAME.toLowerCase() + '_' + VALUE.toLowerCase()));
        else if (entity.getString(ENTITY_NAME + '_' + VALUE) != null) this.setValue(entity.getString(ENTITY_NAME + '_' + VALUE));
        
    }

    @Override
    public String toString()
    {
        return toString(false);
    }

    @Override
    public String toString(boolean deep)
    {
        StringBuilder sb = new StringBuilder(ENTITY_NAME + "(");
        sb.append(ID + "=" + "'" + getId() + "' ");
        sb.append("__Type" + "=" + "'" + get__Type() + "' ");
        sb.append(VALUE.toLowerCase() + "=" + "'" + getValue() + "'");
        sb.append(");");
        return sb.toString();
    }

    @Override
    public Integer getIdValue()
    {
        return getId();
    }
    
    @Override
    public Iterable<String> getAttributeNames()
    {
        // A new metadata object supplies the names on each call. LinkedHashSet keeps the insertion
        // order id, __Type, Value.
        Set<String> attributeNames = new LinkedHashSet<String>();
        for (AttributeMetaData attr : new HyperlinkValueMetaData().getAttributes()) {
            attributeNames.add(attr.getName());
        }
        return attributeNames;
    }
    
    @Override
    public List<String> getLabelAttributeNames()
    {
        // Returns just the id, the one attribute marked as a label in the metadata.
        List<String> result = new ArrayList<String>();
        result.add(ID);
        return result;
    }
    
    // Matches the three names case-insensitively and silently ignores any other name. A wrongly
    // typed value throws ClassCastException, and __type_label cannot be set.
    @Override
    public void set(final String attributeName, final Object value)
    {
        if (ID.equalsIgnoreCase(attributeName)) {
            setId((Integer) value);  
            return;
        }
        if ("__Type".equalsIgnoreCase(attributeName)) {
            set__Type((String) value);  
            return;
        }
        if (VALUE.equalsIgnoreCase(attributeName)) {
            setValue((String) value);  
            return;
        }
    }
    
    @Override
    public boolean equals(Object object)
    {
        if (this == object) return true;
        if (object == null) return false;
        // Equality depends on the inherited state plus the exact runtime class, so instances of
        // other Value subclasses are never equal to this one. The link string is not compared.
        if (!super.equals(object)) return false;
        if (getClass() != object.getClass()) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        // Relies solely on the inherited hash, in line with equals ignoring the link string.
        int result = super.hashCode();
        return result;
    }
    
    // Each call builds and returns a new metadata object.
    @Override
    public EntityMetaData getEntityMetaData() { return new HyperlinkValueMetaData(); }
    
    
}
