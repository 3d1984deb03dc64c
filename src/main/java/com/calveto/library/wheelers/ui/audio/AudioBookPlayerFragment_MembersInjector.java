/*
 * Puts the presenter into the fragment: injectMembers takes one presenter from the provider and
 * hands it to injectPresenter, which writes the fragment's package-visible field.
 */
package com.calveto.library.wheelers.ui.audio;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

public final class AudioBookPlayerFragment_MembersInjector implements MembersInjector<AudioBookPlayerFragment> {
    private final Provider<AudioBookPlayerPresenter> presenterProvider;

    public AudioBookPlayerFragment_MembersInjector(Provider<AudioBookPlayerPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(AudioBookPlayerFragment instance) {
        // The provider is asked on every call.
        injectPresenter(instance, presenterProvider.get());
    }
    @InjectedFieldSignature("com.calveto.library.wheelers.ui.audio.AudioBookPlayerFragment.presenter")
    public static void injectPresenter(AudioBookPlayerFragment instance, AudioBookPlayerPresenter presenter) {
        instance.presenter = presenter;
    }
}
