package org.elbeno.omx.ngs.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.ngs.NgsUser;

/**
 * JPA Mapper for NgsUser. NgsUser has no references, so the plain JPA work of AbstractJpaMapper serves.
 */
public class NgsUserJpaMapper extends AbstractJpaMapper<NgsUser>
{
	public NgsUserJpaMapper(Database db)
	{
		super(db);
	}
}
