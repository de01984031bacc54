/*
 * Registers a Spring repository named LongValueRepository over JpaRepository, built from a new
 * LongValueMetaData. The autowired constructor needs only a QueryResolver; the second also hands
 * JpaRepository an explicit EntityManager.
 */
package org.elbeno.omx.observ.value;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("LongValueRepository")
public class LongValueRepository extends JpaRepository
{
	@Autowired
	public LongValueRepository(QueryResolver queryResolver)
	{
		super(new LongValueMetaData(), queryResolver);
	}

	public LongValueRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new LongValueMetaData(), queryResolver);
	}
}
