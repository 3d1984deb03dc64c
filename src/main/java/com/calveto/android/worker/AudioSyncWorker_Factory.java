/*
 * Constructs AudioSyncWorker from the per-run Context and WorkerParameters together with a
 * PersistenceEngine and an AudioRepo obtained from providers. The assisted factory implementation
 * calls get, which resolves both providers at that moment and hands the values to newInstance,
 * where the constructor is called.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calveto.android.repository.AudioRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.audioengine.mobile.PersistenceEngine;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudioSyncWorker_Factory {
  private Provider<PersistenceEngine> persistenceEngineProvider;

  private Provider<AudioRepo> audioRepoProvider;

  public AudioSyncWorker_Factory(Provider<PersistenceEngine> persistenceEngineProvider,
      Provider<AudioRepo> audioRepoProvider) {
    this.persistenceEngineProvider = persistenceEngineProvider;
    this.audioRepoProvider = audioRepoProvider;
  }

  public AudioSyncWorker get(Context context, WorkerParameters workerParams) {
    // The persistence engine is resolved before the repo, and both are resolved again on every
    // call.
    return newInstance(context, workerParams, persistenceEngineProvider.get(), audioRepoProvider.get());
  }

  /**
   * Only wraps the two providers in a new factory; nothing is resolved until get runs.
   */
  public static AudioSyncWorker_Factory create(
      Provider<PersistenceEngine> persistenceEngineProvider,
      Provider<AudioRepo> audioRepoProvider) {
    return new AudioSyncWorker_Factory(persistenceEngineProvider, audioRepoProvider);
  }

  public static AudioSyncWorker newInstance(Context context, WorkerParameters workerParams,
      PersistenceEngine persistenceEngine, AudioRepo audioRepo) {
    return new AudioSyncWorker(context, workerParams, persistenceEngine, audioRepo);
  }
}
