package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class AudioSyncLocationWorker_AssistedFactory_Impl implements AudioSyncLocationWorker_AssistedFactory {
  /**
   * Assigned by the generated component. A create call made before that assignment throws a
   * NullPointerException.
   */
  private AudioSyncLocationWorker_Factory delegateFactory;

  @Override
  public AudioSyncLocationWorker create(Context context, WorkerParameters workerParams) {
    // This only forwards to the delegate factory, which fills in the injected dependencies.
    return delegateFactory.get(context, workerParams);
  }
}
