/*
 * Binds the item_bookmark row. inflate builds it, and bind collects two ImageViews, two TextViews
 * and a divider from under the ConstraintLayout root, throwing a NullPointerException naming the
 * first id it cannot find.
 */
package com.calveto.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calveto.library.R;

public final class ItemBookmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Typed as plain View, so whatever view carries the divider id is accepted.
   */
  @NonNull
  public final View divider;

  private ItemBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmarkIcon, @NonNull ImageView statusIcon, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.bookmarkIcon = bookmarkIcon;
    this.statusIcon = statusIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the row itself with layout params from parent.
    // addView attaches it only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break leaves it pointing at the missing view.
    missingId: {
      // The ids b0 and R1 are also looked up by ItemHighlightBinding and ItemNoteBinding, each
      // within its own root only, and there they feed differently named fields.
      id = R.id.b0;
      ImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.R1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast needs a ConstraintLayout root.
      return new ItemBookmarkBinding((ConstraintLayout) rootView, bookmarkIcon, statusIcon,
          titleText, subtitleText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
