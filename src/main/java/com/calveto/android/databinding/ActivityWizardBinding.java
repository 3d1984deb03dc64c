/*
 * Binds the activity_wizard layout: a LinearLayout root and one Button found by R.id.btCta.
 * inflate builds the tree and hands it to bind, which returns the binding or throws naming the
 * missing ID.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class ActivityWizardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCta;

  private ActivityWizardBinding(@NonNull LinearLayout rootView, @NonNull Button btCta) {
    this.rootView = rootView;
    this.btCta = btCta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWizardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup exists, so if the button is absent the error always names R.id.btCta.
      id = R.id.btCta;
      Button btCta = rootView.findViewById(id);
      if (btCta == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException after the
      // button was already found.
      return new ActivityWizardBinding((LinearLayout) rootView, btCta);
    }
    // getResourceName gives the ID's full resource name, which becomes the end of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
