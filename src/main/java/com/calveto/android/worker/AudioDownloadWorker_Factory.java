/*
 * Builds AudioDownloadWorker instances by combining the per-run Context and WorkerParameters with
 * a DownloadEngine, an AudioRepo and an AudioEngine pulled from providers. The assisted factory
 * implementation calls get, which reads each provider at that moment and passes everything to
 * newInstance, where the worker's constructor is invoked.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calveto.android.repository.AudioRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.audioengine.mobile.AudioEngine;
import io.audioengine.mobile.DownloadEngine;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudioDownloadWorker_Factory {
  private Provider<DownloadEngine> downloadEngineProvider;

  private Provider<AudioRepo> audioRepoProvider;

  private Provider<AudioEngine> audioEngineProvider;

  public AudioDownloadWorker_Factory(Provider<DownloadEngine> downloadEngineProvider,
      Provider<AudioRepo> audioRepoProvider, Provider<AudioEngine> audioEngineProvider) {
    this.downloadEngineProvider = downloadEngineProvider;
    this.audioRepoProvider = audioRepoProvider;
    this.audioEngineProvider = audioEngineProvider;
  }

  /**
   * Static counterpart of the constructor: it only stores the three providers and resolves none of
   * them.
   */
  public static AudioDownloadWorker_Factory create(Provider<DownloadEngine> downloadEngineProvider,
      Provider<AudioRepo> audioRepoProvider, Provider<AudioEngine> audioEngineProvider) {
    return new AudioDownloadWorker_Factory(downloadEngineProvider, audioRepoProvider, audioEngineProvider);
  }

  public AudioDownloadWorker get(Context context, WorkerParameters workerParams) {
    // Providers are read on every call, in the order download engine, repo, audio engine, so
    // whether workers share instances depends on how each binding is scoped.
    return newInstance(context, workerParams, downloadEngineProvider.get(), audioRepoProvider.get(), audioEngineProvider.get());
  }

  public static AudioDownloadWorker newInstance(Context context, WorkerParameters workerParams,
      DownloadEngine downloadEngine, AudioRepo audioRepo, AudioEngine audioEngine) {
    return new AudioDownloadWorker(context, workerParams, downloadEngine, audioRepo, audioEngine);
  }
}
