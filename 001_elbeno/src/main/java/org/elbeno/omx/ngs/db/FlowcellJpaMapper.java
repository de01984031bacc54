package org.elbeno.omx.ngs.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.ngs.Flowcell;
import org.elbeno.omx.ngs.Machine;

/**
 * JPA Mapper for Flowcell. Its xref machine is resolved before the plain JPA work of AbstractJpaMapper.
 */
public class FlowcellJpaMapper extends AbstractJpaMapper<Flowcell>
{
	public FlowcellJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public void create(Flowcell entity) throws DatabaseException
	{
		try
		{
			// An unsaved Machine is stored first, one with an id that this EntityManager does not
			// manage is swapped for a reference, and without an object the id is loaded.
			if (entity.getMachine() != null)
			{
				if (entity.getMachine().getIdValue() == null)
				{
					getEntityManager().persist(entity.getMachine());
				}
				else if (!getEntityManager().contains(entity.getMachine()))
				{
					entity.setMachine(getEntityManager().getReference(Machine.class, entity.getMachine().getIdValue()));
				}
			}
			else if (entity.getMachine_Id() != null)
			{
				entity.setMachine(getEntityManager().find(Machine.class, entity.getMachine_Id()));
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		super.create(entity);
	}

	@Override
	public void edit(Flowcell entity) throws DatabaseException
	{
		// A Machine given only by id is loaded; an object already set is kept.
		if (entity.getMachine() == null && entity.getMachine_Id() != null)
		{
			entity.setMachine(getEntityManager().find(Machine.class, entity.getMachine_Id()));
		}
		super.edit(entity);
	}
}
