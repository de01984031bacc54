/*
 * Spring-managed JPA repository for PairedSample entities. Each constructor hands JpaRepository a
 * new PairedSampleMetaData: the autowired one takes only a QueryResolver, and the other also takes
 * an explicit EntityManager.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("PairedSampleRepository")
public class PairedSampleRepository extends JpaRepository
{

	@Autowired
	public PairedSampleRepository(QueryResolver queryResolver)
	{
		super(new PairedSampleMetaData(), queryResolver);
	}

	public PairedSampleRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new PairedSampleMetaData(), queryResolver);
	}

}
