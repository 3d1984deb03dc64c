/*
 * Binds the card-rooted hierarchy of R.layout.layout_bottom_menu to nineteen typed fields: a
 * content ConstraintLayout, a divider, six FrameLayouts, six ImageViews, three ImageButtons, an
 * AppSlider and a TextView. inflate inflates the layout without attaching it, adds it to the
 * parent on request and then calls bind, which can also be used alone on an existing hierarchy.
 * bind looks up every child in constructor order and returns a binding only when all are present,
 * otherwise throwing with the first absent id's resource name. The root must be a MaterialCardView
 * for the final cast to succeed.
 */
package com.calveto.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calveto.library.R;
import com.calveto.library.wheelers.common.AppSlider;
import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding so getRoot is available to generic callers; all state is the final view
 * references set in the private constructor.
 */
public final class LayoutBottomMenuBinding implements ViewBinding {

    /**
     * Typed MaterialCardView because bind casts the inflated view to that class; getRoot returns
     * this narrower type through a covariant override.
     */
    private final MaterialCardView root;

    /**
     * Looked up first, under R.id.b, so a view passed to bind that contains none of this layout's
     * children fails on this id.
     */
    public final ConstraintLayout contentLayout;
    /**
     * Found under R.id.y as a plain View; LayoutBrightnessThemeSettingsMenuBinding looks up the
     * same id, which works because R.id constants are app-wide rather than per layout.
     */
    public final View           divider;

    /**
     * The six frames and the six icons below are matched by position in the constructor,
     * firstFrame with the first FrameLayout argument and so on; swapping two same-typed arguments
     * would compile and bind the wrong views.
     */
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final FrameLayout thirdFrame;
    public final FrameLayout fourthFrame;
    public final FrameLayout fifthFrame;
    public final FrameLayout sixthFrame;

    /**
     * Icons are looked up only after all six frames, so an absent frame is reported even when
     * icons are absent too.
     */
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ImageView fifthIcon;
    public final ImageView sixthIcon;

    public final ImageButton backButton;
    /**
     * Typed as AppSlider, so the view under R.id.progress_slider must be that class or a subclass,
     * or the lookup assignment throws ClassCastException.
     */
    public final AppSlider   progressSlider;
    public final ImageButton playButton;
    public final ImageButton nextButton;
    /**
     * Last lookup in bind; it is reported absent only when the other eighteen children were all
     * found.
     */
    public final TextView    labelText;

