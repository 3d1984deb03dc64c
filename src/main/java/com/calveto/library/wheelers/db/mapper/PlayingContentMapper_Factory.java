/*
 * Dagger factory for PlayingContentMapper: create returns a single factory built lazily in
 * InstanceHolder, and get, like newPlayingContentMapper, constructs a fresh mapper each time.
 */
package com.calveto.library.wheelers.db.mapper;

import dagger.internal.Factory;

public final class PlayingContentMapper_Factory implements Factory<PlayingContentMapper> {
  private PlayingContentMapper_Factory() {}

  public static PlayingContentMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlayingContentMapper newPlayingContentMapper() {
    return new PlayingContentMapper();
  }

  @Override
  public PlayingContentMapper get() {
    return newPlayingContentMapper();
  }

  /**
   * This class is loaded on first use, so the shared factory is built only once create is called.
   */
  private static final class InstanceHolder {
    static final PlayingContentMapper_Factory INSTANCE = new PlayingContentMapper_Factory();
  }
}
