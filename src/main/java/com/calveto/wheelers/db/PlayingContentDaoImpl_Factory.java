/*
 * Builds PlayingContentDaoImpl instances for Dagger. get() takes a mapper from the provider and
 * constructs a new DAO each call, caching nothing. newInstance builds one directly from a mapper
 * the caller supplies.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.db.mapper.PlayingContentMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayingContentDaoImpl_Factory implements Factory<PlayingContentDaoImpl> {
  private final Provider<PlayingContentMapper> objectMapperProvider;

  public PlayingContentDaoImpl_Factory(Provider<PlayingContentMapper> objectMapperProvider) {
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public PlayingContentDaoImpl get() {
    return newInstance(objectMapperProvider.get());
  }

  public static PlayingContentDaoImpl_Factory create(
      Provider<PlayingContentMapper> objectMapperProvider) {
    return new PlayingContentDaoImpl_Factory(objectMapperProvider);
  }

  public static PlayingContentDaoImpl newInstance(PlayingContentMapper objectMapper) {
    return new PlayingContentDaoImpl(objectMapper);
  }
}
