/*
 * Declares the factory type through which AvatarUploadWorker is built from a Context and
 * WorkerParameters.
 */
package com.calveto.android.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AvatarUploadWorker_AssistedFactory extends WorkerAssistedFactory<AvatarUploadWorker> {
}
