/*
 * Holds only a root view behind ViewBinding; bind records it and getRoot hands it back.
 */
package com.calveto.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogBasicAuthBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DialogBasicAuthBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Nothing is looked up or cast here, so this method never throws.
   */
  @NonNull
  public static DialogBasicAuthBinding bind(@NonNull View rootView) {
    return new DialogBasicAuthBinding(rootView);
  }
}
