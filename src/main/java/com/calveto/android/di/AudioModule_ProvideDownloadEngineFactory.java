/*
 * Dagger factory that turns an AudioEngine from its provider into a DownloadEngine by calling the
 * module's provideDownloadEngine. It has the same shape as the persistence and playback engine
 * factories: fields for the module and provider, a static create, a static proxy that rejects
 * null, and get wiring them together.
 */
package com.calveto.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.audioengine.mobile.AudioEngine;
import io.audioengine.mobile.DownloadEngine;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudioModule_ProvideDownloadEngineFactory implements Factory<DownloadEngine> {
    private AudioModule module;

    private Provider<AudioEngine> audioEngineProvider;

    public AudioModule_ProvideDownloadEngineFactory(AudioModule module, Provider<AudioEngine> audioEngineProvider) {
        this.module = module;
        this.audioEngineProvider = audioEngineProvider;
    }

    public static AudioModule_ProvideDownloadEngineFactory create(AudioModule module, Provider<AudioEngine> audioEngineProvider) {
        return new AudioModule_ProvideDownloadEngineFactory(module, audioEngineProvider);
    }

    public static DownloadEngine proxyProvideDownloadEngine(AudioModule instance, AudioEngine audioEngine) {
        // Throws NullPointerException if the module returns null instead of a DownloadEngine.
        return Preconditions.checkNotNullFromProvides(instance.provideDownloadEngine(audioEngine));
    }

    @Override
    public DownloadEngine get() {
        // The AudioEngine is fetched first, then passed with the module to the proxy.
        return proxyProvideDownloadEngine(module, audioEngineProvider.get());
    }
}
