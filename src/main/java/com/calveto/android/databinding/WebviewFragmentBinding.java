/*
 * Binds the web view fragment layout, which consists of a single nested-scrolling web view. Both
 * the root and the webview field point to that one view. inflate creates it detached, optionally
 * adds it to a parent, and passes it to bind.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;
import com.tobiasrohloff.view.NestedScrollWebView;

public final class WebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollWebView rootView;

  @NonNull
  public final NestedScrollWebView webview;

  private WebviewFragmentBinding(@NonNull NestedScrollWebView rootView,
      @NonNull NestedScrollWebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public NestedScrollWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull View rootView) {
    // No lookups happen here, so this explicit check is the guard against a null root before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no missing-ID path because the web view is the root; a root of any other class
    // fails this cast.
    NestedScrollWebView webview = (NestedScrollWebView) rootView;
    return new WebviewFragmentBinding((NestedScrollWebView) rootView, webview);
  }
}
