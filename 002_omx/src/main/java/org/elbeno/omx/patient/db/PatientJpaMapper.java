/*
 * Maps Patient entities to the database through a JPA entity manager, and supplies the SQL,
 * field-name and field-type lookups that queries use. A patient row shares its id with Individual,
 * ObservationTarget and Characteristic rows, and four cross-references (Mother, Father, Allele1,
 * Allele2) point at other rows by id. Writes go through create, edit and destroy, which
 * executeAdd, executeUpdate and executeRemove call once per entity. Each write rolls back the
 * entity manager's transaction on failure and rethrows a DatabaseException. When rows carry only
 * identifier labels, resolveForeignKeys has to run before a write, because create and edit look up
 * references only by object or numeric id.
 */
package org.elbeno.omx.patient.db;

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
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.TextField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.target.Individual;
import org.elbeno.omx.patient.Patient;
import org.elbeno.omx.xgap.Variant;

/**
 * Mapper bound to one Database, whose entity manager every operation below shares; apart from the
 * class logger it keeps no state of its own.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class PatientJpaMapper extends AbstractJpaMapper< Patient >
{
	/** Logger for this class */
    private static final Logger log = Logger.getLogger(PatientJpaMapper.class);

    /**
	 * Constructor for PatientJpaMapper.
    *
     * @param database the current db connection
	 */
    public PatientJpaMapper(final Database database)
    {
		// getDatabase and getEntityManager, used throughout, are inherited from the base mapper
		// that receives this database.
		super(database);
    }

	/**
	 * Ignores the rules and always returns the same base query. The inner joins require matching
	 * Individual, ObservationTarget and Characteristic rows. The left joins keep patients that
	 * have no mother, father or allele, and expose each reference's Identifier under an alias such
	 * as Mother_Identifier.
	 */
	@Override
    public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
    {
		return "SELECT Patient.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, " +
		       "Characteristic.description, Individual.Mother, Individual.Father, Patient.Allele1, " +
		       "Patient.Allele2, Patient.Pheno, Patient.PubMedID, Patient.Reference, " +
		       "xref_Mother.Identifier AS Mother_Identifier, xref_Father.Identifier AS Father_Identifier, " +
		       "xref_Allele1.Identifier AS Allele1_Identifier, xref_Allele2.Identifier AS Allele2_Identifier " +
		       "FROM Patient  " +
		       "INNER JOIN Individual ON (Patient.id = Individual.id) " +
		       "INNER JOIN ObservationTarget ON (Patient.id = ObservationTarget.id) " +
		       "INNER JOIN Characteristic ON (Patient.id = Characteristic.id) " +
		       "LEFT JOIN Characteristic AS xref_Mother  ON xref_Mother.id = Individual.Mother " +
		       "LEFT JOIN Characteristic AS xref_Father  ON xref_Father.id = Individual.Father " +
		       "LEFT JOIN Characteristic AS xref_Allele1  ON xref_Allele1.id = Patient.Allele1 " +
		       "LEFT JOIN Characteristic AS xref_Allele2  ON xref_Allele2.id = Patient.Allele2";
    }

	/**
	 * Attaches each of the four references before saving. A reference object with no id is first
	 * created through its own mapper. One with an id that the entity manager does not manage is
	 * swapped for a reference to that id. If there is no object but an id is known, the object is
	 * loaded with find. The patient is then merged if it already has an id, otherwise persisted.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void create(Patient entity) throws DatabaseException
	{
	    try
	    {
	    	if(entity.getMother() != null)
	    	{
	    		// Creating the referenced individual first gives it an id before the patient that
	    		// points to it is written.
	    		if(entity.getMother().getIdValue() == null)
	    			new org.elbeno.omx.observ.target.db.IndividualJpaMapper(getDatabase()).create(entity.getMother()); /* create new reference */
	    		else
	    		{
	    			// getReference skips the query; the returned proxy only fails later, on
	    			// access, if no row with that id exists.
	    			if(!getEntityManager().contains(entity.getMother()) && entity.getMother().getIdValue() != null)
	    				entity.setMother(getEntityManager().getReference(Individual.class, entity.getMother().getIdValue())); /* if not managed, get reference */
	    		}
	    	 }
	    	 else if(entity.getMother_Id() != null)
	    	 {
	    		 /* only the id is known: find it and set it */
	    		 Individual xrefEntity = getEntityManager().find(Individual.class, entity.getMother_Id());
	    		 // find returns null for an unknown id, so the mother ends up unset rather than
	    		 // raising an error here.
	    		 entity.setMother(xrefEntity);
	    	 }
	    	// Same three cases as for the mother, applied to the father.
	    	if(entity.getFather() != null)
	    	{
	    		if(entity.getFather().getIdValue() == null)
	    			new org.elbeno.omx.observ.target.db.IndividualJpaMapper(getDatabase()).create(entity.getFather()); /* create new reference */
	    		else
	    		{
	    			if(!getEntityManager().contains(entity.getFather()) && entity.getFather().getIdValue() != null)
	    				entity.setFather(getEntityManager().getReference(Individual.class, entity.getFather().getIdValue())); /* if not managed, get reference */
	    		}
	    	 }
	    	 else if(entity.getFather_Id() != null)
	    	 {
	    		 /* only the id is known: find it and set it */
	    		 Individual xrefEntity = getEntityManager().find(Individual.class, entity.getFather_Id());
	    		 entity.setFather(xrefEntity);
	    	 }
	    	// Same handling for the first allele, created through the Variant mapper when it has
	    	// no id.
	    	if(entity.getAllele1() != null)
	    	{
	    		if(entity.getAllele1().getIdValue() == null)
	    			new org.elbeno.omx.xgap.db.VariantJpaMapper(getDatabase()).create(entity.getAllele1()); /* create new reference */
	    		else
	    		{
	    			if(!getEntityManager().contains(entity.getAllele1()) && entity.getAllele1().getIdValue() != null)
	    				entity.setAllele1(getEntityManager().getReference(Variant.class, entity.getAllele1().getIdValue())); /* if not managed, get reference */
	    		}
	    	 }
	    	 else if(entity.getAllele1_Id() != null)
	    	 {
	    		 /* only the id is known: find it and set it */
	    		 Variant xrefEntity = getEntityManager().find(Variant.class, entity.getAllele1_Id());
	    		 entity.setAllele1(xrefEntity);
	    	 }
	    	// Same handling for the second allele.
	    	if(entity.getAllele2() != null)
	    	{
	    		if(entity.getAllele2().getIdValue() == null)
	    			new org.elbeno.omx.xgap.db.VariantJpaMapper(getDatabase()).create(entity.getAllele2()); /* create new reference */
	    		else
	    		{
	    			if(!getEntityManager().contains(entity.getAllele2()) && entity.getAllele2().getIdValue() != null)
	    				entity.setAllele2(getEntityManager().getReference(Variant.class, entity.getAllele2().getIdValue())); /* if not managed, get reference */
	    		}
	    	 }
	    	 else if(entity.getAllele2_Id() != null)
	    	 {
	    		 /* only the id is known: find it and set it */
	    		 Variant xrefEntity = getEntityManager().find(Variant.class, entity.getAllele2_Id());
	    		 entity.setAllele2(xrefEntity);
	    	 }
	        // merge returns a managed copy that replaces only this local variable, so the caller's
	        // object stays detached; persist instead makes the caller's own object managed.
	        if (entity.getIdValue() != null)
	            entity = getEntityManager().merge(entity);
	        else
	            getEntityManager().persist(entity);
	    }
	    catch (Exception ex)
	    {
	        // The rollback acts on the transaction the caller opened; if rollback itself fails,
	        // that error is thrown in place of the original one.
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
	 * Removes a patient by id. The passed object is swapped for an entity-manager reference, so
	 * removal works even when the caller's copy is detached.
	 */
	@Override
    public void destroy(Patient patient) throws DatabaseException
    {
        try
        {
            try
            {
                patient = getEntityManager().getReference(Patient.class, patient.getIdValue());
            }
            catch (EntityNotFoundException enfe)
            {
                // The outer handler below also catches this DatabaseException, rolls back, and
                // wraps it a second time.
                throw new DatabaseException("The patient with id " + patient.getIdField().toString() + " no longer exists: " + enfe.getMessage());
            }
            getEntityManager().remove(patient);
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
	 * Loads a reference with find only when its object is missing but its id is known. Reference
	 * objects that are already set are left as given. The patient is merged only if the entity
	 * manager does not manage it; a managed patient's changes are written at flush or commit.
	 */
	@Override
    public void edit(Patient patient) throws DatabaseException
    {
        try
        {
           	// When a mother object is already set, the mother id is not consulted.
           	Individual motherNew = patient.getMother();
            if(motherNew == null && patient.getMother_Id() != null)
            	/* find by id */
            	patient.setMother(getEntityManager().find(Individual.class, patient.getMother_Id()));
           	Individual fatherNew = patient.getFather();
            if(fatherNew == null && patient.getFather_Id() != null)
            	/* find by id */
            	patient.setFather(getEntityManager().find(Individual.class, patient.getFather_Id()));
           	Variant allele1New = patient.getAllele1();
            if(allele1New == null && patient.getAllele1_Id() != null)
            	/* find by id */
            	patient.setAllele1(getEntityManager().find(Variant.class, patient.getAllele1_Id()));
           	Variant allele2New = patient.getAllele2();
            if(allele2New == null && patient.getAllele2_Id() != null)
            	/* find by id */
            	patient.setAllele2(getEntityManager().find(Variant.class, patient.getAllele2_Id()));
            
            // The merged, managed copy replaces only the local variable, so the caller keeps its
            // detached object.
            if (!getEntityManager().contains(patient))
            	patient = getEntityManager().merge(patient);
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
	 * Creates patients in list order and returns how many succeeded. The first failure ends the
	 * loop, and create has already rolled back before it is wrapped again here. Example: with
	 * three patients where the second fails, count reaches 1 but no count is returned, only the
	 * exception.
	 */
	public int executeAdd(List< ? extends Patient > entities) throws DatabaseException
    {
		int count = 0;
		try
		{
			for (Patient patient : entities)
			{
				create(patient);
			    ++count;
			}
		}
		catch(Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
    }
	
	/**
	 * Same loop as executeAdd, calling edit for each patient; stops at the first failure and
	 * returns the count only when all succeed.
	 */
	public int executeUpdate(List< ? extends Patient > entities) throws DatabaseException
    {
		int count = 0;
		try
		{
			for (Patient patient : entities)
			{
				edit(patient);
				++count;
			}
		}
		catch(Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
    }
	
	/**
	 * Same loop again with destroy; an empty list returns 0 without touching the entity manager.
	 */
	public int executeRemove(List< ? extends Patient > entities) throws DatabaseException
    {
		int count = 0;
		try
		{
			for (Patient patient : entities)
			{
				destroy(patient);
				++count;
			}
		}
		catch(Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
    }
    
    /* 
     * returns table name for the field 
     */
    public String getTableFieldName( String fieldName ) {

        // Matches case-insensitively against the bare name or the name with a Patient_ prefix. The
        // _id form of a reference maps to the reference column itself, and the _Identifier form
        // maps to the referenced row's Identifier. For example, Patient_Mother_Identifier and
        // mother_identifier both give Mother.Identifier.
        if( "id".equalsIgnoreCase( fieldName ) ) return "id";
        else if( "Patient_id".equalsIgnoreCase( fieldName ) ) return "id";
        else if( "Identifier".equalsIgnoreCase( fieldName ) ) return "Identifier";
        else if( "Patient_Identifier".equalsIgnoreCase( fieldName ) ) return "Identifier";
        else if( "Name".equalsIgnoreCase( fieldName ) ) return "Name";
        else if( "Patient_Name".equalsIgnoreCase( fieldName ) ) return "Name";
        else if( "__Type".equalsIgnoreCase( fieldName ) ) return "__Type";
        else if( "Patient___Type".equalsIgnoreCase( fieldName ) ) return "__Type";
        else if( "description".equalsIgnoreCase( fieldName ) ) return "description";
        else if( "Patient_description".equalsIgnoreCase( fieldName ) ) return "description";
        else if( "Mother".equalsIgnoreCase( fieldName ) ) return "Mother";
        else if( "Patient_Mother".equalsIgnoreCase( fieldName ) ) return "Mother";
        else if( "Father".equalsIgnoreCase( fieldName ) ) return "Father";
        else if( "Patient_Father".equalsIgnoreCase( fieldName ) ) return "Father";
        else if( "Allele1".equalsIgnoreCase( fieldName ) ) return "Allele1";
        else if( "Patient_Allele1".equalsIgnoreCase( fieldName ) ) return "Allele1";
        else if( "Allele2".equalsIgnoreCase( fieldName ) ) return "Allele2";
        else if( "Patient_Allele2".equalsIgnoreCase( fieldName ) ) return "Allele2";
        else if( "Pheno".equalsIgnoreCase( fieldName ) ) return "Pheno";
        else if( "Patient_Pheno".equalsIgnoreCase( fieldName ) ) return "Pheno";
        else if( "PubMedID".equalsIgnoreCase( fieldName ) ) return "PubMedID";
        else if( "Patient_PubMedID".equalsIgnoreCase( fieldName ) ) return "PubMedID";
        else if( "Reference".equalsIgnoreCase( fieldName ) ) return "Reference";
        else if( "Patient_Reference".equalsIgnoreCase( fieldName ) ) return "Reference";
        else if( "Mother_id".equalsIgnoreCase( fieldName ) ) return "Mother";
        else if( "Patient_Mother_id".equalsIgnoreCase( fieldName ) ) return "Mother";
        else if( "Mother_Identifier".equalsIgnoreCase( fieldName ) ) return "Mother.Identifier";
        else if( "Patient_Mother_Identifier".equalsIgnoreCase( fieldName ) ) return "Mother.Identifier";
        else if( "Father_id".equalsIgnoreCase( fieldName ) ) return "Father";
        else if( "Patient_Father_id".equalsIgnoreCase( fieldName ) ) return "Father";
        else if( "Father_Identifier".equalsIgnoreCase( fieldName ) ) return "Father.Identifier";
        else if( "Patient_Father_Identifier".equalsIgnoreCase( fieldName ) ) return "Father.Identifier";
        else if( "Allele1_id".equalsIgnoreCase( fieldName ) ) return "Allele1";
        else if( "Patient_Allele1_id".equalsIgnoreCase( fieldName ) ) return "Allele1";
        else if( "Allele1_Identifier".equalsIgnoreCase( fieldName ) ) return "Allele1.Identifier";
        else if( "Patient_Allele1_Identifier".equalsIgnoreCase( fieldName ) ) return "Allele1.Identifier";
        else if( "Allele2_id".equalsIgnoreCase( fieldName ) ) return "Allele2";
        else if( "Patient_Allele2_id".equalsIgnoreCase( fieldName ) ) return "Allele2";
        else if( "Allele2_Identifier".equalsIgnoreCase( fieldName ) ) return "Allele2.Identifier";
        else if( "Patient_Allele2_Identifier".equalsIgnoreCase( fieldName ) ) return "Allele2.Identifier";
        // Any unmatched name is passed through unchanged.
        return fieldName;
    }

    public List< Patient > createList(int size)
    {
        // The size only presizes the capacity; the list is returned empty.
        return new ArrayList< Patient >(size);
    }
    
    @Override
	public Patient create()
	{
		// A fresh Patient has no id, so passing it to create persists it instead of merging it.
		return new Patient();
	}

	/**
	 * Resolves missing reference ids from identifier labels with one search per reference kind,
	 * rather than one per row, and then writes the ids back into the rows.
	 */
	@SuppressWarnings("unchecked")
	public void resolveForeignKeys(List<Patient> entities) throws DatabaseException, ParseException
	{
		/** Check Xref fields
		* For each xref field, collect ALL labels and
		* construct ONE find query on the referred entity
		* to get the id's. Then set id's.
		**/
		
		
		Map<String, QueryRule> mother_rules = new LinkedHashMap<String, QueryRule>();
		// Each map holds, per distinct label, an Identifier-equals rule under the key label
		// followed by an OR rule under label + "_OR_". Insertion order keeps the pairs in
		// sequence, so the values read Identifier = A, OR, Identifier = B, OR.
		Map<String, QueryRule> father_rules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> allele1_rules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> allele2_rules = new LinkedHashMap<String, QueryRule>();
		for(Patient object : entities)
		{
			// Only rows with no id but a label take part; a row whose id is already set keeps it.
			if(object.getMother_Id() == null && object.getMother_Identifier() != null)
			{
				Object label = object.getMother_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
				// A repeated label adds no new rules, so ten rows naming the same mother still
				// produce one pair.
				if(!mother_rules.containsKey(label))
				{
					mother_rules.put(""+label, xrefFilter);
					mother_rules.put(""+label+"_OR_", new QueryRule(Operator.OR));
				}
			}
			if(object.getFather_Id() == null && object.getFather_Identifier() != null)
			{
				Object label = object.getFather_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
				if(!father_rules.containsKey(label))
				{
					father_rules.put(""+label, xrefFilter);
					father_rules.put(""+label+"_OR_", new QueryRule(Operator.OR));
				}
			}
			if(object.getAllele1_Id() == null && object.getAllele1_Identifier() != null)
			{
				Object label = object.getAllele1_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
				if(!allele1_rules.containsKey(label))
				{
					allele1_rules.put(""+label, xrefFilter);
					allele1_rules.put(""+label+"_OR_", new QueryRule(Operator.OR));
				}
			}
			if(object.getAllele2_Id() == null && object.getAllele2_Identifier() != null)
			{
				Object label = object.getAllele2_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
				if(!allele2_rules.containsKey(label))
				{
					allele2_rules.put(""+label, xrefFilter);
					allele2_rules.put(""+label+"_OR_", new QueryRule(Operator.OR));
				}
			}
		}
		//mother: create map to <Identifier (== Individual/label), id>	
		Map<String, Integer> mother_Labels_to_IdMap = new TreeMap<String, Integer>();
		// Skipped when no row needs a mother lookup, which leaves the map empty.
		if(mother_rules.size() > 0)
		{
			//retrieve all entries from Individual using search API
			List<Individual> motherList = null;
			try
			{
				// Any failure of the search, whatever its type, is rethrown as a
				// DatabaseException.
				motherList = getDatabase().find(Individual.class, mother_rules.values().toArray(new QueryRule[mother_rules.values().size()]));
			} 
			catch (Exception e) 
			{
				throw new DatabaseException(e);
			}
			//create map from results
			for(Individual xref : motherList)
			{
				String key = "";
				//get key for 'refValue' field 'label'.
				{
					// The key is built as an empty string plus the Identifier, exactly as the
					// per-row key is built below, so the two sides compare as equal strings.
					key = key + xref.getIdentifier();
				}
				//get refValue 'id'
				mother_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		//father: create map to <Identifier (== Individual/label), id>	
		Map<String, Integer> father_Labels_to_IdMap = new TreeMap<String, Integer>();
		// Same lookup as for mothers, against Individual, for father labels.
		if(father_rules.size() > 0)
		{
			//retrieve all entries from Individual using search API
			List<Individual> fatherList = null;
			try
			{
				fatherList = getDatabase().find(Individual.class, father_rules.values().toArray(new QueryRule[father_rules.values().size()]));
			} 
			catch (Exception e) 
			{
				throw new DatabaseException(e);
			}
			//create map from results
			for(Individual xref : fatherList)
			{
				String key = "";
				//get key for 'refValue' field 'label'.
				{
					key = key + xref.getIdentifier();
				}
				//get refValue 'id'
				father_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		//allele1: create map to <Identifier (== Variant/label), id>	
		Map<String, Integer> allele1_Labels_to_IdMap = new TreeMap<String, Integer>();
		// Same lookup against Variant for the first allele's labels.
		if(allele1_rules.size() > 0)
		{
			//retrieve all entries from Variant using search API
			List<Variant> allele1List = null;
			try
			{
				allele1List = getDatabase().find(Variant.class, allele1_rules.values().toArray(new QueryRule[allele1_rules.values().size()]));
			} 
			catch (Exception e) 
			{
				throw new DatabaseException(e);
			}
			//create map from results
			for(Variant xref : allele1List)
			{
				String key = "";
				//get key for 'refValue' field 'label'.
				{
					key = key + xref.getIdentifier();
				}
				//get refValue 'id'
				allele1_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		//allele2: create map to <Identifier (== Variant/label), id>	
		Map<String, Integer> allele2_Labels_to_IdMap = new TreeMap<String, Integer>();
		// Same lookup against Variant for the second allele's labels.
		if(allele2_rules.size() > 0)
		{
			//retrieve all entries from Variant using search API
			List<Variant> allele2List = null;
			try
			{
				allele2List = getDatabase().find(Variant.class, allele2_rules.values().toArray(new QueryRule[allele2_rules.values().size()]));
			} 
			catch (Exception e) 
			{
				throw new DatabaseException(e);
			}
			//create map from results
			for(Variant xref : allele2List)
			{
				String key = "";
				//get key for 'refValue' field 'label'.
				{
					key = key + xref.getIdentifier();
				}
				//get refValue 'id'
				allele2_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		//for each entity (foreign key field) set id
		for(int i = 0;i < entities.size();i++)
		{
			// Second pass over the rows. Example: a row with no mother id and mother label P7
			// receives the id of the Individual whose Identifier is P7.
			Patient object = entities.get(i);
			//on mother
			if(object.getMother_Id() == null)
			{
				String key = "";
				//get key for this entity
				{
					//map entity to <Key> (depends on referred table)
					if(object.getMother_Identifier() != null)
						key = key + object.getMother_Identifier();
				}
				// A label with no match aborts the method with an error naming the label. Rows
				// earlier in the list keep the ids already set on them, and a row with no label
				// raises no error here.
				if(!("".equals(key)) && mother_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Mother_Identifier cannot be resolved: unknown xref='"+key+"'");
				}
				//set xref_id using created <Label, id> map and <Key>
				object.setMother_Id(mother_Labels_to_IdMap.get(key));
			}
			//on father
			if(object.getFather_Id() == null)
			{
				String key = "";
				//get key for this entity
				{
					//map entity to <Key> (depends on referred table)
					if(object.getFather_Identifier() != null)
						key = key + object.getFather_Identifier();
				}
				// Same check and assignment for the father.
				if(!("".equals(key)) && father_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Father_Identifier cannot be resolved: unknown xref='"+key+"'");
				}
				//set xref_id using created <Label, id> map and <Key>
				object.setFather_Id(father_Labels_to_IdMap.get(key));
			}
			//on allele1
			if(object.getAllele1_Id() == null)
			{
				String key = "";
				//get key for this entity
				{
					//map entity to <Key> (depends on referred table)
					if(object.getAllele1_Identifier() != null)
						key = key + object.getAllele1_Identifier();
				}
				// Same check and assignment for the first allele.
				if(!("".equals(key)) && allele1_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Allele1_Identifier cannot be resolved: unknown xref='"+key+"'");
				}
				//set xref_id using created <Label, id> map and <Key>
				object.setAllele1_Id(allele1_Labels_to_IdMap.get(key));
			}
			//on allele2
			if(object.getAllele2_Id() == null)
			{
				String key = "";
				//get key for this entity
				{
					//map entity to <Key> (depends on referred table)
					if(object.getAllele2_Identifier() != null)
						key = key + object.getAllele2_Identifier();
				}
				// Same check and assignment for the second allele.
				if(!("".equals(key)) && allele2_Labels_to_IdMap.get(key) == null)
				{
					throw new DatabaseException("Allele2_Identifier cannot be resolved: unknown xref='"+key+"'");
				}
				//set xref_id using created <Label, id> map and <Key>
				object.setAllele2_Id(allele2_Labels_to_IdMap.get(key));
			}
		}
	}
	
	/**
	 * Returns a new field-type object for a bare column name, or for the name qualified by its
	 * declaring table, ignoring case; for example, individual.mother gives an XrefField. Any other
	 * name, including the alias forms accepted by getTableFieldName, yields null.
	 */
	public FieldType getFieldType(String fieldName)
	{
		if( "id".equalsIgnoreCase( fieldName ) || "patient.id".equalsIgnoreCase( fieldName ) ) return new IntField();
        else if( "identifier".equalsIgnoreCase( fieldName ) || "characteristic.identifier".equalsIgnoreCase( fieldName ) ) return new StringField();
        else if( "name".equalsIgnoreCase( fieldName ) || "characteristic.name".equalsIgnoreCase( fieldName ) ) return new StringField();
        else if( "__Type".equalsIgnoreCase( fieldName ) || "characteristic.__Type".equalsIgnoreCase( fieldName ) ) return new EnumField();
        else if( "description".equalsIgnoreCase( fieldName ) || "characteristic.description".equalsIgnoreCase( fieldName ) ) return new TextField();
        else if( "mother".equalsIgnoreCase( fieldName ) || "individual.mother".equalsIgnoreCase( fieldName ) ) return new XrefField();
        else if( "father".equalsIgnoreCase( fieldName ) || "individual.father".equalsIgnoreCase( fieldName ) ) return new XrefField();
        else if( "allele1".equalsIgnoreCase( fieldName ) || "patient.allele1".equalsIgnoreCase( fieldName ) ) return new XrefField();
        else if( "allele2".equalsIgnoreCase( fieldName ) || "patient.allele2".equalsIgnoreCase( fieldName ) ) return new XrefField();
        else if( "pheno".equalsIgnoreCase( fieldName ) || "patient.pheno".equalsIgnoreCase( fieldName ) ) return new StringField();
        else if( "pubMedID".equalsIgnoreCase( fieldName ) || "patient.pubMedID".equalsIgnoreCase( fieldName ) ) return new StringField();
        else if( "reference".equalsIgnoreCase( fieldName ) || "patient.reference".equalsIgnoreCase( fieldName ) ) return new StringField();
		return null;
	}
	

	/**
	 * Does no work; none of the field types listed in getFieldType is a file type.
	 */
	@Override
	public void prepareFileAttachements(List<Patient> entities, File attachmentsDir)
			throws IOException
	{
	}

	@Override
	public boolean saveFileAttachements(List<Patient> entities,
			File attachmentsDir) throws IOException
	{
		// Always reports false, and no files are written.
		return false;
	}
}
