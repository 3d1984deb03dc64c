/*
 * Builds TrackingProgressUseCase. get() takes a PlayingContentDao from the provider and constructs
 * a new use case on each call, create wraps the provider, and newInstance builds from a DAO passed
 * in directly.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.db.PlayingContentDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingProgressUseCase_Factory implements Factory<TrackingProgressUseCase> {
    private final Provider<PlayingContentDao> playingContentDaoProvider;

    public TrackingProgressUseCase_Factory(Provider<PlayingContentDao> playingContentDaoProvider) {
        this.playingContentDaoProvider = playingContentDaoProvider;
    }

    @Override
    public TrackingProgressUseCase get() {
        // Returns a fresh use case on each call; whether the DAO is shared depends on the
        // provider.
        return newInstance(playingContentDaoProvider.get());
    }

    public static TrackingProgressUseCase_Factory create(Provider<PlayingContentDao> playingContentDaoProvider) {
        return new TrackingProgressUseCase_Factory(playingContentDaoProvider);
    }

    public static TrackingProgressUseCase newInstance(PlayingContentDao playingContentDao) {
        return new TrackingProgressUseCase(playingContentDao);
    }
}
