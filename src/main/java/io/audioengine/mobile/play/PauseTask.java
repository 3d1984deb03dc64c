package io.audioengine.mobile.play;

/**
 * Pause playback task.
 */
public class PauseTask {
}
