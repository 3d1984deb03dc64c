/*
 * Creates AvatarDeleteWorker instances by handing each create call, with its Context and
 * WorkerParameters unchanged, to the AvatarDeleteWorker_Factory passed in at construction.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class AvatarDeleteWorker_AssistedFactory_Impl implements AvatarDeleteWorker_AssistedFactory {
  private final AvatarDeleteWorker_Factory factory;

  AvatarDeleteWorker_AssistedFactory_Impl(AvatarDeleteWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public AvatarDeleteWorker create(Context context, WorkerParameters parameters) {
    return factory.get(context, parameters);
  }
}
