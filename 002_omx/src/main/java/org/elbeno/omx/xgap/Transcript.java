/*
 * A persisted transcript record that extends an observation target with a many-to-one link to a
 * Gene, stored in the Gene join column. Generic code reaches its fields by attribute name. get and
 * the two-argument set match names without regard to case, while set(Entity, boolean) copies
 * values from another entity and tries several spellings of each key. Attribute names and metadata
 * come from a TranscriptMetaData that is built anew on each call.
 */
package org.elbeno.omx.xgap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.EntityMetaData;
import org.elbeno.omx.observ.ObservationTarget;

@Entity
@Table(name = "Transcript")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class Transcript extends ObservationTarget implements org.elbeno.data.Entity
{

	private static final long serialVersionUID = 1L;
	// Passed to TranscriptMetaData's constructor and returned by getEntityName, so the entity and
	// its metadata report the same name.
	public static final String ENTITY_NAME = "Transcript";
	public String getEntityName()
	{
		return ENTITY_NAME;
		}
	// GENE matches both the join column name and the metadata attribute name.
	public static final String GENE = "Gene";
	public static final String ID = "id";

	// EAGER loads the gene together with the transcript, so getGene and getGene_Identifier need no
	// separate fetch.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Gene")
	private Gene gene = null;

	// The gene by id, as a form or an import gives it before it is looked up.
	@Transient
	private Integer gene_id = null;

	// Stores the runtime simple class name in __Type, so a subclass instance records its own name
	// rather than Transcript; the metadata marks __Type as automatic and read-only to match.
	public Transcript()
	{
		this.set__Type(this.getClass().getSimpleName());
	}

	public Gene getGene()
	{
		return this.gene;
	}

	public void setGene(Gene gene)
	{
		this.gene = gene;
		}

	// A loaded gene wins over the bare id.
	public Integer getGene_Id()
	{
		return gene != null ? gene.getId() : gene_id;
	}

	public void setGene_Id(Integer gene_id)
	{
		this.gene_id = gene_id;
	}

	// Unlike getGene_Id there is no fallback to the bare id: with no Gene object this returns null
	// even when gene_id is set.
	public String getGene_Identifier()
	{
		return gene != null ? gene.getIdentifier() : null;
	}

	// Lowercasing first lets "ID", "Id" and "id" all match, so attributeName must not be null. A
	// name outside the listed ones, gene_id among them, yields null.
	public Object get(String attributeName)
	{
		// case insensitive switch
		attributeName = attributeName.toLowerCase();

		if (attributeName.equals("id")) return getId();
		else
			if (attributeName.equals("identifier")) return getIdentifier();
			else
				if (attributeName.equals("name")) return getName();
				else
					if (attributeName.equals("__type")) return get__Type();
					else
						if (attributeName.equals("__type_label")) return get__TypeLabel();
						else
							if (attributeName.equals("description")) return getDescription();
							else
								if (attributeName.equals("gene")) return getGene();
								
								return null;
	}

	// Each attribute is read in two passes. The plain key is tried first, lowercase then
	// capitalized, and after it the transcript-prefixed key, which overrides the first pass when
	// present. For example, an entity holding id=5 and transcript_id=7 leaves this id at 7. With
	// strict true and no plain key found, the field still takes the lowercase key's value, so it
	// becomes null. Without strict it keeps its old value. The prefixed pass never clears a field.
	public void set(org.elbeno.data.Entity entity,boolean strict)
	{
		if(entity.getInt("id") != null) this.setId(entity.getInt("id"));
		else
			if(entity.getInt("id") != null) this.setId(entity.getInt("id"));
			else if(strict) this.setId((Integer) entity.getInt("id"));
		if(entity.getInt("transcript_id") != null) this.setId(entity.getInt("transcript_id"));
		else
			if(entity.getInt("Transcript_id") != null) this.setId(entity.getInt("Transcript_id"));
		
		if(entity.getString("identifier") != null) this.setIdentifier(entity.getString("identifier"));
		else
			if(entity.getString("Identifier") != null) this.setIdentifier(entity.getString("Identifier"));
			else if(strict) this.setIdentifier((String) entity.getString("identifier"));
		if(entity.getString("transcript_identifier") != null) this.setIdentifier(entity.getString("transcript_identifier"));
		else
			if(entity.getString("Transcript_Identifier") != null) this.setIdentifier(entity.getString("Transcript_Identifier"));
		
		if(entity.getString("name") != null) this.setName(entity.getString("name"));
		else
			if(entity.getString("Name") != null) this.setName(entity.getString("Name"));
			else if(strict) this.setName((String) entity.getString("name"));
		if(entity.getString("transcript_name") != null) this.setName(entity.getString("transcript_name"));
		else
			if(entity.getString("Transcript_Name") != null) this.setName(entity.getString("Transcript_Name"));
		
		if(entity.getString("__type") != null) this.set__Type(entity.getString("__type"));
		else
			if(entity.getString("__Type") != null) this.set__Type(entity.getString("__Type"));
			else if(strict) this.set__Type((String) entity.getString("__type"));
		if(entity.getString("transcript___type") != null) this.set__Type(entity.getString("transcript___type"));
		else
			if(entity.getString("Transcript___Type") != null) this.set__Type(entity.getString("Transcript___Type"));
		
		if(entity.getString("description") != null) this.setDescription(entity.getString("description"));
		else
			if(entity.getString("description") != null) this.setDescription(entity.getString("description"));
			else if(strict) this.setDescription((String) entity.getString("description"));
		if(entity.getString("transcript_description") != null) this.setDescription(entity.getString("transcript_description"));
		else
			if(entity.getString("Transcript_description") != null) this.setDescription(entity.getString("Transcript_description"));
		
		// The gene has no strict branch. The four spellings are tried in turn, the field is left
		// as it was when none is found, and gene_id is never read from the entity.
		if(entity.getEntity("Gene", Gene.class) != null) this.setGene(entity.getEntity("Gene", Gene.class));
		else
			if(entity.getEntity("gene", Gene.class) != null) this.setGene(entity.getEntity("gene", Gene.class));
			else if(entity.getEntity("Transcript_Gene", Gene.class) != null) this.setGene(entity.getEntity("Transcript_Gene", Gene.class));
			else if(entity.getEntity("transcript_gene", Gene.class) != null) this.setGene(entity.getEntity("transcript_gene", Gene.class));
		
	}

	@Override
	public String toString()
	{
		return this.toString(false);
	}

	public String toString(boolean verbose)
	{
		// The gene is appended through its own toString, so a loaded gene appears with its fields;
		// both overloads give the same text.
		StringBuilder strBuilder = new StringBuilder("Transcript(");
		strBuilder.append("id='" + this.getId() + "' ");
		strBuilder.append("identifier='" + this.getIdentifier() + "' ");
		strBuilder.append("name='" + this.getName() + "' ");
		strBuilder.append("__Type='" + this.get__Type() + "' ");
		strBuilder.append("description='" + this.getDescription() + "' ");
		strBuilder.append("gene='" + this.getGene() + "'");
		strBuilder.append(");");
		return strBuilder.toString();
	}

	@Override
	public Integer getIdValue()
	{
		return this.getId();
	}

	@Override
	public Iterable<String> getAttributeNames()
	{
		// A LinkedHashSet keeps the metadata's declaration order: id, Identifier, Name, __Type,
		// description, Gene.
		Set<String> attributeNames = new LinkedHashSet<String>();
		for (AttributeMetaData attr : new TranscriptMetaData().getAttributes())
		{
			attributeNames.add(attr.getName());
		}
		return attributeNames;
	}

	public List<String> getLabelAttributeNames()
	{
		List<String> result = new ArrayList<String>();
		// Matches the metadata, where Identifier is the only attribute flagged as a label
		// attribute.
		result.add("Identifier");
		return result;
	}

	// Names match without regard to case and the first match returns; an unknown name changes
	// nothing. The value is cast to the field's type, so a value of the wrong type throws
	// ClassCastException.
	public void set(java.lang.String attributeName, java.lang.Object value)
	{
		if ("id".equalsIgnoreCase(attributeName))
		{
			this.setId((java.lang.Integer) value);
			return;
		}
		if ("Identifier".equalsIgnoreCase(attributeName))
		{
			this.setIdentifier((java.lang.String) value);
			return;
		}
		if ("Name".equalsIgnoreCase(attributeName))
		{
			this.setName((java.lang.String) value);
			return;
		}
		if ("__Type".equalsIgnoreCase(attributeName))
		{
			this.set__Type((java.lang.String) value);
			return;
		}
		if ("description".equalsIgnoreCase(attributeName))
		{
			this.setDescription((java.lang.String) value);
			return;
		}
		if ("Gene".equalsIgnoreCase(attributeName))
		{
			// The value is not stored as given: a new Gene is filled from its fields, so the value
			// must be an org.elbeno.data.Entity.
			Gene e =new Gene(); e.set((org.elbeno.data.Entity) value);
			this.setGene(e);
			return;
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		// Identity and field comparison come from ObservationTarget.equals; the exact-class check
		// adds that a Transcript never equals an instance of another class with the same inherited
		// state.
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(super.equals(obj))) return false;
		if (getClass() != obj.getClass()) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Reusing the superclass hash keeps hashCode consistent with equals, which only adds a
		// class check on top of the superclass comparison.
		final int result = super.hashCode();
		return result;
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		// A new metadata object is returned on each call, so two calls never give the same
		// instance.
		return new TranscriptMetaData();
	}
}
