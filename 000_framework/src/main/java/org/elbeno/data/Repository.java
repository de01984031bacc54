package org.elbeno.data;

/**
 * A source of entities that is read by iterating over it.
 */
public interface Repository<E extends Entity> extends Iterable<E>
{
}
