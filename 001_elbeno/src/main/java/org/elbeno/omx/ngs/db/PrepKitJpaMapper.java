package org.elbeno.omx.ngs.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.ngs.PrepKit;

/**
 * JPA Mapper for PrepKit. PrepKit has no references, so the plain JPA work of AbstractJpaMapper serves.
 */
public class PrepKitJpaMapper extends AbstractJpaMapper<PrepKit>
{
	public PrepKitJpaMapper(Database db)
	{
		super(db);
	}
}
