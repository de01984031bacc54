/*
 * Spring repository bean named "TrackRepository" that binds the generic JpaRepository to Track by
 * handing it a new TrackMetaData; Spring uses the autowired constructor, and the other takes an
 * explicit EntityManager.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("TrackRepository")
public class TrackRepository extends JpaRepository
{
    @Autowired
	public TrackRepository(QueryResolver queryResolver)
	{
		super(new TrackMetaData(), queryResolver);
	}
    
    public TrackRepository(EntityManager em, QueryResolver queryResolver)
    {
            super(em, new TrackMetaData(), queryResolver);
    }
}
