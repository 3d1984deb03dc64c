/*
 * Holds typed references to the views of the contents menu layout, so callers look each one up
 * only once. inflate builds the view tree from layout_contents_menu and passes it to bind. bind
 * finds seven required children by ID and either returns a complete binding or throws at the first
 * child it cannot find. Every field is final and set once by the private constructor, so a binding
 * stays tied to the single view tree it was built from.
 */
package com.calveto.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calveto.library.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds the views of layout_contents_menu. The root must itself be a LinearLayout, since bind
 * casts it without a check.
 */
public final class LayoutContentsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  private LayoutContentsMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull MaterialCardView cardView,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.cardView = cardView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view to it. The view is added by hand only when attachToParent is true,
    // and bind runs on it in both cases.
    View root = inflater.inflate(R.layout.layout_contents_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentsMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the ID of the
    // view that was not found. Lookups run in a fixed order and stop at the first miss: if both
    // card_view and recycler_view are absent, only card_view is reported.
    missingId: {
      id = R.id.a;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.e0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.z1;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      return new LayoutContentsMenuBinding((LinearLayout) rootView, linearLayout, cardView,
          imageView, recyclerView, firstTextView, secondTextView, thirdTextView);
    }
    // getResourceName turns the numeric ID into its full resource name, and the exception message
    // uses that name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
