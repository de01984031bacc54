/*
 * Spring repository named MrefValueRepository that gives JpaRepository access to MrefValue,
 * configured with a new MrefValueMetaData. One constructor is autowired with a QueryResolver; the
 * other also takes an EntityManager to pass to the superclass.
 */
package org.elbeno.omx.observ.value;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("MrefValueRepository")
public class MrefValueRepository extends JpaRepository
{
	@Autowired
	public MrefValueRepository(QueryResolver queryResolver)
	{
		super(new MrefValueMetaData(), queryResolver);
	}

	public MrefValueRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new MrefValueMetaData(), queryResolver);
	}
}
