package za.co.pelbeto.config.implementations;

import com.guicedee.guicedhazelcast.HazelcastProperties;
import com.guicedee.guicedhazelcast.services.IGuicedHazelcastServerConfig;
import com.hazelcast.config.Config;

public class HazelcastServerConfig implements IGuicedHazelcastServerConfig<HazelcastServerConfig>
{

	public Config buildConfig(Config serverConfig)
	{
		// In local mode, multicast, auto detection and TCP/IP joining are all on, and the port
		// auto-increments so several members can run on one host.
		if (HazelcastProperties.isStartLocal())
		{
			serverConfig.getNetworkConfig().setPortAutoIncrement(true);
			serverConfig.getNetworkConfig()
			        .getJoin()
			        .getAutoDetectionConfig()
			        .setEnabled(true);
			serverConfig.getNetworkConfig()
			            .getJoin()
			            .getMulticastConfig()
			            .setEnabled(true);
			serverConfig.getNetworkConfig()
			            .getJoin()
			            .getTcpIpConfig()
			            .setEnabled(true);
		}
		else
		{
			// Otherwise only TCP/IP joining is turned on; the member list comes from configuration
			// outside this method.
			serverConfig.getNetworkConfig()
					.getJoin()
					.getAutoDetectionConfig()
					.setEnabled(false);
			serverConfig.getNetworkConfig()
					.getJoin()
					.getTcpIpConfig()
					.setEnabled(true);
		}
		
		
		
		return serverConfig;
	}

}
