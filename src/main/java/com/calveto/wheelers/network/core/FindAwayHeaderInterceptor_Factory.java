/*
 * Dagger factory for FindAwayHeaderInterceptor: each get() constructs a new interceptor, while
 * create() returns one shared factory instance.
 */
package com.calveto.wheelers.network.core;

import dagger.internal.Factory;

public final class FindAwayHeaderInterceptor_Factory implements Factory<FindAwayHeaderInterceptor> {
  @Override
  public FindAwayHeaderInterceptor get() {
    return newInstance();
  }

  public static FindAwayHeaderInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FindAwayHeaderInterceptor newInstance() {
    return new FindAwayHeaderInterceptor();
  }

  /**
   * Lazy holder: INSTANCE is created when create() first touches this class, and the JVM
   * guarantees that happens only once.
   */
  private static final class InstanceHolder {
    private static final FindAwayHeaderInterceptor_Factory INSTANCE = new FindAwayHeaderInterceptor_Factory();
  }
}
