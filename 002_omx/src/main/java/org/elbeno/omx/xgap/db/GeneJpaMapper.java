package org.elbeno.omx.xgap.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.xgap.Gene;

/**
 * Stores genes by plain JPA; a gene has no references to resolve.
 */
public class GeneJpaMapper extends AbstractJpaMapper<Gene>
{
	public GeneJpaMapper(Database db)
	{
		super(db);
	}
}
