/**
 * Declares the config module. It offers Hazelcast server and client configurators and a Guice
 * module as services, and opens both packages to Guice for reflective injection.
 */
module za.co.pelbeto.config
{
	requires com.guicedee.guicedhazelcast;

	// Lombok is needed only at compile time.
	requires static lombok;
	requires org.apache.logging.log4j;
	requires transitive com.guicedee.guicedinjection;
	
	exports za.co.pelbeto.config;
	opens za.co.pelbeto.config.implementations to com.google.guice;
	opens za.co.pelbeto.config to com.google.guice;
	
	provides com.guicedee.guicedhazelcast.services.IGuicedHazelcastServerConfig with za.co.pelbeto.config.implementations.HazelcastServerConfig;
	provides com.guicedee.guicedhazelcast.services.IGuicedHazelcastClientConfig with za.co.pelbeto.config.implementations.HazelcastClientConfig;
	provides com.guicedee.guicedinjection.interfaces.IGuiceModule with za.co.pelbeto.config.implementations.UWEConfigBinder;
	
}
