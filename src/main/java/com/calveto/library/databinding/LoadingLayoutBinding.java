/*
 * Implements ViewBinding without view fields or factory methods; getRoot returns null.
 */
package com.calveto.library.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LoadingLayoutBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }
}
