/*
 * Static accessors that return the shared Hazelcast client's distributed maps for farms, staff,
 * tasks, pending acknowledgements, staff timesheets, sessions and barcode batches. Each map is
 * looked up by name, so all callers reach the same cluster-wide data.
 */
package za.co.pelbeto.config;

import com.guicedee.guicedhazelcast.services.HazelcastClientPreStartup;
import com.hazelcast.map.IMap;

public interface UWEHazelcastCaches {

    /**
     * Type parameters are inferred at the call site and are not checked against the stored
     * entries. A wrong choice shows up as a ClassCastException on read.
     */
    static <K, V> IMap<K, V> getFarmMap() {
        return HazelcastClientPreStartup.clientInstance.getMap("FarmLookup");
    }

    static <K, V> IMap<K, V> getStaffMap() {
        return HazelcastClientPreStartup.clientInstance.getMap("StaffLookup");
    }

    static <K, V> IMap<K, V> getTasksMap() {
        return HazelcastClientPreStartup.clientInstance.getMap("TasksLookup");
    }

    static <K, V> IMap<K, V> getWaitingMap() {
        return HazelcastClientPreStartup.clientInstance.getMap("WaitingAckLookup");
    }

    static <K, V> IMap<K, V> getStaffTimeSheetsMap() {
        return HazelcastClientPreStartup.clientInstance.getMap("StaffTimeSheetsLookup");
    }

    static <K, V> IMap<K, V> getSessionsMap() {
        return HazelcastClientPreStartup.clientInstance.getMap("SessionsLookup");
    }

    static <K, V> IMap<K, V> getBarcodeBatchMap() {
        return HazelcastClientPreStartup.clientInstance.getMap("BarcodeBatchLookup");
    }

}
