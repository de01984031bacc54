/*
 * Spring repository for DecimalValue entities, a JpaRepository configured with a new
 * DecimalValueMetaData.
 */
package org.elbeno.omx.observ.value;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("DecimalValueRepository")
public class DecimalValueRepository extends JpaRepository
{
	/**
	 * Spring uses this constructor and supplies only the QueryResolver.
	 */
	@Autowired
	public DecimalValueRepository(QueryResolver queryResolver)
	{
		super(new DecimalValueMetaData(), queryResolver);
	}

	/**
	 * Takes an explicit EntityManager for callers that build the repository outside Spring.
	 */
	public DecimalValueRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new DecimalValueMetaData(), queryResolver);
	}
}
