/*
 * Spring repository bean named "PatientRepository" that runs JPA queries for Patient, described by
 * a new PatientMetaData.
 */
package org.elbeno.omx.patient;

import javax.persistence.EntityManager;

import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.data.support.QueryResolver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("PatientRepository")
public class PatientRepository extends JpaRepository
{
	@Autowired
	public PatientRepository(QueryResolver queryResolver)
	{
		super(new PatientMetaData(), queryResolver);
	}

	/**
	 * Takes the EntityManager explicitly instead of leaving it to autowiring.
	 */
	public PatientRepository(EntityManager entityManager, QueryResolver queryResolver)
	{
		super(entityManager, new PatientMetaData(), queryResolver);
	}
}
