/*
 * Builds ContentDaoImpl instances for Dagger. get() asks the provider for a ContentMapper and
 * wraps it in a new DAO each time, with nothing cached. newInstance does the same construction for
 * a caller that already holds a mapper.
 */
package com.calveto.wheelers.db;

import com.calveto.wheelers.db.mapper.ContentMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentDaoImpl_Factory implements Factory<ContentDaoImpl> {
  private final Provider<ContentMapper> mapperProvider;

  public ContentDaoImpl_Factory(Provider<ContentMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ContentDaoImpl get() {
    return newInstance(mapperProvider.get());
  }

  public static ContentDaoImpl_Factory create(Provider<ContentMapper> mapperProvider) {
    return new ContentDaoImpl_Factory(mapperProvider);
  }

  public static ContentDaoImpl newInstance(ContentMapper mapper) {
    return new ContentDaoImpl(mapper);
  }
}
