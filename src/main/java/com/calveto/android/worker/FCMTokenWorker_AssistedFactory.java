/*
 * Declares the factory type through which FCMTokenWorker is built from a Context and
 * WorkerParameters.
 */
package com.calveto.android.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface FCMTokenWorker_AssistedFactory extends WorkerAssistedFactory<FCMTokenWorker> {
}
