/**
 * Stand-in for the GuicedEE Hazelcast module: only the members that za.co.pelbeto.config calls,
 * handing on to Hazelcast.
 */
module com.guicedee.guicedhazelcast
{
	requires transitive com.guicedee.guicedinjection;
	requires transitive com.hazelcast.core;
	// Hazelcast is an automatic module, so the modules it needs are resolved from here.
	requires java.transaction.xa;
	requires jdk.unsupported;

	exports com.guicedee.guicedhazelcast;
	exports com.guicedee.guicedhazelcast.services;

	uses com.guicedee.guicedhazelcast.services.IGuicedHazelcastServerConfig;
	uses com.guicedee.guicedhazelcast.services.IGuicedHazelcastClientConfig;
	provides com.guicedee.guicedinjection.interfaces.IGuiceModule with com.guicedee.guicedhazelcast.services.HazelcastClientPreStartup;
}
