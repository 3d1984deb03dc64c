/*
 * Builds ReaderSyncLocationWorker objects by pairing the per-run Context and WorkerParameters with
 * a ReaderRepo and an OfflineRepo, each drawn from its own injected provider.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calveto.android.model.repository.OfflineRepo;
import com.calveto.android.model.repository.ReaderRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReaderSyncLocationWorker_Factory {
  private final Provider<ReaderRepo> readerRepoProvider;

  private final Provider<OfflineRepo> offlineRepoProvider;

  public ReaderSyncLocationWorker_Factory(Provider<ReaderRepo> readerRepoProvider,
      Provider<OfflineRepo> offlineRepoProvider) {
    this.readerRepoProvider = readerRepoProvider;
    this.offlineRepoProvider = offlineRepoProvider;
  }

  /**
   * Each call draws one ReaderRepo and then one OfflineRepo from the providers, passing them in
   * the order the worker constructor expects; because the two types differ, swapping them would
   * not compile, and no instance is held between calls.
   */
  public ReaderSyncLocationWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, readerRepoProvider.get(), offlineRepoProvider.get());
  }

  /**
   * Static path that takes both repositories directly, so a worker can be built without going
   * through the providers.
   */
  public static ReaderSyncLocationWorker newInstance(Context context, WorkerParameters workerParams,
      ReaderRepo readerRepo, OfflineRepo offlineRepo) {
    return new ReaderSyncLocationWorker(context, workerParams, readerRepo, offlineRepo);
  }
}
