/*
 * Dagger factory for PlayingContentMapper; each get() or newInstance() call constructs a new
 * mapper, and create() returns the one factory kept in the nested holder class.
 */
package com.calveto.wheelers.db.mapper;

import dagger.internal.Factory;

public final class PlayingContentMapper_Factory implements Factory<PlayingContentMapper> {
  @Override
  public PlayingContentMapper get() {
    return newInstance();
  }

  public static PlayingContentMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlayingContentMapper newInstance() {
    return new PlayingContentMapper();
  }

  private static final class InstanceHolder {
    private static final PlayingContentMapper_Factory INSTANCE = new PlayingContentMapper_Factory();
  }
}
