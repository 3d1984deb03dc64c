/*
 * Inflates the R.layout.fragment_audio_book_chapter_list resource and wraps it in a typed holder
 * whose root is a FrameLayout, exposing a ListView and a LinearLayout found inside it. Both
 * inflate overloads end in bind. bind looks up each child by id and either builds the holder or
 * throws an exception naming the first absent id. Callers therefore get either a full set of
 * non-null child views or an exception.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class FragmentAudioBookChapterListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView chapterList;

  @NonNull
  public final LinearLayout listHolder;

  private FragmentAudioBookChapterListBinding(@NonNull FrameLayout rootView,
      @NonNull ListView chapterList, @NonNull LinearLayout listHolder) {
    this.rootView = rootView;
    this.chapterList = chapterList;
    this.listHolder = listHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBookChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBookChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply the root's layout
    // params. Attaching is done separately by addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio_book_chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBookChapterListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.chapter_list;
      ListView chapterList = rootView.findViewById(id);
      if (chapterList == null) {
        break missingId;
      }

      id = R.id.list_holder;
      LinearLayout listHolder = rootView.findViewById(id);
      if (listHolder == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed. A root of another type with
      // both children present therefore fails with ClassCastException, not the missing-view
      // message.
      return new FragmentAudioBookChapterListBinding((FrameLayout) rootView, chapterList,
          listHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
