/*
 * Holds a single root view behind the ViewBinding interface, with no child lookups.
 */
package com.calveto.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityExternalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityExternalBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Wraps whatever view it is given; nothing is searched or cast.
   */
  @NonNull
  public static ActivityExternalBinding bind(@NonNull View rootView) {
    return new ActivityExternalBinding(rootView);
  }
}
