/*
 * Creates FCMTokenWorker instances by handing each create call, with its Context and
 * WorkerParameters unchanged, to the FCMTokenWorker_Factory passed in at construction.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class FCMTokenWorker_AssistedFactory_Impl implements FCMTokenWorker_AssistedFactory {
  private final FCMTokenWorker_Factory factory;

  FCMTokenWorker_AssistedFactory_Impl(FCMTokenWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public FCMTokenWorker create(Context context, WorkerParameters parameters) {
    return factory.get(context, parameters);
  }
}
