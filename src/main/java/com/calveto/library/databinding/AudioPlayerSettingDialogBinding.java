/*
 * Keeps one root view for ViewBinding callers and binds none of its children.
 */
package com.calveto.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AudioPlayerSettingDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private AudioPlayerSettingDialogBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Accepts any view as the root without checking its type or contents.
   */
  @NonNull
  public static AudioPlayerSettingDialogBinding bind(@NonNull View rootView) {
    return new AudioPlayerSettingDialogBinding(rootView);
  }
}
