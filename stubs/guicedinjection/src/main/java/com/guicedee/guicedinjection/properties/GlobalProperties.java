package com.guicedee.guicedinjection.properties;

/**
 * Stand-in: reads a setting from the system properties, then the environment.
 */
public class GlobalProperties
{
	public static String getSystemPropertyOrEnvironment(String name, String defaultValue)
	{
		String value = System.getProperty(name, System.getenv(name));
		return value == null ? defaultValue : value;
	}
}
