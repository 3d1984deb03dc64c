/*
 * Constructs AudioSyncLocationWorker from the per-run Context and WorkerParameters plus an
 * AudioRepo and an OfflineRepo taken from providers. The assisted factory calls get, which
 * resolves both providers at call time and passes them to newInstance, where the constructor runs.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calveto.android.repository.AudioRepo;
import com.calveto.android.repository.OfflineRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudioSyncLocationWorker_Factory {
  private Provider<AudioRepo> audioRepoProvider;

  private Provider<OfflineRepo> offlineRepoProvider;

  public AudioSyncLocationWorker_Factory(Provider<AudioRepo> audioRepoProvider,
      Provider<OfflineRepo> offlineRepoProvider) {
    this.audioRepoProvider = audioRepoProvider;
    this.offlineRepoProvider = offlineRepoProvider;
  }

  public AudioSyncLocationWorker get(Context context, WorkerParameters workerParams) {
    // Both providers are read on each call, audio repo first and then offline repo.
    return newInstance(context, workerParams, audioRepoProvider.get(), offlineRepoProvider.get());
  }

  public static AudioSyncLocationWorker newInstance(Context context, WorkerParameters workerParams,
      AudioRepo audioRepo, OfflineRepo offlineRepo) {
    return new AudioSyncLocationWorker(context, workerParams, audioRepo, offlineRepo);
  }
}
