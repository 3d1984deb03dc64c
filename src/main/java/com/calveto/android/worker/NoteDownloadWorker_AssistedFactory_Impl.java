/*
 * Creates NoteDownloadWorker instances by handing each create call, with its Context and
 * WorkerParameters unchanged, to the NoteDownloadWorker_Factory passed in at construction.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class NoteDownloadWorker_AssistedFactory_Impl implements NoteDownloadWorker_AssistedFactory {
  private final NoteDownloadWorker_Factory factory;

  NoteDownloadWorker_AssistedFactory_Impl(NoteDownloadWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public NoteDownloadWorker create(Context context, WorkerParameters parameters) {
    return factory.get(context, parameters);
  }
}
