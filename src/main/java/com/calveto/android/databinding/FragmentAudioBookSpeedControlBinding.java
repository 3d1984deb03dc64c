/*
 * Binds the R.layout.fragment_audio_book_speed_control hierarchy, whose root must be a
 * LinearLayout, to seven TextView fields found by ids speed_1 to speed_7. inflate creates the
 * views and passes the root to bind. bind checks the ids in ascending order and throws on the
 * first absent one. speedControlList is not looked up; it is the root view itself.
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

public final class FragmentAudioBookSpeedControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView speed1;

  @NonNull
  public final TextView speed2;

  @NonNull
  public final TextView speed3;

  @NonNull
  public final TextView speed4;

  @NonNull
  public final TextView speed5;

  @NonNull
  public final TextView speed6;

  @NonNull
  public final TextView speed7;

  /**
   * Same object as rootView and getRoot(), because bind assigns the cast root here.
   */
  @NonNull
  public final LinearLayout speedControlList;

  private FragmentAudioBookSpeedControlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView speed1, @NonNull TextView speed2, @NonNull TextView speed3,
      @NonNull TextView speed4, @NonNull TextView speed5, @NonNull TextView speed6,
      @NonNull TextView speed7, @NonNull LinearLayout speedControlList) {
    this.rootView = rootView;
    this.speed1 = speed1;
    this.speed2 = speed2;
    this.speed3 = speed3;
    this.speed4 = speed4;
    this.speed5 = speed5;
    this.speed6 = speed6;
    this.speed7 = speed7;
    this.speedControlList = speedControlList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBookSpeedControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBookSpeedControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a non-null parent only supplies layout params. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio_book_speed_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBookSpeedControlBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The lookups run from speed_1 to speed_7. For example, if speed_2 and speed_5 are both
      // missing, only speed_2 is named in the exception.
      id = R.id.speed_1;
      TextView speed1 = rootView.findViewById(id);
      if (speed1 == null) {
        break missingId;
      }

      id = R.id.speed_2;
      TextView speed2 = rootView.findViewById(id);
      if (speed2 == null) {
        break missingId;
      }

      id = R.id.speed_3;
      TextView speed3 = rootView.findViewById(id);
      if (speed3 == null) {
        break missingId;
      }

      id = R.id.speed_4;
      TextView speed4 = rootView.findViewById(id);
      if (speed4 == null) {
        break missingId;
      }

      id = R.id.speed_5;
      TextView speed5 = rootView.findViewById(id);
      if (speed5 == null) {
        break missingId;
      }

      id = R.id.speed_6;
      TextView speed6 = rootView.findViewById(id);
      if (speed6 == null) {
        break missingId;
      }

      id = R.id.speed_7;
      TextView speed7 = rootView.findViewById(id);
      if (speed7 == null) {
        break missingId;
      }

      // This cast runs after all seven lookups. A root of another type with every child present
      // fails here with ClassCastException.
      LinearLayout speedControlList = (LinearLayout) rootView;

      return new FragmentAudioBookSpeedControlBinding((LinearLayout) rootView, speed1, speed2,
          speed3, speed4, speed5, speed6, speed7, speedControlList);
    }
    // id still holds the last id set, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
