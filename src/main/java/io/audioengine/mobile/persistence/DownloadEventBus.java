package io.audioengine.mobile.persistence;

import com.jakewharton.rxrelay.PublishRelay;
import com.jakewharton.rxrelay.SerializedRelay;

import io.audioengine.model.DownloadEvent;

import rx.Observable;

/**
 * Provides a communication channel for pushing and pulling DownloadEvent's.
 */
public class DownloadEventBus {

    private final SerializedRelay<DownloadEvent, DownloadEvent> _bus;
    private static DownloadEventBus INSTANCE;

    /**
     * Creates the serialized relay backing the bus.
     */
    private DownloadEventBus() {
        // SerializedRelay lets send be called from several threads without breaking the Rx
        // single-caller rule; PublishRelay gives only events sent after subscribing.
        _bus = new SerializedRelay<>(PublishRelay.<DownloadEvent>create());
    }

    /**
     * Lazy creation is unsynchronized, so two threads arriving together can each build a separate
     * bus.
     */
    public static DownloadEventBus getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DownloadEventBus();
        }
        return INSTANCE;
    }

    /**
     * Sends a {@link DownloadEvent} to the bus.
     *
     * @param event The {@link DownloadEvent} to send to the bus.
     */
    public void send(DownloadEvent event) {
        _bus.call(event);
    }

    /**
     * Returns an Rx {@link Observable} for {@link DownloadEvent}.
     *
     * @return An Rx {@link Observable} for {@link DownloadEvent}.
     */
    public Observable<DownloadEvent> toObserverable() {
        return _bus;
    }

    /**
     * True if the object has any subscribers, false otherwise.
     */
    public boolean hasObservers() {
        return _bus.hasObservers();
    }
}
