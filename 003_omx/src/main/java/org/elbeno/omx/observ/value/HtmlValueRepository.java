/*
 * Builds the Spring-managed JPA repository for HtmlValue by handing a new HtmlValueMetaData, the
 * entity validator and the query resolver to JpaRepository.
 */
package org.elbeno.omx.observ.value;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.elbeno.data.validation.EntityValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Repository for the HtmlValue entity
 */
@Repository("HtmlValueRepository")
public class HtmlValueRepository extends JpaRepository
{
	/**
	 * Spring uses this constructor for injection, and it passes no EntityManager.
	 */
	@Autowired
	public HtmlValueRepository(EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(new HtmlValueMetaData(), entityValidator, queryResolver);
	}

	/**
	 * Lets a caller pass its own EntityManager. This constructor is not autowired.
	 */
	public HtmlValueRepository(EntityManager entityManager, EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(entityManager, new HtmlValueMetaData(), entityValidator, queryResolver);
	}
}
