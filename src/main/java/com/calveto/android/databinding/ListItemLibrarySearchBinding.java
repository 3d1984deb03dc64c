/*
 * Gives typed access to the list_item_library_search layout: a LinearLayout root with a TextView
 * location and a CheckedTextView name_textview. Inflation feeds bind, which resolves both children
 * in a fixed order and builds the binding only if every lookup succeeds. If a view is absent, the
 * NullPointerException names it by its resource name.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class ListItemLibrarySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView location;

  /**
   * Typed as CheckedTextView, whereas ListItemLibraryBinding binds the same name_textview ID as a
   * plain TextView. The lookup below needs this layout's view to be a CheckedTextView, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final CheckedTextView nameTextview;

  private ListItemLibrarySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView location,
      @NonNull CheckedTextView nameTextview) {
    this.rootView = rootView;
    this.location = location;
    this.nameTextview = nameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLibrarySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLibrarySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached unless attachToParent is set, and then parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_library_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLibrarySearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order is location, then name_textview. If both are missing, the error names location
    // because it is checked first.
    missingId: {
      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.name_textview;
      CheckedTextView nameTextview = rootView.findViewById(id);
      if (nameTextview == null) {
        break missingId;
      }

      return new ListItemLibrarySearchBinding((LinearLayout) rootView, location, nameTextview);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
