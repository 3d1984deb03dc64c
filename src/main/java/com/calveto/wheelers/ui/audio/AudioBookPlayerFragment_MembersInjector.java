/*
 * Sets the player fragment's presenter field from a provider. The instance-based injectMembers
 * asks the provider on each call and hands the result to the static injectPresenter, which is also
 * usable directly when a presenter is already in hand.
 */
package com.calveto.wheelers.ui.audio;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioBookPlayerFragment_MembersInjector implements MembersInjector<AudioBookPlayerFragment> {
    private final Provider<AudioBookPlayerPresenter> presenterProvider;

    public AudioBookPlayerFragment_MembersInjector(Provider<AudioBookPlayerPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AudioBookPlayerFragment> create(Provider<AudioBookPlayerPresenter> presenterProvider) {
        return new AudioBookPlayerFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AudioBookPlayerFragment instance) {
        // Each injection takes a fresh value from the provider, so whether fragments share a
        // presenter depends on the provider's scope.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the field directly, so it must be visible within this package.
     */
    public static void injectPresenter(AudioBookPlayerFragment instance, AudioBookPlayerPresenter presenter) {
        instance.presenter = presenter;
    }
}
