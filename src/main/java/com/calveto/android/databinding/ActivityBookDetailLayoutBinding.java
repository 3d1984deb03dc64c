/*
 * Binds the activity_book_detail_layout layout: its FrameLayout root plus one required child
 * FrameLayout looked up by R.id.view_host_fragment_container. The inflate overloads create the
 * view tree and hand it to bind, which either returns a complete binding or throws naming the
 * absent view.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class ActivityBookDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout viewHostFragmentContainer;

  private ActivityBookDetailLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewHostFragmentContainer) {
    this.rootView = rootView;
    this.viewHostFragmentContainer = viewHostFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_book_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; id keeps the last
    // ID tried, so the message names exactly the view that was not found.
    missingId: {
      id = R.id.view_host_fragment_container;
      // findViewById searches the root and its descendants, and would match the root itself if it
      // carried this ID.
      FrameLayout viewHostFragmentContainer = rootView.findViewById(id);
      if (viewHostFragmentContainer == null) {
        break missingId;
      }

      return new ActivityBookDetailLayoutBinding((FrameLayout) rootView, viewHostFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
