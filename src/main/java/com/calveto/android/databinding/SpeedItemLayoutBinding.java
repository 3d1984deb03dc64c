/*
 * Minimal binding around one root View. bind saves the reference without any child lookups, and
 * getRoot returns the same instance unchanged.
 */
package com.calveto.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpeedItemLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SpeedItemLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedItemLayoutBinding bind(@NonNull View rootView) {
    return new SpeedItemLayoutBinding(rootView);
  }
}
