/*
 * Wraps a root view as a ViewBinding exposing only that root; there are no child fields and no
 * inflate method.
 */
package com.calveto.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDeepLinkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityDeepLinkBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Stores the given view unchecked, so no lookup can fail.
   */
  @NonNull
  public static ActivityDeepLinkBinding bind(@NonNull View rootView) {
    return new ActivityDeepLinkBinding(rootView);
  }
}
