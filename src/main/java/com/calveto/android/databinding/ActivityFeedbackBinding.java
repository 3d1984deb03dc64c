/*
 * Binds the activity_feedback layout: a ConstraintLayout root and four required children, a
 * TextView, an EditText, a Button and a TextInputLayout. Fields are public finals set once in the
 * private constructor, so a binding either has every view or is never created. inflate and bind
 * share one path, with bind doing the lookups in declaration order and throwing on the first
 * missing view.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedbackCounter;

  @NonNull
  public final EditText feedbackEditText;

  @NonNull
  public final Button feedbackSend;

  @NonNull
  public final TextInputLayout feedbackTextContainer;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feedbackCounter, @NonNull EditText feedbackEditText,
      @NonNull Button feedbackSend, @NonNull TextInputLayout feedbackTextContainer) {
    this.rootView = rootView;
    this.feedbackCounter = feedbackCounter;
    this.feedbackEditText = feedbackEditText;
    this.feedbackSend = feedbackSend;
    this.feedbackTextContainer = feedbackTextContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching, so when a break leaves the block the
    // error path can turn that ID into a resource name; for example a layout without feedback_send
    // fails after feedback_counter and feedback_edit_text are found, and the message names
    // feedback_send.
    missingId: {
      id = R.id.feedback_counter;
      TextView feedbackCounter = rootView.findViewById(id);
      if (feedbackCounter == null) {
        break missingId;
      }

      id = R.id.feedback_edit_text;
      // findViewById's generic return is cast to the declared type on assignment, so a view of a
      // different class throws ClassCastException rather than reaching the null check.
      EditText feedbackEditText = rootView.findViewById(id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = R.id.feedback_send;
      Button feedbackSend = rootView.findViewById(id);
      if (feedbackSend == null) {
        break missingId;
      }

      id = R.id.feedback_text_container;
      TextInputLayout feedbackTextContainer = rootView.findViewById(id);
      if (feedbackTextContainer == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((ConstraintLayout) rootView, feedbackCounter,
          feedbackEditText, feedbackSend, feedbackTextContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
