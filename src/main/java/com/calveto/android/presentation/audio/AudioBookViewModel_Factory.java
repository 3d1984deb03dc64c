/*
 * Creates AudioBookViewModel instances from providers of an AudioRepo and three audio engine
 * objects: a PersistenceEngine, an AudioEngine and a DownloadEngine. The providers are stored by
 * the constructor or by create. get() resolves them in declaration order and passes the four
 * values to the static newInstance, which calls the view model's constructor.
 */
package com.calveto.android.presentation.audio;

import com.calveto.android.repository.AudioRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.audioengine.mobile.AudioEngine;
import io.audioengine.mobile.DownloadEngine;
import io.audioengine.mobile.PersistenceEngine;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudioBookViewModel_Factory implements Factory<AudioBookViewModel> {
  private Provider<AudioRepo> repoProvider;

  private Provider<PersistenceEngine> persistenceEngineProvider;

  private Provider<AudioEngine> audioEngineProvider;

  private Provider<DownloadEngine> downloadEngineProvider;

  public AudioBookViewModel_Factory(Provider<AudioRepo> repoProvider,
      Provider<PersistenceEngine> persistenceEngineProvider,
      Provider<AudioEngine> audioEngineProvider,
      Provider<DownloadEngine> downloadEngineProvider) {
    this.repoProvider = repoProvider;
    this.persistenceEngineProvider = persistenceEngineProvider;
    this.audioEngineProvider = audioEngineProvider;
    this.downloadEngineProvider = downloadEngineProvider;
  }

  public static AudioBookViewModel_Factory create(Provider<AudioRepo> repoProvider,
      Provider<PersistenceEngine> persistenceEngineProvider,
      Provider<AudioEngine> audioEngineProvider,
      Provider<DownloadEngine> downloadEngineProvider) {
    return new AudioBookViewModel_Factory(repoProvider, persistenceEngineProvider, audioEngineProvider, downloadEngineProvider);
  }

  @Override
  public AudioBookViewModel get() {
    // Nothing is cached, so every call builds a new view model. The repository and engine values
    // are whatever the providers return at that moment, so they are shared across view models only
    // if the providers share them.
    return newInstance(repoProvider.get(), persistenceEngineProvider.get(), audioEngineProvider.get(), downloadEngineProvider.get());
  }

  /**
   * Static path for callers that already hold all four values; it passes them to the constructor
   * unchanged and in the same order.
   */
  public static AudioBookViewModel newInstance(AudioRepo repo,
      PersistenceEngine persistenceEngine, AudioEngine audioEngine, DownloadEngine downloadEngine) {
    return new AudioBookViewModel(repo, persistenceEngine, audioEngine, downloadEngine);
  }
}
