package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class AudioSyncWorker_AssistedFactory_Impl implements AudioSyncWorker_AssistedFactory {
  /**
   * Assigned by the generated component. A create call made before that assignment throws a
   * NullPointerException.
   */
  private AudioSyncWorker_Factory delegateFactory;

  @Override
  public AudioSyncWorker create(Context context, WorkerParameters workerParams) {
    // This only forwards to the delegate factory, which fills in the injected dependencies.
    return delegateFactory.get(context, workerParams);
  }
}
