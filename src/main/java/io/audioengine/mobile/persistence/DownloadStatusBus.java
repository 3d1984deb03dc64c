/*
 * Relays download statuses through a PublishSubject. send() reaches only current subscribers of
 * toObserverable() and nothing is replayed to later ones; hasObservers() reports whether anyone
 * listens.
 */
package io.audioengine.mobile.persistence;

import io.audioengine.model.DownloadStatus;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * An event bus for download statuses. This wraps a {@link rx.subjects.PublishSubject}.
 */
public class DownloadStatusBus {

    private final PublishSubject<DownloadStatus> _bus = PublishSubject.create();

    public void send(DownloadStatus downloadStatus) {
        _bus.onNext(downloadStatus);
    }

    public Observable<DownloadStatus> toObserverable() {
        return _bus;
    }

    public boolean hasObservers() {
        return _bus.hasObservers();
    }
}
