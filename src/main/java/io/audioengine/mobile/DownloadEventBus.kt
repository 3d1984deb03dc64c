package io.audioengine.mobile

import com.jakewharton.rxrelay.PublishRelay
import com.jakewharton.rxrelay.SerializedRelay
import rx.Observable
import rx.schedulers.Schedulers

/**
 * This will utilize {@link PublishRelay} internally.
 */
class DownloadEventBus {
    // A SerializedRelay lets events from different threads be piped to one relay in a thread-safe manner.
    private val relay = SerializedRelay(PublishRelay.create<DownloadEvent>())

    /**
     * Callable from any thread; a PublishRelay hands the event only to current subscribers, with
     * no replay.
     */
    fun post(event: DownloadEvent) {
        relay.call(event)
    }

    fun events(): Observable<DownloadEvent> = relay.subscribeOn(Schedulers.io())
}
