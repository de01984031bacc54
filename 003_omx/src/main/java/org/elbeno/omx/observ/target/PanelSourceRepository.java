/*
 * Registers a Spring repository for panel source entities, passing a fresh PanelSourceMetaData,
 * the validator and the query resolver to the JpaRepository base class.
 */
package org.elbeno.omx.observ.target;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.elbeno.data.validation.EntityValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("PanelSourceRepository")
public class PanelSourceRepository extends JpaRepository
{
	@Autowired
	public PanelSourceRepository(EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(new PanelSourceMetaData(), entityValidator, queryResolver);
	}

	public PanelSourceRepository(EntityManager entityManager, EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(entityManager, new PanelSourceMetaData(), entityValidator, queryResolver);
	}
}
