/*
 * Builds SyncLibraryWorker objects by pairing the per-run Context and WorkerParameters with an
 * OfflineRepo and a Repository, each drawn from its own injected provider.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calveto.android.model.repository.OfflineRepo;
import com.calveto.android.model.repository.Repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncLibraryWorker_Factory {
  private final Provider<OfflineRepo> offlineRepoProvider;

  private final Provider<Repository> repositoryProvider;

  public SyncLibraryWorker_Factory(Provider<OfflineRepo> offlineRepoProvider,
      Provider<Repository> repositoryProvider) {
    this.offlineRepoProvider = offlineRepoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call draws one OfflineRepo and then one Repository from the providers, passing them in
   * the order the worker constructor expects; because the two types differ, swapping them would
   * not compile, and no instance is held between calls.
   */
  public SyncLibraryWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, offlineRepoProvider.get(), repositoryProvider.get());
  }

  /**
   * Static path that takes both repositories directly, so a worker can be built without going
   * through the providers.
   */
  public static SyncLibraryWorker newInstance(Context context, WorkerParameters workerParams,
      OfflineRepo offlineRepo, Repository repository) {
    return new SyncLibraryWorker(context, workerParams, offlineRepo, repository);
  }
}
