/*
 * Binds the R.layout.e view tree, whose LinearLayout root doubles as bottomSheetLayout, to a notes
 * EditText, a title TextView and seven ImageButtons. inflate builds the tree and hands it to bind.
 * bind looks each child up in a fixed order and stops at the first one absent, throwing with its
 * resource name instead of returning a partly filled binding.
 */
package com.calveto.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calveto.library.R;

public final class HighlightDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view; bind casts the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final EditText notesEditor;

  @NonNull
  public final TextView titlePage;

  /**
   * The seven ImageButton fields come from ids g1, h1, i1, j1, k1, l1 and m1, in that order.
   */
  @NonNull
  public final ImageButton yellow;

  @NonNull
  public final ImageButton pink;

  @NonNull
  public final ImageButton green;

  @NonNull
  public final ImageButton cyan;

  @NonNull
  public final ImageButton purple;

  @NonNull
  public final ImageButton orange;

  @NonNull
  public final ImageButton blue;

  private HighlightDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetLayout, @NonNull EditText notesEditor,
      @NonNull TextView titlePage, @NonNull ImageButton yellow, @NonNull ImageButton pink,
      @NonNull ImageButton green, @NonNull ImageButton cyan, @NonNull ImageButton purple,
      @NonNull ImageButton orange, @NonNull ImageButton blue) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.notesEditor = notesEditor;
    this.titlePage = titlePage;
    this.yellow = yellow;
    this.pink = pink;
    this.green = green;
    this.cyan = cyan;
    this.purple = purple;
    this.orange = orange;
    this.blue = blue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static HighlightDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighlightDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards by addView, so the inflater returns the layout's root;
    // a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighlightDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing id is reported.
      LinearLayout bottomSheetLayout = (LinearLayout) rootView;

      id = R.id.notes_editor;
      EditText notesEditor = ViewBindings.findChildViewById(rootView, id);
      if (notesEditor == null) {
        break missingId;
      }

      id = R.id.title_page;
      TextView titlePage = ViewBindings.findChildViewById(rootView, id);
      if (titlePage == null) {
        break missingId;
      }

      // Order decides which id is reported: if g1 and h1 are both absent, the exception names g1,
      // since id still holds it when the block is left.
      id = R.id.g1;
      ImageButton yellow = ViewBindings.findChildViewById(rootView, id);
      if (yellow == null) {
        break missingId;
      }

      id = R.id.h1;
      ImageButton pink = ViewBindings.findChildViewById(rootView, id);
      if (pink == null) {
        break missingId;
      }

      id = R.id.i1;
      ImageButton green = ViewBindings.findChildViewById(rootView, id);
      if (green == null) {
        break missingId;
      }

      id = R.id.j1;
      ImageButton cyan = ViewBindings.findChildViewById(rootView, id);
      if (cyan == null) {
        break missingId;
      }

      id = R.id.k1;
      ImageButton purple = ViewBindings.findChildViewById(rootView, id);
      if (purple == null) {
        break missingId;
      }

      id = R.id.l1;
      ImageButton orange = ViewBindings.findChildViewById(rootView, id);
      if (orange == null) {
        break missingId;
      }

      id = R.id.m1;
      ImageButton blue = ViewBindings.findChildViewById(rootView, id);
      if (blue == null) {
        break missingId;
      }

      return new HighlightDialogFragmentBinding((LinearLayout) rootView, bottomSheetLayout,
          notesEditor, titlePage, yellow, pink, green, cyan, purple, orange, blue);
    }
    // getResourceName turns the stored int id back into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
