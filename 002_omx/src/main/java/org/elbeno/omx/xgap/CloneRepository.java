/*
 * Spring repository bean named "CloneRepository" that hands a fresh CloneMetaData to the
 * JpaRepository base class, which does all storage and querying.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("CloneRepository")
public class CloneRepository extends JpaRepository
{
	/**
	 * Constructor used by Spring autowiring
	 */
	@Autowired
	public CloneRepository(QueryResolver queryResolver)
	{
		// Used when Spring builds the bean; no entity manager is passed, so supplying one is left
		// to the base class.
		super(new CloneMetaData(), queryResolver);
	}

	/**
	 * Constructor with an explicit entity manager
	 */
	public CloneRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		// Lets callers pass the entity manager directly, for example when Spring is not wiring the
		// bean.
		super(entityManager, new CloneMetaData(), queryResolver);
	}
}
