/*
 * Gathers conditions through chained eq and in calls, each of which returns this. find() then
 * hands all of them to the Database's find.
 */
package org.elbeno.framework.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects rules for the records of one class and finds them in the database.
 */
public class Query<E>
{
	private final Database db;
	private final Class<E> entityClass;
	/**
	 * Rules pile up and are never cleared, so calling find() twice runs the same conditions again,
	 * and a later eq adds to them.
	 */
	private final List<QueryRule> rules = new ArrayList<QueryRule>();

	public Query(Database db, Class<E> entityClass)
	{
		this.db = db;
		this.entityClass = entityClass;
	}

	public Query<E> eq(String field, Object value)
	{
		rules.add(new QueryRule(field, QueryRule.Operator.EQUALS, value));
		return this;
	}

	public Query<E> in(String field, List<String> values)
	{
		rules.add(new QueryRule(field, QueryRule.Operator.IN, values));
		return this;
	}

	public List<E> find() throws DatabaseException
	{
		// Passes a copy of the rules as an array, so later calls on this Query do not change a
		// find that is already running.
		return db.find(entityClass, rules.toArray(new QueryRule[rules.size()]));
	}
}
