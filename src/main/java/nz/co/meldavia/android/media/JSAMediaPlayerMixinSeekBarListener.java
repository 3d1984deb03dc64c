/*
 * Forwards the start and end of a user's seek-bar drag to the mixin, which must be set first;
 * progress changes are ignored.
 */
package nz.co.meldavia.android.media;

import android.widget.SeekBar;

class JSAMediaPlayerMixinSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    JSAMediaPlayerMixin mixin;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mixin.onStartSeek();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mixin.onStopSeek();
    }
}
