/*
 * Wraps the list_item_empty layout, whose root is itself a TextView, and gives typed access to it.
 * Both inflate overloads end in bind. bind casts the root once and stores it both as the root and
 * as emptyListTextview, so the two always refer to the same object.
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

public final class ListItemEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same TextView as rootView, because the layout's root is the text view.
   */
  @NonNull
  public final TextView emptyListTextview;

  private ListItemEmptyBinding(@NonNull TextView rootView,
      @NonNull TextView emptyListTextview) {
    this.rootView = rootView;
    this.emptyListTextview = emptyListTextview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters declared on the root are not applied until
    // the caller places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout parameters, and attaching happens in
    // a separate step. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.list_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEmptyBinding bind(@NonNull View rootView) {
    // There is no findViewById call that would fail first, so a null root would otherwise pass the
    // casts below and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView emptyListTextview = (TextView) rootView;

    return new ListItemEmptyBinding((TextView) rootView, emptyListTextview);
  }
}
