/**
 * Stand-in for the GuicedEE injection module: only the members that za.co.pelbeto.config calls,
 * handing on to Guice and Jackson.
 */
module com.guicedee.guicedinjection
{
	requires transitive com.google.guice;
	// Guice is an automatic module, so the module it needs is resolved from here.
	requires jakarta.inject;
	requires transitive com.fasterxml.jackson.databind;
	requires transitive java.logging;

	exports com.guicedee.guicedinjection;
	exports com.guicedee.guicedinjection.interfaces;
	exports com.guicedee.guicedinjection.properties;
	exports com.guicedee.client;

	uses com.guicedee.guicedinjection.interfaces.IGuiceModule;
}
