package org.elbeno.omx.ngs.db;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.ngs.SampleBarcode;
import org.elbeno.omx.ngs.SampleBarcodeType;

/**
 * JPA Mapper for SampleBarcode. Its xref sampleBarcodeType is resolved before the plain JPA work of AbstractJpaMapper.
 */
public class SampleBarcodeJpaMapper extends AbstractJpaMapper<SampleBarcode>
{
	public SampleBarcodeJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public void create(SampleBarcode entity) throws DatabaseException
	{
		try
		{
			// An unsaved SampleBarcodeType is stored first, one with an id that this EntityManager does not
			// manage is swapped for a reference, and without an object the id is loaded.
			if (entity.getSampleBarcodeType() != null)
			{
				if (entity.getSampleBarcodeType().getIdValue() == null)
				{
					getEntityManager().persist(entity.getSampleBarcodeType());
				}
				else if (!getEntityManager().contains(entity.getSampleBarcodeType()))
				{
					entity.setSampleBarcodeType(getEntityManager().getReference(SampleBarcodeType.class, entity.getSampleBarcodeType().getIdValue()));
				}
			}
			else if (entity.getSampleBarcodeType_Id() != null)
			{
				entity.setSampleBarcodeType(getEntityManager().find(SampleBarcodeType.class, entity.getSampleBarcodeType_Id()));
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		super.create(entity);
	}

	@Override
	public void edit(SampleBarcode entity) throws DatabaseException
	{
		// A SampleBarcodeType given only by id is loaded; an object already set is kept.
		if (entity.getSampleBarcodeType() == null && entity.getSampleBarcodeType_Id() != null)
		{
			entity.setSampleBarcodeType(getEntityManager().find(SampleBarcodeType.class, entity.getSampleBarcodeType_Id()));
		}
		super.edit(entity);
	}
}
