/*
 * Binds the single root layout of the audio-book player activity and lets it be released later.
 * Construction looks up the view and stores it on the activity; unbind clears it and can run only
 * once per binding.
 */
package com.calveto.wheelers.ui.audio;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calveto.android.R;

public class AudioBookPlayerActivity_ViewBinding implements Unbinder {
    private AudioBookPlayerActivity target;

    public AudioBookPlayerActivity_ViewBinding(AudioBookPlayerActivity target) {
        // With no explicit source view, lookups search the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AudioBookPlayerActivity_ViewBinding(AudioBookPlayerActivity target, View source) {
        this.target = target;

        target.mRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'mRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AudioBookPlayerActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
    }
}
