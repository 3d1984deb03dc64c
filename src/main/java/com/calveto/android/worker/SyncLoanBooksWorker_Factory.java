/*
 * Builds SyncLoanBooksWorker objects by pairing the per-run Context and WorkerParameters with four
 * repositories, each drawn from its own injected provider. The constructor only stores the
 * providers; no repository is fetched until get runs.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calveto.android.model.repository.AudioDownloadRepo;
import com.calveto.android.model.repository.AudioRepo;
import com.calveto.android.model.repository.OfflineRepo;
import com.calveto.android.model.repository.Repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncLoanBooksWorker_Factory {
  private final Provider<OfflineRepo> offlineRepoProvider;

  private final Provider<AudioRepo> audioRepoProvider;

  private final Provider<AudioDownloadRepo> audioDownloadRepoProvider;

  private final Provider<Repository> repositoryProvider;

  /**
   * Takes the providers in the same order that get reads them and newInstance receives the
   * repositories: offline, audio, audio download, then general.
   */
  public SyncLoanBooksWorker_Factory(Provider<OfflineRepo> offlineRepoProvider,
      Provider<AudioRepo> audioRepoProvider,
      Provider<AudioDownloadRepo> audioDownloadRepoProvider,
      Provider<Repository> repositoryProvider) {
    this.offlineRepoProvider = offlineRepoProvider;
    this.audioRepoProvider = audioRepoProvider;
    this.audioDownloadRepoProvider = audioDownloadRepoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call draws a fresh value from all four providers, from left to right, and passes them in
   * the order of the worker constructor's parameters; the four types differ, so a misordering
   * would not compile.
   */
  public SyncLoanBooksWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, offlineRepoProvider.get(), audioRepoProvider.get(), audioDownloadRepoProvider.get(), repositoryProvider.get());
  }

  /**
   * Static path that takes all four repositories directly, so a worker can be built without going
   * through the providers.
   */
  public static SyncLoanBooksWorker newInstance(Context context, WorkerParameters workerParams,
      OfflineRepo offlineRepo, AudioRepo audioRepo, AudioDownloadRepo audioDownloadRepo,
      Repository repository) {
    return new SyncLoanBooksWorker(context, workerParams, offlineRepo, audioRepo, audioDownloadRepo, repository);
  }
}
