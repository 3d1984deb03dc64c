/*
 * Constructs NotificationAlertWorker from the per-run Context and WorkerParameters plus an
 * OfflineRepo, a Repository and a NotificationUtils drawn from providers. The assisted factory
 * calls get, which resolves all three providers at call time and passes them with the runtime
 * arguments to newInstance, where the constructor runs.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calveto.android.ext.NotificationUtils;
import com.calveto.android.repository.OfflineRepo;
import com.calveto.android.repository.Repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NotificationAlertWorker_Factory {
  private final Provider<OfflineRepo> offlineRepoProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<NotificationUtils> notificationUtilsProvider;

  public NotificationAlertWorker_Factory(Provider<OfflineRepo> offlineRepoProvider,
      Provider<Repository> repositoryProvider,
      Provider<NotificationUtils> notificationUtilsProvider) {
    this.offlineRepoProvider = offlineRepoProvider;
    this.repositoryProvider = repositoryProvider;
    this.notificationUtilsProvider = notificationUtilsProvider;
  }

  public NotificationAlertWorker get(Context context, WorkerParameters workerParams) {
    // Resolution order is offline repo, repository, then notification utils, and it repeats on
    // every call.
    return newInstance(context, workerParams, offlineRepoProvider.get(), repositoryProvider.get(), notificationUtilsProvider.get());
  }

  /**
   * The argument order here must match the worker constructor's parameter order.
   */
  public static NotificationAlertWorker newInstance(Context context, WorkerParameters workerParams,
      OfflineRepo offlineRepo, Repository repository, NotificationUtils notificationUtils) {
    return new NotificationAlertWorker(context, workerParams, offlineRepo, repository, notificationUtils);
  }
}
