/*
 * Binds the chapter_list_item layout: a LinearLayout root and two TextViews, chapterLength and
 * chapterNumber, found by ID. Each bind call searches the given tree again and returns a new
 * binding object, and both inflate overloads end in that call.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class ChapterListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chapterLength;

  @NonNull
  public final TextView chapterNumber;

  private ChapterListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chapterLength, @NonNull TextView chapterNumber) {
    this.rootView = rootView;
    this.chapterLength = chapterLength;
    this.chapterNumber = chapterNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes null and false, so the inflated view has no layout params
    // from a container and stays detached.
    View root = inflater.inflate(R.layout.chapter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chapter_length is checked before chapter_number, so if both are missing the error names
      // R.id.chapter_length.
      id = R.id.chapter_length;
      TextView chapterLength = rootView.findViewById(id);
      if (chapterLength == null) {
        break missingId;
      }

      id = R.id.chapter_number;
      TextView chapterNumber = rootView.findViewById(id);
      if (chapterNumber == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root class throws
      // ClassCastException, not the missing-view error.
      return new ChapterListItemBinding((LinearLayout) rootView, chapterLength, chapterNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
