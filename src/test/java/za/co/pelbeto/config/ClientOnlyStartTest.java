/*
 * Tests the client-only start: with the HAZELCAST setting not exactly "true", booting opens a
 * client to an already running member and starts no member of its own. It also checks that the
 * server config builder joins by TCP/IP only.
 */
package za.co.pelbeto.config;

import com.guicedee.guicedhazelcast.HazelcastProperties;
import com.guicedee.guicedhazelcast.services.HazelcastClientPreStartup;
import com.hazelcast.config.Config;
import com.hazelcast.config.JoinConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import org.junit.jupiter.api.Test;
import za.co.pelbeto.config.implementations.HazelcastServerConfig;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Job 2: with HAZELCAST not exactly "true", only a client starts, and it joins a running cluster.
 */
class ClientOnlyStartTest
{
	@Test
	void clientJoinsRunningClusterWithoutStartingAMember()
	{
		// The member is started first, so the client has a cluster to join.
		HazelcastInstance member = Hazelcast.newHazelcastInstance();
		// "TRUE" in upper case counts as not "true", so no local member should start.
		System.setProperty("HAZELCAST", "TRUE");
		BootConfigServer.main(new String[0]);
		assertFalse(HazelcastProperties.isStartLocal());
		// This counts only members in this JVM, not clients, so the one member is the one from the
		// first line.
		assertEquals(1, Hazelcast.getAllHazelcastInstances().size());
		assertTrue(HazelcastClientPreStartup.clientInstance.getCluster().getMembers()
				.contains(member.getCluster().getLocalMember()));
	}

	@Test
	void nonLocalServerConfigJoinsByTcpIpOnly()
	{
		JoinConfig join = new HazelcastServerConfig().buildConfig(new Config()).getNetworkConfig().getJoin();
		// Auto-detection is off and TCP/IP is on in the join config the builder returns.
		assertFalse(join.getAutoDetectionConfig().isEnabled());
		assertTrue(join.getTcpIpConfig().isEnabled());
	}
}
