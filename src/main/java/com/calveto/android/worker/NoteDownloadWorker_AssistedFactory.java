/*
 * Declares the factory type through which NoteDownloadWorker is built from a Context and
 * WorkerParameters.
 */
package com.calveto.android.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface NoteDownloadWorker_AssistedFactory extends WorkerAssistedFactory<NoteDownloadWorker> {
}
