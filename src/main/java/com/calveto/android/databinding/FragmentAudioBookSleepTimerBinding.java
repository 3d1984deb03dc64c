/*
 * Binds the R.layout.fragment_audio_book_sleep_timer hierarchy, whose root must be a LinearLayout,
 * to seven TextView fields found by ids option_1 to option_7. inflate creates the views and
 * delegates to bind. bind checks the ids in ascending order and throws on the first one that is
 * absent, naming it. sleepTimerList is not a separate lookup but the root view itself.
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

public final class FragmentAudioBookSleepTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView option1;

  @NonNull
  public final TextView option2;

  @NonNull
  public final TextView option3;

  @NonNull
  public final TextView option4;

  @NonNull
  public final TextView option5;

  @NonNull
  public final TextView option6;

  @NonNull
  public final TextView option7;

  /**
   * Same object as rootView and getRoot(), because bind assigns the cast root here.
   */
  @NonNull
  public final LinearLayout sleepTimerList;

  private FragmentAudioBookSleepTimerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView option1, @NonNull TextView option2, @NonNull TextView option3,
      @NonNull TextView option4, @NonNull TextView option5, @NonNull TextView option6,
      @NonNull TextView option7, @NonNull LinearLayout sleepTimerList) {
    this.rootView = rootView;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.option6 = option6;
    this.option7 = option7;
    this.sleepTimerList = sleepTimerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBookSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBookSleepTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_audio_book_sleep_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBookSleepTimerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The seven checks run from option_1 upward. For example, if option_3 and option_6 are both
      // missing, the exception names only option_3.
      id = R.id.option_1;
      TextView option1 = rootView.findViewById(id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option_2;
      TextView option2 = rootView.findViewById(id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option_3;
      TextView option3 = rootView.findViewById(id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option_4;
      TextView option4 = rootView.findViewById(id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.option_5;
      TextView option5 = rootView.findViewById(id);
      if (option5 == null) {
        break missingId;
      }

      id = R.id.option_6;
      TextView option6 = rootView.findViewById(id);
      if (option6 == null) {
        break missingId;
      }

      id = R.id.option_7;
      TextView option7 = rootView.findViewById(id);
      if (option7 == null) {
        break missingId;
      }

      // This cast runs after the lookups. A non-LinearLayout root with all seven options present
      // fails here with ClassCastException, not the missing-view message.
      LinearLayout sleepTimerList = (LinearLayout) rootView;

      return new FragmentAudioBookSleepTimerBinding((LinearLayout) rootView, option1, option2,
          option3, option4, option5, option6, option7, sleepTimerList);
    }
    // id still holds the id whose lookup returned null, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
