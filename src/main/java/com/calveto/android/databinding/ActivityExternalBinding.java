/*
 * Binds the activity_external layout: a CoordinatorLayout root and five children found by ID,
 * among them an AppBarLayout, a Toolbar, a TextView and a NestedScrollWebView. inflate builds the
 * tree and passes it to bind, which looks the children up in a fixed order and stops at the first
 * absent one. The page field is the root itself under a second name, so page and getRoot return
 * the same object.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.tobiasrohloff.view.NestedScrollWebView;

public final class ActivityExternalBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final CoordinatorLayout page;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final NestedScrollWebView webview;

  private ActivityExternalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout loading, @NonNull Toolbar myToolbar,
      @NonNull CoordinatorLayout page, @NonNull TextView toolbarTitle,
      @NonNull NestedScrollWebView webview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.loading = loading;
    this.myToolbar = myToolbar;
    this.page = page;
    this.toolbarTitle = toolbarTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards gives one code path for both
    // attach cases, and bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_external, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run appbar, loading, my_toolbar, toolbar_title, webview; if loading is missing, id
    // still holds R.id.loading when the block breaks, so the exception carries that ID's resource
    // name even though appbar was found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      Toolbar myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      // page needs no lookup and cannot reach the missing-view path: it is the root cast to
      // CoordinatorLayout, so no id is set for it.
      CoordinatorLayout page = (CoordinatorLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      NestedScrollWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityExternalBinding((CoordinatorLayout) rootView, appbar, loading, myToolbar,
          page, toolbarTitle, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
