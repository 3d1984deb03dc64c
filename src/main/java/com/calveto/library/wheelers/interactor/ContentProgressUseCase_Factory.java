/*
 * Dagger factory that makes a new ContentProgressUseCase on each get(), taking the
 * PlayingContentDao from its provider at that moment.
 */
package com.calveto.library.wheelers.interactor;

import com.calveto.library.wheelers.db.PlayingContentDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentProgressUseCase_Factory implements Factory<ContentProgressUseCase> {
  private final Provider<PlayingContentDao> playingContentDaoProvider;

  public ContentProgressUseCase_Factory(Provider<PlayingContentDao> playingContentDaoProvider) {
    this.playingContentDaoProvider = playingContentDaoProvider;
  }

  @Override
  public ContentProgressUseCase get() {
    return newInstance(playingContentDaoProvider.get());
  }

  /**
   * Static construction path for callers that already hold a PlayingContentDao.
   */
  public static ContentProgressUseCase newInstance(PlayingContentDao playingContentDao) {
    return new ContentProgressUseCase(playingContentDao);
  }
}
