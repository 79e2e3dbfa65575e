/*
 * A Guice private module, offered to GuicedEE as an IGuiceModule, whose configure adds no
 * bindings.
 */
package za.co.pelbeto.config.implementations;

import com.google.inject.PrivateModule;
import com.guicedee.guicedinjection.interfaces.IGuiceModule;

public class UWEConfigBinder extends PrivateModule implements IGuiceModule<UWEConfigBinder>
{
	@Override
	protected void configure()
	{
	
	}
}
