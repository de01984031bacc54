/*
 * Persists and queries SNP entities through JPA. A SNP row is joined with its Marker,
 * ObservationTarget and Characteristic rows by shared id. create, edit and destroy work on the
 * entity manager, turning chromosome, marker and polymorphism ids into managed references before
 * persisting or merging. The batch methods run those calls one entity at a time and count
 * successes. resolveForeignKeys turns the identifier labels on SNPs into those ids, with one query
 * per reference kind, so it is meant to run before create or edit on data that carries only
 * labels.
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
import org.elbeno.fieldtypes.LongField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.TextField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.xgap.Chromosome;
import org.elbeno.omx.xgap.Marker;
import org.elbeno.omx.xgap.Polymorphism;
import org.elbeno.omx.xgap.SNP;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value="DLS_DEAD_LOCAL_STORE", justification="Too much template code required to prevent warnings")
public class SNPJpaMapper extends AbstractJpaMapper<SNP>
{
	private static final Logger log = Logger.getLogger(SNPJpaMapper.class);

    public SNPJpaMapper(Database db) {
		super(db);
	}

	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{		
		// The LEFT JOIN on Characteristic, aliased xref_Chromosome, adds the chromosome's
		// Identifier as Chromosome_Identifier, and it still returns the SNP row when
		// Marker.Chromosome is null. The three inner joins drop any SNP lacking its Marker,
		// ObservationTarget or Characteristic row.
		return "SELECT SNP.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, Marker.Chromosome, Marker.cM, Marker.bpStart, Marker.bpEnd, Marker.Seq, Marker.Symbol, SNP.Status, xref_Chromosome.Identifier AS Chromosome_Identifier FROM SNP  INNER JOIN Marker ON (SNP.id = Marker.id) INNER JOIN ObservationTarget ON (SNP.id = ObservationTarget.id) INNER JOIN Characteristic ON (SNP.id = Characteristic.id) LEFT JOIN Characteristic AS xref_Chromosome  ON xref_Chromosome.id = Marker.Chromosome";
	}

    /**
     * Fixes up references before saving. A chromosome object without an id is created first
     * through its own mapper. A detached one with an id is swapped for a reference. When only
     * Chromosome_Id is set, the row is loaded by id. Id lists for reportsFor and polymorphism are
     * then merged into the object lists. On any failure the transaction is rolled back and the
     * cause is wrapped.
     */
    public void create(SNP entity) throws DatabaseException
    {
    	try {
			if(entity.getChromosome() != null)			
			{
				if(entity.getChromosome().getIdValue() == null) {
					ChromosomeJpaMapper refMapper = new ChromosomeJpaMapper(getDatabase());
					refMapper.create(entity.getChromosome());
				}
								
				else if(!getEntityManager().contains(entity.getChromosome()) && entity.getChromosome().getIdValue() != null)
				{
					// getReference returns a proxy without reading the row, so a stale id only
					// fails later, when the proxy is used or flushed.
					entity.setChromosome(getEntityManager().getReference(Chromosome.class, entity.getChromosome().getIdValue()));
				}
			}
			else if(entity.getChromosome_Id() != null)
			{
				// find returns null when no row has this id, so the chromosome stays unset without
				// an error here.
				entity.setChromosome(getEntityManager().find(Chromosome.class, entity.getChromosome_Id()));
			}
		
			List<Marker> reportsForList = entity.getReportsFor();
			List<Integer> reportsForIds = entity.getReportsFor_Id();
			// Duplicates are skipped by contains, which relies on the entity's equals. Example:
			// ids [3,5] with marker 3 already in the list adds only marker 5.
			for(Integer reportsForId: reportsForIds)
			{
				Marker marker = getEntityManager().getReference(Marker.class, reportsForId);
				if(!reportsForList.contains(marker))
					reportsForList.add(marker);
			}
			entity.setReportsFor(reportsForList);
		
			List<Polymorphism> polymorphismList = entity.getPolymorphism();
			List<Integer> polymorphismIds = entity.getPolymorphism_Id();
			for(Integer polymorphismId: polymorphismIds)
			{
				Polymorphism polymorphism = getEntityManager().getReference(Polymorphism.class, polymorphismId);
				if(!polymorphismList.contains(polymorphism))
					polymorphismList.add(polymorphism);
			}
			entity.setPolymorphism(polymorphismList);
	
	
		    // A set id means the row is assumed to exist, so merge is used, since persist on an
		    // entity with an existing identity is rejected by JPA.
		    if(entity.getIdValue() != null)
		    {
			    // merge returns a managed copy; reassigning the parameter does not make the
			    // caller's object managed.
			    entity = getEntityManager().merge(entity); //merge makes entity managed again
		    }
		    else 
		    {
			    getEntityManager().persist(entity);
		    }
		    return;
    	}
        catch(Exception ex)
        {
            try
            {
            	getEntityManager().getTransaction().rollback();
            }
            catch(Exception re)
            {
                // If rollback itself fails, only the rollback message is reported and the original
                // exception is dropped.
                throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
            }
            throw new DatabaseException(ex);
        }
    }
    
    /**
     * Removes by id rather than by the passed object, because JPA remove accepts only managed
     * instances and the argument may be detached.
     */
    public void destroy(SNP snp) throws DatabaseException
    {
        try
        {
			try
			{
				snp = getEntityManager().getReference(SNP.class, snp.getIdValue());
			}
			catch(EntityNotFoundException enfe)
			{
				// The message is built from getIdField, not from the id used in the lookup.
				throw new DatabaseException("The sNP with id " + snp.getIdField().toString() + " no longer exists: " + enfe.getMessage());
			}
        
			getEntityManager().remove(snp);
        }
        catch(Exception ex)
        {
            try
            {
            	getEntityManager().getTransaction().rollback();
            }
            catch(Exception re)
            {
                throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
            }
            throw new DatabaseException(ex);
        }
    }
	

    /**
     * Unlike create, the chromosome is filled from Chromosome_Id only when no chromosome object is
     * set. New markers and polymorphisms without an id are persisted before the SNP is merged.
     */
    public void edit(SNP snp) throws DatabaseException
    {
        try
        {					
            Chromosome chromosomeNew = snp.getChromosome();
            if(chromosomeNew == null && snp.getChromosome_Id() != null)
            {
				snp.setChromosome(getEntityManager().find(Chromosome.class, snp.getChromosome_Id()));
            }
            for(Marker m: snp.getReportsFor())
			{
            	if(m.getId() == null)
            		getEntityManager().persist(m);
			}
			for(Integer id: snp.getReportsFor_Id())
			{
				// find loads the full row, where create uses a lazy reference.
				Marker mref = getEntityManager().find(Marker.class, id);
				if(!snp.getReportsFor().contains(mref))
					snp.getReportsFor().add(mref);
			}			
            for(Polymorphism m: snp.getPolymorphism())
			{
            	if(m.getId() == null)
            		getEntityManager().persist(m);
			}
			for(Integer id: snp.getPolymorphism_Id())
			{
				Polymorphism mref = getEntityManager().find(Polymorphism.class, id);
				if(!snp.getPolymorphism().contains(mref))
					snp.getPolymorphism().add(mref);
			}

            // An entity already managed by this context needs no merge; its changes are written
            // when the context flushes.
            if(!getEntityManager().contains(snp)) {
            	snp = getEntityManager().merge(snp);//merge makes entity managed again
            } 
            return;//if we get here, this means that our edit has been successfull        
        }
        catch(Exception ex)
        {
           
        	try
            {
            	getEntityManager().getTransaction().rollback();
            }
            catch(Exception re)
            {
                throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
            }
            throw new DatabaseException(ex);
            
        }
    }
	         
	/**
	 * Stops at the first failure, so no count is returned for a partial batch. Entities handled
	 * earlier have already gone to the entity manager, and the rollback inside create covers them.
	 */
	public int executeAdd(List<? extends SNP> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for(SNP snp : entities)
			{
				create(snp);
				count++;
			}
		}
		catch(Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}
	
	/**
	 * Same loop as executeAdd, applied through edit.
	 */
	public int executeUpdate(List<? extends SNP> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for(SNP snp : entities)
			{
				edit(snp);
				count++;
			}
		}
		catch(Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}
	
	/**
	 * Same loop as executeAdd, applied through destroy.
	 */
	public int executeRemove(List<? extends SNP> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for(SNP snp : entities)
			{
				destroy(snp);
				count++;
			}
		}
		catch(Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}
	
	/**
	 * Maps a query field name, bare or with the SNP_ prefix and in any case, to the column or path
	 * used in queries. Example: "snp_bpstart" gives "bpStart". Chromosome_id maps to the
	 * Chromosome column, and Chromosome_Identifier maps to the path into the referenced
	 * chromosome. Unknown names come back unchanged.
	 */
	public String getTableFieldName(String fieldName)
	{
		if("id".equalsIgnoreCase(fieldName)) return "id";
		if("SNP_id".equalsIgnoreCase(fieldName)) return "id";
		if("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if("SNP_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
		if("Name".equalsIgnoreCase(fieldName)) return "Name";
		if("SNP_Name".equalsIgnoreCase(fieldName)) return "Name";
		if("__Type".equalsIgnoreCase(fieldName)) return "__Type";
		if("SNP___Type".equalsIgnoreCase(fieldName)) return "__Type";
		if("description".equalsIgnoreCase(fieldName)) return "description";
		if("SNP_description".equalsIgnoreCase(fieldName)) return "description";
		if("Chromosome".equalsIgnoreCase(fieldName)) return "Chromosome";
		if("SNP_Chromosome".equalsIgnoreCase(fieldName)) return "Chromosome";
		if("cM".equalsIgnoreCase(fieldName)) return "cM";
		if("SNP_cM".equalsIgnoreCase(fieldName)) return "cM";
		if("bpStart".equalsIgnoreCase(fieldName)) return "bpStart";
		if("SNP_bpStart".equalsIgnoreCase(fieldName)) return "bpStart";
		if("bpEnd".equalsIgnoreCase(fieldName)) return "bpEnd";
		if("SNP_bpEnd".equalsIgnoreCase(fieldName)) return "bpEnd";
		if("Seq".equalsIgnoreCase(fieldName)) return "Seq";
		if("SNP_Seq".equalsIgnoreCase(fieldName)) return "Seq";
		if("Symbol".equalsIgnoreCase(fieldName)) return "Symbol";
		if("SNP_Symbol".equalsIgnoreCase(fieldName)) return "Symbol";
		if("Status".equalsIgnoreCase(fieldName)) return "Status";
		if("SNP_Status".equalsIgnoreCase(fieldName)) return "Status";
		if("Chromosome_id".equalsIgnoreCase(fieldName)) return "Chromosome";
		if("SNP_Chromosome_id".equalsIgnoreCase(fieldName)) return "Chromosome";
		if("Chromosome_Identifier".equalsIgnoreCase(fieldName)) return "Chromosome.Identifier";
		if("SNP_Chromosome_Identifier".equalsIgnoreCase(fieldName)) return "Chromosome.Identifier";
		return fieldName;
	}

		public List<SNP> createList(int size)
	{
		// The size is only the initial capacity; the list starts empty.
		return new ArrayList<SNP>(size);
	}

	@Override
	public SNP create() {
		return new SNP();
	}

	/**
	 * Works in three passes over the batch. The first collects a deduplicated set of label filters
	 * per reference kind. The second sends one OR-joined query per kind and maps each returned
	 * Identifier to its id. The third writes those ids back onto the SNPs. Any label with no
	 * matching row aborts with a DatabaseException, and SNPs already touched keep the ids they
	 * were given.
	 */
	public void resolveForeignKeys(List<SNP> entities) throws DatabaseException, ParseException
	{
		Map<String, QueryRule> chromosomeRules = new LinkedHashMap<String,QueryRule>();
		Map<String, QueryRule> reportsForRules = new LinkedHashMap<String,QueryRule>();
		Map<String, QueryRule> polymorphismRules = new LinkedHashMap<String,QueryRule>();
		
		for(SNP object : entities)
		{
			// Only SNPs whose id is missing but whose label is present need a lookup.
			if(object.getChromosome_Id() == null && object.getChromosome_Identifier() != null)
			{
				Object label = object.getChromosome_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
				if(!chromosomeRules.containsKey(label))
				{
					// The LinkedHashMap keeps insertion order, so values alternate as filter, OR,
					// filter, OR. Because keys are the label text, a repeated label overwrites the
					// same two entries and adds nothing new.
					chromosomeRules.put(""+label, xrefFilter);
					chromosomeRules.put(""+label+"_OR_", new QueryRule(Operator.OR));
				}
			}
			// getReportsFor_Id and getReportsFor_Identifier must not be null here, since their
			// sizes are read without a check.
			if(object.getReportsFor_Id().size() == 0 && object.getReportsFor_Identifier().size() > 0)
			{
				for (Object label : object.getReportsFor_Identifier()) {
					QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
					if(!reportsForRules.containsKey(label))
					{
						reportsForRules.put(""+label, xrefFilter);
						reportsForRules.put(""+label+"_OR_", new QueryRule(Operator.OR));
					}
				}
			}
			if(object.getPolymorphism_Id().size() == 0 && object.getPolymorphism_Identifier().size() > 0)
			{
				for (Object label : object.getPolymorphism_Identifier()) {
					QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
					if(!polymorphismRules.containsKey(label))
					{
						polymorphismRules.put(""+label, xrefFilter);
						polymorphismRules.put(""+label+"_OR_", new QueryRule(Operator.OR));
					}
				}
			}
		}
		
		Map<String,Integer> chromosome_Labels_to_IdMap = new TreeMap<String,Integer>();
		if(chromosomeRules.size() > 0)
		{
			List<Chromosome> chromosomeList = null;
			try {
				// Example: labels "c1" and "c2" give the rules Identifier=c1, OR, Identifier=c2,
				// OR, passed in that order.
				chromosomeList = getDatabase().find(Chromosome.class, chromosomeRules.values().toArray(new QueryRule[chromosomeRules.values().size()]));
			} catch (Exception e) {
				throw new DatabaseException(e);
			}
			for (Chromosome xref : chromosomeList) {
				String key = "";
				key += xref.getIdentifier();
				// The TreeMap key is the Identifier text, so two rows with the same Identifier
				// leave only the last id read.
				chromosome_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String,Integer> reportsFor_Labels_to_IdMap = new TreeMap<String,Integer>();
		if(reportsForRules.size() > 0)
		{
			List<Marker> reportsForList = null;
			try {
				reportsForList = getDatabase().find(Marker.class, reportsForRules.values().toArray(new QueryRule[reportsForRules.values().size()]));
			} catch (Exception e) {
				throw new DatabaseException(e);
			}
			for (Marker xref : reportsForList) {
				String key = "";
				key += xref.getIdentifier();
				reportsFor_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String,Integer> polymorphism_Labels_to_IdMap = new TreeMap<String,Integer>();
		if(polymorphismRules.size() > 0)
		{
			List<Polymorphism> polymorphismList = null;
			try {
				polymorphismList = getDatabase().find(Polymorphism.class, polymorphismRules.values().toArray(new QueryRule[polymorphismRules.values().size()]));
			} catch (Exception e) {
				throw new DatabaseException(e);
			}
			for (Polymorphism xref : polymorphismList) {
				String key = "";
				key += xref.getIdentifier();
				polymorphism_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		
		for(int i = 0; i < entities.size(); i++)
		{
			SNP object = entities.get(i);
			if(object.getChromosome_Id() == null)
			{
				String key = "";
				if(object.getChromosome_Identifier() != null)
				{
					key += object.getChromosome_Identifier();
				}
				// An empty key means no label was given. The map lookup then yields null and
				// Chromosome_Id stays null without an error.
				if(!"".equals(key) && chromosome_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Chromosome_Identifier cannot be resolved: unknown xref='"+key+"'");
				}
				object.setChromosome_Id(chromosome_Labels_to_IdMap.get(key));
			}
			// Lists that already hold ids are kept as they are. Otherwise ids are rebuilt in label
			// order: labels ["m1","m2"] with the map {m1=7, m2=9} give [7, 9].
			if(object.getReportsFor_Id() == null || object.getReportsFor_Id().size() == 0)
			{
				List<Integer> idList = new ArrayList<Integer>();
				for(int j = 0; j < object.getReportsFor_Identifier().size(); j++)
				{
					String key = "";
					if(object.getReportsFor_Identifier().get(j) != null)
					{
						// The cast requires each label element to be a String, or a
						// ClassCastException is thrown.
						key += (String)object.getReportsFor_Identifier().get(j);
					}
					if(!"".equals(key) && reportsFor_Labels_to_IdMap.get(key) == null)
					{
						throw new DatabaseException("ReportsFor_Identifier cannot be resolved: unknown xref='"+key+"'");
					}
					// A null label adds a null id at its position, which keeps positions aligned
					// with the label list.
					idList.add(reportsFor_Labels_to_IdMap.get(key));
				}
				object.setReportsFor_Id(idList);
			}
			if(object.getPolymorphism_Id() == null || object.getPolymorphism_Id().size() == 0)
			{
				List<Integer> idList = new ArrayList<Integer>();
				for(int j = 0; j < object.getPolymorphism_Identifier().size(); j++)
				{
					String key = "";
					if(object.getPolymorphism_Identifier().get(j) != null)
					{
						key += (String)object.getPolymorphism_Identifier().get(j);
					}
					if(!"".equals(key) && polymorphism_Labels_to_IdMap.get(key) == null)
					{
						throw new DatabaseException("Polymorphism_Identifier cannot be resolved: unknown xref='"+key+"'");
					}
					idList.add(polymorphism_Labels_to_IdMap.get(key));
				}
				object.setPolymorphism_Id(idList);
			}
		}
	}

   /**
    * Accepts a bare name or one qualified by the table that holds the column in the select,
    * matched in any case. Each call returns a new instance. Names not listed, such as
    * Chromosome_Identifier, return null.
    */
   public FieldType getFieldType(String fieldName)
   {
		if("id".equalsIgnoreCase(fieldName) || "sNP.id".equalsIgnoreCase(fieldName)) return new IntField();
		if("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName)) return new StringField();
		if("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName)) return new StringField();
		if("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName)) return new EnumField();
		if("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName)) return new TextField();
		if("chromosome".equalsIgnoreCase(fieldName) || "marker.chromosome".equalsIgnoreCase(fieldName)) return new XrefField();
		if("cM".equalsIgnoreCase(fieldName) || "marker.cM".equalsIgnoreCase(fieldName)) return new DecimalField();
		if("bpStart".equalsIgnoreCase(fieldName) || "marker.bpStart".equalsIgnoreCase(fieldName)) return new LongField();
		if("bpEnd".equalsIgnoreCase(fieldName) || "marker.bpEnd".equalsIgnoreCase(fieldName)) return new LongField();
		if("seq".equalsIgnoreCase(fieldName) || "marker.seq".equalsIgnoreCase(fieldName)) return new TextField();
		if("symbol".equalsIgnoreCase(fieldName) || "marker.symbol".equalsIgnoreCase(fieldName)) return new StringField();
		if("status".equalsIgnoreCase(fieldName) || "sNP.status".equalsIgnoreCase(fieldName)) return new StringField();

		return null;
   }
   
	/**
	 * SNP has no file fields, so nothing is prepared.
	 */
	public void prepareFileAttachements(List<SNP> entities, File baseDir) throws IOException 
	{
		// no file attachements		
	}

	/**
	 * Returning false reports that no files were written.
	 */
	public boolean saveFileAttachements(List<SNP> entities, File baseDir) throws IOException 
	{
		// no file attachements		
		return false;
	}
}
