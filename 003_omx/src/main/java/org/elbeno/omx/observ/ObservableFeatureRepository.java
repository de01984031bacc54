/*
 * Spring repository bean named "ObservableFeatureRepository"; both constructors pass a newly built
 * ObservableFeatureMetaData and the QueryResolver to the JPA repository base.
 */
package org.elbeno.omx.observ;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("ObservableFeatureRepository")
public class ObservableFeatureRepository extends JpaRepository
{
	/**
	 * Spring uses this constructor and injects only the QueryResolver; the other constructor also
	 * takes an EntityManager.
	 */
	@Autowired
	public ObservableFeatureRepository(QueryResolver queryResolver)
	{
		super(new ObservableFeatureMetaData(), queryResolver);
	}

	public ObservableFeatureRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new ObservableFeatureMetaData(), queryResolver);
	}
}
