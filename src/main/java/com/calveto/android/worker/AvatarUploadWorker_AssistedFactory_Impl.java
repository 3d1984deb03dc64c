/*
 * Creates AvatarUploadWorker instances by handing each create call, with its Context and
 * WorkerParameters unchanged, to the AvatarUploadWorker_Factory passed in at construction.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class AvatarUploadWorker_AssistedFactory_Impl implements AvatarUploadWorker_AssistedFactory {
  private final AvatarUploadWorker_Factory factory;

  AvatarUploadWorker_AssistedFactory_Impl(AvatarUploadWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public AvatarUploadWorker create(Context context, WorkerParameters parameters) {
    return factory.get(context, parameters);
  }
}
