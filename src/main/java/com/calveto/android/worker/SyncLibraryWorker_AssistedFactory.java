/*
 * Declares the factory type through which SyncLibraryWorker is built from a Context and
 * WorkerParameters.
 */
package com.calveto.android.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SyncLibraryWorker_AssistedFactory extends WorkerAssistedFactory<SyncLibraryWorker> {
}
