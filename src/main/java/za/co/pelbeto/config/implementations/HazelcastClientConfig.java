/*
 * Adjusts the Hazelcast client settings passed in by the GuicedEE Hazelcast integration and
 * returns the same object. It points the client at CLIENT_ADDRESS, read from a system property or
 * environment variable with localhost as the default, and also adds localhost. It enables auto
 * detection and smart routing, and makes startup wait for a connection with exponential retry.
 */
package za.co.pelbeto.config.implementations;

import com.guicedee.guicedhazelcast.services.IGuicedHazelcastClientConfig;
import com.guicedee.guicedinjection.properties.GlobalProperties;
import com.hazelcast.client.config.ClientConfig;
import com.hazelcast.client.config.ClientConnectionStrategyConfig;
import com.hazelcast.client.config.ConnectionRetryConfig;

import java.util.List;

public class HazelcastClientConfig implements IGuicedHazelcastClientConfig<HazelcastClientConfig> {

    public ClientConfig buildConfig(ClientConfig clientConfig) {

        String clientAddress = GlobalProperties.getSystemPropertyOrEnvironment("CLIENT_ADDRESS", "localhost");

        if (clientAddress == null) {
            System.out.println("CANNOT GET CLIENT_ADDRESS FROM PROPS OR ENV");
        } else {
            // setAddresses replaces any addresses already in the config, so only this one is
            // present before localhost is added below.
            clientConfig.getNetworkConfig().setAddresses(List.of(clientAddress));
        }

        clientConfig.getNetworkConfig().getAutoDetectionConfig().setEnabled(true);

        // Retrieve connection strategy config
        ClientConnectionStrategyConfig connectionStrategyConfig = clientConfig.getConnectionStrategyConfig();

        // Configure connection retry settings
        ConnectionRetryConfig connectionRetryConfig = connectionStrategyConfig.getConnectionRetryConfig();
        // Retry waits start at 1 s and double on each attempt (1, 2, 4, 8 s and so on) up to 50 s,
        // each varied by up to 20% jitter. Connecting to the cluster gives up after 10 s.
        connectionRetryConfig.setInitialBackoffMillis(1000)
                .setMaxBackoffMillis(50000)
                .setMultiplier(2.0)
                .setClusterConnectTimeoutMillis(10000L)
                .setJitter(0.2);

        // Set reconnect mode to ON
        connectionStrategyConfig.setReconnectMode(ClientConnectionStrategyConfig.ReconnectMode.ON);

        // Disable async start
        connectionStrategyConfig.setAsyncStart(false);

        // Update the client config with the modified strategy config
        clientConfig.setConnectionStrategyConfig(connectionStrategyConfig);

		clientConfig.getNetworkConfig().addAddress("localhost");
		
		// Enable smart routing
		clientConfig.getNetworkConfig().setSmartRouting(true);
		
		// Restrict outbound ports
		clientConfig.getNetworkConfig().addOutboundPortDefinition("5701-5900");
    	
        return clientConfig;
    }
}
