/*
 * Dagger factory for AudioBookMapper; get() and newInstance() return a new mapper on each call,
 * and create() returns a single factory kept in a lazily loaded holder.
 */
package com.calveto.wheelers.db.mapper;

import dagger.internal.Factory;

public final class AudioBookMapper_Factory implements Factory<AudioBookMapper> {
  @Override
  public AudioBookMapper get() {
    return newInstance();
  }

  public static AudioBookMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioBookMapper newInstance() {
    return new AudioBookMapper();
  }

  private static final class InstanceHolder {
    private static final AudioBookMapper_Factory INSTANCE = new AudioBookMapper_Factory();
  }
}
