/*
 * Connects AudioBookPlayerSettingDialog's three switch fields to views in its layout and clears
 * them again on unbind.
 */
package com.calveto.wheelers.ui.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calveto.android.R;

public class AudioBookPlayerSettingDialog_ViewBinding implements Unbinder {
  private AudioBookPlayerSettingDialog target;

  /**
   * Looks up each switch by id under source and casts it to SwitchCompat; the quoted field name
   * identifies which field failed if a view is absent or of another type.
   */
  @UiThread
  public AudioBookPlayerSettingDialog_ViewBinding(AudioBookPlayerSettingDialog target,
      View source) {
    this.target = target;

    target.mDownloadSwitch = Utils.findRequiredViewAsType(source, R.id.download_switch, "field 'mDownloadSwitch'", SwitchCompat.class);
    target.mWarningSwitch = Utils.findRequiredViewAsType(source, R.id.warning_switch, "field 'mWarningSwitch'", SwitchCompat.class);
    target.mPauseSwitch = Utils.findRequiredViewAsType(source, R.id.pause_switch, "field 'mPauseSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioBookPlayerSettingDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadSwitch = null;
    target.mWarningSwitch = null;
    target.mPauseSwitch = null;
  }
}
