/*
 * Builds ContentProgressUseCase. get() takes a PlayingContentDao from the provider and constructs
 * a new use case on each call, create wraps the provider, and newInstance builds from a DAO passed
 * in directly.
 */
package com.calveto.wheelers.interactor;

import com.calveto.wheelers.db.PlayingContentDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentProgressUseCase_Factory implements Factory<ContentProgressUseCase> {
    private final Provider<PlayingContentDao> playingContentDaoProvider;

    public ContentProgressUseCase_Factory(Provider<PlayingContentDao> playingContentDaoProvider) {
        this.playingContentDaoProvider = playingContentDaoProvider;
    }

    @Override
    public ContentProgressUseCase get() {
        // Returns a fresh use case on each call; whether the DAO is shared depends on the
        // provider.
        return newInstance(playingContentDaoProvider.get());
    }

    public static ContentProgressUseCase_Factory create(Provider<PlayingContentDao> playingContentDaoProvider) {
        return new ContentProgressUseCase_Factory(playingContentDaoProvider);
    }

    public static ContentProgressUseCase newInstance(PlayingContentDao playingContentDao) {
        return new ContentProgressUseCase(playingContentDao);
    }
}
