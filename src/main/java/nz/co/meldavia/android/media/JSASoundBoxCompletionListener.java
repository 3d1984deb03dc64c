/*
 * Passes a player's completion to the sound box with its queue's token, advancing that queue.
 */
package nz.co.meldavia.android.media;

import android.media.MediaPlayer;

class JSASoundBoxCompletionListener implements MediaPlayer.OnCompletionListener {

    JSASoundBox soundBox;
    JSASoundBox.SoundToken token;

    @Override
    public void onCompletion(MediaPlayer mp) {
        soundBox.onPlayerCompletion(token);
    }
}
