/*
 * Binds the audio_player_setting_dialog layout: a LinearLayout root with three SwitchCompat
 * children found by ID. bind looks them up as download_switch, pause_switch, warning_switch and
 * stops at the first absent one, so callers get either all three switches or a
 * NullPointerException naming the missing ID. The inflate overloads only create the tree and may
 * add it to a parent before calling bind.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class AudioPlayerSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat downloadSwitch;

  @NonNull
  public final SwitchCompat pauseSwitch;

  @NonNull
  public final SwitchCompat warningSwitch;

  private AudioPlayerSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat downloadSwitch, @NonNull SwitchCompat pauseSwitch,
      @NonNull SwitchCompat warningSwitch) {
    this.rootView = rootView;
    this.downloadSwitch = downloadSwitch;
    this.pauseSwitch = pauseSwitch;
    this.warningSwitch = warningSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for it while
    // returning the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.audio_player_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download_switch;
      // If download_switch exists but pause_switch does not, the next lookup breaks with id set to
      // R.id.pause_switch, and warning_switch is never checked.
      SwitchCompat downloadSwitch = rootView.findViewById(id);
      if (downloadSwitch == null) {
        break missingId;
      }

      id = R.id.pause_switch;
      SwitchCompat pauseSwitch = rootView.findViewById(id);
      if (pauseSwitch == null) {
        break missingId;
      }

      id = R.id.warning_switch;
      SwitchCompat warningSwitch = rootView.findViewById(id);
      if (warningSwitch == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root class surfaces as
      // ClassCastException rather than the missing-view error.
      return new AudioPlayerSettingDialogBinding((LinearLayout) rootView, downloadSwitch,
          pauseSwitch, warningSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
