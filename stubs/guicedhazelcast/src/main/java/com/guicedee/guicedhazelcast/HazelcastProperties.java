package com.guicedee.guicedhazelcast;

/**
 * Stand-in: whether this process starts a local Hazelcast member.
 */
public class HazelcastProperties
{
	private static boolean startLocal;

	public static boolean isStartLocal()
	{
		return startLocal;
	}

	public static void setStartLocal(boolean startLocal)
	{
		HazelcastProperties.startLocal = startLocal;
	}
}
