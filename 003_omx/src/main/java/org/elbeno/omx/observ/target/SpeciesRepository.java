/*
 * Spring-registered JPA repository for Species records. Both constructors give JpaRepository a new
 * SpeciesMetaData and the query resolver, and the second also supplies an explicit EntityManager.
 */
package org.elbeno.omx.observ.target;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("SpeciesRepository")
public class SpeciesRepository extends JpaRepository
{

	@Autowired
	public SpeciesRepository(QueryResolver queryResolver)
	{
		super(
				new SpeciesMetaData(), queryResolver);
	}

	public SpeciesRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager,
				new SpeciesMetaData(), queryResolver);
	}

}
