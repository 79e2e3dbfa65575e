package com.guicedee.guicedhazelcast.services;

import com.hazelcast.config.Config;

/**
 * Stand-in: changes the config of the member that HazelcastClientPreStartup starts.
 */
public interface IGuicedHazelcastServerConfig<J extends IGuicedHazelcastServerConfig<J>>
{
	Config buildConfig(Config config);
}
