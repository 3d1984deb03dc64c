/*
 * Binds the main layout, whose root is a swipe-to-refresh container holding a frame that serves as
 * a fragment host. inflate builds the layout detached, optionally adds it to a parent, and passes
 * the root to bind. bind casts the root and performs the single child lookup, throwing with that
 * child's ID if it is absent.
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

public final class ViewMainBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final FrameLayout viewHostFragmentContainer;

  private ViewMainBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static ViewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the addView below controls attachment, while a non-null
    // parent still supplies layout parameters to the inflater.
    View root = inflater.inflate(R.layout.view_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as swipeContainer, so rootView and swipeContainer are one object. A
      // root of another type fails this cast with ClassCastException rather than the missing-ID
      // error.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      id = R.id.view_host_fragment_container;
      FrameLayout viewHostFragmentContainer = rootView.findViewById(id);
      if (viewHostFragmentContainer == null) {
        break missingId;
      }

      return new ViewMainBinding((SwipeRefreshLayout) rootView, swipeContainer,
          viewHostFragmentContainer);
    }
    // At this point id can only be the fragment container's ID, since that is the sole lookup able
    // to break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
