/*
 * Fills the player service's two dependency fields, an image loader and a progress-tracking use
 * case, from providers. injectMembers takes one value from each provider and hands it to the
 * matching static setter, which can also be called on its own with a value already in hand.
 */
package com.calveto.wheelers.ui.audio;

import com.calveto.wheelers.interactor.TrackingProgressUseCase;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerService_MembersInjector implements MembersInjector<PlayerService> {
    private final Provider<Picasso> mPicassoProvider;
    private final Provider<TrackingProgressUseCase> mTrackingProgressUseCaseProvider;

    public PlayerService_MembersInjector(Provider<Picasso> mPicassoProvider, Provider<TrackingProgressUseCase> mTrackingProgressUseCaseProvider) {
        this.mPicassoProvider = mPicassoProvider;
        this.mTrackingProgressUseCaseProvider = mTrackingProgressUseCaseProvider;
    }

    public static MembersInjector<PlayerService> create(Provider<Picasso> mPicassoProvider, Provider<TrackingProgressUseCase> mTrackingProgressUseCaseProvider) {
        return new PlayerService_MembersInjector(mPicassoProvider, mTrackingProgressUseCaseProvider);
    }

    /**
     * Picasso is set before the tracking use case, so if the first provider throws, neither field
     * is assigned.
     */
    @Override
    public void injectMembers(PlayerService instance) {
        injectMPicasso(instance, mPicassoProvider.get());
        injectMTrackingProgressUseCase(instance, mTrackingProgressUseCaseProvider.get());
    }

    /**
     * Each setter writes one package-visible field directly and does no null check, so a null from
     * a provider is stored as is.
     */
    public static void injectMPicasso(PlayerService instance, Picasso mPicasso) {
        instance.mPicasso = mPicasso;
    }

    public static void injectMTrackingProgressUseCase(PlayerService instance, TrackingProgressUseCase mTrackingProgressUseCase) {
        instance.mTrackingProgressUseCase = mTrackingProgressUseCase;
    }
}
