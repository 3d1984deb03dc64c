/*
 * Builds a JSAStatefulMediaPlayer on the thread that runs it, so the player's callback handler
 * uses that thread's looper, and returns it through createdPlayer.
 */
package nz.co.meldavia.android.media;

import nz.co.meldavia.android.util.JSAThreadUtil;

final class JSAStatefulMediaPlayer$1 implements Runnable {
    JSAStatefulMediaPlayer[] createdPlayer;
    boolean debugFlag;
    JSAThreadUtil.BinaryLock readyLock;

    JSAStatefulMediaPlayer$1() {
    }

    @Override
    public void run() {
        this.createdPlayer[0] = new JSAStatefulMediaPlayer(this.debugFlag);
        // Unlocks only after slot 0 is filled, so a waiter never reads null.
        this.readyLock.unlock();
    }
}
