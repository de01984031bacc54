/*
 * Spring repository that binds the generic JpaRepository to transcripts, passing it a
 * TranscriptMetaData built per instance.
 */
package org.elbeno.omx.xgap;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository(value = "TranscriptRepository")
public class TranscriptRepository extends JpaRepository
{
	@Autowired
	public TranscriptRepository(QueryResolver queryResolver)
	{
		super(new TranscriptMetaData(), queryResolver);
	}

	/**
	 * Takes the EntityManager as an argument; the autowired constructor is the one Spring uses.
	 */
	public TranscriptRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new TranscriptMetaData(), queryResolver);
	}
}
