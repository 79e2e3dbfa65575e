package com.guicedee.guicedinjection.interfaces;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Key;

/**
 * Stand-in: the keys that GuiceContext binds.
 */
public interface ObjectBinderKeys
{
	Key<ObjectMapper> DefaultObjectMapper = Key.get(ObjectMapper.class);
}
