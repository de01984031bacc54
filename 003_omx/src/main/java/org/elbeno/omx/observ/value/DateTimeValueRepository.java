/*
 * Spring repository for DateTimeValue, built on JpaRepository with DateTimeValueMetaData as its
 * entity description.
 */
package org.elbeno.omx.observ.value;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("DateTimeValueRepository")
public class DateTimeValueRepository extends JpaRepository
{
	/**
	 * Spring uses this constructor, passing only the QueryResolver.
	 */
	@Autowired
	public DateTimeValueRepository(QueryResolver queryResolver)
	{
		super(new DateTimeValueMetaData(), queryResolver);
	}

	/**
	 * Takes an explicit EntityManager, for code that builds the repository outside Spring
	 * injection.
	 */
	public DateTimeValueRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new DateTimeValueMetaData(), queryResolver);
	}
}
