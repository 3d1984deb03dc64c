/*
 * Builds AvatarDeleteWorker objects by pairing the per-run Context and WorkerParameters with a
 * Repository drawn from the injected provider.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calveto.android.model.repository.Repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AvatarDeleteWorker_Factory {
  private final Provider<Repository> repositoryProvider;

  public AvatarDeleteWorker_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Asks the provider for a Repository on every call instead of holding one from construction, so
   * each worker gets whatever the provider returns at that moment.
   */
  public AvatarDeleteWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, repositoryProvider.get());
  }

  /**
   * Static path that takes the Repository directly, so a worker can be built without going through
   * a provider.
   */
  public static AvatarDeleteWorker newInstance(Context context, WorkerParameters workerParams,
      Repository repository) {
    return new AvatarDeleteWorker(context, workerParams, repository);
  }
}
