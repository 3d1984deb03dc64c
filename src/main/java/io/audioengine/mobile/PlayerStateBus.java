package io.audioengine.mobile;

import com.jakewharton.rxrelay.BehaviorRelay;

import rx.Observable;

/**
 * Holds the player state in a behavior relay seeded with IDLE, so every subscriber immediately
 * gets the current state.
 */
class PlayerStateBus {

  private final BehaviorRelay<PlayerState> relay = BehaviorRelay.create(PlayerState.IDLE);

  public void publishState(PlayerState playerState) {
    relay.call(playerState);
  }

  public Observable<PlayerState> observeState() {
    return relay;
  }

}
