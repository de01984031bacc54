/*
 * Spring repository bean for Marker_ReportsFor rows, handing a fresh Marker_ReportsForMetaData and
 * the query resolver to JpaRepository.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("Marker_ReportsForRepository")
public class Marker_ReportsForRepository extends JpaRepository
{
	@Autowired
	public Marker_ReportsForRepository(QueryResolver queryResolver)
	{
		super(new Marker_ReportsForMetaData(), queryResolver);
	}

	/**
	 * Non-injected variant for callers that supply their own EntityManager.
	 */
	public Marker_ReportsForRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new Marker_ReportsForMetaData(), queryResolver);
	}
}
