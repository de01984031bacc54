package org.elbeno.util;

import java.util.List;

/**
 * One page of records: the offset and size that were asked for, the count of all matching records and the page.
 */
public class EntityPager<T>
{
	private final int start;
	private final int num;
	private final int count;
	private final List<T> entities;

	public EntityPager(int start, int num, int count, List<T> entities)
	{
		this.start = start;
		this.num = num;
		this.count = count;
		this.entities = entities;
	}

	public int getStart()
	{
		return start;
	}

	public int getNum()
	{
		return num;
	}

	public int getCount()
	{
		return count;
	}

	public List<T> getEntities()
	{
		return entities;
	}
}
