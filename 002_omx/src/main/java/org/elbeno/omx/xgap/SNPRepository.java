/*
 * Spring repository bean named "SNPRepository" that gives JpaRepository a fresh SNPMetaData. Its
 * autowired constructor takes only a QueryResolver, and the other also takes an EntityManager.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("SNPRepository")
public class SNPRepository extends JpaRepository
{
	@Autowired
	public SNPRepository(QueryResolver queryResolver)
	{
		super(new SNPMetaData(),queryResolver);
	}
	
	public SNPRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager,new SNPMetaData(),queryResolver);
	}
}
