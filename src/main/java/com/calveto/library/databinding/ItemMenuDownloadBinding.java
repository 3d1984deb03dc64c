/*
 * Wraps one root view for ViewBinding, binding none of its children.
 */
package com.calveto.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMenuDownloadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemMenuDownloadBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Stores the view without inflating, casting or searching it, so it does not throw.
   */
  @NonNull
  public static ItemMenuDownloadBinding bind(@NonNull View rootView) {
    return new ItemMenuDownloadBinding(rootView);
  }
}
