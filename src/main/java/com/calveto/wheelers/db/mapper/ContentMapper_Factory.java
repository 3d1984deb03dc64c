/*
 * Dagger factory for ContentMapper: every get() or newInstance() call builds a new mapper, and
 * create() gives back one shared factory instance.
 */
package com.calveto.wheelers.db.mapper;

import dagger.internal.Factory;

public final class ContentMapper_Factory implements Factory<ContentMapper> {
  @Override
  public ContentMapper get() {
    return newInstance();
  }

  public static ContentMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentMapper newInstance() {
    return new ContentMapper();
  }

  private static final class InstanceHolder {
    private static final ContentMapper_Factory INSTANCE = new ContentMapper_Factory();
  }
}
