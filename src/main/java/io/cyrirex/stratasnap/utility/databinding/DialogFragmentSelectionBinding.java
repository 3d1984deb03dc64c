/*
 * Exposes a dialog layout's root LinearLayout through the ViewBinding interface; instances come
 * only from bind.
 */
package io.cyrirex.stratasnap.utility.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the layout <code>dialog_fragment_selection.xml</code>
 */
public final class DialogFragmentSelectionBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  private DialogFragmentSelectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSelectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a LinearLayout throws ClassCastException at this cast.
    return new DialogFragmentSelectionBinding((LinearLayout) rootView);
  }
}
