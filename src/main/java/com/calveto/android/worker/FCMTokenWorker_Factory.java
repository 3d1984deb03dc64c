/*
 * Builds FCMTokenWorker objects by pairing the per-run Context and WorkerParameters with an
 * FCMRepo and an OfflineRepo, each drawn from its own injected provider.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calveto.android.model.repository.FCMRepo;
import com.calveto.android.model.repository.OfflineRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FCMTokenWorker_Factory {
  private final Provider<FCMRepo> fcmRepoProvider;

  private final Provider<OfflineRepo> offlineRepoProvider;

  public FCMTokenWorker_Factory(Provider<FCMRepo> fcmRepoProvider,
      Provider<OfflineRepo> offlineRepoProvider) {
    this.fcmRepoProvider = fcmRepoProvider;
    this.offlineRepoProvider = offlineRepoProvider;
  }

  /**
   * Each call draws one FCMRepo and then one OfflineRepo, passing them in the order the worker
   * constructor expects; because the two types differ, swapping them would not compile.
   */
  public FCMTokenWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, fcmRepoProvider.get(), offlineRepoProvider.get());
  }

  /**
   * Static path that takes both repositories directly, so a worker can be built without going
   * through the providers.
   */
  public static FCMTokenWorker newInstance(Context context, WorkerParameters workerParams,
      FCMRepo fcmRepo, OfflineRepo offlineRepo) {
    return new FCMTokenWorker(context, workerParams, fcmRepo, offlineRepo);
  }
}
