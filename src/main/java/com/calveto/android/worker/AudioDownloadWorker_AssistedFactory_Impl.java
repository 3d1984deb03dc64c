package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class AudioDownloadWorker_AssistedFactory_Impl implements AudioDownloadWorker_AssistedFactory {
  /**
   * Assigned by the generated component. A create call made before that assignment throws a
   * NullPointerException.
   */
  private AudioDownloadWorker_Factory delegateFactory;

  @Override
  public AudioDownloadWorker create(Context context, WorkerParameters workerParams) {
    // This only forwards to the delegate factory, which fills in the injected dependencies.
    return delegateFactory.get(context, workerParams);
  }
}
