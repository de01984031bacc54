/*
 * Spring repository bean named "ProbeSetRepository" that gives JpaRepository a fresh
 * ProbeSetMetaData. The autowired constructor takes only a QueryResolver, and the other
 * constructor also takes an explicit EntityManager.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("ProbeSetRepository")
public class ProbeSetRepository extends JpaRepository
{
	@Autowired
	public ProbeSetRepository(QueryResolver queryResolver)
	{
		super(new ProbeSetMetaData(),queryResolver);
	}
	
	public ProbeSetRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager,new ProbeSetMetaData(),queryResolver);
	}
}
