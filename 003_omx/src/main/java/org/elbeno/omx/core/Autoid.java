package org.elbeno.omx.core;

import java.util.ArrayList;
import java.util.List;

import org.elbeno.util.ValueLabel;

/**
 * A record with an automatically generated integer id.
 */
public interface Autoid
{
	Integer getId();

	void setId(Integer id);

	/** The name of the record's class; a type hierarchy (Value) stores it in a column of its own. */
	default String get__Type()
	{
		return getClass().getSimpleName();
	}

	default List<ValueLabel> get__TypeOptions()
	{
		return new ArrayList<ValueLabel>();
	}
}
