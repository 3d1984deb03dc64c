/*
 * Gives typed access to the notify_player_big_view layout: a LinearLayout root holding six
 * ImageViews and two TextViews, all required. Inflation creates the root, and bind resolves all
 * eight children by ID before building the binding. The lookup stops at the first absent ID and
 * throws a NullPointerException naming it, so a partially matching layout never yields a binding.
 * NotifyPlayerSmallViewBinding binds a subset of the same IDs.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class NotifyPlayerBigViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView npClose;

  @NonNull
  public final ImageView npCover;

  @NonNull
  public final ImageView npNextTen;

  @NonNull
  public final ImageView npPlay;

  @NonNull
  public final ImageView npPreviousTen;

  @NonNull
  public final ImageView npProgress;

  @NonNull
  public final TextView npSubTitle;

  @NonNull
  public final TextView npTitle;

  /**
   * Every argument must be non-null. bind calls this only after all eight lookups have succeeded.
   */
  private NotifyPlayerBigViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView npClose,
      @NonNull ImageView npCover, @NonNull ImageView npNextTen, @NonNull ImageView npPlay,
      @NonNull ImageView npPreviousTen, @NonNull ImageView npProgress,
      @NonNull TextView npSubTitle, @NonNull TextView npTitle) {
    this.rootView = rootView;
    this.npClose = npClose;
    this.npCover = npCover;
    this.npNextTen = npNextTen;
    this.npPlay = npPlay;
    this.npPreviousTen = npPreviousTen;
    this.npProgress = npProgress;
    this.npSubTitle = npSubTitle;
    this.npTitle = npTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyPlayerBigViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyPlayerBigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached. When it is true, addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.notify_player_big_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyPlayerBigViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Checks run np_close, np_cover, np_next_ten, np_play, np_previous_ten, np_progress,
    // np_sub_title, np_title. If several views are missing, the earliest in this order is the one
    // reported.
    missingId: {
      id = R.id.np_close;
      ImageView npClose = rootView.findViewById(id);
      if (npClose == null) {
        break missingId;
      }

      id = R.id.np_cover;
      ImageView npCover = rootView.findViewById(id);
      if (npCover == null) {
        break missingId;
      }

      id = R.id.np_next_ten;
      ImageView npNextTen = rootView.findViewById(id);
      if (npNextTen == null) {
        break missingId;
      }

      id = R.id.np_play;
      ImageView npPlay = rootView.findViewById(id);
      if (npPlay == null) {
        break missingId;
      }

      id = R.id.np_previous_ten;
      ImageView npPreviousTen = rootView.findViewById(id);
      if (npPreviousTen == null) {
        break missingId;
      }

      id = R.id.np_progress;
      // The assignment casts to ImageView, so a view of another type with this ID throws
      // ClassCastException here instead of reaching the missing-ID path.
      ImageView npProgress = rootView.findViewById(id);
      if (npProgress == null) {
        break missingId;
      }

      id = R.id.np_sub_title;
      TextView npSubTitle = rootView.findViewById(id);
      if (npSubTitle == null) {
        break missingId;
      }

      id = R.id.np_title;
      TextView npTitle = rootView.findViewById(id);
      if (npTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new NotifyPlayerBigViewBinding((LinearLayout) rootView, npClose, npCover, npNextTen,
          npPlay, npPreviousTen, npProgress, npSubTitle, npTitle);
    }
    // id holds the ID whose lookup returned null. For example, if np_close, np_cover and
    // np_next_ten were found but np_play was not, the message names np_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
