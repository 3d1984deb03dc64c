/*
 * Binds the activity_reader layout: a FrameLayout root, also exposed as flRoot, and six children
 * found by ID, including the bars and tip FrameLayouts, the gotIt ImageView, a Toolbar, a TextView
 * and a fragment container. bind checks the children in a fixed order and throws at the first
 * missing one, so a binding exists only when all six are present. getRoot and flRoot return the
 * same object.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class ActivityReaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bars;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView gotIt;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final FrameLayout tip;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final FrameLayout viewHostFragmentContainer;

  private ActivityReaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bars,
      @NonNull FrameLayout flRoot, @NonNull ImageView gotIt, @NonNull Toolbar myToolbar,
      @NonNull FrameLayout tip, @NonNull TextView toolbarTitle,
      @NonNull FrameLayout viewHostFragmentContainer) {
    this.rootView = rootView;
    this.bars = bars;
    this.flRoot = flRoot;
    this.gotIt = gotIt;
    this.myToolbar = myToolbar;
    this.tip = tip;
    this.toolbarTitle = toolbarTitle;
    this.viewHostFragmentContainer = viewHostFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate overloads differ only in parent: the one-argument form passes null and false, so
    // the root is neither given container layout params nor attached.
    View root = inflater.inflate(R.layout.activity_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is bars, got_it, my_toolbar, tip, toolbar_title,
      // view_host_fragment_container; a layout lacking both tip and toolbar_title fails at tip,
      // since the block breaks on the first null while id still holds R.id.tip.
      id = R.id.bars;
      FrameLayout bars = rootView.findViewById(id);
      if (bars == null) {
        break missingId;
      }

      // Taking flRoot from the root needs no ID, so it sits between lookups without changing id;
      // the same cast is repeated in the constructor call below.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.got_it;
      ImageView gotIt = rootView.findViewById(id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      Toolbar myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.tip;
      FrameLayout tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_host_fragment_container;
      FrameLayout viewHostFragmentContainer = rootView.findViewById(id);
      if (viewHostFragmentContainer == null) {
        break missingId;
      }

      return new ActivityReaderBinding((FrameLayout) rootView, bars, flRoot, gotIt, myToolbar, tip,
          toolbarTitle, viewHostFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
