/*
 * Declares the factory type through which DeleteOfflineBooksWorker is built from a Context and
 * WorkerParameters passed in.
 */
package com.calveto.android.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DeleteOfflineBooksWorker_AssistedFactory extends WorkerAssistedFactory<DeleteOfflineBooksWorker> {
}
