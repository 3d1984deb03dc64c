/*
 * Binds the item_highlight row by inflating it and then fetching seven children of its
 * ConstraintLayout root: two ImageViews, four TextViews and a divider View. bind searches for them
 * in field order and throws a NullPointerException naming the first missing id, so a binding is
 * returned only with every field set.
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

public final class ItemHighlightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView colourIcon;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final View divider;

  private ItemHighlightBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView colourIcon,
      @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull TextView pageText,
      @NonNull TextView dateText, @NonNull TextView noteText, @NonNull View divider) {
    this.rootView = rootView;
    this.colourIcon = colourIcon;
    this.iconView = iconView;
    this.titleText = titleText;
    this.pageText = pageText;
    this.dateText = dateText;
    this.noteText = noteText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the row root rather than parent, then attaches by addView
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // colourIcon is read from b0 and iconView from o0; the same two ids feed iconView and
      // noteIcon in ItemNoteBinding.
      id = R.id.b0;
      ImageView colourIcon = ViewBindings.findChildViewById(rootView, id);
      if (colourIcon == null) {
        break missingId;
      }

      id = R.id.o0;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // pageText comes from R1, which ItemBookmarkBinding binds as subtitleText and
      // ItemNoteBinding as dateText.
      id = R.id.R1;
      TextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      // dateText here is the date_text view, separate from R1.
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // Any view type is accepted for divider, since it is bound as View.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise ClassCastException is thrown even
      // after all lookups succeed.
      return new ItemHighlightBinding((ConstraintLayout) rootView, colourIcon, iconView, titleText,
          pageText, dateText, noteText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
