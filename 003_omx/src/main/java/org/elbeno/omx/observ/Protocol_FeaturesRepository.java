/*
 * Spring-registered JPA repository for the Protocol_Features link entity. Each constructor hands a
 * fresh Protocol_FeaturesMetaData and the query resolver to JpaRepository.
 */
package org.elbeno.omx.observ;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Repository implementation for "Protocol_Features".
 */
@Repository("Protocol_FeaturesRepository")
public class Protocol_FeaturesRepository extends JpaRepository
{
	@Autowired
	public Protocol_FeaturesRepository(QueryResolver queryResolver)
	{
		super(new Protocol_FeaturesMetaData(), queryResolver);
	}

	/**
	 * This constructor is for callers that supply their own EntityManager instead of relying on
	 * injection.
	 */
	public Protocol_FeaturesRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new Protocol_FeaturesMetaData(), queryResolver);
	}
}
