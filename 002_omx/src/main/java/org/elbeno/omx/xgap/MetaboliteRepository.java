/*
 * Provides JPA persistence for Metabolite by passing a new MetaboliteMetaData, together with a
 * validator and a query resolver, to JpaRepository. Spring builds it through the autowired
 * constructor, while the second constructor also takes an explicit EntityManager.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.elbeno.data.validation.EntityValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("MetaboliteRepository")
public class MetaboliteRepository extends JpaRepository
{
	@Autowired
	public MetaboliteRepository(EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(new MetaboliteMetaData(), entityValidator, queryResolver);
	}

	public MetaboliteRepository(EntityManager entityManager, EntityValidator entityValidator,
			QueryResolver queryResolver)
	{
		super(entityManager, new MetaboliteMetaData(), entityValidator, queryResolver);
	}
}
