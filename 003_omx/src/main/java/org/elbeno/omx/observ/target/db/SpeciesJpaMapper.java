package org.elbeno.omx.observ.target.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.target.Species;

/**
 * JPA Mapper for Species: the plain JPA work of AbstractJpaMapper stores its records.
 */
public class SpeciesJpaMapper extends AbstractJpaMapper<Species>
{
	public SpeciesJpaMapper(Database db)
	{
		super(db);
	}
}
