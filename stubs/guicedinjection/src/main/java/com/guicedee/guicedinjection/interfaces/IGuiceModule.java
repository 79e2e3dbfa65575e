package com.guicedee.guicedinjection.interfaces;

import com.google.inject.Module;

/**
 * Stand-in: a Guice module that GuiceContext installs when the module system provides it.
 */
public interface IGuiceModule<J extends IGuiceModule<J>> extends Module
{
}
