/*
 * Binds the activity_player layout: a RelativeLayout root, exposed again as flRoot, and one
 * FrameLayout child looked up by R.id.view_host_fragment_container. inflate creates the tree and
 * passes it to bind, which either returns a full binding or throws naming the absent ID.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flRoot;

  @NonNull
  public final FrameLayout viewHostFragmentContainer;

  private ActivityPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flRoot, @NonNull FrameLayout viewHostFragmentContainer) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.viewHostFragmentContainer = viewHostFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind always receives the layout's own root
    // instead of the parent, which inflating with attach true would return.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flRoot is the root itself, not a child lookup, so it cannot trigger the missing-view path;
      // a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout flRoot = (RelativeLayout) rootView;

      id = R.id.view_host_fragment_container;
      FrameLayout viewHostFragmentContainer = rootView.findViewById(id);
      if (viewHostFragmentContainer == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((RelativeLayout) rootView, flRoot, viewHostFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
