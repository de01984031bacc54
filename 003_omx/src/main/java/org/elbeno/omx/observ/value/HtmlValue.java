/*
 * Defines the JPA entity that stores one HTML text in the HtmlValue table, on top of the id and
 * type fields inherited from Value. Typed getters and setters sit beside name-based access. The
 * get and set(String, Object) methods match attribute names case-insensitively, and set(Entity,
 * boolean) copies fields from another entity by trying several spellings of each key. Attribute
 * names and metadata come from HtmlValueMetaData, which is rebuilt on each call. The constructor
 * stamps the subtype name into the type field so stored rows can be told apart.
 */
package org.elbeno.omx.observ.value;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;

/**
 * With field access, JAXB binds the fields directly, so the text is written as an element named
 * after the field, "value".
 */
@Entity
@Table(name = "HtmlValue")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class HtmlValue extends Value implements org.elbeno.data.Entity
{
    private static final long serialVersionUID = 1L;
    // These key constants are shared with HtmlValueMetaData. ID is already lowercase while VALUE
    // is capitalised, which is why the lookups below lowercase VALUE but use ID as it is.
    public static final String ENTITY_NAME = "HtmlValue";
    public static final String VALUE = "Value";
    public static final String ID = "id";

    @Override
    public String getEntityName()
    {
        return ENTITY_NAME;
    }

    
    // Mapped as a large object column. Both the column constraint and bean validation reject null,
    // yet the field starts as null, so setValue must be called before the entity is validated or
    // persisted.
    @Lob
    @Column(name = "Value", nullable = false)
    
    @NotNull
    
    private String value = null;

    // Records the runtime simple class name as the type, for example "HtmlValue". A subclass would
    // record its own name instead.
    public HtmlValue()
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
        // Lowercasing makes "VALUE", "Value" and "value" all match. A null name throws
        // NullPointerException here.
        attributeName = attributeName.toLowerCase();
        if (attributeName.equals(ID)) return getId();
        if (attributeName.equals("__type")) return get__Type();
        if (attributeName.equals("__type_label")) return get__TypeLabel();
        
        if (attributeName.equals(VALUE.toLowerCase())) return getValue();
        
        // Unknown names yield null rather than an error, so a null result does not tell a missing
        // attribute apart from an unset one.
        return null;
    }

    // Copies fields in groups, each trying plain keys first and then keys prefixed with the entity
    // name. The prefixed keys are read second, so they override: a source holding id=3 and
    // htmlvalue_id=7 leaves this id at 7. When strict is true and no plain key has a value, the
    // null lookup result is still passed to the setter, which clears the field. When strict is
    // false, the field keeps its current value.
    @Override
    public void set(org.elbeno.data.Entity entity, boolean strict)
    {
        if (entity.getInt(ID) != null) this.setId(entity.getInt(ID));
        else if (entity.getInt(ID.toLowerCase()) != null) this.setId(entity.getInt(ID.toLowerCase()));
        else if(strict) this.setId(entity.getInt(ID));
        
        // These are the prefixed id keys, "htmlvalue_id" or "HtmlValue_id". They never clear the
        // field, even in strict mode.
        if (entity.getInt(ENTITY_NAME.toLowerCase() + '_' + ID) != null) this.setId(entity.getInt(ENTITY_NAME.toLowerCase() + '_'  +  ID));
        else if (entity.getInt(ENTITY_NAME + '_' + ID) != null) this.setId(entity.getInt(ENTITY_NAME + '_' + ID));
        
        // Type keys are tried as "__type" first and then as "__Type".
        if (entity.getString("__type") != null) this.set__Type(entity.getString("__type"));
        else if (entity.getString("__Type") != null) this.set__Type(entity.getString("__Type"));
        else if(strict) this.set__Type(entity.getString("__type"));
        
        // The entity name is joined directly to "__type", giving three underscores, as in
        // "htmlvalue___type".
        if (entity.getString(ENTITY_NAME.toLowerCase() + "___type") != null) this.set__Type(entity.getString(ENTITY_NAME.toLowerCase() + "___type"));
        else if (entity.getString(ENTITY_NAME + "___Type") != null) this.set__Type(entity.getString(ENTITY_NAME + "___Type"));
        
        // The key "value" is tried before "Value". In strict mode, a source holding neither sets
        // the text to null.
        if (entity.getString(VALUE.toLowerCase()) != null) this.setValue(entity.getString(VALUE.toLowerCase()));
        else if (entity.getString(VALUE) != null) this.setValue(entity.getString(VALUE));
        else if(strict) this.setValue(entity.getString(VALUE.toLowerCase()));
        
        // These are the prefixed value keys, "htmlvalue_value" or "HtmlValue_Value", and they win
        // over the plain keys above.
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
        // Produces, for example, HtmlValue(id='5' __Type='HtmlValue' value='<p>hi</p>'); and
        // prints unset fields as 'null'. The deep flag has no effect.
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
        // Reads the names from a new HtmlValueMetaData on each call. The LinkedHashSet keeps the
        // order in which they were added: id, __Type, Value.
        Set<String> attributeNames = new LinkedHashSet<String>();
        for (AttributeMetaData attr : new HtmlValueMetaData().getAttributes()) {
            attributeNames.add(attr.getName());
        }
        return attributeNames;
    }
    
    @Override
    public List<String> getLabelAttributeNames()
    {
        // Only the id serves as a label, matching the single label attribute declared in the
        // metadata.
        List<String> result = new ArrayList<String>();
        result.add(ID);
        return result;
    }
    
    // This is the case-insensitive counterpart of get. Names other than id, __Type and Value are
    // ignored without error, and a value of the wrong type throws ClassCastException. Unlike get,
    // it has no __type_label entry.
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
        // Equality rests on the inherited state plus the exact runtime class, so an HtmlValue
        // never equals an instance of another Value subclass. The text value takes no part.
        if (!super.equals(object)) return false;
        if (getClass() != object.getClass()) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        // Uses only the inherited hash, which stays consistent with equals ignoring the text
        // value.
        int result = super.hashCode();
        return result;
    }
    
    // Returns a fresh metadata object on every call rather than a shared one.
    @Override
    public EntityMetaData getEntityMetaData() { return new HtmlValueMetaData(); }
    
    
}
