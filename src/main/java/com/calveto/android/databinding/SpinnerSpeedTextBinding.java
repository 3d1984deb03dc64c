/*
 * Wraps the spinner_speed_text layout, whose root is a single TextView with no children to
 * resolve. inflate produces the root and attaches it only on request, and bind casts it into the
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

public final class SpinnerSpeedTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds only the root, so callers reach the TextView through getRoot since there are no other
   * fields.
   */
  private SpinnerSpeedTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSpeedTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSpeedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so the returned View is the new root rather than
    // parent.
    View root = inflater.inflate(R.layout.spinner_speed_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSpeedTextBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because the cast below does not fail on null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpinnerSpeedTextBinding((TextView) rootView);
  }
}
