/*
 * Stores and loads Protein records through JPA, with SQL that joins the Protein row to its
 * ObservationTarget and Characteristic rows and looks up the identifiers of the linked Gene and
 * Transcript. create and edit first attach or load the Gene and Transcript a protein points to,
 * then persist or merge it. When create, edit or destroy fails, it rolls back the entity manager's
 * current transaction and throws a DatabaseException. The batch methods loop over these calls, and
 * resolveForeignKeys turns Gene and Transcript identifiers into ids. getTableFieldName and
 * getFieldType translate field names for the framework.
 */
package org.elbeno.omx.xgap.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
import org.elbeno.fieldtypes.DecimalField;
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.TextField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.xgap.Gene;
import org.elbeno.omx.xgap.Protein;
import org.elbeno.omx.xgap.Transcript;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE",justification = "Too much template code required to prevent warnings")
public class ProteinJpaMapper
	extends AbstractJpaMapper<Protein>
{
	private static final Logger log = Logger.getLogger(ProteinJpaMapper.class);

	/**
	 * The database goes to the base class, and create() later gets it back through getDatabase()
	 * to build the Gene and Transcript mappers it needs for unsaved references.
	 */
	public ProteinJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// Gene and Transcript are LEFT joins, so a protein with no link still comes back, with a
		// null in the aliased identifier column. The aliases Gene_Identifier and
		// Transcript_Identifier are names that getTableFieldName also accepts.
		return "SELECT Protein.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, Protein.Gene, Protein.Transcript, Protein.AminoSequence, Protein.Mass, xref_Gene.Identifier AS Gene_Identifier, xref_Transcript.Identifier AS Transcript_Identifier FROM Protein  INNER JOIN ObservationTarget ON (Protein.id = ObservationTarget.id) INNER JOIN Characteristic ON (Protein.id = Characteristic.id) LEFT JOIN Characteristic AS xref_Gene  ON xref_Gene.id = Protein.Gene LEFT JOIN Characteristic AS xref_Transcript  ON xref_Transcript.id = Protein.Transcript";
	}
	
	@Override
	public void create(Protein entity) throws DatabaseException
	{
		try
		{
			// There are three cases per reference. A gene with no id is saved first through its
			// own mapper so the protein can point at a stored row. A detached gene with an id is
			// swapped for a managed reference from getReference, which does not load its data.
			// With no gene object but a Gene_Id, find loads it, and under JPA find gives null for
			// an unknown id, so the gene then stays unset.
			if (entity.getGene() != null)
			{
				if (entity.getGene().getIdValue() == null)
				{
					GeneJpaMapper mapper = new GeneJpaMapper(getDatabase());
					mapper.create(entity.getGene());
				}
				else if (!getEntityManager().contains(entity.getGene()) && entity.getGene().getIdValue() != null)
				{
					entity.setGene(getEntityManager().getReference(org.elbeno.omx.xgap.Gene.class, entity.getGene().getIdValue()));
				}
			}
			else if (entity.getGene_Id() != null)
			{
				entity.setGene(getEntityManager().find(org.elbeno.omx.xgap.Gene.class, entity.getGene_Id()));
			}
			// Transcript follows the same three cases as Gene, using TranscriptJpaMapper for a
			// transcript that has not been saved yet.
			if (entity.getTranscript() != null)
			{
				if (entity.getTranscript().getIdValue() == null)
				{
					TranscriptJpaMapper mapper = new TranscriptJpaMapper(getDatabase());
					mapper.create(entity.getTranscript());
				}
				else if (!getEntityManager().contains(entity.getTranscript()) && entity.getTranscript().getIdValue() != null)
				{
					entity.setTranscript(getEntityManager().getReference(org.elbeno.omx.xgap.Transcript.class, entity.getTranscript().getIdValue()));
				}
			}
			else if (entity.getTranscript_Id() != null)
			{
				entity.setTranscript(getEntityManager().find(org.elbeno.omx.xgap.Transcript.class, entity.getTranscript_Id()));
			}
			// An entity that already has an id is merged, which updates the existing row. One
			// without an id is persisted as a new row. merge returns a managed copy, which is kept
			// only in the local variable.
			if (entity.getIdValue() != null)
			{
				entity = getEntityManager().merge(entity);
			}
			else
			{
				getEntityManager().persist(entity);
			}
		}
		catch (Exception ex)
		{
			// The transaction is rolled back before the error is wrapped. If the rollback also
			// fails, that failure is thrown and the first exception's details are lost.
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public void destroy(Protein protein) throws DatabaseException
	{
		try
		{
			try
			{
				// getReference may throw EntityNotFoundException here or only when the proxy is
				// first used. The DatabaseException built for this case is caught by the outer
				// handler below, so the transaction is still rolled back and the exception is
				// wrapped a second time.
				protein = getEntityManager().getReference(Protein.class, protein.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The protein with id " + protein.getIdField().toString() + " no longer exists: " + enfe.getMessage());
			}
			getEntityManager().remove(protein);
		}
		catch (Exception ex)
		{
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	@Override
	public void edit(Protein protein) throws DatabaseException
	{
		try
		{
			// Links are only filled in from the stored ids when the object field is empty, so a
			// Gene or Transcript object already set on the protein takes priority over Gene_Id or
			// Transcript_Id. An entity the manager already tracks is not merged, because its
			// changes are written on flush anyway.
			Gene geneNew = protein.getGene();
			if (geneNew == null && protein.getGene_Id() != null)
			{
				protein.setGene(getEntityManager().find(org.elbeno.omx.xgap.Gene.class, protein.getGene_Id()));
			}
			Transcript transcriptNew = protein.getTranscript();
			if (transcriptNew == null && protein.getTranscript_Id() != null)
			{
				protein.setTranscript(getEntityManager().find(org.elbeno.omx.xgap.Transcript.class, protein.getTranscript_Id()));
			}
			if (!getEntityManager().contains(protein))
				protein = getEntityManager().merge(protein);
		}
		catch (Exception ex)
		{
			try
			{
				getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Returns how many proteins were passed to create. If one fails, the loop stops and the
	 * exception escapes, so no partial count is returned, and that create has already rolled back
	 * the transaction.
	 */
	public int executeAdd(List<? extends Protein> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Protein protein : entities)
			{
				create(protein);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Same counting and failure behaviour as executeAdd, calling edit for each protein.
	 */
	public int executeUpdate(List<? extends Protein> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Protein protein : entities)
			{
				edit(protein);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Same counting and failure behaviour as executeAdd, calling destroy for each protein.
	 */
	public int executeRemove(List<? extends Protein> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Protein protein : entities)
			{
				destroy(protein);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	@Override
	public String getTableFieldName(String fieldName)
	{
		// Matching ignores case, and each column accepts both its bare name and a Protein_
		// prefixed name. For example, "protein_mass" gives "Mass". The _id aliases map to the
		// foreign key column itself, while the _Identifier aliases give a path through the linked
		// row. Any other name is returned unchanged.
		if ("id".equalsIgnoreCase(fieldName))
			return "id";
		if ("Protein_id".equalsIgnoreCase(fieldName))
			return "id";
		if ("Identifier".equalsIgnoreCase(fieldName))
			return "Identifier";
		if ("Protein_Identifier".equalsIgnoreCase(fieldName))
			return "Identifier";
		if ("Name".equalsIgnoreCase(fieldName))
			return "Name";
		if ("Protein_Name".equalsIgnoreCase(fieldName))
			return "Name";
		if ("__Type".equalsIgnoreCase(fieldName))
			return "__Type";
		if ("Protein___Type".equalsIgnoreCase(fieldName))
			return "__Type";
		if ("description".equalsIgnoreCase(fieldName))
			return "description";
		if ("Protein_description".equalsIgnoreCase(fieldName))
			return "description";
		if ("Gene".equalsIgnoreCase(fieldName))
			return "Gene";
		if ("Protein_Gene".equalsIgnoreCase(fieldName))
			return "Gene";
		if ("Transcript".equalsIgnoreCase(fieldName))
			return "Transcript";
		if ("Protein_Transcript".equalsIgnoreCase(fieldName))
			return "Transcript";
		if ("AminoSequence".equalsIgnoreCase(fieldName))
			return "AminoSequence";
		if ("Protein_AminoSequence".equalsIgnoreCase(fieldName))
			return "AminoSequence";
		if ("Mass".equalsIgnoreCase(fieldName))
			return "Mass";
		if ("Protein_Mass".equalsIgnoreCase(fieldName))
			return "Mass";
		if ("Gene_id".equalsIgnoreCase(fieldName))
			return "Gene";
		if ("Protein_Gene_id".equalsIgnoreCase(fieldName))
			return "Gene";
		if ("Gene_Identifier".equalsIgnoreCase(fieldName))
			return "Gene.Identifier";
		if ("Protein_Gene_Identifier".equalsIgnoreCase(fieldName))
			return "Gene.Identifier";
		if ("Transcript_id".equalsIgnoreCase(fieldName))
			return "Transcript";
		if ("Protein_Transcript_id".equalsIgnoreCase(fieldName))
			return "Transcript";
		if ("Transcript_Identifier".equalsIgnoreCase(fieldName))
			return "Transcript.Identifier";
		if ("Protein_Transcript_Identifier".equalsIgnoreCase(fieldName))
			return "Transcript.Identifier";
		return fieldName;
	}

	/**
	 * The list is created with the given size as its starting capacity, so it is empty at first.
	 */
	public List<Protein> createList(int size)
	{
		return new ArrayList<Protein>(size);
	}

	@Override
	public Protein create()
	{
		return new Protein();
	}

	/**
	 * Works in two passes. First it gathers, for each reference type, one EQUALS filter per
	 * distinct identifier, each followed by an OR rule, and runs one find per type to build
	 * identifier-to-id maps. Then it fills in the ids. For example, gene identifiers g1, g2, g1
	 * give the keys g1, g1_OR_, g2, g2_OR_, because the map keys stop duplicates. Only proteins
	 * that have an identifier but no id add filters.
	 */
	public void resolveForeignKeys(List<Protein> entities) throws DatabaseException, ParseException
	{
		Map<String, QueryRule> geneRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> transcriptRules = new LinkedHashMap<String, QueryRule>();
		for (Protein object : entities)
		{
			if (object.getGene_Id() == null && object.getGene_Identifier() != null)
			{
				Object label = object.getGene_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!geneRules.containsKey(label))
				{
					geneRules.put("" + label, xrefFilter);
					geneRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
			if (object.getTranscript_Id() == null && object.getTranscript_Identifier() != null)
			{
				Object label = object.getTranscript_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
				if (!transcriptRules.containsKey(label))
				{
					transcriptRules.put("" + label, xrefFilter);
					transcriptRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
		}
		Map<String, Integer> gene_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (geneRules.size() > 0)
		{
			List<Gene> geneList = null;
			try
			{
				geneList = getDatabase().find(Gene.class, geneRules.values().toArray(new QueryRule[geneRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Gene xref : geneList)
			{
				String key = "";
				key += xref.getIdentifier();
				gene_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String, Integer> transcript_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (transcriptRules.size() > 0)
		{
			List<Transcript> transcriptList = null;
			try
			{
				transcriptList = getDatabase().find(Transcript.class, transcriptRules.values().toArray(new QueryRule[transcriptRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Transcript xref : transcriptList)
			{
				String key = "";
				key += xref.getIdentifier();
				transcript_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		// Only proteins that still have no id are changed. An identifier that the query did not
		// return throws, and proteins earlier in the list keep the ids already set. A protein with
		// no identifier does not cause an error.
		for (int i = 0; i < entities.size(); i++)
		{
			Protein object = entities.get(i);
			if (object.getGene_Id() == null)
			{
				String key = "";
				if (object.getGene_Identifier() != null)
				{
					key += object.getGene_Identifier();
				}
				if (!"".equals(key) && gene_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Gene_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				object.setGene_Id(gene_Labels_to_IdMap.get(key));
			}
			if (object.getTranscript_Id() == null)
			{
				String key = "";
				if (object.getTranscript_Identifier() != null)
				{
					key += object.getTranscript_Identifier();
				}
				if (!"".equals(key) && transcript_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Transcript_Identifier cannot be resolved: unknown xref='" + key + "'");
				}
				object.setTranscript_Id(transcript_Labels_to_IdMap.get(key));
			}
		}
	}

	@Override
	public FieldType getFieldType(String fieldName)
	{
		// The qualified names use Characteristic for the inherited columns and Protein for its
		// own, as in the SQL join. Matching ignores case, and a new FieldType instance is returned
		// on each call. The Gene_Identifier style aliases and any unknown name give null.
		if ("id".equalsIgnoreCase(fieldName) || "protein.id".equalsIgnoreCase(fieldName))
			return new IntField();
		if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName))
			return new StringField();
		if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName))
			return new EnumField();
		if ("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName))
			return new TextField();
		if ("gene".equalsIgnoreCase(fieldName) || "protein.gene".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("transcript".equalsIgnoreCase(fieldName) || "protein.transcript".equalsIgnoreCase(fieldName))
			return new XrefField();
		if ("aminoSequence".equalsIgnoreCase(fieldName) || "protein.aminoSequence".equalsIgnoreCase(fieldName))
			return new TextField();
		if ("mass".equalsIgnoreCase(fieldName) || "protein.mass".equalsIgnoreCase(fieldName))
			return new DecimalField();
		return null;
	}

	@Override
	public void prepareFileAttachements(List<Protein> entities, File baseDir) throws IOException
	{
	}

	/**
	 * Proteins have no file fields, so this reports that nothing was saved.
	 */
	@Override
	public boolean saveFileAttachements(List<Protein> entities, File baseDir) throws IOException
	{
		return false;
	}
}
