package org.elbeno.omx.auth.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.auth.ElbenoGroup;
import org.elbeno.omx.auth.ElbenoRole;
import org.elbeno.omx.auth.ElbenoRoleGroupLink;

/**
 * JPA Mapper for ElbenoRoleGroupLink: the references that are given only by id are loaded, then the plain JPA work of
 * AbstractJpaMapper stores its records.
 */
public class ElbenoRoleGroupLinkJpaMapper extends AbstractJpaMapper<ElbenoRoleGroupLink>
{
	public ElbenoRoleGroupLinkJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public void create(ElbenoRoleGroupLink entity) throws DatabaseException
	{
		resolve(entity);
		super.create(entity);
	}

	@Override
	public void edit(ElbenoRoleGroupLink entity) throws DatabaseException
	{
		resolve(entity);
		super.edit(entity);
	}

	private void resolve(ElbenoRoleGroupLink entity)
	{
		if (entity.getGroup_() == null && entity.getGroup__Id() != null) entity.setGroup_(getEntityManager().find(ElbenoGroup.class,
				entity.getGroup__Id()));
		if (entity.getRole_() == null && entity.getRole__Id() != null) entity.setRole_(getEntityManager().find(ElbenoRole.class,
				entity.getRole__Id()));
	}
}
