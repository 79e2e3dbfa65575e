/*
 * Boots once with HAZELCAST set to "true", which starts a local member and a client connected to
 * it. The tests then exercise that shared context: the member's network settings, system state
 * that IUWESystem reads and writes through named cluster maps, lookup maps, JSON writing and the
 * client config rules. State lives in the cluster, not in the Shed object, so values written by
 * one test stay visible to the others for the whole class run.
 */
package za.co.pelbeto.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.guicedee.guicedhazelcast.services.HazelcastClientPreStartup;
import com.hazelcast.client.config.ClientConfig;
import com.hazelcast.client.config.ClientConnectionStrategyConfig;
import com.hazelcast.client.config.ConnectionRetryConfig;
import com.hazelcast.config.Config;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import za.co.pelbeto.config.implementations.HazelcastClientConfig;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Job 1 (HAZELCAST=true) and, on the context it starts, jobs 3 to 5 and the rules they rest on.
 */
class LocalMemberStartTest
{
	/**
	 * This empty implementor lets the tests call the interface's default methods as they stand.
	 */
	static class Shed implements IUWESystem
	{
	}

	private final Shed shed = new Shed();

	/**
	 * Runs once for the class, so every test shares one member and one client.
	 */
	@BeforeAll
	static void start()
	{
		System.setProperty("HAZELCAST", "true");
		// The client config rules below expect this address first in the client's address list.
		System.setProperty("CLIENT_ADDRESS", "127.0.0.1");
		BootConfigServer.main(new String[0]);
	}

	private static HazelcastInstance client()
	{
		return HazelcastClientPreStartup.clientInstance;
	}

	@Test
	void localMemberStartsAndClientConnectsToIt()
	{
		// This takes the first member in the JVM, which is the one the boot started.
		HazelcastInstance member = Hazelcast.getAllHazelcastInstances().iterator().next();
		assertTrue(client().getLifecycleService().isRunning());
		assertTrue(client().getCluster().getMembers().contains(member.getCluster().getLocalMember()));
		// The member runs with the local branch of HazelcastServerConfig.
		Config config = member.getConfig();
		// Port auto-increment and multicast on, with TCP/IP off, are the local branch's settings.
		assertTrue(config.getNetworkConfig().isPortAutoIncrement());
		assertTrue(config.getNetworkConfig().getJoin().getMulticastConfig().isEnabled());
		assertFalse(config.getNetworkConfig().getJoin().getTcpIpConfig().isEnabled());
	}

	@Test
	void systemStateIsReadBackAsWritten()
	{
		UUID farm = UUID.randomUUID(), shedId = UUID.randomUUID(), session = UUID.randomUUID();
		// The farm id is unset and the status reads as "PackingSessionPlanned" until something is
		// written.
		assertNull(shed.getSystemFarmId());
		assertEquals("PackingSessionPlanned", shed.getSystemPackingSessionStatus());
		shed.setSystemFarmId(farm);
		shed.setSystemPackingShedId(shedId);
		shed.setSystemPackingSessionId(session);
		shed.setSystemPackingSessionStatus("PackingSessionStarted");
		// All station values here are keyed by station number 1.
		shed.setStationUUIDS(1, new Integer[]{4, 5});
		shed.setStationIndexRunningCounts(1, new Integer[]{1, 2, 3, 4, 5, 6});
		shed.setStationIndexRunningTotals(1, new Double[]{1.5, 0d, 0d, 0d, 0d, 0d});
		shed.setStationRunningLockouts(1, 3);
		shed.getTaskListMap().put("task", "running");
		assertEquals(farm, shed.getSystemFarmId());
		assertEquals(shedId, shed.getSystemPackingShedId());
		assertEquals(session, shed.getSystemPackingSessionId());
		assertEquals("PackingSessionStarted", shed.getSystemPackingSessionStatus());
		assertArrayEquals(new Integer[]{4, 5}, shed.getStationUUIDS(1));
		assertArrayEquals(new Integer[]{1, 2, 3, 4, 5, 6}, shed.getStationIndexRunningCounts(1));
		assertArrayEquals(new Double[]{1.5, 0d, 0d, 0d, 0d, 0d}, shed.getStationIndexRunningTotals(1));
		assertEquals(3, shed.getStationRunningLockouts(1));
		assertEquals("running", shed.getTaskListMap().get("task"));
	}

