package io.audioengine.mobile.play;

/**
 * Play the next chapter in the book.
 */
public class PlayNextTask {
}
