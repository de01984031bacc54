package org.elbeno.omx.auth.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.auth.ElbenoPermission;
import org.elbeno.omx.auth.ElbenoRole;
import org.elbeno.omx.core.ElbenoEntity;

/**
 * JPA Mapper for ElbenoPermission: the references that are given only by id are loaded, then the plain JPA work of
 * AbstractJpaMapper stores its records.
 */
public class ElbenoPermissionJpaMapper extends AbstractJpaMapper<ElbenoPermission>
{
	public ElbenoPermissionJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public void create(ElbenoPermission entity) throws DatabaseException
	{
		resolve(entity);
		super.create(entity);
	}

	@Override
	public void edit(ElbenoPermission entity) throws DatabaseException
	{
		resolve(entity);
		super.edit(entity);
	}

	private void resolve(ElbenoPermission entity)
	{
		if (entity.getRole_() == null && entity.getRole__Id() != null) entity.setRole_(getEntityManager().find(ElbenoRole.class,
				entity.getRole__Id()));
		if (entity.getEntity() == null && entity.getEntity_Id() != null) entity.setEntity(getEntityManager().find(ElbenoEntity.class,
				entity.getEntity_Id()));
	}
}
