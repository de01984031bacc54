package org.elbeno.omx.auth.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.auth.ElbenoUser;

/**
 * JPA Mapper for ElbenoUser: the plain JPA work of AbstractJpaMapper stores its records.
 */
public class ElbenoUserJpaMapper extends AbstractJpaMapper<ElbenoUser>
{
	public ElbenoUserJpaMapper(Database db)
	{
		super(db);
	}
}
