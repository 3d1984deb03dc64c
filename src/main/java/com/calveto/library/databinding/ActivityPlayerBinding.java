/*
 * Exposes only a root view through ViewBinding; bind stores it and getRoot returns it.
 */
package com.calveto.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityPlayerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Performs no lookups, so it cannot throw for a missing id.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    return new ActivityPlayerBinding(rootView);
  }
}
