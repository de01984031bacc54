/*
 * Lists every record of one JPA entity class by running a select-all JPQL query each time
 * iterator() is called. Every constructor passes its arguments to the six-argument one, which
 * keeps the EntityManager and settles the entity class once. When no EntityManager was given, each
 * iteration asks the autowired Database for its current one, so a repository built that way
 * depends on Spring having injected that field.
 */
package org.elbeno.data.jpa;

import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;

import org.elbeno.data.Entity;
import org.elbeno.data.EntityMetaData;
import org.elbeno.data.Repository;
import org.elbeno.data.support.QueryResolver;
import org.elbeno.data.validation.EntityValidator;
import org.elbeno.framework.db.Database;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The records of one entity class, read through JPA. The entity class is the one given, else the one of the
 * metadata. The EntityManager is the one given, else (for the repositories that Spring makes) the one of the
 * program's Database bean.
 */
public class JpaRepository implements Repository<Entity>
{
	/**
	 * Null when the constructor got none, in which case getEntityManager falls back to the
	 * Database bean.
	 */
	private final EntityManager entityManager;
	private final Class<?> entityClass;
	/**
	 * Spring injects this field after construction, so it is still null inside the constructors
	 * and stays null in instances built outside Spring.
	 */
	@Autowired
	private Database database;

	public JpaRepository(EntityMetaData entityMetaData, QueryResolver queryResolver)
	{
		this(null, null, entityMetaData, null, queryResolver);
	}

	public JpaRepository(EntityManager entityManager, EntityMetaData entityMetaData, QueryResolver queryResolver)
	{
		this(entityManager, null, entityMetaData, null, queryResolver);
	}

	public JpaRepository(EntityMetaData entityMetaData, EntityValidator entityValidator, QueryResolver queryResolver)
	{
		this(null, null, entityMetaData, entityValidator, queryResolver);
	}

	public JpaRepository(EntityManager entityManager, EntityMetaData entityMetaData, EntityValidator entityValidator,
			QueryResolver queryResolver)
	{
		this(entityManager, null, entityMetaData, entityValidator, queryResolver);
	}

	public JpaRepository(Class<?> entityClass, EntityMetaData entityMetaData, EntityValidator entityValidator,
			QueryResolver queryResolver)
	{
		this(null, entityClass, entityMetaData, entityValidator, queryResolver);
	}

	public JpaRepository(EntityManager entityManager, Class<?> entityClass, EntityMetaData entityMetaData,
			EntityValidator entityValidator, QueryResolver queryResolver)
	{
		this.entityManager = entityManager;
		// The given class takes precedence over the metadata's class. If both are null,
		// entityClass stays null and iterator() throws on getSimpleName.
		this.entityClass = entityClass != null ? entityClass : entityMetaData.getEntityClass();
	}

	private EntityManager getEntityManager()
	{
		// Looked up on every call rather than cached, so the repository follows whatever
		// EntityManager the Database hands out at that moment.
		return entityManager != null ? entityManager : database.getEntityManager();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Iterator<Entity> iterator()
	{
		// The JPQL entity name is the class's simple name, which is JPA's default entity name. The
		// full result list is loaded before iteration starts.
		List<Entity> records = getEntityManager().createQuery("SELECT e FROM " + entityClass.getSimpleName() + " e")
				.getResultList();
		return records.iterator();
	}
}
