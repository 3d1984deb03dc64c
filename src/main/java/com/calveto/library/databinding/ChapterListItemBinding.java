/*
 * Wraps a root view for ViewBinding with no child fields; bind and getRoot pass the same view in
 * and out.
 */
package com.calveto.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChapterListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChapterListItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No type cast or search happens here.
   */
  @NonNull
  public static ChapterListItemBinding bind(@NonNull View rootView) {
    return new ChapterListItemBinding(rootView);
  }
}
