/*
 * Builds DeleteOfflineBooksWorker objects by pairing the per-run Context and WorkerParameters with
 * an OfflineRepo drawn from the injected provider.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calveto.android.model.repository.OfflineRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteOfflineBooksWorker_Factory {
  private final Provider<OfflineRepo> offlineRepoProvider;

  public DeleteOfflineBooksWorker_Factory(Provider<OfflineRepo> offlineRepoProvider) {
    this.offlineRepoProvider = offlineRepoProvider;
  }

  /**
   * Asks the provider for an OfflineRepo on every call instead of holding one from construction,
   * so each worker gets whatever the provider returns at that moment.
   */
  public DeleteOfflineBooksWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, offlineRepoProvider.get());
  }

  /**
   * Static path that takes the OfflineRepo directly, so a worker can be built without going
   * through a provider.
   */
  public static DeleteOfflineBooksWorker newInstance(Context context, WorkerParameters workerParams,
      OfflineRepo offlineRepo) {
    return new DeleteOfflineBooksWorker(context, workerParams, offlineRepo);
  }
}
