/*
 * Binds AudioBookChapterListFragment's mListView to the chapter_list view under the given root and
 * fails if that view is missing. unbind clears both the field and the target.
 */
package com.calveto.wheelers.ui.audio;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calveto.android.R;

public class AudioBookChapterListFragment_ViewBinding implements Unbinder {
  private AudioBookChapterListFragment target;

  public AudioBookChapterListFragment_ViewBinding(AudioBookChapterListFragment target,
      View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.chapter_list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AudioBookChapterListFragment target = this.target;
    // The target is cleared before the field, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
