package com.calveto.library.wheelers.ui.audio;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Sets the music stream volume to the bar position with no flags, so no system volume UI is shown.
 */
class AudioBookPlayerFragment$4 implements SeekBar.OnSeekBarChangeListener {
    AudioManager audioManager;

    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean b) {
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, position, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
