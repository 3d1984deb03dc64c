/*
 * Wraps the activity_webview_reader layout in a ViewBinding holding only its RelativeLayout root.
 * With no child IDs to find, bind reduces to a null check and a cast, and both inflate overloads
 * end there.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class ActivityWebviewReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityWebviewReaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewReaderBinding bind(@NonNull View rootView) {
    // The explicit check throws NullPointerException with the message rootView, because casting
    // null below would succeed and store a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout fails here with ClassCastException.
    return new ActivityWebviewReaderBinding((RelativeLayout) rootView);
  }
}
