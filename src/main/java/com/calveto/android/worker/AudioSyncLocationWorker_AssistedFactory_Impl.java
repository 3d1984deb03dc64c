/*
 * Implements the worker factory by handing the runtime Context and WorkerParameters to
 * AudioSyncLocationWorker_Factory, which supplies the two repositories.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class AudioSyncLocationWorker_AssistedFactory_Impl implements AudioSyncLocationWorker_AssistedFactory {
  /**
   * Supplied by the generated component through the constructor.
   */
  private AudioSyncLocationWorker_Factory delegateFactory;

  AudioSyncLocationWorker_AssistedFactory_Impl(AudioSyncLocationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AudioSyncLocationWorker create(Context context, WorkerParameters workerParams) {
    // A fresh worker is built on every call; nothing is cached here.
    return delegateFactory.get(context, workerParams);
  }
}
