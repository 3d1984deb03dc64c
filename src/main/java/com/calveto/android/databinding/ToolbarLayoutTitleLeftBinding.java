/*
 * Holds typed references to the app bar, toolbar and title view of the left-aligned toolbar
 * layout. inflate adds the layout straight into a caller-supplied parent and then hands that
 * parent to bind. As a result the binding's root is the parent itself, not a view created here.
 * bind searches that root for each required ID in a fixed order and builds a binding only when all
 * are found.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarLayoutTitleLeftBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarLayoutTitleLeftBinding(@NonNull View rootView, @NonNull AppBarLayout appbar,
      @NonNull Toolbar myToolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.myToolbar = myToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutTitleLeftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A non-null parent is required because the views are attached to it and it becomes the
    // binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the new views to parent at once,
    // so bind searches parent.
    inflater.inflate(R.layout.toolbar_layout_title_left, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarLayoutTitleLeftBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup just tried, so a break leaves the first missing ID for
    // the message below. For example, if appbar is found but my_toolbar is not, the error names
    // my_toolbar and toolbar_title is never searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      Toolbar myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarLayoutTitleLeftBinding((View) rootView, appbar, myToolbar, toolbarTitle);
    }
    // Reached only through a break; the numeric ID is turned into its full resource name for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
