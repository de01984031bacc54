/*
 * Stores, changes and removes DerivedTrait objects through the JPA EntityManager that
 * AbstractJpaMapper provides. The executeAdd, executeUpdate and executeRemove methods pass each
 * list item to create, edit or destroy. Each of those three rolls back the EntityManager's current
 * transaction on failure and throws a DatabaseException. The lookups for field names and field
 * types accept a bare name or a prefixed form and map it to a column name or a field type. The
 * hooks for foreign keys and file attachments do no work in this class.
 */
package org.elbeno.omx.xgap.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.TextField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.xgap.DerivedTrait;

/**
 * Turns off the FindBugs dead-store warning that the merge results, assigned back to parameters in
 * create and edit, would raise.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value="DLS_DEAD_LOCAL_STORE", justification="Too much template code required to prevent warnings")
public class DerivedTraitJpaMapper extends AbstractJpaMapper<DerivedTrait>
{
	private static final Logger log = Logger.getLogger(DerivedTraitJpaMapper.class);

	public DerivedTraitJpaMapper (Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules (QueryRule[] rules) throws DatabaseException 
	{
		// The rules argument is not read, so every call returns the same select, which joins
		// ObservationTarget and Characteristic on id.
		return "SELECT DerivedTrait.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description FROM DerivedTrait " + " INNER JOIN ObservationTarget ON (DerivedTrait.id = ObservationTarget.id)" + " INNER JOIN Characteristic ON (DerivedTrait.id = Characteristic.id)";
	}
 
@Override
public void create(DerivedTrait entity) throws DatabaseException
{
	try
	{
		// An object that already has an id is merged, which copies its state into a managed
		// instance; an object without an id is persisted as new.
		if (entity.getIdValue() != null ) { 
			entity = this.getEntityManager().merge(entity);
		}
		else {
			this.getEntityManager().persist(entity);
		}
	}
	catch (Exception ex) 
	{
		try 
		{ 
			this.getEntityManager().getTransaction().rollback();
		} 
		catch (Exception re) 
		{ 
			// If the rollback fails too, this message carries only the rollback error, and the
			// first exception is not attached.
			throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage()); 
		}
		throw new DatabaseException(ex); 
	} 
	
}

@Override
public void destroy(DerivedTrait derivedTrait) throws DatabaseException
{
	try
	{
		try 
		{
			derivedTrait = this.getEntityManager().getReference(DerivedTrait.class, derivedTrait.getIdValue());
		} 
		catch(EntityNotFoundException enfe) 
		{
			// The outer catch also catches this DatabaseException, so a missing id still causes a
			// rollback and is wrapped a second time.
			throw new DatabaseException("The derivedTrait with id " + derivedTrait.getIdField().toString() + " no longer exists: " + enfe.getMessage());
		}
		this.getEntityManager().remove(derivedTrait);
	}
	catch (Exception ex) 
	{
		try 
		{ 
			this.getEntityManager().getTransaction().rollback();
		} 
		catch (Exception re) 
		{ 
			throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage()); 
		}
		throw new DatabaseException(ex); 
	} 
}

@Override
public void edit(DerivedTrait derivedTrait)	throws DatabaseException
{
	try
	{
		// An object that this EntityManager already manages needs no merge, because its changes
		// are written at the next flush.
		if (!this.getEntityManager().contains(derivedTrait))
		{
			derivedTrait = this.getEntityManager().merge(derivedTrait);
		}
	}
	catch (Exception ex)
	{
		try
		{
			this.getEntityManager().getTransaction().rollback();
		}
		catch (Exception re)
		{
			throw new DatabaseException("An error occurred attempting to roll back the transaction: " + re.getMessage());
		}
		throw new DatabaseException(ex);
	}
}

	@Override
	public int executeAdd(List<? extends DerivedTrait> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			// Stops at the first failure and throws, so a partial run returns no count; create has
			// already rolled back the transaction by then.
			for (DerivedTrait derivedTrait : entities)
			{
				this.create(derivedTrait);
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
	public int executeUpdate(List<? extends DerivedTrait> entities)	throws DatabaseException
	{
		int count = 0;
		try
		{
			for (DerivedTrait derivedTrait : entities)
			{
				this.edit(derivedTrait);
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
	public int executeRemove(List<? extends DerivedTrait> entities)	throws DatabaseException
	{
		int count = 0;
		try
		{
			for (DerivedTrait derivedTrait : entities)
			{
				this.destroy(derivedTrait);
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
	public String getTableFieldName(String fieldName) {

// Matching ignores case: "derivedtrait_NAME" gives "Name", "DerivedTrait___Type" gives "__Type",
// and a name such as "foo" is returned unchanged.
if ("id".equalsIgnoreCase(fieldName)) return "id";	
if ("DerivedTrait_id".equalsIgnoreCase(fieldName)) return "id";	
if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";	
if ("DerivedTrait_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";	
if ("Name".equalsIgnoreCase(fieldName)) return "Name";	
if ("DerivedTrait_Name".equalsIgnoreCase(fieldName)) return "Name";	
if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";	
if ("DerivedTrait___Type".equalsIgnoreCase(fieldName)) return "__Type";	
if ("description".equalsIgnoreCase(fieldName)) return "description";	
if ("DerivedTrait_description".equalsIgnoreCase(fieldName)) return "description";	

		return fieldName;
	}
	
	@Override
	public List<DerivedTrait> createList(int size) {
		return new ArrayList<DerivedTrait>(size);
	}

	@Override
	public DerivedTrait create() {
		return new DerivedTrait();
	}

	/**
	 * There are no references to resolve, so the list is left as it is.
	 */
	@Override
	public void resolveForeignKeys(List<DerivedTrait> entities) throws DatabaseException, ParseException
	{
	}

	@Override
	public FieldType getFieldType(final String fieldName){
	
// Each call builds a new FieldType; a name not listed below gets null.
if ("id".equalsIgnoreCase(fieldName) || "derivedTrait.id".equalsIgnoreCase(fieldName)){
return new IntField();
}	
if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName)){
return new StringField();
}	
if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName)){
return new StringField();
}	
if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName)){
return new EnumField();
}	
if ("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName)){
return new TextField();
}	
		return null;
	}
	
	@Override
	public void prepareFileAttachements(List<DerivedTrait> entities, File baseDir) throws IOException {
		
	}

	@Override
	public boolean saveFileAttachements(List<DerivedTrait> derivedTraits, File baseDir) throws IOException {
		// Always returns false, because no attachment is written.
		boolean saved = false;
		return saved;
	}
}
