package com.calveto.library.wheelers.ui.audio;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

/**
 * Dagger field injector that sets the presenter on the fragment. It is assigned directly, so the
 * field must not be private.
 */
public final class AudioBookPlayerFragment_MembersInjector implements MembersInjector<AudioBookPlayerFragment> {
    @InjectedFieldSignature("com.calveto.library.wheelers.ui.audio.AudioBookPlayerFragment.presenter")
    public static void injectPresenter(AudioBookPlayerFragment instance, AudioBookPlayerPresenter presenter) {
        instance.presenter = presenter;
    }
}
