package org.elbeno.framework.db;

/**
 * One condition of a query: a field compared with a value, or an operator that stands on its own (OR between
 * conditions; OFFSET and LIMIT with a number).
 */
public class QueryRule
{
	public enum Operator
	{
		EQUALS, LIKE, IN, OR, OFFSET, LIMIT
	}

	private final String field;
	private final Operator operator;
	private final Object value;

	public QueryRule(String field, Operator operator, Object value)
	{
		this.field = field;
		this.operator = operator;
		this.value = value;
	}

	public QueryRule(Operator operator)
	{
		this(null, operator, null);
	}

	public QueryRule(Operator operator, Object value)
	{
		this(null, operator, value);
	}

	public String getField()
	{
		return field;
	}

	public Operator getOperator()
	{
		return operator;
	}

	public Object getValue()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return (field == null ? "" : field + " ") + operator + (value == null ? "" : " " + value);
	}
}
