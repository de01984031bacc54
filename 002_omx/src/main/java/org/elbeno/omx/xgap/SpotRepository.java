/*
 * Spring repository bean named "SpotRepository" that binds the generic JpaRepository to Spot by
 * handing it a new SpotMetaData; Spring uses the autowired constructor, and the other takes an
 * explicit EntityManager.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("SpotRepository")
public class SpotRepository extends JpaRepository
{
    @Autowired
	public SpotRepository(QueryResolver queryResolver)
	{
		super(new SpotMetaData(), queryResolver);
	}
    
    public SpotRepository(EntityManager em, QueryResolver queryResolver)
    {
            super(em, new SpotMetaData(), queryResolver);
    }
}
