package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class NotificationAlertWorker_AssistedFactory_Impl implements NotificationAlertWorker_AssistedFactory {
  /**
   * Assigned by the generated component. A create call made before that assignment throws a
   * NullPointerException.
   */
  private NotificationAlertWorker_Factory delegateFactory;

  @Override
  public NotificationAlertWorker create(Context context, WorkerParameters workerParams) {
    // This only forwards to the delegate factory, which fills in the injected dependencies.
    return delegateFactory.get(context, workerParams);
  }
}
