/*
 * Builds AudioBookDetailDaoImpl instances for Dagger. get() pulls a mapper from the provider and
 * constructs a new DAO on every call, so each caller holds its own Realm handle. The static
 * newInstance builds one from a mapper the caller already has.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.db.mapper.AudioBookMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioBookDetailDaoImpl_Factory implements Factory<AudioBookDetailDaoImpl> {
  private final Provider<AudioBookMapper> objectMapperProvider;

  public AudioBookDetailDaoImpl_Factory(Provider<AudioBookMapper> objectMapperProvider) {
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public AudioBookDetailDaoImpl get() {
    return newInstance(objectMapperProvider.get());
  }

  public static AudioBookDetailDaoImpl_Factory create(
      Provider<AudioBookMapper> objectMapperProvider) {
    return new AudioBookDetailDaoImpl_Factory(objectMapperProvider);
  }

  public static AudioBookDetailDaoImpl newInstance(AudioBookMapper objectMapper) {
    return new AudioBookDetailDaoImpl(objectMapper);
  }
}
