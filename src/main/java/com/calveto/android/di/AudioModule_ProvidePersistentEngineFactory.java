/*
 * Dagger factory that supplies a PersistenceEngine: get takes an AudioEngine from its provider and
 * hands it to the module's providePersistenceEngine by way of a static proxy. The create method
 * and constructor only store the module and provider, so no engine is built until get runs.
 */
package com.calveto.android.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.audioengine.mobile.AudioEngine;
import io.audioengine.mobile.PersistenceEngine;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudioModule_ProvidePersistentEngineFactory implements Factory<PersistenceEngine> {
    private AudioModule module;

    private Provider<AudioEngine> audioEngineProvider;

    public AudioModule_ProvidePersistentEngineFactory(AudioModule module, Provider<AudioEngine> audioEngineProvider) {
        this.module = module;
        this.audioEngineProvider = audioEngineProvider;
    }

    public static AudioModule_ProvidePersistentEngineFactory create(AudioModule module, Provider<AudioEngine> audioEngineProvider) {
        return new AudioModule_ProvidePersistentEngineFactory(module, audioEngineProvider);
    }

    public static PersistenceEngine proxyProvidePersistentEngine(AudioModule instance, AudioEngine audioEngine) {
        // A null result from the module is turned into a NullPointerException here instead of
        // being returned.
        return Preconditions.checkNotNullFromProvides(instance.providePersistenceEngine(audioEngine));
    }

    @Override
    public PersistenceEngine get() {
        return proxyProvidePersistentEngine(module, audioEngineProvider.get());
    }
}
