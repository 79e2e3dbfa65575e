/*
 * Default methods that keep packing-line runtime state in named Hazelcast distributed maps through
 * the shared client. That state covers the system farm, packing shed and packing session ids, the
 * session status, a starting-up flag, and per-station arrays, running counts, totals and lockouts
 * keyed by station number. Getters read one fixed key, setters put it, and reset methods clear a
 * whole per-station map. The methods also supply fixed queue names and JSON serialisation through
 * the injected default ObjectMapper.
 */
package za.co.pelbeto.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.guicedee.client.IGuiceContext;
import com.guicedee.guicedhazelcast.services.HazelcastClientPreStartup;
import com.guicedee.guicedinjection.interfaces.ObjectBinderKeys;
import com.hazelcast.map.IMap;

import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every method dereferences HazelcastClientPreStartup.clientInstance, so that client must already
 * be running when any of them is called.
 */
public interface IUWESystem extends UWEHazelcastCaches
{
	
	/**
	 * Returns null when no farm id has been stored. A stored value that is not a UUID makes the
	 * cast throw ClassCastException, and the same holds for the shed and session ids below.
	 */
	default UUID getSystemFarmId()
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("systemFarmId");
		UUID farmId = (UUID) map.get("farmId");
		if (farmId != null)
		{
			return farmId;
		}
		return null;
	}
	
	/**
	 * Reads as true until a value is stored, so the system counts as starting up until someone
	 * calls setStartingUp(false). A stored value is parsed from its string form, and only a
	 * case-insensitive "true" gives true.
	 */
	default boolean startingUp()
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("starting");
		Object value = map.get("starting");
		if (value == null)
			return true;
		return Boolean.parseBoolean(value.toString());
	}
	
	
	default void setStartingUp(boolean value)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("starting");
		map.put("starting",value);
	}
	
	default void setSystemFarmId(UUID farmId)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("systemFarmId");
		map.put("farmId", farmId);
	}
	
	default UUID getSystemPackingShedId()
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("systemPackingShedId");
		UUID packingShedId = (UUID) map.get("packingShedId");
		if (packingShedId != null)
		{
			return packingShedId;
		}
		return null;
	}
	
	default void setSystemPackingShedId(UUID packingShedId)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("systemPackingShedId");
		map.put("packingShedId", packingShedId);
	}
	
	default UUID getSystemPackingSessionId()
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("systemPackingSessionId");
		UUID packingSessionId = (UUID) map.get("packingSessionId");
		if (packingSessionId != null)
		{
			return packingSessionId;
		}
		return null;
	}
	
	default void setSystemPackingSessionId(UUID packingSessionId)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("systemPackingSessionId");
		map.put("packingSessionId", packingSessionId);
	}
	
	
	/**
	 * The status shares the systemPackingSessionId map with the session id under its own key. It
	 * falls back to PackingSessionPlanned when no status has been set.
	 */
	default String getSystemPackingSessionStatus()
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("systemPackingSessionId");
		if(map.containsKey("packingSessionStatus"))
			return map.get("packingSessionStatus")
				.toString();
		return "PackingSessionPlanned";
	}
	
	default void setSystemPackingSessionStatus(String packingSessionStatus)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("systemPackingSessionId");
		map.put("packingSessionStatus", packingSessionStatus);
	}
	
	
	/**
	 * Stores the station connection relationship to a UUID
	 *
	 * @param stationNumber
	 * @return
	 */
	default Integer[] getStationUUIDS(Integer stationNumber)
	{
		// Returns null for a station with no stored array. The int keys given to setStationUUIDS
		// are boxed to Integer, so they match this Integer lookup.
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("stationUUIDS");
		return (Integer[]) map.get(stationNumber);
	}
	
	default void setStationUUIDS(int stationNumber, Integer[] uuids)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("stationUUIDS");
		map.put(stationNumber, uuids);
	}
	
	
	/**
	 * Running station counts by index
	 *
	 * @param stationNumber
	 * @return
	 */
	default Integer[] getStationIndexRunningCounts(Integer stationNumber)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("stationIndexRunningCount");
		// On first read a station gets six zero counts, one per index. These are written back so
		// that later reads and other members see the same slots.
		Integer[] counts = (Integer[]) map.get(stationNumber);
		if (counts == null)
		{
			Integer[] def = new Integer[]{0, 0, 0, 0, 0, 0};
			setStationIndexRunningCounts(stationNumber, def);
			return def;
		}
		return counts;
	}
	
	default void setStationIndexRunningCounts(int stationNumber, Integer[] counts)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("stationIndexRunningCount");
		map.put(stationNumber, counts);
	}
	
	default void resetStationRunningCounts()
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("stationIndexRunningCount");
		map.clear();
	}
	
	
	/**
	 * Stations locked out
	 *
	 * @param stationNumber
	 * @return
	 */
	default Integer getStationRunningLockouts(Integer stationNumber)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("stationRunningLockouts");
		// A missing lockout count is stored as 0 and returned, seeded lazily in the same way as
		// the running counts.
		Integer lockouts = (Integer) map.get(stationNumber);
		if (lockouts == null)
		{
			int def = 0;
			setStationRunningLockouts(stationNumber, def);
			return def;
		}
		return lockouts;
	}
	
	/**
	 * Lockouts
	 *
	 * @param stationNumber
	 * @param lockouts
	 */
	default void setStationRunningLockouts(int stationNumber, Integer lockouts)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("stationRunningLockouts");
		map.put(stationNumber, lockouts);
	}
	
	/**
	 * Resets the running lockouts
	 */
	default void resetStationRunningLockouts()
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("stationRunningLockouts");
		map.clear();
	}
	
	/**
	 * Resets the running totals
	 */
	default void resetStationRunningTotals()
	{
		// Clears the totals for every station, so the next read for any station seeds six 0.0
		// values again.
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("stationIndexRunningTotal");
		map.clear();
	}
	
	/**
	 * Current running totals for the stations
	 *
	 * @param stationNumber
	 * @return
	 */
	default Double[] getStationIndexRunningTotals(Integer stationNumber)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("stationIndexRunningTotal");
		// A missing entry becomes six 0.0 totals, which are stored before being returned.
		Double[] totals = (Double[]) map.get(stationNumber);
		if (totals == null)
		{
			Double[] def = new Double[]{0d, 0d, 0d, 0d, 0d, 0d};
			setStationIndexRunningTotals(stationNumber, def);
			return def;
		}
		return totals;
		
	}
	
	default void setStationIndexRunningTotals(int stationNumber, Double[] totals)
	{
		IMap<Object, Object> map = HazelcastClientPreStartup.clientInstance.getMap("stationIndexRunningTotal");
		map.put(stationNumber, totals);
	}
	
	
	default String getStaffQueueName(int staffNumber)
	{
		// Returns the same queue name for every staff number.
		return "StaffUpdate";
	}
	
	default String getBatchQueueName(int staffNumber)
	{
		return "BarcodeBatchUpdates";
	}
	
	default String getStaffQueueNameNoStaff()
	{
		return "Staff_TimeSheet_-10111";
	}
	
	/**
	 * The map of running tasks in the system
	 *
	 * @return
	 */
	default <K, V> Map<K, V> getTaskListMap()
	{
		// Returns the TasksList map, which is separate from the TasksLookup map of
		// UWEHazelcastCaches. K and V are unchecked and are fixed by the caller.
		return HazelcastClientPreStartup.clientInstance.getMap("TasksList");
	}
	
	
	default String writeValueAsString(Object value)
	{
		try
		{
			// Serialises with the ObjectMapper bound under DefaultObjectMapper. A
			// JsonProcessingException is logged at SEVERE and rethrown wrapped in a
			// RuntimeException, so callers need no checked handling.
			return IGuiceContext.get(ObjectBinderKeys.DefaultObjectMapper)
					.writeValueAsString(value);
		}
		catch (JsonProcessingException e)
		{
			Logger.getLogger("DefaultListenerJsonWriter").log(Level.SEVERE,"Unable to value as string in listener", e);
			throw new RuntimeException(e);
		}
	}
	
	default byte[] writeValueAsBytes(Object value)
	{
		try
		{
			// Same error handling as writeValueAsString, but returns the JSON as bytes.
			return IGuiceContext.get(ObjectBinderKeys.DefaultObjectMapper)
					.writeValueAsBytes(value);
		}
		catch (JsonProcessingException e)
		{
			Logger.getLogger("DefaultListenerJsonWriter").log(Level.SEVERE,"Unable to value as string in listener", e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Static twin of writeValueAsString for callers that have no IUWESystem instance.
	 */
	static String writeValueAsStringStatic(Object value)
	{
		try
		{
			return IGuiceContext.get(ObjectBinderKeys.DefaultObjectMapper)
					.writeValueAsString(value);
		}
		catch (JsonProcessingException e)
		{
			Logger.getLogger("DefaultListenerJsonWriter").log(Level.SEVERE,"Unable to value as string in listener", e);
			throw new RuntimeException(e);
		}
	}
}
