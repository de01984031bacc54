/*
 * Builds the Spring-managed JPA repository for email values by passing a newly created
 * EmailValueMetaData, the entity validator and the query resolver up to JpaRepository.
 */
package org.elbeno.omx.observ.value;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.elbeno.data.validation.EntityValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Repository for the EmailValue entity
 */
@Repository("EmailValueRepository")
public class EmailValueRepository extends JpaRepository
{
	/**
	 * Spring uses this constructor for injection, and it supplies no EntityManager.
	 */
	@Autowired
	public EmailValueRepository(EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(new EmailValueMetaData(), entityValidator, queryResolver);
	}

	/**
	 * Lets a caller supply its own EntityManager. This constructor is not autowired.
	 */
	public EmailValueRepository(EntityManager entityManager, EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(entityManager, new EmailValueMetaData(), entityValidator, queryResolver);
	}
}
