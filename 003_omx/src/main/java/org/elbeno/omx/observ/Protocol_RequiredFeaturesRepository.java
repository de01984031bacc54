/*
 * Spring-registered JPA repository for the Protocol_RequiredFeatures link entity. Both
 * constructors pass a new Protocol_RequiredFeaturesMetaData and the query resolver to
 * JpaRepository.
 */
package org.elbeno.omx.observ;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Repository implementation for "Protocol_RequiredFeatures".
 */
@Repository("Protocol_RequiredFeaturesRepository")
public class Protocol_RequiredFeaturesRepository extends JpaRepository
{
	@Autowired
	public Protocol_RequiredFeaturesRepository(QueryResolver queryResolver)
	{
		super(new Protocol_RequiredFeaturesMetaData(), queryResolver);
	}

	/**
	 * Use this overload when the caller provides the EntityManager directly rather than through
	 * injection.
	 */
	public Protocol_RequiredFeaturesRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new Protocol_RequiredFeaturesMetaData(), queryResolver);
	}
}
