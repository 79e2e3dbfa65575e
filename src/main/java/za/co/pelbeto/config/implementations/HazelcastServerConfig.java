package za.co.pelbeto.config.implementations;

import com.guicedee.guicedhazelcast.HazelcastProperties;
import com.guicedee.guicedhazelcast.services.IGuicedHazelcastServerConfig;
import com.hazelcast.config.Config;

public class HazelcastServerConfig implements IGuicedHazelcastServerConfig<HazelcastServerConfig>
{

	public Config buildConfig(Config serverConfig)
	{
		// In local mode, multicast and auto detection are on and TCP/IP joining is off (Hazelcast
		// allows one discovery method), and the port auto-increments so several members can run on one host.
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
			            .setEnabled(false);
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