    /**
     * Parameters follow the lookup order in bind, which here is also the field declaration order.
     */
    private LayoutBottomMenuBinding(
            MaterialCardView root,
            ConstraintLayout contentLayout,
            View divider,
            FrameLayout firstFrame,
            FrameLayout secondFrame,
            FrameLayout thirdFrame,
            FrameLayout fourthFrame,
            FrameLayout fifthFrame,
            FrameLayout sixthFrame,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView thirdIcon,
            ImageView fourthIcon,
            ImageView fifthIcon,
            ImageView sixthIcon,
            ImageButton backButton,
            AppSlider progressSlider,
            ImageButton playButton,
            ImageButton nextButton,
            TextView labelText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
        this.fourthFrame = fourthFrame;
        this.fifthFrame = fifthFrame;
        this.sixthFrame = sixthFrame;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.backButton = backButton;
        this.progressSlider = progressSlider;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.labelText = labelText;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    /**
     * Same as the three-argument form with no parent and no attachment, so the root's layout_
     * attributes meant for a parent are not turned into layout parameters.
     */
    public static LayoutBottomMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutBottomMenuBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is false here so the returned view is the card root, not parent; parent,
        // when given, only supplies layout parameters at this point.
        View view = inflater.inflate(R.layout.layout_bottom_menu, parent, false);
        // A true flag with a null parent fails at addView; the view is added before bind, so it
        // stays in parent even if bind then throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutBottomMenuBinding bind(View view) {
        // id is reassigned before each search so that, on failure, it names the lookup that
        // returned null; if backButton's lookup is the first to fail, the message ends with
        // id/back_button.
        int id = R.id.b;
        // findChildViewById searches beneath view and yields null for an absent id; a view found
        // with an incompatible class throws ClassCastException at this assignment instead.
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            id = R.id.y;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                id = R.id.first_frame;
                FrameLayout firstFrame = ViewBindings.findChildViewById(view, id);
                if (firstFrame != null) {
                    id = R.id.second_frame;
                    FrameLayout secondFrame = ViewBindings.findChildViewById(view, id);
                    if (secondFrame != null) {
                        id = R.id.third_frame;
                        FrameLayout thirdFrame = ViewBindings.findChildViewById(view, id);
                        if (thirdFrame != null) {
                            id = R.id.fourth_frame;
                            FrameLayout fourthFrame = ViewBindings.findChildViewById(view, id);
                            if (fourthFrame != null) {
                                id = R.id.fifth_frame;
                                FrameLayout fifthFrame = ViewBindings.findChildViewById(view, id);
                                if (fifthFrame != null) {
                                    id = R.id.sixth_frame;
                                    FrameLayout sixthFrame = ViewBindings.findChildViewById(view, id);
                                    if (sixthFrame != null) {
                                        id = R.id.first_icon;
                                        ImageView firstIcon = ViewBindings.findChildViewById(view, id);
                                        if (firstIcon != null) {
                                            id = R.id.second_icon;
                                            ImageView secondIcon = ViewBindings.findChildViewById(view, id);
                                            if (secondIcon != null) {
                                                id = R.id.third_icon;
                                                ImageView thirdIcon = ViewBindings.findChildViewById(view, id);
                                                if (thirdIcon != null) {
                                                    id = R.id.fourth_icon;
                                                    ImageView fourthIcon = ViewBindings.findChildViewById(view, id);
                                                    if (fourthIcon != null) {
                                                        id = R.id.fifth_icon;
                                                        ImageView fifthIcon = ViewBindings.findChildViewById(view, id);
                                                        if (fifthIcon != null) {
                                                            id = R.id.sixth_icon;
                                                            ImageView sixthIcon = ViewBindings.findChildViewById(view, id);
                                                            if (sixthIcon != null) {
                                                                id = R.id.back_button;
                                                                ImageButton backButton = ViewBindings.findChildViewById(view, id);
                                                                if (backButton != null) {
                                                                    id = R.id.progress_slider;
                                                                    AppSlider progressSlider = ViewBindings.findChildViewById(view, id);
                                                                    if (progressSlider != null) {
                                                                        id = R.id.play_button;
                                                                        ImageButton playButton = ViewBindings.findChildViewById(view, id);
                                                                        if (playButton != null) {
                                                                            id = R.id.next_button;
                                                                            ImageButton nextButton = ViewBindings.findChildViewById(view, id);
                                                                            if (nextButton != null) {
                                                                                id = R.id.label_text;
                                                                                TextView labelText = ViewBindings.findChildViewById(view, id);
                                                                                if (labelText != null) {
                                                                                    // Reached only after all nineteen lookups returned
                                                                                    // views; the root cast is checked last, so a
                                                                                    // non-card root surfaces as ClassCastException only
                                                                                    // for an otherwise complete layout.
                                                                                    return new LayoutBottomMenuBinding(
                                                                                            (MaterialCardView) view,
                                                                                            contentLayout,
                                                                                            divider,
                                                                                            firstFrame,
                                                                                            secondFrame,
                                                                                            thirdFrame,
                                                                                            fourthFrame,
                                                                                            fifthFrame,
                                                                                            sixthFrame,
                                                                                            firstIcon,
                                                                                            secondIcon,
                                                                                            thirdIcon,
                                                                                            fourthIcon,
                                                                                            fifthIcon,
                                                                                            sixthIcon,
                                                                                            backButton,
                                                                                            progressSlider,
                                                                                            playButton,
                                                                                            nextButton,
                                                                                            labelText);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fall-through point for every failed lookup; getResourceName formats the id as
        // package:type/entry, e.g. <package>:id/progress_slider, and throws
        // Resources.NotFoundException for an id unknown to these resources.
        String missingId = view.getResources().getResourceName(id);
        // Only the first absent view is named, even if later ones are absent as well, because the
        // nested checks stop at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
