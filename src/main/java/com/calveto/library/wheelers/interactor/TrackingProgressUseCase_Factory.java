/*
 * Dagger factory that makes a new TrackingProgressUseCase on each get(), taking the
 * PlayingContentDao from its provider at that moment.
 */
package com.calveto.library.wheelers.interactor;

import com.calveto.library.wheelers.db.PlayingContentDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingProgressUseCase_Factory implements Factory<TrackingProgressUseCase> {
  private Provider<PlayingContentDao> playingContentDaoProvider;

  public TrackingProgressUseCase_Factory(Provider<PlayingContentDao> playingContentDaoProvider) {
    this.playingContentDaoProvider = playingContentDaoProvider;
  }

  @Override
  public TrackingProgressUseCase get() {
    return newInstance(playingContentDaoProvider.get());
  }

  /**
   * Static construction path for callers that already hold a PlayingContentDao.
   */
  public static TrackingProgressUseCase newInstance(PlayingContentDao playingContentDao) {
    return new TrackingProgressUseCase(playingContentDao);
  }
}
