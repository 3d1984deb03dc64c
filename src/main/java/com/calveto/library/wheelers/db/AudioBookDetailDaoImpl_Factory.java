/*
 * Builds AudioBookDetailDaoImpl for Dagger. Each get asks the held provider for a mapper and
 * passes it to the static newInstance, which calls the constructor.
 */
package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.db.mapper.AudioBookMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioBookDetailDaoImpl_Factory implements Factory<AudioBookDetailDaoImpl> {
  private Provider<AudioBookMapper> mapperProvider;

  public AudioBookDetailDaoImpl_Factory(Provider<AudioBookMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public AudioBookDetailDaoImpl get() {
    return newInstance(mapperProvider.get());
  }

  public static AudioBookDetailDaoImpl newInstance(AudioBookMapper mapper) {
    return new AudioBookDetailDaoImpl(mapper);
  }
}
