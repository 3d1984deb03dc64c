/*
 * Connects the player fragment's layout to its fields and click handlers, then undoes that. The
 * constructor looks up each required view in source, casts it where the field needs a narrower
 * type, and attaches debouncing click listeners that forward to the fragment's handler methods.
 * Views that receive listeners are also kept in this object's own fields, because unbind needs
 * them to detach the listeners after the fragment's fields have been cleared. The constructor must
 * run before the fragment touches any bound field, and unbind must run at most once.
 */
package com.calveto.wheelers.ui.audio;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calveto.android.R;
import com.calveto.wheelers.ui.view.ToggleImageButton;
import com.calveto.wheelers.ui.view.VerticalSeekBar;

public class AudioBookPlayerFragment_ViewBinding implements Unbinder {
    private AudioBookPlayerFragment target;

    /**
     * These eight fields hold only the views that got click listeners; they are what unbind uses
     * to remove them, since two of them (detail and settings) have no field on the fragment at
     * all.
     */
    private View ibNextChapterView;
    private View ibNextTenView;
    private View ibPreviousTenView;
    private View ibPreviousChapterView;
    private View sleepTimerView;
    private View speedControlView;
    private View ibDetailView;
    private View ibSettingsView;

    /**
     * Every lookup is required: if any id is absent from source, the library throws and binding
     * stops partway, leaving later fields unset.
     */
    public AudioBookPlayerFragment_ViewBinding(final AudioBookPlayerFragment target, View source) {
        this.target = target;

        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.mVolumeView = Utils.findRequiredView(source, R.id.volume_adjustment, "field 'mVolumeView'");
        target.mVolumeBar = Utils.findRequiredViewAsType(source, R.id.volume_bar, "field 'mVolumeBar'", VerticalSeekBar.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
        // The description string names both the field and the handler so a failure message shows
        // which binding needed the missing view.
        View view = Utils.findRequiredView(source, R.id.ibNextChapter, "field 'ibNextChapter' and method 'onNextChapterClicked'");
        // The view is found first as a plain View and then cast separately, because the same
        // untyped reference is also stored and given the listener.
        target.ibNextChapter = Utils.castView(view, R.id.ibNextChapter, "field 'ibNextChapter'", ImageButton.class);
        ibNextChapterView = view;
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled, so a double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Target is final so the anonymous listener can capture it; the listener keeps the
                // fragment reachable from the view until unbind removes it.
                target.onNextChapterClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibNextTen, "field 'ibNextTen' and method 'onNextTenClicked'");
        target.ibNextTen = Utils.castView(view, R.id.ibNextTen, "field 'ibNextTen'", ImageButton.class);
        ibNextTenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextTenClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibPreviousTen, "field 'ibPreviousTen' and method 'onPreviousTenClicked'");
        target.ibPreviousTen = Utils.castView(view, R.id.ibPreviousTen, "field 'ibPreviousTen'", ImageButton.class);
        ibPreviousTenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviousTenClicked(p0);
            }
        });
        target.tbPlay = Utils.findRequiredViewAsType(source, R.id.tbPlay, "field 'tbPlay'", ToggleImageButton.class);
        target.tvChapterInfo = Utils.findRequiredViewAsType(source, R.id.tvChapterInfo, "field 'tvChapterInfo'", TextView.class);
        target.tvTimePlayed = Utils.findRequiredViewAsType(source, R.id.tvTimePlayed, "field 'tvTimePlayed'", TextView.class);
        target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.tvTimeRemain, "field 'tvTimeRemain'", TextView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tvWarning, "field 'tvWarning'", TextView.class);
        target.tvOfflineMode = Utils.findRequiredViewAsType(source, R.id.tvOfflineMode, "field 'tvOfflineMode'", TextView.class);
        // Unlike the other clickable buttons, this one is stored without a cast, so the fragment
        // field only needs to be a View.
        view = Utils.findRequiredView(source, R.id.ibPreviousChapter, "field 'ibPreviousChapter' and method 'onPreviousChapterClicked'");
        target.ibPreviousChapter = view;
        ibPreviousChapterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviousChapterClicked(p0);
            }
        });
        // The container and the two holder views are bound without casts and get no listener; they
        // are plain View fields.
        target.container = Utils.findRequiredView(source, R.id.audio_book_player_container, "field 'container'");
        view = Utils.findRequiredView(source, R.id.sleep_timer, "field 'mSleepTimer' and method 'onSleepTimerClicked'");
        target.mSleepTimer = Utils.castView(view, R.id.sleep_timer, "field 'mSleepTimer'", TextView.class);
        sleepTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSleepTimerClicked(p0);
            }
        });
        target.mTimerHolder = Utils.findRequiredView(source, R.id.sleep_timer_holder, "field 'mTimerHolder'");
        view = Utils.findRequiredView(source, R.id.speed_control, "field 'mSpeedControl' and method 'onSpeedControlClicked'");
        target.mSpeedControl = Utils.castView(view, R.id.speed_control, "field 'mSpeedControl'", TextView.class);
        speedControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpeedControlClicked(p0);
            }
        });
        target.mSpeedHolder = Utils.findRequiredView(source, R.id.speed_control_holder, "field 'mSpeedHolder'");
        target.tvTotalTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_time_remaining, "field 'tvTotalTimeRemaining'", TextView.class);
        // Detail and settings are bound only for their click handlers; the fragment keeps no
        // reference to these views.
        view = Utils.findRequiredView(source, R.id.ibDetail, "method 'onDetailClicked'");
        ibDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDetailClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibSettings, "method 'onSettingsClicked'");
        ibSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingsClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AudioBookPlayerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing anything makes a second call fail at the check above
        // rather than operate on a half-cleared fragment.
        this.target = null;

        target.seekBar = null;
        target.mVolumeView = null;
        target.mVolumeBar = null;
        target.ivCover = null;
        target.ibNextChapter = null;
        target.ibNextTen = null;
        target.ibPreviousTen = null;
        target.tbPlay = null;
        target.tvChapterInfo = null;
        target.tvTimePlayed = null;
        target.tvTimeRemain = null;
        target.tvWarning = null;
        target.tvOfflineMode = null;
        target.ibPreviousChapter = null;
        target.container = null;
        target.mSleepTimer = null;
        target.mTimerHolder = null;
        target.mSpeedControl = null;
        target.mSpeedHolder = null;
        target.tvTotalTimeRemaining = null;

        // Listeners are removed explicitly because each one captures the fragment; without this a
        // view that outlives the fragment would keep it and its handlers alive.
        this.ibNextChapterView.setOnClickListener(null);
        this.ibNextChapterView = null;
        this.ibNextTenView.setOnClickListener(null);
        this.ibNextTenView = null;
        this.ibPreviousTenView.setOnClickListener(null);
        this.ibPreviousTenView = null;
        this.ibPreviousChapterView.setOnClickListener(null);
        this.ibPreviousChapterView = null;
        this.sleepTimerView.setOnClickListener(null);
        this.sleepTimerView = null;
        this.speedControlView.setOnClickListener(null);
        this.speedControlView = null;
        this.ibDetailView.setOnClickListener(null);
        this.ibDetailView = null;
        this.ibSettingsView.setOnClickListener(null);
        this.ibSettingsView = null;
    }
}
