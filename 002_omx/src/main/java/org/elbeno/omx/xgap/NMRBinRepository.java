/*
 * Spring-managed JPA repository for NMR bin entities. Each constructor passes a new NMRBinMetaData
 * to JpaRepository: the autowired one takes only a QueryResolver, and the other also takes an
 * explicit EntityManager.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("NMRBinRepository")
public class NMRBinRepository extends JpaRepository
{

	@Autowired
	public NMRBinRepository(QueryResolver queryResolver)
	{
		super(new NMRBinMetaData(), queryResolver);
	}

	public NMRBinRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new NMRBinMetaData(), queryResolver);
	}

}
