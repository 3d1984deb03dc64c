/*
 * Supplies ContentDaoImpl to Dagger. create wraps a mapper provider in a factory, and get pulls
 * one mapper from it per call. newInstance builds the DAO directly from a mapper, so callers
 * without a provider can still construct it.
 */
package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.db.mapper.ContentMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentDaoImpl_Factory implements Factory<ContentDaoImpl> {
  private final Provider<ContentMapper> mapperProvider;

  public ContentDaoImpl_Factory(Provider<ContentMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  public static ContentDaoImpl_Factory create(Provider<ContentMapper> mapperProvider) {
    return new ContentDaoImpl_Factory(mapperProvider);
  }

  @Override
  public ContentDaoImpl get() {
    return newInstance(mapperProvider.get());
  }

  public static ContentDaoImpl newInstance(ContentMapper contentMapper) {
    return new ContentDaoImpl(contentMapper);
  }
}
