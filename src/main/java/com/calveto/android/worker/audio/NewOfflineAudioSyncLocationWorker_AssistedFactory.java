package com.calveto.android.worker.audio;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface NewOfflineAudioSyncLocationWorker_AssistedFactory extends WorkerAssistedFactory<NewOfflineAudioSyncLocationWorker> {
}
