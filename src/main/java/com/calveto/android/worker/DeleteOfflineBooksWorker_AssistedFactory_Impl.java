/*
 * Creates DeleteOfflineBooksWorker instances by handing each create call, with its Context and
 * WorkerParameters unchanged, to the DeleteOfflineBooksWorker_Factory passed in at construction,
 * which supplies the remaining dependency.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class DeleteOfflineBooksWorker_AssistedFactory_Impl implements DeleteOfflineBooksWorker_AssistedFactory {
  private final DeleteOfflineBooksWorker_Factory factory;

  DeleteOfflineBooksWorker_AssistedFactory_Impl(DeleteOfflineBooksWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public DeleteOfflineBooksWorker create(Context context, WorkerParameters parameters) {
    return factory.get(context, parameters);
  }
}
