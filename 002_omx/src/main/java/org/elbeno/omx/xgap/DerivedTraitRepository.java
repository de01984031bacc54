/*
 * Spring repository bean named "DerivedTraitRepository" that passes a fresh DerivedTraitMetaData
 * to the JpaRepository base class, so DerivedTrait rows are stored and queried entirely by that
 * base class.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("DerivedTraitRepository")
public class DerivedTraitRepository extends JpaRepository
{
	/**
	 * Constructor used by Spring autowiring
	 */
	@Autowired
	public DerivedTraitRepository(QueryResolver queryResolver)
	{
		// Called by Spring; without an entity manager argument, supplying one is left to the base
		// class.
		super(new DerivedTraitMetaData(), queryResolver);
	}

	/**
	 * Constructor with an explicit entity manager
	 */
	public DerivedTraitRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		// Lets callers provide the entity manager themselves, for example outside Spring.
		super(entityManager, new DerivedTraitMetaData(), queryResolver);
	}
}
