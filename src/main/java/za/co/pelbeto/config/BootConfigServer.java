/*
 * Entry point that can switch the embedded Hazelcast member into local-discovery mode, and then
 * builds the GuicedEE injector.
 */
package za.co.pelbeto.config;

import com.google.inject.Singleton;
import com.guicedee.guicedhazelcast.HazelcastProperties;
import com.guicedee.guicedinjection.GuiceContext;
import com.guicedee.guicedinjection.properties.GlobalProperties;

import java.io.Serializable;

import lombok.extern.java.Log;

@Log
@Singleton
public class BootConfigServer implements Serializable
{
	
	/**
	 * Application ID
	 */
	public static final String applicationName = "PelbeTo";
	private static final long serialVersionUID = 1L;
	
	public static void main(String[] args)
	{
		// Only the exact, case-sensitive value "true" turns on local mode, and it is set before
		// injection starts.
		if (GlobalProperties.getSystemPropertyOrEnvironment("HAZELCAST","false").equals("true"))
		{
			HazelcastProperties.setStartLocal(true);
		}
		GuiceContext.instance().inject();
	}

}
