package com.talnobex.components.thpagent.agent;

/**
 * Logging levels of the agent, rising from TRACE to ERROR; Logger writes a message when its level
 * is at or above the configured one.
 */
public enum LogLevel
{
	TRACE(0),
	DEBUG(1),
	INFO(2),
	WARNING(3),
	ERROR(4);

	/**
	 * Rises with severity, from TRACE 0 to ERROR 4. Keep this order when adding a level.
	 */
	private final int level;

	LogLevel(final int level)
	{
		this.level = level;
	}

	public int getLevel()
	{
		return level;
	}
}
