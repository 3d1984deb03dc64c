/*
 * Broadcasts playback events through a serialized behavior relay, so post may be called from
 * several threads and each new subscriber first receives the latest event.
 */
package io.audioengine.mobile;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.SerializedRelay;

import rx.Observable;

class PlayerEventBus {

    private final SerializedRelay<PlaybackEvent, PlaybackEvent> relay = new SerializedRelay<>(BehaviorRelay.<PlaybackEvent>create());

    /** Pass any event down to event listeners */
    public void post(PlaybackEvent event) {
        relay.call(event);
    }

    public Observable<PlaybackEvent> observe() {
        return relay;
    }

}
