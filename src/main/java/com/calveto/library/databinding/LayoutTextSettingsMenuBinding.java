/*
 * Gives typed access to the text settings menu views. inflate builds the tree and passes it to
 * bind, which looks up 26 children by ID under a LinearLayout root. Four of those lookups are
 * optional and can leave their fields null. The other 22 are required, and the first one found
 * missing stops binding with an exception that names its resource. Callers must null-check
 * firstCardView, secondCardView, secondView and secondTextView before use. All other fields are
 * non-null once bind returns.
 */
package com.calveto.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calveto.library.R;
import com.calveto.library.wheelers.common.AppSlider;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds layout_text_settings_menu. Fields marked Nullable come from views that may be absent.
 * Every other view must exist or bind throws.
 */
public final class LayoutTextSettingsMenuBinding implements ViewBinding {
  /**
   * This is the object passed to bind, cast to LinearLayout. A root of any other type fails that
   * cast in bind with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the inflated layout has no first_card_view, so callers must check it before use.
   */
  @Nullable
  public final MaterialCardView firstCardView;

  /**
   * Null when R.id.g is absent from the inflated layout.
   */
  @Nullable
  public final MaterialCardView secondCardView;

  /**
   * Required, unlike the first two card views, so a missing fourth_card_view stops binding.
   */
  @NonNull
  public final MaterialCardView thirdCardView;

  @NonNull
  public final MaterialCardView fourthCardView;

  @NonNull
  public final View firstView;

  /**
   * Null when second_view is absent. Its absence raises no lookup failure.
   */
  @Nullable
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final View fifthView;

  @NonNull
  public final View sixthView;

  @NonNull
  public final View seventhView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final AppSlider firstSlider;

  @NonNull
  public final AppSlider secondSlider;

  @NonNull
  public final AppSlider thirdSlider;

  @NonNull
  public final AppSlider fourthSlider;

  @NonNull
  public final TextView firstTextView;

  /**
   * Null when F1 is absent from the inflated layout.
   */
  @Nullable
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  /**
   * Stores the references exactly as given and does no lookups or checks, so whether a field can
   * be null depends only on how bind treated it.
   */
  private LayoutTextSettingsMenuBinding(@NonNull LinearLayout rootView,
      @Nullable MaterialCardView firstCardView, @Nullable MaterialCardView secondCardView,
      @NonNull MaterialCardView thirdCardView, @NonNull MaterialCardView fourthCardView,
      @NonNull View firstView, @Nullable View secondView, @NonNull View thirdView,
      @NonNull View fourthView, @NonNull View fifthView, @NonNull View sixthView,
      @NonNull View seventhView, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull LinearLayout firstLinearLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout secondLinearLayout,
      @NonNull AppSlider firstSlider, @NonNull AppSlider secondSlider,
      @NonNull AppSlider thirdSlider, @NonNull AppSlider fourthSlider,
      @NonNull TextView firstTextView, @Nullable TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull TextView fifthTextView, @NonNull TextView sixthTextView) {
    this.rootView = rootView;
    this.firstCardView = firstCardView;
    this.secondCardView = secondCardView;
    this.thirdCardView = thirdCardView;
    this.fourthCardView = fourthCardView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.firstLinearLayout = firstLinearLayout;
    this.recyclerView = recyclerView;
    this.secondLinearLayout = secondLinearLayout;
    this.firstSlider = firstSlider;
    this.secondSlider = secondSlider;
    this.thirdSlider = thirdSlider;
    this.fourthSlider = fourthSlider;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextSettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation targets layout_text_settings_menu with attachToRoot false, so parent only supplies
    // layout params. The explicit addView, when attachToParent is true, attaches the view before
    // bind finds its children.
    View root = inflater.inflate(R.layout.layout_text_settings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextSettingsMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first required miss. If both fourth_slider and E1
    // were absent, the break after the fourth_slider lookup fires first and only fourth_slider is
    // named in the exception.
    missingId: {
      // Optional views: present only in some layout variants, so not checked
      MaterialCardView firstCardView = ViewBindings.findChildViewById(rootView, R.id.first_card_view);

      // Like first_card_view, this lookup does not assign id. A null result is stored as it is and
      // can never trigger the exception.
      MaterialCardView secondCardView = ViewBindings.findChildViewById(rootView, R.id.g);

      // This is the first required lookup. From here on, each required check sets id before it can
      // break, so the exception can report which view was missing.
      id = R.id.third_card_view;
      MaterialCardView thirdCardView = ViewBindings.findChildViewById(rootView, id);
      if (thirdCardView == null) {
        break missingId;
      }

      id = R.id.fourth_card_view;
      MaterialCardView fourthCardView = ViewBindings.findChildViewById(rootView, id);
      if (fourthCardView == null) {
        break missingId;
      }

      id = R.id.y;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      // Optional: a null result goes straight to the constructor, so secondView is null in the
      // returned binding and nothing is thrown.
      View secondView = ViewBindings.findChildViewById(rootView, R.id.second_view);

      id = R.id.third_view;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = R.id.fourth_view;
      View fourthView = ViewBindings.findChildViewById(rootView, id);
      if (fourthView == null) {
        break missingId;
      }

      id = R.id.fifth_view;
      View fifthView = ViewBindings.findChildViewById(rootView, id);
      if (fifthView == null) {
        break missingId;
      }

      id = R.id.sixth_view;
      View sixthView = ViewBindings.findChildViewById(rootView, id);
      if (sixthView == null) {
        break missingId;
      }

      id = R.id.seventh_view;
      View seventhView = ViewBindings.findChildViewById(rootView, id);
      if (seventhView == null) {
        break missingId;
      }

      id = R.id.e0;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.first_linear_layout;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.second_linear_layout;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.first_slider;
      AppSlider firstSlider = ViewBindings.findChildViewById(rootView, id);
      if (firstSlider == null) {
        break missingId;
      }

      id = R.id.second_slider;
      AppSlider secondSlider = ViewBindings.findChildViewById(rootView, id);
      if (secondSlider == null) {
        break missingId;
      }

      id = R.id.third_slider;
      AppSlider thirdSlider = ViewBindings.findChildViewById(rootView, id);
      if (thirdSlider == null) {
        break missingId;
      }

      id = R.id.fourth_slider;
      AppSlider fourthSlider = ViewBindings.findChildViewById(rootView, id);
      if (fourthSlider == null) {
        break missingId;
      }

      id = R.id.E1;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      // Optional as well: if F1 is absent, bind still succeeds and secondTextView is null.
      TextView secondTextView = ViewBindings.findChildViewById(rootView, R.id.F1);

      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.fifth_text_view;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.sixth_text_view;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order. There are
      // seven View, six TextView and four AppSlider parameters, so swapping two of the same type
      // still compiles but wires fields to the wrong views.
      return new LayoutTextSettingsMenuBinding((LinearLayout) rootView, firstCardView,
          secondCardView, thirdCardView, fourthCardView, firstView, secondView, thirdView,
          fourthView, fifthView, sixthView, seventhView, firstImageView, secondImageView,
          firstLinearLayout, recyclerView, secondLinearLayout, firstSlider, secondSlider,
          thirdSlider, fourthSlider, firstTextView, secondTextView, thirdTextView,
          fourthTextView, fifthTextView, sixthTextView);
    }
    // Only a required check can break to here, so the message always names one of the 22 required
    // IDs and never an optional one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
