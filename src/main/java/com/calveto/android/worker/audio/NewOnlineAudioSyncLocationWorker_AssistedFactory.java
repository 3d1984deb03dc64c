package com.calveto.android.worker.audio;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface NewOnlineAudioSyncLocationWorker_AssistedFactory extends WorkerAssistedFactory<NewOnlineAudioSyncLocationWorker> {
}
