/*
 * Spring repository for DateValue entities, built on JpaRepository and described by a new
 * DateValueMetaData.
 */
package org.elbeno.omx.observ.value;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("DateValueRepository")
public class DateValueRepository extends JpaRepository
{
	/**
	 * The Spring-injected constructor, which needs only the QueryResolver.
	 */
	@Autowired
	public DateValueRepository(QueryResolver queryResolver)
	{
		super(new DateValueMetaData(), queryResolver);
	}

	/**
	 * Lets a caller supply the EntityManager directly instead of relying on injection.
	 */
	public DateValueRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new DateValueMetaData(), queryResolver);
	}
}
