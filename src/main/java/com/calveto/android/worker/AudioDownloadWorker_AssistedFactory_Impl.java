/*
 * Implements the worker factory by forwarding the runtime Context and WorkerParameters to
 * AudioDownloadWorker_Factory, which adds the injected dependencies.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class AudioDownloadWorker_AssistedFactory_Impl implements AudioDownloadWorker_AssistedFactory {
  /**
   * Supplied by the generated component through the constructor.
   */
  private AudioDownloadWorker_Factory delegateFactory;

  AudioDownloadWorker_AssistedFactory_Impl(AudioDownloadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AudioDownloadWorker create(Context context, WorkerParameters workerParams) {
    // Every call yields a new worker, because the delegate's get constructs one each time.
    return delegateFactory.get(context, workerParams);
  }
}
