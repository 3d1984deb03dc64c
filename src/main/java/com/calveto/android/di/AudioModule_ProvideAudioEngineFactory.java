/*
 * Dagger factory for the AudioEngine: each get call fetches a Context from its provider and passes
 * it to the module's provideAudioEngine. The download, persistence and playback engine factories
 * each take a Provider of the AudioEngine type produced here.
 */
package com.calveto.android.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.audioengine.mobile.AudioEngine;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudioModule_ProvideAudioEngineFactory
    implements Factory<AudioEngine> {
  private  AudioModule module;

  private  Provider<Context> contextProvider;

  public AudioModule_ProvideAudioEngineFactory(AudioModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AudioModule_ProvideAudioEngineFactory create(AudioModule module, Provider<Context> contextProvider) {
    return new AudioModule_ProvideAudioEngineFactory(module, contextProvider);
  }

  /**
   * Static form for callers that already hold both arguments; a null engine from the module throws
   * NullPointerException.
   */
  public static AudioEngine proxyProvideAudioEngine(AudioModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioEngine(context));
  }

  @Override
  public AudioEngine get() {
    // A Context is requested from the provider on every call, before the module method runs.
    return proxyProvideAudioEngine(module, contextProvider.get());
  }
}
