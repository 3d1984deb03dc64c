/*
 * Gives typed access to the toolbar_layout layout, which is inflated straight into a required
 * parent instead of getting a root of its own. The single inflate overload adds the layout's views
 * to parent and then binds against parent. So getRoot returns that parent, and my_toolbar is
 * searched for among its descendants.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar myToolbar;

  /**
   * rootView is whatever View bind received. After inflate it is the parent passed in, not a view
   * from this layout.
   */
  private ToolbarLayoutBinding(@NonNull View rootView, @NonNull Toolbar myToolbar) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is inflated directly into it. No overload inflates
    // without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so the layout's views become
    // children of parent.
    inflater.inflate(R.layout.toolbar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.my_toolbar;
      // Searches rootView and all of its descendants by ID, including views that parent held
      // before this inflation.
      Toolbar myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      return new ToolbarLayoutBinding(rootView, myToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
