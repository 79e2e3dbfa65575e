package com.guicedee.guicedhazelcast.services;

import com.hazelcast.client.config.ClientConfig;

/**
 * Stand-in: changes the config of the client that HazelcastClientPreStartup starts.
 */
public interface IGuicedHazelcastClientConfig<J extends IGuicedHazelcastClientConfig<J>>
{
	ClientConfig buildConfig(ClientConfig config);
}
