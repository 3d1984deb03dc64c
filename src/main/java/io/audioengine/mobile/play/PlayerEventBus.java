/*
 * Broadcasts playback events to current subscribers through a serialized PublishRelay, which
 * delivers concurrent sends one at a time. A PublishRelay keeps no history, so a subscriber sees
 * only events sent after it subscribes.
 */
package io.audioengine.mobile.play;

import com.jakewharton.rxrelay.PublishRelay;
import com.jakewharton.rxrelay.SerializedRelay;

import io.audioengine.model.PlaybackEvent;

import rx.Observable;

public class PlayerEventBus {
  private final SerializedRelay<PlaybackEvent, PlaybackEvent> _bus =
      new SerializedRelay<>(PublishRelay.create());

  public PlayerEventBus() {
  }

  public void send(PlaybackEvent obj) {
    _bus.call(obj);
  }

  public Observable<PlaybackEvent> toObserverable() {
    return _bus;
  }

  public boolean hasObservers() {
    return _bus.hasObservers();
  }
}
