/*
 * Builds a typed holder over the R.layout.fragment_audio_book_player hierarchy, whose root must be
 * a RelativeLayout. It has one final field per child view: image buttons, a ToggleImageButton, a
 * SeekBar, a VerticalSeekBar, text views and layout containers. Callers create it through inflate,
 * which inflates and then delegates to bind, or call bind directly on an existing view. bind looks
 * up the children in a fixed order and stops at the first missing one, so every looked-up field in
 * a returned holder is non-null.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;
import com.calveto.wheelers.ui.view.ToggleImageButton;
import com.calveto.wheelers.ui.view.VerticalSeekBar;

public final class FragmentAudioBookPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child lookup. bind sets this to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout audioBookPlayerContainer;

  @NonNull
  public final ImageButton ibDetail;

  @NonNull
  public final ImageButton ibNextChapter;

  @NonNull
  public final ImageButton ibNextTen;

  @NonNull
  public final ImageButton ibPreviousChapter;

  @NonNull
  public final ImageButton ibPreviousTen;

  @NonNull
  public final ImageButton ibSettings;

  @NonNull
  public final ImageView icVolume;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout lnChapterInfo;

  @NonNull
  public final LinearLayout playerControl;

  @NonNull
  public final RelativeLayout rlControls;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView sleepTimer;

  @NonNull
  public final FrameLayout sleepTimerHolder;

  @NonNull
  public final TextView speedControl;

  @NonNull
  public final FrameLayout speedControlHolder;

  @NonNull
  public final ToggleImageButton tbPlay;

  @NonNull
  public final TextView tvChapterInfo;

  @NonNull
  public final TextView tvOfflineMode;

  @NonNull
  public final TextView tvTimePlayed;

  /**
   * Separate from tvTimeRemaining. The two are looked up by different ids, tvTimeRemain and
   * tv_time_remaining, and each must be present.
   */
  @NonNull
  public final TextView tvTimeRemain;

  @NonNull
  public final TextView tvTimeRemaining;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final FrameLayout volumeAdjustment;

  @NonNull
  public final VerticalSeekBar volumeBar;

  /**
   * Private, so instances come only from bind after every child has been found. The argument order
   * must match the call in bind: many parameters share a type, so a swapped pair would still
   * compile and silently bind the wrong view.
   */
  private FragmentAudioBookPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audioBookPlayerContainer, @NonNull ImageButton ibDetail,
      @NonNull ImageButton ibNextChapter, @NonNull ImageButton ibNextTen,
      @NonNull ImageButton ibPreviousChapter, @NonNull ImageButton ibPreviousTen,
      @NonNull ImageButton ibSettings, @NonNull ImageView icVolume, @NonNull ImageView ivCover,
      @NonNull LinearLayout lnChapterInfo, @NonNull LinearLayout playerControl,
      @NonNull RelativeLayout rlControls, @NonNull SeekBar seekBar, @NonNull TextView sleepTimer,
      @NonNull FrameLayout sleepTimerHolder, @NonNull TextView speedControl,
      @NonNull FrameLayout speedControlHolder, @NonNull ToggleImageButton tbPlay,
      @NonNull TextView tvChapterInfo, @NonNull TextView tvOfflineMode,
      @NonNull TextView tvTimePlayed, @NonNull TextView tvTimeRemain,
      @NonNull TextView tvTimeRemaining, @NonNull TextView tvWarning,
      @NonNull FrameLayout volumeAdjustment, @NonNull VerticalSeekBar volumeBar) {
    this.rootView = rootView;
    this.audioBookPlayerContainer = audioBookPlayerContainer;
    this.ibDetail = ibDetail;
    this.ibNextChapter = ibNextChapter;
    this.ibNextTen = ibNextTen;
    this.ibPreviousChapter = ibPreviousChapter;
    this.ibPreviousTen = ibPreviousTen;
    this.ibSettings = ibSettings;
    this.icVolume = icVolume;
    this.ivCover = ivCover;
    this.lnChapterInfo = lnChapterInfo;
    this.playerControl = playerControl;
    this.rlControls = rlControls;
    this.seekBar = seekBar;
    this.sleepTimer = sleepTimer;
    this.sleepTimerHolder = sleepTimerHolder;
    this.speedControl = speedControl;
    this.speedControlHolder = speedControlHolder;
    this.tbPlay = tbPlay;
    this.tvChapterInfo = tvChapterInfo;
    this.tvOfflineMode = tvOfflineMode;
    this.tvTimePlayed = tvTimePlayed;
    this.tvTimeRemain = tvTimeRemain;
    this.tvTimeRemaining = tvTimeRemaining;
    this.tvWarning = tvWarning;
    this.volumeAdjustment = volumeAdjustment;
    this.volumeBar = volumeBar;
  }

  /**
   * Returns the RelativeLayout passed as rootView, the top of the inflated hierarchy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the layout file are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentAudioBookPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBookPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params.
    // Attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_audio_book_player, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBookPlayerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup and checks no id. A root of another type fails at once
      // with ClassCastException rather than the missing-view error.
      RelativeLayout audioBookPlayerContainer = (RelativeLayout) rootView;

      // The lookup order decides which id is reported when several are missing. For example, if
      // both ibDetail and seekBar are absent, the block breaks at ibDetail and only that name
      // appears in the message.
      id = R.id.ibDetail;
      ImageButton ibDetail = rootView.findViewById(id);
      if (ibDetail == null) {
        break missingId;
      }

      id = R.id.ibNextChapter;
      ImageButton ibNextChapter = rootView.findViewById(id);
      if (ibNextChapter == null) {
        break missingId;
      }

      id = R.id.ibNextTen;
      ImageButton ibNextTen = rootView.findViewById(id);
      if (ibNextTen == null) {
        break missingId;
      }

      id = R.id.ibPreviousChapter;
      ImageButton ibPreviousChapter = rootView.findViewById(id);
      if (ibPreviousChapter == null) {
        break missingId;
      }

      id = R.id.ibPreviousTen;
      ImageButton ibPreviousTen = rootView.findViewById(id);
      if (ibPreviousTen == null) {
        break missingId;
      }

      id = R.id.ibSettings;
      ImageButton ibSettings = rootView.findViewById(id);
      if (ibSettings == null) {
        break missingId;
      }

      id = R.id.ic_volume;
      ImageView icVolume = rootView.findViewById(id);
      if (icVolume == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.lnChapterInfo;
      LinearLayout lnChapterInfo = rootView.findViewById(id);
      if (lnChapterInfo == null) {
        break missingId;
      }

      id = R.id.player_control;
      LinearLayout playerControl = rootView.findViewById(id);
      if (playerControl == null) {
        break missingId;
      }

      id = R.id.rlControls;
      RelativeLayout rlControls = rootView.findViewById(id);
      if (rlControls == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sleep_timer;
      TextView sleepTimer = rootView.findViewById(id);
      if (sleepTimer == null) {
        break missingId;
      }

      id = R.id.sleep_timer_holder;
      FrameLayout sleepTimerHolder = rootView.findViewById(id);
      if (sleepTimerHolder == null) {
        break missingId;
      }

      id = R.id.speed_control;
      TextView speedControl = rootView.findViewById(id);
      if (speedControl == null) {
        break missingId;
      }

      id = R.id.speed_control_holder;
      FrameLayout speedControlHolder = rootView.findViewById(id);
      if (speedControlHolder == null) {
        break missingId;
      }

      id = R.id.tbPlay;
      ToggleImageButton tbPlay = rootView.findViewById(id);
      if (tbPlay == null) {
        break missingId;
      }

      id = R.id.tvChapterInfo;
      TextView tvChapterInfo = rootView.findViewById(id);
      if (tvChapterInfo == null) {
        break missingId;
      }

      id = R.id.tvOfflineMode;
      TextView tvOfflineMode = rootView.findViewById(id);
      if (tvOfflineMode == null) {
        break missingId;
      }

      id = R.id.tvTimePlayed;
      TextView tvTimePlayed = rootView.findViewById(id);
      if (tvTimePlayed == null) {
        break missingId;
      }

      id = R.id.tvTimeRemain;
      TextView tvTimeRemain = rootView.findViewById(id);
      if (tvTimeRemain == null) {
        break missingId;
      }

      id = R.id.tv_time_remaining;
      TextView tvTimeRemaining = rootView.findViewById(id);
      if (tvTimeRemaining == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = rootView.findViewById(id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.volume_adjustment;
      FrameLayout volumeAdjustment = rootView.findViewById(id);
      if (volumeAdjustment == null) {
        break missingId;
      }

      id = R.id.volume_bar;
      VerticalSeekBar volumeBar = rootView.findViewById(id);
      if (volumeBar == null) {
        break missingId;
      }

      // Reached only when all 25 child lookups have succeeded. The root is passed twice: once as
      // rootView and once as audioBookPlayerContainer.
      return new FragmentAudioBookPlayerBinding((RelativeLayout) rootView,
          audioBookPlayerContainer, ibDetail, ibNextChapter, ibNextTen, ibPreviousChapter,
          ibPreviousTen, ibSettings, icVolume, ivCover, lnChapterInfo, playerControl, rlControls,
          seekBar, sleepTimer, sleepTimerHolder, speedControl, speedControlHolder, tbPlay,
          tvChapterInfo, tvOfflineMode, tvTimePlayed, tvTimeRemain, tvTimeRemaining, tvWarning,
          volumeAdjustment, volumeBar);
    }
    // id still holds the value set just before the failed lookup, so getResourceName returns that
    // id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked exception at bind time, never as a null field used
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
