/*
 * Gives typed access to the searchlibraries_fragment layout: a LinearLayout root with a TextView
 * under the platform ID android.R.id.empty, a ListView under android.R.id.list, and a TextView
 * with ID no_network_text. bind resolves these three in that order and builds the binding only if
 * all of them exist. Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class SearchlibrariesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound by the framework ID android.R.id.empty, not by an app-defined ID.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView noNetworkText;

  private SearchlibrariesFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull ListView list, @NonNull TextView noNetworkText) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.noNetworkText = noNetworkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchlibrariesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchlibrariesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here. Attaching is a separate step and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.searchlibraries_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchlibrariesFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups mix platform IDs (empty, list) with the app's no_network_text. A missing platform
      // ID is still named through getResourceName on the failure path.
      id = android.R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_network_text;
      TextView noNetworkText = rootView.findViewById(id);
      if (noNetworkText == null) {
        break missingId;
      }

      return new SearchlibrariesFragmentBinding((LinearLayout) rootView, empty, list,
          noNetworkText);
    }
    // id holds the failing ID. For example, if empty and list are found but no_network_text is
    // not, the message names no_network_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
