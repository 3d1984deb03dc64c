/*
 * Dagger factory that supplies a PlaybackEngine by passing an AudioEngine from its provider to the
 * module's providePlaybackEngine. Construction only stores the two inputs; the work happens in
 * get, which goes through the static proxy so that a null from the module is rejected.
 */
package com.calveto.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.audioengine.mobile.AudioEngine;
import io.audioengine.mobile.PlaybackEngine;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudioModule_ProvidePlaybackEngineFactory implements Factory<PlaybackEngine> {
    private AudioModule module;

    private Provider<AudioEngine> audioEngineProvider;

    public AudioModule_ProvidePlaybackEngineFactory(AudioModule module, Provider<AudioEngine> audioEngineProvider) {
        this.module = module;
        this.audioEngineProvider = audioEngineProvider;
    }

    public static AudioModule_ProvidePlaybackEngineFactory create(AudioModule module, Provider<AudioEngine> audioEngineProvider) {
        return new AudioModule_ProvidePlaybackEngineFactory(module, audioEngineProvider);
    }

    public static PlaybackEngine proxyProvidePlaybackEngine(AudioModule instance, AudioEngine audioEngine) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null and
        // otherwise returns its argument unchanged.
        return Preconditions.checkNotNullFromProvides(instance.providePlaybackEngine(audioEngine));
    }

    @Override
    public PlaybackEngine get() {
        return proxyProvidePlaybackEngine(module, audioEngineProvider.get());
    }
}
