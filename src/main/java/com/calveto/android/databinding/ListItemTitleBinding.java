/*
 * Wraps the list_item_title layout, whose root is a TextView exposed both through getRoot and as
 * recentTitle. Inflation optionally attaches the root to a parent, and then bind casts it into the
 * binding.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class ListItemTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView as rootView, since the layout's root is this view.
   */
  @NonNull
  public final TextView recentTitle;

  private ListItemTitleBinding(@NonNull TextView rootView, @NonNull TextView recentTitle) {
    this.rootView = rootView;
    this.recentTitle = recentTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the root is returned detached and the caller must add it. When
    // it is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTitleBinding bind(@NonNull View rootView) {
    // Throwing here keeps a null root from being stored, since casting null does not fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView recentTitle = (TextView) rootView;

    return new ListItemTitleBinding((TextView) rootView, recentTitle);
  }
}
