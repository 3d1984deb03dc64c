/*
 * Gives typed access to the recent_fragment layout: a LinearLayout root containing a ListView with
 * the platform ID android.R.id.list and a plain View with ID separator. bind finds both in order
 * and builds the binding, or throws a NullPointerException naming the first one that is missing.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class RecentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound through the framework ID android.R.id.list rather than an app ID, so the layout must
   * declare it in the android namespace.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final View separator;

  private RecentFragmentBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull View separator) {
    this.rootView = rootView;
    this.list = list;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means bind works on the new root. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recent_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The platform list ID is looked up first. If both it and separator are absent, the error
      // names the list.
      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.separator;
      // Typed as a plain View, so a widget of any type with this ID satisfies the lookup.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new RecentFragmentBinding((LinearLayout) rootView, list, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
