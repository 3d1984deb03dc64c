/*
 * Holds one mutable position, set at construction; no unit is fixed here.
 */
package io.audioengine.mobile.play;

public class SeekTask {
    public long position;

    public SeekTask(long position) {
        this.position = position;
    }
}
