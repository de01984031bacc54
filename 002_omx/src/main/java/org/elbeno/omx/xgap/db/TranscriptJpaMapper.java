/*
 * Maps Transcript objects to the database through JPA, in the same form as the Track mapper but
 * with a reference to a Gene. The find query also fetches the gene's identifier. create and edit
 * attach a Gene to the transcript before writing it, taken from the Gene object or from the stored
 * gene id. resolveForeignKeys turns gene identifiers into gene ids for a whole list with one
 * lookup, so transcripts that carry only a gene identifier get a gene id. Failures in a single
 * operation roll back the current transaction and surface as DatabaseException.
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

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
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
import org.elbeno.omx.xgap.Transcript;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class TranscriptJpaMapper extends AbstractJpaMapper<Transcript>
{
	private static final Logger log = Logger.getLogger(TranscriptJpaMapper.class);

	public TranscriptJpaMapper(Database db)
	{
		super(db);
	}

	/**
	 * The rules argument is not read. The LEFT JOIN keeps transcripts with no gene, giving them a
	 * null Gene_Identifier. Characteristic is aliased xref_Gene because it is already joined once
	 * for the transcript itself.
	 */
	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT Transcript.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, Transcript.Gene, xref_Gene.Identifier AS Gene_Identifier");
		sql.append(" FROM Transcript ");
		sql.append(" INNER JOIN ObservationTarget ON (Transcript.id = ObservationTarget.id)");
		sql.append(" INNER JOIN Characteristic ON (Transcript.id = Characteristic.id)");
		sql.append(" LEFT JOIN Characteristic AS xref_Gene ");
		sql.append(" ON xref_Gene.id = Transcript.Gene");
		return sql.toString();
	}

	public void create(Transcript entity) throws DatabaseException
	{

		EntityManager entityManager = this.getEntityManager();
		try
		{
			// Gene handling comes before the transcript is written. A gene with no id is created
			// first through a GeneJpaMapper on the same database, and a gene with an id that this
			// entity manager does not hold is swapped for a reference. With no gene object, the
			// stored Gene_Id is looked up.
			if (entity.getGene() != null)
			{
				if (entity.getGene().getIdValue() == null)
				{
					GeneJpaMapper jpaMapper = new GeneJpaMapper(this.getDatabase());
					jpaMapper.create(entity.getGene());
				}
				else if (!entityManager.contains(entity.getGene()) && entity.getGene().getIdValue() != null)
				{
					entity.setGene(entityManager.getReference(Gene.class, entity.getGene().getIdValue()));
				}
			}
			else if (entity.getGene_Id() != null)
			{
				// find returns null for an unknown id, so the transcript then ends up with no
				// gene.
				entity.setGene(entityManager.find(Gene.class, entity.getGene_Id()));
			}

			// Same merge-or-persist choice as for Track; the merged copy is not handed back to the
			// caller.
			if (entity.getIdValue() != null)
			{
				entity = entityManager.merge(entity);
			}
			else
			{
				entityManager.persist(entity);
			}
		}
		catch (Exception ex)
		{
			try
			{
				entityManager.getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}

			throw new DatabaseException(ex);
		}
	}

	public void destroy(Transcript transcript) throws DatabaseException
	{
		EntityManager entityManager = this.getEntityManager();
		try
		{
			try
			{
				transcript = entityManager.getReference(Transcript.class, transcript.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				// Caught by the outer handler, which rolls back and wraps it again.
				throw new DatabaseException("The transcript with id " + transcript.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}

			entityManager.remove(transcript);

		}
		catch (Exception ex)
		{
			try
			{
				entityManager.getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	public void edit(Transcript transcript) throws DatabaseException
	{
		EntityManager entityManager = this.getEntityManager();
		try
		{
			Gene geneNew = transcript.getGene();

			// A Gene object already set wins over Gene_Id; the id is only used to fill an empty
			// gene.
			if (geneNew == null && transcript.getGene_Id() != null)
			{
				Gene gene = entityManager.find(Gene.class, transcript.getGene_Id());
				transcript.setGene(gene);
			}

			if (!entityManager.contains(transcript))
			{
				transcript = entityManager.merge(transcript);
			}
		}
		catch (Exception ex)
		{
			try
			{
				entityManager.getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Stops at the first failure and throws, so the count is only returned when every transcript
	 * succeeded.
	 */
	public int executeAdd(List<? extends Transcript> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Transcript transcript : entities)
			{
				this.create(transcript);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeUpdate(List<? extends Transcript> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Transcript transcript : entities)
			{
				this.edit(transcript);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	public int executeRemove(List<? extends Transcript> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (Transcript transcript : entities)
			{
				this.destroy(transcript);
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
	 * Matching is case-insensitive, with names bare or prefixed with "Transcript_". "Gene_id" and
	 * "Gene" both give the Gene column, while "Gene_Identifier" gives "Gene.Identifier", a path
	 * through the reference rather than a column of Transcript.
	 */
	@Override
	public String getTableFieldName(String fieldName)
	{

		if ("id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}

		if ("Transcript_id".equalsIgnoreCase(fieldName))
		{
			return "id";
		}

		if ("Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}

		if ("Transcript_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Identifier";
		}

		if ("Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}

		if ("Transcript_Name".equalsIgnoreCase(fieldName))
		{
			return "Name";
		}

		if ("__Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}

		if ("Transcript___Type".equalsIgnoreCase(fieldName))
		{
			return "__Type";
		}

		if ("description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}

		if ("Transcript_description".equalsIgnoreCase(fieldName))
		{
			return "description";
		}

		if ("Gene".equalsIgnoreCase(fieldName))
		{
			return "Gene";
		}

		if ("Transcript_Gene".equalsIgnoreCase(fieldName))
		{
			return "Gene";
		}

		if ("Gene_id".equalsIgnoreCase(fieldName))
		{
			return "Gene";
		}

		if ("Transcript_Gene_id".equalsIgnoreCase(fieldName))
		{
			return "Gene";
		}

		if ("Gene_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Gene.Identifier";
		}

		if ("Transcript_Gene_Identifier".equalsIgnoreCase(fieldName))
		{
			return "Gene.Identifier";
		}

		return fieldName;
	}

	@Override
	public List<Transcript> createList(int size)
	{
		return new ArrayList<Transcript>(size);
	}

	@Override
	public Transcript create()
	{
		return new Transcript();
	}

	@Override
	public void resolveForeignKeys(List<Transcript> entities) throws DatabaseException, ParseException
	{

		// Holds one EQUALS rule per distinct gene identifier, each followed by an OR rule, kept in
		// insertion order. For example, labels A and B give Identifier=A, OR, Identifier=B, OR,
		// all sent in a single find call.
		Map<String, QueryRule> gene_rules = new LinkedHashMap<String, QueryRule>();
		for (Transcript transcript : entities)
		{

			// Transcripts that already have a gene id are skipped and never looked up.
			if (transcript.getGene_Id() == null && transcript.getGene_Identifier() != null)
			{
				QueryRule xrefFilter = null;

				Object label = transcript.getGene_Identifier();

				xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());

				if (!gene_rules.containsKey(label))
				{
					gene_rules.put("" + label, xrefFilter);
					gene_rules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
				}
			}
		}

		// Maps identifier to gene id; if two found genes share an identifier, the later one in the
		// result wins.
		Map<String, Integer> gene_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (gene_rules.size() > 0)
		{
			List<Gene> gene_entities = null;
			try
			{
				gene_entities = this.getDatabase().find(Gene.class,
						gene_rules.values().toArray(new QueryRule[gene_rules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}

			for (Gene gene_entity : gene_entities)
			{
				String key = "";

				key += gene_entity.getIdentifier();
				gene_Labels_to_IdMap.put(key, gene_entity.getId());
			}
		}

		for (int i = 0; i < entities.size(); i++)
		{
			Transcript transcript = entities.get(i);

			// An unknown identifier throws, leaving the earlier transcripts in the list already
			// updated; a transcript with no identifier raises no error here.
			if (transcript.getGene_Id() == null)
			{
				String key = "";
				if (transcript.getGene_Identifier() != null) key += transcript.getGene_Identifier();

				if (!"".equals(key) && gene_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Gene_Identifier cannot be resolved: unknown xref='" + key + "'");
				}

				transcript.setGene_Id(gene_Labels_to_IdMap.get(key));
			}
		}
	}

	/**
	 * Works like getTableFieldName but returns types. "gene" or "transcript.gene" gives XrefField,
	 * while "gene_identifier" gives null.
	 */
	public FieldType getFieldType(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName) || "transcript.id".equalsIgnoreCase(fieldName))
		{
			return new IntField();
		}

		if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}

		if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName))
		{
			return new StringField();
		}

		if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName))
		{
			return new EnumField();
		}

		if ("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName))
		{
			return new TextField();
		}

		if ("gene".equalsIgnoreCase(fieldName) || "transcript.gene".equalsIgnoreCase(fieldName))
		{
			return new XrefField();
		}

		return null;
	}

	@Override
	public void prepareFileAttachements(List<Transcript> entities, File baseDir) throws IOException
	{
	}

	/**
	 * Returns false without writing anything.
	 */
	@Override
	public boolean saveFileAttachements(List<Transcript> entities, File baseDir) throws IOException
	{
		return false;
	}
}
