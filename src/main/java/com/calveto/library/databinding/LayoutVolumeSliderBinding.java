/*
 * Wraps one root view without looking up any children. bind stores whatever View it is given, and
 * getRoot returns that same view. There is no inflate method, so callers must pass a view that is
 * already inflated.
 */
package com.calveto.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutVolumeSliderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutVolumeSliderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVolumeSliderBinding bind(@NonNull View rootView) {
    return new LayoutVolumeSliderBinding(rootView);
  }
}
