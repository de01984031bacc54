/*
 * Provides a Spring repository on the JPA base class for the protocol–subprotocol link table,
 * always built with fresh link-table metadata.
 */
package org.elbeno.omx.observ;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.elbeno.data.validation.EntityValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository(value = "Protocol_SubprotocolsRepository")
public class Protocol_SubprotocolsRepository extends JpaRepository
{
	/**
	 * Spring injects the validator and query resolver through this constructor, and no entity
	 * manager is passed to the base class here.
	 */
	@Autowired
	public Protocol_SubprotocolsRepository(EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(new Protocol_SubprotocolsMetaData(), entityValidator, queryResolver);
	}

	/**
	 * This constructor takes an entity manager from the caller and hands it to the base class.
	 */
	public Protocol_SubprotocolsRepository(EntityManager entityManager, EntityValidator entityValidator,
			QueryResolver queryResolver)
	{
		super(entityManager, new Protocol_SubprotocolsMetaData(), entityValidator, queryResolver);
	}
}
