package org.elbeno.framework.db;

import java.util.List;

import javax.persistence.EntityManager;

import org.elbeno.model.elements.Model;

/**
 * Reads and stores the records of the entity classes.
 */
public interface Database
{
	/** What update(List, DatabaseAction, String...) does with records that do or do not exist yet, matched by key. */
	enum DatabaseAction
	{
		ADD, ADD_IGNORE_EXISTING, ADD_UPDATE_EXISTING, UPDATE, UPDATE_IGNORE_MISSING, REMOVE, REMOVE_IGNORE_MISSING
	}

	<E> Query<E> query(Class<E> entityClass);

	<E> List<E> find(Class<E> entityClass, QueryRule... rules) throws DatabaseException;

	<E> E findById(Class<E> entityClass, Object id) throws DatabaseException;

	<E> int count(Class<E> entityClass, QueryRule... rules) throws DatabaseException;

	<E> int add(E entity) throws DatabaseException;

	<E> int update(E entity) throws DatabaseException;

	<E> int remove(E entity) throws DatabaseException;

	/** Stores the records by the action; existing records are those whose key fields hold the same values. */
	<E> int update(List<E> entities, DatabaseAction action, String... keyFields) throws DatabaseException;

	Model getMetaData() throws DatabaseException;

	EntityManager getEntityManager();
}
