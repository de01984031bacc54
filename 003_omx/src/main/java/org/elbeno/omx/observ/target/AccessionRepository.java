/*
 * Registers a JPA-backed repository for Accession entities as a Spring bean named
 * AccessionRepository, giving the generic JpaRepository a new AccessionMetaData together with the
 * validator and query resolver.
 */
package org.elbeno.omx.observ.target;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.elbeno.data.validation.EntityValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("AccessionRepository")
public class AccessionRepository extends JpaRepository
{
	/**
	 * Spring uses this constructor for injection; the other constructor also takes an explicit
	 * EntityManager.
	 */
	@Autowired
	public AccessionRepository(EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(new AccessionMetaData(), entityValidator, queryResolver);
	}

	public AccessionRepository(EntityManager entityManager, EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(entityManager, new AccessionMetaData(), entityValidator, queryResolver);
	}
}
