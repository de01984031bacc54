/*
 * Spring repository bean named "ObservableFeature_DefinitionsRepository" for the link rows; both
 * constructors hand a new ObservableFeature_DefinitionsMetaData and the QueryResolver to the JPA
 * repository base.
 */
package org.elbeno.omx.observ;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("ObservableFeature_DefinitionsRepository")
public class ObservableFeature_DefinitionsRepository extends JpaRepository
{
	@Autowired
	public ObservableFeature_DefinitionsRepository(QueryResolver queryResolver)
	{
		super(new ObservableFeature_DefinitionsMetaData(), queryResolver);
	}

	/**
	 * This constructor also passes an explicit EntityManager, and it is not the one Spring
	 * autowires.
	 */
	public ObservableFeature_DefinitionsRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new ObservableFeature_DefinitionsMetaData(), queryResolver);
	}
}
