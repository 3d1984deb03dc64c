/*
 * Implements the worker factory by forwarding the runtime Context and WorkerParameters to
 * SyncOfflineBooksWorker_Factory, which supplies the offline repository.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class SyncOfflineBooksWorker_AssistedFactory_Impl implements SyncOfflineBooksWorker_AssistedFactory {
  private final SyncOfflineBooksWorker_Factory delegateFactory;

  SyncOfflineBooksWorker_AssistedFactory_Impl(SyncOfflineBooksWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SyncOfflineBooksWorker create(Context context, WorkerParameters workerParams) {
    // Every call yields a freshly constructed worker.
    return delegateFactory.get(context, workerParams);
  }
}
