/*
 * Spring-registered JPA repository for Panel_Individuals records. Each constructor hands
 * JpaRepository a freshly built Panel_IndividualsMetaData and the query resolver. The second
 * constructor also passes an explicit EntityManager, while the autowired one leaves that choice to
 * JpaRepository.
 */
package org.elbeno.omx.observ.target;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("Panel_IndividualsRepository")
public class Panel_IndividualsRepository extends JpaRepository
{

	@Autowired
	public Panel_IndividualsRepository(QueryResolver queryResolver)
	{
		super(
				new Panel_IndividualsMetaData(), queryResolver);
	}

	public Panel_IndividualsRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager,
				new Panel_IndividualsMetaData(), queryResolver);
	}

}
