/*
 * Creates SyncLoanBooksWorker instances by handing each create call, with its Context and
 * WorkerParameters unchanged, to the SyncLoanBooksWorker_Factory passed in at construction, which
 * adds the rest.
 */
package com.calveto.android.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class SyncLoanBooksWorker_AssistedFactory_Impl implements SyncLoanBooksWorker_AssistedFactory {
  private final SyncLoanBooksWorker_Factory factory;

  SyncLoanBooksWorker_AssistedFactory_Impl(SyncLoanBooksWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public SyncLoanBooksWorker create(Context context, WorkerParameters parameters) {
    return factory.get(context, parameters);
  }
}
