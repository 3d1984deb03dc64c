/*
 * Binds the activity_host_fragment layout, whose root is a SwipeRefreshLayout, and a FrameLayout
 * child found by R.id.view_host_fragment_container. swipeContainer and the private root refer to
 * the same object, so code may use either; bind fails only when the container is absent or the
 * root is not a SwipeRefreshLayout.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class ActivityHostFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final FrameLayout viewHostFragmentContainer;

  private ActivityHostFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull FrameLayout viewHostFragmentContainer) {
    this.rootView = rootView;
    this.swipeContainer = swipeContainer;
    this.viewHostFragmentContainer = viewHostFragmentContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHostFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_host_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHostFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first and never touches id, so a root of the wrong class throws
      // ClassCastException before any lookup.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      id = R.id.view_host_fragment_container;
      FrameLayout viewHostFragmentContainer = rootView.findViewById(id);
      if (viewHostFragmentContainer == null) {
        break missingId;
      }

      return new ActivityHostFragmentBinding((SwipeRefreshLayout) rootView, swipeContainer,
          viewHostFragmentContainer);
    }
    // Java keeps labels and local variables in separate namespaces, so this String can share the
    // name missingId with the label above; getResourceName turns the failing ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
