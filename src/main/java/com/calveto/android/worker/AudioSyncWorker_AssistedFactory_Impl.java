/*
 * Implements the worker factory by passing the runtime Context and WorkerParameters to
 * AudioSyncWorker_Factory, which adds the injected engine and repository.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class AudioSyncWorker_AssistedFactory_Impl implements AudioSyncWorker_AssistedFactory {
  /**
   * Supplied by the generated component through the constructor.
   */
  private AudioSyncWorker_Factory delegateFactory;

  AudioSyncWorker_AssistedFactory_Impl(AudioSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AudioSyncWorker create(Context context, WorkerParameters workerParams) {
    // Each call constructs a separate worker through the delegate.
    return delegateFactory.get(context, workerParams);
  }
}
