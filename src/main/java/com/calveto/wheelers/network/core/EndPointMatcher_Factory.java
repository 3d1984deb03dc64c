/*
 * Dagger factory that builds a new EndPointMatcher on every get(), while create() always hands
 * back one shared factory object.
 */
package com.calveto.wheelers.network.core;

import dagger.internal.Factory;

public final class EndPointMatcher_Factory implements Factory<EndPointMatcher> {
  @Override
  public EndPointMatcher get() {
    return newInstance();
  }

  public static EndPointMatcher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EndPointMatcher newInstance() {
    return new EndPointMatcher();
  }

  /**
   * The holder class is loaded on the first call to create(), and JVM class initialization makes
   * that single creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final EndPointMatcher_Factory INSTANCE = new EndPointMatcher_Factory();
  }
}
