package io.audioengine.model;

/**
 * Playback states available in the AudioEngine Player.
 */
public enum PlaybackState {
  PLAYING, PAUSED, NOT_PLAYING
}
