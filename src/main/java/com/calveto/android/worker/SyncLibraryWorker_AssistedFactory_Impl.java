/*
 * Creates SyncLibraryWorker instances by handing each create call, with its Context and
 * WorkerParameters unchanged, to the SyncLibraryWorker_Factory passed in at construction.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class SyncLibraryWorker_AssistedFactory_Impl implements SyncLibraryWorker_AssistedFactory {
  private final SyncLibraryWorker_Factory factory;

  SyncLibraryWorker_AssistedFactory_Impl(SyncLibraryWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public SyncLibraryWorker create(Context context, WorkerParameters parameters) {
    return factory.get(context, parameters);
  }
}
