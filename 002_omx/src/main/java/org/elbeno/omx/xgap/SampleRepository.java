/*
 * A Spring-registered JPA repository that binds the generic repository base to the Sample class
 * and its metadata.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.elbeno.data.validation.EntityValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("SampleRepository")
public class SampleRepository extends JpaRepository
{
	@Autowired
	public SampleRepository(EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(Sample.class, new SampleMetaData(), entityValidator, queryResolver);
	}
	
	public SampleRepository(EntityManager entityManager, EntityValidator entityValidator, QueryResolver queryResolver)
	{
		// Same binding as above, but passes a caller-supplied EntityManager through to the base
		// class.
		super(entityManager, Sample.class, new SampleMetaData(), entityValidator, queryResolver);
	}
}
