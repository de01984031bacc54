package org.elbeno.omx.observ.value.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.value.MrefValue;

/**
 * JPA Mapper for MrefValue: the plain JPA work of AbstractJpaMapper stores its records.
 */
public class MrefValueJpaMapper extends AbstractJpaMapper<MrefValue>
{
	public MrefValueJpaMapper(Database db)
	{
		super(db);
	}
}
