/*
 * Assisted factory through which Hilt's worker factory creates OldOfflineAudioSyncLocationWorker
 * with context and parameters.
 */
package com.calveto.android.worker.audio;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface OldOfflineAudioSyncLocationWorker_AssistedFactory extends WorkerAssistedFactory<OldOfflineAudioSyncLocationWorker> {
}
