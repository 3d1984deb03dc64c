/*
 * Binds the item_theme_colour view. bind looks up a child FrameLayout and an ImageView under a
 * FrameLayout root and throws a NullPointerException naming the first missing id.
 */
package com.calveto.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calveto.library.R;

public final class ItemThemeColourBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child found by colour_frame, not the root; findChildViewById searches beneath rootView, so
   * the root's own id does not match.
   */
  @NonNull
  public final FrameLayout colourFrame;

  @NonNull
  public final ImageView colourImage;

  private ItemThemeColourBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout colourFrame, @NonNull ImageView colourImage) {
    this.rootView = rootView;
    this.colourFrame = colourFrame;
    this.colourImage = colourImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeColourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view as the layout root for bind; a true flag
    // attaches via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_theme_colour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeColourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first, so if both are absent the message names colour_frame.
      id = R.id.colour_frame;
      FrameLayout colourFrame = ViewBindings.findChildViewById(rootView, id);
      if (colourFrame == null) {
        break missingId;
      }

      id = R.id.colour_image;
      ImageView colourImage = ViewBindings.findChildViewById(rootView, id);
      if (colourImage == null) {
        break missingId;
      }

      // Returned only when both lookups succeed; the root cast needs a FrameLayout.
      return new ItemThemeColourBinding((FrameLayout) rootView, colourFrame, colourImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
