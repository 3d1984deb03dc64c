/*
 * Creates PlayingContentDaoImpl for Dagger. Each get asks the stored provider for a
 * PlayingContentMapper, and the static newInstance passes it to the constructor, so code without a
 * provider can call it directly.
 */
package com.calveto.library.wheelers.db;

import com.calveto.library.wheelers.db.mapper.PlayingContentMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayingContentDaoImpl_Factory implements Factory<PlayingContentDaoImpl> {
  private Provider<PlayingContentMapper> mapperProvider;

  public PlayingContentDaoImpl_Factory(Provider<PlayingContentMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public PlayingContentDaoImpl get() {
    return newInstance(mapperProvider.get());
  }

  public static PlayingContentDaoImpl newInstance(PlayingContentMapper playingContentMapper) {
    return new PlayingContentDaoImpl(playingContentMapper);
  }
}
