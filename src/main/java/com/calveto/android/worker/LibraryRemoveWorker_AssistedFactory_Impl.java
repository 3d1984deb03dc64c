/*
 * Creates LibraryRemoveWorker instances by handing each create call, with its Context and
 * WorkerParameters unchanged, to the LibraryRemoveWorker_Factory passed in at construction, which
 * adds the rest.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class LibraryRemoveWorker_AssistedFactory_Impl implements LibraryRemoveWorker_AssistedFactory {
  private final LibraryRemoveWorker_Factory factory;

  LibraryRemoveWorker_AssistedFactory_Impl(LibraryRemoveWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public LibraryRemoveWorker create(Context context, WorkerParameters parameters) {
    return factory.get(context, parameters);
  }
}
