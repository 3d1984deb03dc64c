/*
 * ViewBinding implementation whose getRoot returns the held rootView field.
 */
package com.calveto.android.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class WebDialogBasicAuthBinding implements ViewBinding {
  private View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
