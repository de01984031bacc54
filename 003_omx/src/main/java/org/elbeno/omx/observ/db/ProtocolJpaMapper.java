package org.elbeno.omx.observ.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.Protocol;

/**
 * JPA Mapper for Protocol: the plain JPA work of AbstractJpaMapper stores its records.
 */
public class ProtocolJpaMapper extends AbstractJpaMapper<Protocol>
{
	public ProtocolJpaMapper(Database db)
	{
		super(db);
	}
}
