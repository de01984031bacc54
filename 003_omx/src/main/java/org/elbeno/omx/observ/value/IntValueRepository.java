/*
 * Spring repository named IntValueRepository that gives JpaRepository access to IntValue,
 * configured with a new IntValueMetaData. The autowired constructor takes only a QueryResolver;
 * the other also passes a caller-supplied EntityManager to the superclass.
 */
package org.elbeno.omx.observ.value;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("IntValueRepository")
public class IntValueRepository extends JpaRepository
{
	@Autowired
	public IntValueRepository(QueryResolver queryResolver)
	{
		super(new IntValueMetaData(), queryResolver);
	}

	public IntValueRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new IntValueMetaData(), queryResolver);
	}
}
