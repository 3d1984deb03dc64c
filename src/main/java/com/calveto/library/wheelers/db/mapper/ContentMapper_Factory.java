/*
 * Dagger factory for ContentMapper; create returns the one holder-built factory instance, while
 * get returns a new ContentMapper on every call.
 */
package com.calveto.library.wheelers.db.mapper;

import dagger.internal.Factory;

public final class ContentMapper_Factory implements Factory<ContentMapper> {
  private ContentMapper_Factory() {}

  public static ContentMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentMapper newContentMapper() {
    return new ContentMapper();
  }

  @Override
  public ContentMapper get() {
    return newContentMapper();
  }

  private static final class InstanceHolder {
    static final ContentMapper_Factory INSTANCE = new ContentMapper_Factory();
  }
}
