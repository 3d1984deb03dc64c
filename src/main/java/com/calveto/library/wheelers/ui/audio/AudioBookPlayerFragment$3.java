package com.calveto.library.wheelers.ui.audio;

import android.view.View;

/**
 * Hides the clicked view, so a panel closes when it is tapped.
 */
class AudioBookPlayerFragment$3 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
