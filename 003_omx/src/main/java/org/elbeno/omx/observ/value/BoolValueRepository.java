/*
 * Spring-registered JPA repository for BoolValue rows. Both constructors pass JpaRepository a new
 * BoolValueMetaData and the query resolver, and the second also passes an explicit EntityManager.
 */
package org.elbeno.omx.observ.value;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("BoolValueRepository")
public class BoolValueRepository extends JpaRepository
{

	@Autowired
	public BoolValueRepository(QueryResolver queryResolver)
	{
		super(
				new BoolValueMetaData(), queryResolver);
	}

	public BoolValueRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager,
				new BoolValueMetaData(), queryResolver);
	}

}
