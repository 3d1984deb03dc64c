/*
 * Declares the factory type through which AvatarDeleteWorker is built from a Context and
 * WorkerParameters.
 */
package com.calveto.android.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AvatarDeleteWorker_AssistedFactory extends WorkerAssistedFactory<AvatarDeleteWorker> {
}
