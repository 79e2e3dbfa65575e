package com.guicedee.guicedhazelcast.services;

import com.google.inject.AbstractModule;
import com.guicedee.guicedhazelcast.HazelcastProperties;
import com.guicedee.guicedinjection.interfaces.IGuiceModule;
import com.hazelcast.client.HazelcastClient;
import com.hazelcast.client.config.ClientConfig;
import com.hazelcast.config.Config;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;

import java.util.ServiceLoader;

/**
 * Stand-in for the GuicedEE Hazelcast start: while GuiceContext builds its injector, a member starts
 * when HazelcastProperties.isStartLocal(), then always a client, each config passed through every
 * provider that the module system finds.
 */
public class HazelcastClientPreStartup extends AbstractModule implements IGuiceModule<HazelcastClientPreStartup>
{
	public static HazelcastInstance clientInstance;

	@Override
	protected void configure()
	{
		if (HazelcastProperties.isStartLocal())
		{
			Config config = new Config();
			for (IGuicedHazelcastServerConfig<?> provider : ServiceLoader.load(IGuicedHazelcastServerConfig.class))
			{
				config = provider.buildConfig(config);
			}
			Hazelcast.newHazelcastInstance(config);
		}
		ClientConfig clientConfig = new ClientConfig();
		for (IGuicedHazelcastClientConfig<?> provider : ServiceLoader.load(IGuicedHazelcastClientConfig.class))
		{
			clientConfig = provider.buildConfig(clientConfig);
		}
		clientInstance = HazelcastClient.newHazelcastClient(clientConfig);
	}
}
