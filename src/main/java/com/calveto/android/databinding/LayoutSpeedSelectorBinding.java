/*
 * View binding that only keeps the root View handed to bind; no child views are looked up, and
 * getRoot returns that same instance.
 */
package com.calveto.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSpeedSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutSpeedSelectorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeedSelectorBinding bind(@NonNull View rootView) {
    return new LayoutSpeedSelectorBinding(rootView);
  }
}
