/*
 * Exposes Individual entities through the generic JPA repository as the Spring bean
 * IndividualRepository. Each constructor supplies its own new IndividualMetaData together with the
 * validator and query resolver.
 */
package org.elbeno.omx.observ.target;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.elbeno.data.validation.EntityValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("IndividualRepository")
public class IndividualRepository extends JpaRepository
{
	/**
	 * Spring picks this constructor for injection; the three-argument constructor lets a caller
	 * hand in a specific EntityManager instead.
	 */
	@Autowired
	public IndividualRepository(EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(new IndividualMetaData(), entityValidator, queryResolver);
	}

	public IndividualRepository(EntityManager entityManager, EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(entityManager, new IndividualMetaData(), entityValidator, queryResolver);
	}
}
