/*
 * Implements the worker factory by forwarding the runtime Context and WorkerParameters to
 * NotificationAlertWorker_Factory, which injects the remaining dependencies.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class NotificationAlertWorker_AssistedFactory_Impl implements NotificationAlertWorker_AssistedFactory {
  private final NotificationAlertWorker_Factory delegateFactory;

  NotificationAlertWorker_AssistedFactory_Impl(NotificationAlertWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NotificationAlertWorker create(Context context, WorkerParameters workerParams) {
    // A new worker results from every call; the delegate keeps no instance.
    return delegateFactory.get(context, workerParams);
  }
}
