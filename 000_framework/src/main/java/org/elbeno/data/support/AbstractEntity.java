package org.elbeno.data.support;

import java.io.Serializable;

import org.elbeno.data.Entity;

/**
 * Base of entities that implement org.elbeno.data.Entity themselves; the typed getters come from Entity.
 */
public abstract class AbstractEntity implements Entity, Serializable
{
	private static final long serialVersionUID = 1L;
}
