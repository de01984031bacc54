/*
 * Spring repository bean named "EnvironmentalFactorRepository" that gives a fresh
 * EnvironmentalFactorMetaData to the JpaRepository base class, which then stores and queries
 * EnvironmentalFactor rows without further code here.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("EnvironmentalFactorRepository")
public class EnvironmentalFactorRepository extends JpaRepository
{
	/**
	 * Constructor used by Spring autowiring
	 */
	@Autowired
	public EnvironmentalFactorRepository(QueryResolver queryResolver)
	{
		// Called when Spring creates the bean; no entity manager is passed, leaving that to the
		// base class.
		super(new EnvironmentalFactorMetaData(), queryResolver);
	}

	/**
	 * Constructor with an explicit entity manager
	 */
	public EnvironmentalFactorRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		// Lets callers hand in an entity manager directly, for example when the bean is not built
		// by Spring.
		super(entityManager, new EnvironmentalFactorMetaData(), queryResolver);
	}
}
