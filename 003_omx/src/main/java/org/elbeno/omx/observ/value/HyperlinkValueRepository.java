/*
 * Builds the Spring-managed JPA repository for HyperlinkValue by giving a new
 * HyperlinkValueMetaData, the entity validator and the query resolver to JpaRepository.
 */
package org.elbeno.omx.observ.value;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.elbeno.data.validation.EntityValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Repository for the HyperlinkValue entity
 */
@Repository("HyperlinkValueRepository")
public class HyperlinkValueRepository extends JpaRepository
{
	/**
	 * Spring calls this constructor during injection, and it passes no EntityManager.
	 */
	@Autowired
	public HyperlinkValueRepository(EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(new HyperlinkValueMetaData(), entityValidator, queryResolver);
	}

	/**
	 * Accepts an EntityManager from the caller. This constructor is not marked for autowiring.
	 */
	public HyperlinkValueRepository(EntityManager entityManager, EntityValidator entityValidator,
			QueryResolver queryResolver)
	{
		super(entityManager, new HyperlinkValueMetaData(), entityValidator, queryResolver);
	}
}
