/*
 * Builds NoteDownloadWorker objects from only the Context and WorkerParameters handed in, because
 * the worker constructor takes nothing else.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NoteDownloadWorker_Factory {
  private static final class InstanceHolder {
    static final NoteDownloadWorker_Factory INSTANCE = new NoteDownloadWorker_Factory();
  }

  /**
   * Holds no providers, so this does no lookup and only forwards both arguments to newInstance.
   */
  public NoteDownloadWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams);
  }

  /**
   * Static path that builds the worker directly from the two run-time arguments.
   */
  public static NoteDownloadWorker newInstance(Context context, WorkerParameters workerParams) {
    return new NoteDownloadWorker(context, workerParams);
  }
}
