/*
 * Maps a persistent, XML-bindable record that links one Individual to one Panel under a generated
 * integer key. Values arrive through typed setters, through set(Entity, strict), which copies from
 * another Entity by trying several key spellings, or through set(String, Object) by attribute
 * name. get(String) reads them back by lowercase name. Equality and hashing look only at the two
 * linked objects, so the key plays no part in comparisons.
 */
package org.elbeno.omx.observ.target;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.Entity;
import org.elbeno.data.EntityMetaData;
import org.elbeno.data.support.AbstractEntity;

@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = { "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class Panel_Individuals extends AbstractEntity implements Entity {
    private static final long serialVersionUID = 1L;
    public static final String ENTITY_NAME = "Panel_Individuals";
    public String getEntityName()
    {
            return ENTITY_NAME;
    }
	// These names are matched case-insensitively by set(String, Object); INDIVIDUALS and PANEL
	// also serve as the join column names and the label attributes.
	public static final String AUTOID = "autoid";
	public static final String INDIVIDUALS = "Individuals";
	public static final String PANEL = "Panel";

	// The persistence provider assigns this key on insert, so it stays null on a new, unsaved
	// instance.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "autoid", nullable = false)
	@XmlElement(name = "autoid")
	private Integer autoid = null;
	// Loaded eagerly with the row; the column is non-null and @NotNull makes bean validation
	// reject a missing link before it reaches the database.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Individuals", nullable = false)
	@NotNull
	private org.elbeno.omx.observ.target.Individual individuals = null;
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Panel", nullable = false)
	@NotNull
	private org.elbeno.omx.observ.target.Panel panel = null;

	public Integer getAutoid() {
		return this.autoid;
	}

	public void setAutoid(Integer autoid) {
			this.autoid = autoid;
		}

	public org.elbeno.omx.observ.target.Individual getIndividuals() {
			return this.individuals;
		}

	public void setIndividuals(org.elbeno.omx.observ.target.Individual individuals) {
			this.individuals = individuals;
		}

	public org.elbeno.omx.observ.target.Panel getPanel() {
			return this.panel;
		}

	public void setPanel(org.elbeno.omx.observ.target.Panel panel) {
			this.panel = panel;
		}

	@Override
	public Object get(String name)
	{
		// Lowercasing makes lookup case-insensitive, so get("Panel") and get("PANEL") both reach
		// getPanel(). A null name throws NullPointerException, and unknown names return null.
		name = name.toLowerCase();
		if (name.equals("autoid")) return getAutoid();
			if (name.equals("individuals")) return getIndividuals();
			if (name.equals("panel")) return getPanel();
		return null;
	}

	@Override	
	public void set(Entity entity, boolean strict)
	{
		// In strict mode a missing autoid is still written, so the key becomes whatever getInt
		// returned. In lenient mode the current key is kept.
		if (entity.getInt("autoid") != null) setAutoid(entity.getInt("autoid"));
			else if (entity.getInt("autoid") != null) setAutoid(entity.getInt("autoid"));
				else if(strict) setAutoid(entity.getInt("autoid"));
			// These prefixed keys are applied after the plain one, so they win: an entity holding
			// autoid=1 and panel_individuals_autoid=2 leaves the key at 2.
			if (entity.getInt("panel_individuals_autoid") != null) setAutoid(entity.getInt("panel_individuals_autoid"));
				else if (entity.getInt("Panel_Individuals_autoid") != null) setAutoid(entity.getInt("Panel_Individuals_autoid"));

		// The first non-null of four spellings is used. If none matches, the current individual is
		// kept even in strict mode.
		if (entity.getEntity("Individuals", Individual.class) != null) setIndividuals(entity.getEntity("Individuals", Individual.class));
			else if (entity.getEntity("individuals", Individual.class) != null) setIndividuals(entity.getEntity("individuals", Individual.class));
				else if (entity.getEntity("Panel_Individuals_Individuals", Individual.class) != null) setIndividuals(entity.getEntity("Panel_Individuals_Individuals", Individual.class));
				else if (entity.getEntity("panel_individuals_individuals", Individual.class) != null) setIndividuals(entity.getEntity("panel_individuals_individuals", Individual.class));
		// Panel is resolved the same way as the individual, with the same four-spelling order and
		// no strict handling.
		if (entity.getEntity("Panel", Panel.class) != null) setPanel(entity.getEntity("Panel", Panel.class));
			else if (entity.getEntity("panel", Panel.class) != null) setPanel(entity.getEntity("panel", Panel.class));
				else if (entity.getEntity("Panel_Individuals_Panel", Panel.class) != null) setPanel(entity.getEntity("Panel_Individuals_Panel", Panel.class));
				else if (entity.getEntity("panel_individuals_panel", Panel.class) != null) setPanel(entity.getEntity("panel_individuals_panel", Panel.class));
	}

	@Override
	public String toString()
	{
		return toString(false);
	}
	
	public String toString(boolean verbose) 
	{
		// Produces, for example, Panel_Individuals(autoid='5' individuals='...' panel='...'); and
		// prints unset values as 'null'. The linked objects contribute their own toString output.
		StringBuilder sb = new StringBuilder("Panel_Individuals(");
		sb.append("autoid='" + getAutoid() + "' ");
		sb.append("individuals='" + getIndividuals() + "' ");
		sb.append("panel='" + getPanel() + "'");
		sb.append(");");
		return sb.toString();
	}

	@Override
	public Integer getIdValue() {
			return getAutoid();
		}

        @Override
        public Iterable<String> getAttributeNames()
        {
                // use LinkedHashSet to maintain insertion order for field names 
                Set<String> attributeNames = new LinkedHashSet<String>();
                // Names follow the metadata's attribute order, and the set drops any repeated
                // name.
                for (AttributeMetaData attr : new Panel_IndividualsMetaData().getAttributes())
                {
                        attributeNames.add(attr.getName());
                }
                return attributeNames;
        }
        
        /**
        * Returns names of label attributes.
        */
       @Override
       public List<String> getLabelAttributeNames()
       {
               // A fresh list is built on each call, so callers may modify it without affecting
               // later calls.
               List<String> result = new ArrayList<String>();
               result.add(INDIVIDUALS);
               result.add(PANEL);
               return result;
       }
       
	@Override
	public void set(String attributeName, Object value)
	{
		if(AUTOID.equalsIgnoreCase(attributeName))
		{
			// A value that is not an Integer (or null) throws ClassCastException.
			setAutoid((Integer) value);
			return;
		}
			if(INDIVIDUALS.equalsIgnoreCase(attributeName))
            {
				// The incoming value must be an Entity. Its data is copied into a new Individual
				// rather than stored by reference.
				Individual e = new Individual();
                e.set((Entity) value);
                setIndividuals(e);
                return;
			}
			if(PANEL.equalsIgnoreCase(attributeName))
            {
				Panel e = new Panel();
                e.set((Entity) value);
                setPanel(e);
                return;
			}
	}

	// autoid is left out, so a saved and an unsaved row linking the same individual and panel
	// compare equal.
	@Override
	public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			Panel_Individuals other = (Panel_Individuals) obj;
			if (individuals == null) {
				if (other.individuals != null) {
					return false;
				}
			} else if (!individuals.equals(other.individuals)) {
				return false;
			}
			if (panel == null) {
				if (other.panel != null) {
					return false;
				}
			} else if (!panel.equals(other.panel)) {
				return false;
			}
			return true;
		}

	@Override
	public int hashCode() {
			// Uses only the fields equals compares, giving 31*(31 + hash(individuals)) +
			// hash(panel), with 0 for a null link.
			final int prime = 31;
			int result = 1;
			result = prime * result + ((individuals == null) ? 0 : individuals.hashCode());
			result = prime * result + ((panel == null) ? 0 : panel.hashCode());
			return result;
		}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		// A new metadata object is built on each call, the same way getAttributeNames obtains its
		// attribute list.
		return new Panel_IndividualsMetaData();
	}
}
