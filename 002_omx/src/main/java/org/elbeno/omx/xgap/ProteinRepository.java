/*
 * Spring repository bean named "ProteinRepository" that gives JpaRepository a fresh
 * ProteinMetaData. The autowired constructor takes only a QueryResolver, and the other constructor
 * also takes an explicit EntityManager.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("ProteinRepository")
public class ProteinRepository extends JpaRepository
{
	@Autowired
	public ProteinRepository(QueryResolver queryResolver)
	{
		super(new ProteinMetaData(),queryResolver);
	}
	
	public ProteinRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager,new ProteinMetaData(),queryResolver);
	}
}
