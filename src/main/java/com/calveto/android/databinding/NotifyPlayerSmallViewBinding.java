/*
 * Gives typed access to the notify_player_small_view layout: a LinearLayout root with three
 * ImageViews and two TextViews. bind resolves the five required children by ID and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException carrying the name of
 * the first missing ID. The fields are a subset of NotifyPlayerBigViewBinding's, using the same
 * IDs for the shared views.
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

public final class NotifyPlayerSmallViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView npClose;

  @NonNull
  public final ImageView npCover;

  @NonNull
  public final ImageView npPlay;

  @NonNull
  public final TextView npSubTitle;

  @NonNull
  public final TextView npTitle;

  /**
   * Called only from bind, once all five lookups have succeeded.
   */
  private NotifyPlayerSmallViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView npClose,
      @NonNull ImageView npCover, @NonNull ImageView npPlay, @NonNull TextView npSubTitle,
      @NonNull TextView npTitle) {
    this.rootView = rootView;
    this.npClose = npClose;
    this.npCover = npCover;
    this.npPlay = npPlay;
    this.npSubTitle = npSubTitle;
    this.npTitle = npTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyPlayerSmallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyPlayerSmallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only on request. A null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.notify_player_small_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyPlayerSmallViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Checks run np_close, np_cover, np_play, np_sub_title, np_title. If np_cover and np_title
    // were both absent, np_cover would be reported.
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

      id = R.id.np_play;
      ImageView npPlay = rootView.findViewById(id);
      if (npPlay == null) {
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

      return new NotifyPlayerSmallViewBinding((LinearLayout) rootView, npClose, npCover, npPlay,
          npSubTitle, npTitle);
    }
    // The resource name is looked up from rootView's resources, so the message shows the ID's name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
