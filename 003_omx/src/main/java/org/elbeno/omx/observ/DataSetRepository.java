/*
 * Spring repository bean named "DataSetRepository" that binds the JPA repository base to a newly
 * built DataSetMetaData and the given QueryResolver.
 */
package org.elbeno.omx.observ;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("DataSetRepository")
public class DataSetRepository extends JpaRepository
{
	@Autowired
	public DataSetRepository(QueryResolver queryResolver)
	{
		super(new DataSetMetaData(), queryResolver);
	}

	/**
	 * Unlike the autowired constructor, this one also hands the superclass an explicit
	 * EntityManager.
	 */
	public DataSetRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new DataSetMetaData(), queryResolver);
	}
}
