/*
 * Registers a Spring repository named "ChromosomeRepository" that hands Chromosome and a fresh
 * ChromosomeMetaData to the generic JPA repository; Spring builds it through the autowired
 * constructor, while the second constructor lets a caller supply its own EntityManager.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.elbeno.data.validation.EntityValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("ChromosomeRepository")
public class ChromosomeRepository extends JpaRepository
{

	@Autowired
	public ChromosomeRepository(EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(Chromosome.class, new ChromosomeMetaData(), entityValidator, queryResolver);
	}
	public ChromosomeRepository(EntityManager entityManager, EntityValidator entityValidator, QueryResolver queryResolver)
	{
		super(entityManager, Chromosome.class, new ChromosomeMetaData(), entityValidator, queryResolver);
	}
}
