package com.calveto.library.wheelers.ui.audio;

import android.media.AudioManager;
import android.view.View;

/**
 * Opens the volume panel with the bar set to the current music stream volume.
 */
class AudioBookPlayerFragment$2 implements View.OnClickListener {
    AudioManager audioManager;
    AudioBookPlayerFragment fragment;

    @Override
    public void onClick(View v) {
        int vol = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.fragment.mVolumeBar.setProgress(vol);
        this.fragment.mVolumeView.setVisibility(View.VISIBLE);
    }
}
