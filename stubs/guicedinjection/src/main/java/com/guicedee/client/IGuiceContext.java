package com.guicedee.client;

import com.google.inject.Key;
import com.guicedee.guicedinjection.GuiceContext;

/**
 * Stand-in: looks instances up in the injector of GuiceContext, building it first if needed.
 */
public interface IGuiceContext
{
	static <T> T get(Key<T> key)
	{
		return GuiceContext.instance().inject().getInstance(key);
	}
}
