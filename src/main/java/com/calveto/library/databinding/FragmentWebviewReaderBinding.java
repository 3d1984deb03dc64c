/*
 * Binds no child views: bind stores the given root and getRoot returns it.
 */
package com.calveto.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentWebviewReaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentWebviewReaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The view is kept as passed, typed as plain View, so any view type is accepted.
   */
  @NonNull
  public static FragmentWebviewReaderBinding bind(@NonNull View rootView) {
    return new FragmentWebviewReaderBinding(rootView);
  }
}
