/*
 * Holds one process-wide player state stream, reached through getInstance. It is backed by a
 * serialized BehaviorRelay that replays the latest state to each new subscriber and then pushes
 * every later one.
 */
package io.audioengine.mobile.play;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.SerializedRelay;

import rx.Observable;

public class PlayerStateBus {
  private final SerializedRelay<PlayerState, PlayerState> _bus =
      new SerializedRelay<>(BehaviorRelay.create());

  private static PlayerStateBus INSTANCE = null;

  private PlayerStateBus() {
  }

  public static PlayerStateBus getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new PlayerStateBus();
    }
    return INSTANCE;
  }

  public void send(PlayerState obj) {
    // The relay starts empty, so a subscriber that arrives before the first send receives nothing
    // until a state is sent.
    _bus.call(obj);
  }

  public Observable<PlayerState> toObserverable() {
    return _bus;
  }

  public boolean hasObservers() {
    return _bus.hasObservers();
  }
}
