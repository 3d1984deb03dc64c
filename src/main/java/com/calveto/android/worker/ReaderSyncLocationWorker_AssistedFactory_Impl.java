/*
 * Creates ReaderSyncLocationWorker instances by handing each create call, with its Context and
 * WorkerParameters unchanged, to the ReaderSyncLocationWorker_Factory passed in at construction,
 * which supplies the repositories.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class ReaderSyncLocationWorker_AssistedFactory_Impl implements ReaderSyncLocationWorker_AssistedFactory {
  private final ReaderSyncLocationWorker_Factory factory;

  ReaderSyncLocationWorker_AssistedFactory_Impl(ReaderSyncLocationWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public ReaderSyncLocationWorker create(Context context, WorkerParameters parameters) {
    return factory.get(context, parameters);
  }
}
