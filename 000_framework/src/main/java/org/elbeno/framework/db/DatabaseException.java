package org.elbeno.framework.db;

/**
 * A failure to read or store records.
 */
public class DatabaseException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DatabaseException(String message)
	{
		super(message);
	}

	public DatabaseException(Throwable cause)
	{
		super(cause);
	}
}
