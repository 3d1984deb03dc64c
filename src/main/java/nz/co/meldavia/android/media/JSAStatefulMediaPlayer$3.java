/*
 * Calls player.start() when run; start does nothing unless the player's state allows starting.
 */
package nz.co.meldavia.android.media;

class JSAStatefulMediaPlayer$3 implements Runnable {
    JSAStatefulMediaPlayer player;

    JSAStatefulMediaPlayer$3() {
    }

    @Override
    public void run() {
        this.player.start();
    }
}
