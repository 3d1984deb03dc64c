/*
 * Declares the factory type through which LibraryRemoveWorker is built from a Context and
 * WorkerParameters.
 */
package com.calveto.android.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface LibraryRemoveWorker_AssistedFactory extends WorkerAssistedFactory<LibraryRemoveWorker> {
}
