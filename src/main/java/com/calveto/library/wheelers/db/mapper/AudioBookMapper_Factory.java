/*
 * Dagger factory for AudioBookMapper: create returns one shared factory, and each get call builds
 * a new mapper.
 */
package com.calveto.library.wheelers.db.mapper;

import dagger.internal.Factory;

public final class AudioBookMapper_Factory implements Factory<AudioBookMapper> {
  private AudioBookMapper_Factory() {}

  public static AudioBookMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioBookMapper newAudioBookMapper() {
    return new AudioBookMapper();
  }

  @Override
  public AudioBookMapper get() {
    return newAudioBookMapper();
  }

  /**
   * The holder class defers building the single factory until create first touches it.
   */
  private static final class InstanceHolder {
    static final AudioBookMapper_Factory INSTANCE = new AudioBookMapper_Factory();
  }
}
