package com.calveto.android.worker.audio;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface OldOnlineAudioSyncLocationWorker_AssistedFactory extends WorkerAssistedFactory<OldOnlineAudioSyncLocationWorker> {
}
