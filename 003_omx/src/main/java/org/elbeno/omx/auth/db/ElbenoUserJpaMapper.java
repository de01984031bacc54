package org.elbeno.omx.auth.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.omx.auth.Institute;
import org.elbeno.omx.auth.PersonRole;

/**
 * JPA Mapper for ElbenoUser: the references that are given only by id are loaded, and an edit without a password
 * keeps the stored one, then the plain JPA work of AbstractJpaMapper stores its records.
 */
public class ElbenoUserJpaMapper extends AbstractJpaMapper<ElbenoUser>
{
	public ElbenoUserJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public void create(ElbenoUser entity) throws DatabaseException
	{
		resolve(entity);
		super.create(entity);
	}

	@Override
	public void edit(ElbenoUser entity) throws DatabaseException
	{
		resolve(entity);
		// Saved without a password, as the user form leaves it, the user keeps the stored one.
		ElbenoUser stored = entity.getPassword() == null ? getEntityManager().find(ElbenoUser.class, entity.getId())
				: null;
		if (stored != null) entity.setPassword(stored.getPassword());
		super.edit(entity);
	}

	private void resolve(ElbenoUser entity)
	{
		if (entity.getAffiliation() == null && entity.getAffiliation_Id() != null) entity.setAffiliation(
				getEntityManager().find(Institute.class, entity.getAffiliation_Id()));
		if (entity.getRoles() == null && entity.getRoles_Id() != null) entity.setRoles(getEntityManager().find(
				PersonRole.class, entity.getRoles_Id()));
	}
}
