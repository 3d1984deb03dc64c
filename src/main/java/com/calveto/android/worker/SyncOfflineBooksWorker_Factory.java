/*
 * Constructs SyncOfflineBooksWorker from the per-run Context and WorkerParameters plus an
 * OfflineRepo taken from a provider. The assisted factory calls get, which resolves the provider
 * and passes the value to newInstance, where the constructor runs.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calveto.android.repository.OfflineRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SyncOfflineBooksWorker_Factory {
  private final Provider<OfflineRepo> offlineRepoProvider;

  public SyncOfflineBooksWorker_Factory(Provider<OfflineRepo> offlineRepoProvider) {
    this.offlineRepoProvider = offlineRepoProvider;
  }

  public SyncOfflineBooksWorker get(Context context, WorkerParameters workerParams) {
    // The provider is read anew on each call.
    return newInstance(context, workerParams, offlineRepoProvider.get());
  }

  public static SyncOfflineBooksWorker newInstance(Context context, WorkerParameters workerParams,
      OfflineRepo offlineRepo) {
    return new SyncOfflineBooksWorker(context, workerParams, offlineRepo);
  }
}
