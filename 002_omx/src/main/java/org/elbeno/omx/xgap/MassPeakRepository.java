/*
 * Spring repository bean for MassPeak entities, giving JpaRepository a new MassPeakMetaData
 * together with the injected query resolver.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("MassPeakRepository")
public class MassPeakRepository extends JpaRepository
{
	@Autowired
	public MassPeakRepository(QueryResolver queryResolver)
	{
		super(new MassPeakMetaData(), queryResolver);
	}

	/**
	 * Alternative for callers that pass an EntityManager of their own.
	 */
	public MassPeakRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new MassPeakMetaData(), queryResolver);
	}
}
