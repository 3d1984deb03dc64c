/*
 * Declares the factory type through which SyncLoanBooksWorker is built from a Context and
 * WorkerParameters.
 */
package com.calveto.android.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SyncLoanBooksWorker_AssistedFactory extends WorkerAssistedFactory<SyncLoanBooksWorker> {
}
