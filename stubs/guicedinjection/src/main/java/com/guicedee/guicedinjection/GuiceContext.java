package com.guicedee.guicedinjection;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.guicedee.guicedinjection.interfaces.IGuiceModule;
import com.guicedee.guicedinjection.interfaces.ObjectBinderKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Stand-in for the GuicedEE context: builds one injector from every IGuiceModule that the module
 * system provides, with the default ObjectMapper bound.
 */
public class GuiceContext
{
	private static final GuiceContext instance = new GuiceContext();
	private Injector injector;

	public static GuiceContext instance()
	{
		return instance;
	}

	public synchronized Injector inject()
	{
		if (injector == null)
		{
			List<Module> modules = new ArrayList<>();
			ServiceLoader.load(IGuiceModule.class).forEach(modules::add);
			modules.add(binder -> binder.bind(ObjectBinderKeys.DefaultObjectMapper).toInstance(new ObjectMapper()));
			injector = Guice.createInjector(modules);
		}
		return injector;
	}
}
