/*
 * Wires an audiobook player fragment to its layout. The constructor looks up each required child
 * of the source view by id and stores it in the fragment's fields. It also routes clicks on seven
 * controls to the fragment's handler methods through debouncing listeners. unbind undoes only the
 * field assignments, so it must run exactly once, after the constructor, when the fragment's views
 * go away.
 */
package com.calveto.library.wheelers.ui.audio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calveto.library.R;
import com.calveto.library.wheelers.ui.view.ToggleImageButton;
import com.calveto.library.wheelers.ui.view.VerticalSeekBar;

public class AudioBookPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private AudioBookPlayerFragment target;

  /**
   * The constructor must run on the main thread, since it reads views and attaches listeners to
   * them.
   */
  @UiThread
  public AudioBookPlayerFragment_ViewBinding(final AudioBookPlayerFragment target, View source) {
    this.target = target;
    // The helper throws IllegalStateException with the quoted description if the id is missing
    // from source or the view has another type, so a layout mismatch fails here instead of as a
    // later null field.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.S1, "field 'seekBar'", SeekBar.class);
    target.mVolumeView = Utils.findRequiredView(source, R.id.l3, "field 'mVolumeView'");
    target.mVolumeBar = Utils.findRequiredViewAsType(source, R.id.m3, "field 'mVolumeBar'", VerticalSeekBar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.Z0, "field 'ivCover'", ImageView.class);
    // One local is reused for every control that needs a listener, because the listener goes on
    // the found view whatever type its field is cast to.
    View view;
    view = Utils.findRequiredView(source, R.id.v0, "field 'ibNextChapter' and method 'onNextChapterClicked'");
    target.ibNextChapter = Utils.castView(view, R.id.v0, "field 'ibNextChapter'", ImageButton.class);
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // handling an earlier one, and that gate is shared by all such listeners, so a second tap on
    // any other button in the same moment is ignored too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextChapterClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.w0, "field 'ibNextTen' and method 'onNextTenClicked'");
    target.ibNextTen = Utils.castView(view, R.id.w0, "field 'ibNextTen'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextTenClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.y0, "field 'ibPreviousTen' and method 'onPreviousTenClicked'");
    target.ibPreviousTen = Utils.castView(view, R.id.y0, "field 'ibPreviousTen'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousTenClicked(p0);
      }
    });
    target.tbPlay = Utils.findRequiredViewAsType(source, R.id.r2, "field 'tbPlay'", ToggleImageButton.class);
    target.tvChapterInfo = Utils.findRequiredViewAsType(source, R.id.M2, "field 'tvChapterInfo'", TextView.class);
    target.tvTimePlayed = Utils.findRequiredViewAsType(source, R.id.P2, "field 'tvTimePlayed'", TextView.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.Q2, "field 'tvTimeRemain'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.S2, "field 'tvWarning'", TextView.class);
    target.tvOfflineMode = Utils.findRequiredViewAsType(source, R.id.O2, "field 'tvOfflineMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.x0, "field 'ibPreviousChapter' and method 'onPreviousChapterClicked'");
    // Stored as a plain View with no cast, so any view type under this id satisfies the binding.
    target.ibPreviousChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousChapterClicked(p0);
      }
    });
    target.container = Utils.findRequiredView(source, R.id.d, "field 'container'");
    view = Utils.findRequiredView(source, R.id.V1, "field 'mSleepTimer' and method 'onSleepTimerClicked'");
    target.mSleepTimer = Utils.castView(view, R.id.V1, "field 'mSleepTimer'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSleepTimerClicked(p0);
      }
    });
    target.mTimerHolder = Utils.findRequiredView(source, R.id.W1, "field 'mTimerHolder'");
    view = Utils.findRequiredView(source, R.id.k2, "field 'mSpeedControl' and method 'onSpeedControlClicked'");
    target.mSpeedControl = Utils.castView(view, R.id.k2, "field 'mSpeedControl'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedControlClicked(p0);
      }
    });
    target.mSpeedHolder = Utils.findRequiredView(source, R.id.l2, "field 'mSpeedHolder'");
    target.tvTotalTimeRemaining = Utils.findRequiredViewAsType(source, R.id.T2, "field 'tvTotalTimeRemaining'", TextView.class);
    target.viewTotalTimeRemaining = Utils.findRequiredViewAsType(source, R.id.k3, "field 'viewTotalTimeRemaining'", ViewGroup.class);
    // The detail and settings controls get only listeners and no fields, which is why unbind has
    // nothing of theirs to clear.
    view = Utils.findRequiredView(source, R.id.u0, "method 'onDetailClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.z0, "method 'onSettingsClicked'");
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
    // A repeated unbind fails here instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared; the click listeners stay on the views and keep a reference to the
    // fragment until those views are discarded.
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
    target.viewTotalTimeRemaining = null;
  }
}