	@Test
	void startingUpAndStationDefaultsAndResets()
	{
		// The flag reads true before it is ever set. After setStartingUp(false), putting
		// upper-case "TRUE" into the "starting" map turns it back on, so the getter reads that
		// shared map.
		assertTrue(shed.startingUp());
		shed.setStartingUp(false);
		assertFalse(shed.startingUp());
		client().getMap("starting").put("starting", "TRUE");
		assertTrue(shed.startingUp());

		// Station 2 is never written, so its getter returns six zeros. It also stores those zeros
		// in the shared map, as the next line checks.
		Integer[] zeros = {0, 0, 0, 0, 0, 0};
		assertArrayEquals(zeros, shed.getStationIndexRunningCounts(2));
		assertArrayEquals(zeros, (Integer[]) client().getMap("stationIndexRunningCount").get(2));
		Double[] zeroTotals = {0d, 0d, 0d, 0d, 0d, 0d};
		assertArrayEquals(zeroTotals, shed.getStationIndexRunningTotals(2));
		assertArrayEquals(zeroTotals, (Double[]) client().getMap("stationIndexRunningTotal").get(2));
		assertEquals(0, shed.getStationRunningLockouts(2));
		assertEquals(0, client().getMap("stationRunningLockouts").get(2));

		// Each reset empties its whole map, not just one station's entry.
		shed.resetStationRunningCounts();
		shed.resetStationRunningTotals();
		shed.resetStationRunningLockouts();
		for (String map : List.of("stationIndexRunningCount", "stationIndexRunningTotal", "stationRunningLockouts"))
		{
			assertTrue(client().getMap(map).isEmpty(), map);
		}
	}

	@Test
	void lookupMapsAreTheSharedMapsOfTheirNames()
	{
		// Each of the seven getters must return the cluster map of the given name. A value put
		// through the getter is read back by the client under that name.
		Map<String, Supplier<Map<String, String>>> maps = Map.of(
				"FarmLookup", UWEHazelcastCaches::getFarmMap,
				"StaffLookup", UWEHazelcastCaches::getStaffMap,
				"TasksLookup", UWEHazelcastCaches::getTasksMap,
				"WaitingAckLookup", UWEHazelcastCaches::getWaitingMap,
				"StaffTimeSheetsLookup", UWEHazelcastCaches::getStaffTimeSheetsMap,
				"SessionsLookup", UWEHazelcastCaches::getSessionsMap,
				"BarcodeBatchLookup", UWEHazelcastCaches::getBarcodeBatchMap);
		maps.forEach((name, map) -> {
			map.get().put("key", name);
			assertEquals(name, client().getMap(name).get("key"));
		});
	}

	@Test
	void jsonIsWrittenThroughTheContextObjectMapper()
	{
		Map<String, Integer> value = Map.of("station", 1);
		// The ObjectMapper bound in the context writes compact JSON, and the bytes decode as
		// UTF-8.
		assertEquals("{\"station\":1}", shed.writeValueAsString(value));
		assertEquals("{\"station\":1}", new String(shed.writeValueAsBytes(value), StandardCharsets.UTF_8));
		assertEquals("{\"station\":1}", IUWESystem.writeValueAsStringStatic(value));
	}

	@Test
	void unwritableValueIsRethrownUnchecked()
	{
		// A plain Object has no properties, so Jackson's default settings refuse to write it.
		Object unwritable = new Object();
		for (Executable write : List.<Executable>of(() -> shed.writeValueAsString(unwritable),
				() -> shed.writeValueAsBytes(unwritable), () -> IUWESystem.writeValueAsStringStatic(unwritable)))
		{
			// Each write path must wrap the checked JsonProcessingException in a RuntimeException.
			assertInstanceOf(JsonProcessingException.class, assertThrows(RuntimeException.class, write).getCause());
		}
	}

	@Test
	void clientConfigRules()
	{
		ClientConfig config = new HazelcastClientConfig().buildConfig(new ClientConfig());
		// The list is the CLIENT_ADDRESS value followed by localhost.
		assertEquals(List.of("127.0.0.1", "localhost"), config.getNetworkConfig().getAddresses());
		ClientConnectionStrategyConfig strategy = config.getConnectionStrategyConfig();
		ConnectionRetryConfig retry = strategy.getConnectionRetryConfig();
		// Retry waits start at 1000 ms and double each time, as 1000, 2000, 4000 up to 32000, then
		// stop at the 50000 cap. A jitter of 0.2 varies each wait by up to 20 percent.
		assertEquals(1000, retry.getInitialBackoffMillis());
		assertEquals(50000, retry.getMaxBackoffMillis());
		assertEquals(2.0, retry.getMultiplier());
		// After 10000 ms without reaching the cluster, the client stops trying to connect.
		assertEquals(10000L, retry.getClusterConnectTimeoutMillis());
		assertEquals(0.2, retry.getJitter());
		assertEquals(ClientConnectionStrategyConfig.ReconnectMode.ON, strategy.getReconnectMode());
		assertFalse(strategy.isAsyncStart());
		assertTrue(config.getNetworkConfig().isSmartRouting());
		// Outbound connections use local ports 5701 to 5900.
		assertEquals(List.of("5701-5900"), List.copyOf(config.getNetworkConfig().getOutboundPortDefinitions()));
	}
}
