package org.elbeno.omx.ngs.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.ngs.CapturingKit;

/**
 * JPA Mapper for CapturingKit. CapturingKit has no references, so the plain JPA work of AbstractJpaMapper serves.
 */
public class CapturingKitJpaMapper extends AbstractJpaMapper<CapturingKit>
{
	public CapturingKitJpaMapper(Database db)
	{
		super(db);
	}
}
