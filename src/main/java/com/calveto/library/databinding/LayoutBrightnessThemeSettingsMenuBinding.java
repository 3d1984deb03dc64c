/*
 * Binds the LinearLayout-rooted hierarchy of R.layout.layout_brightness_theme_settings_menu to
 * thirty-seven typed fields: seven cards, eight separators, two frames, three icons, six rows, a
 * RecyclerView, two AppSliders, a SwitchMaterial and seven labels. The only inflate entry point
 * takes a parent and an attach flag, inflates unattached, adds the view on request and calls bind.
 * bind can also be called on an already inflated hierarchy. It resolves the children in
 * constructor order and builds the binding only when every one is present, otherwise throwing with
 * the first absent id's resource name.
 */
package com.calveto.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calveto.library.R;
import com.calveto.library.wheelers.common.AppSlider;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Instances exist only through bind because the constructor is private; the class keeps no state
 * besides the final view references.
 */
public final class LayoutBrightnessThemeSettingsMenuBinding implements ViewBinding {

    /**
     * Typed LinearLayout to match the cast in bind, so the layout's top element must be a
     * LinearLayout or a subclass.
     */
    private final LinearLayout root;

    /**
     * The seven cards are the first seven lookups, card_first through card_seventh, so a hierarchy
     * without its cards is rejected before any other child is examined.
     */
    public final MaterialCardView cardFirst;
    public final MaterialCardView cardSecond;
    public final MaterialCardView cardThird;
    public final MaterialCardView cardFourth;
    public final MaterialCardView cardFifth;
    public final MaterialCardView cardSixth;
    public final MaterialCardView cardSeventh;

    /**
     * Eight separators, separatorA to separatorH, looked up eighth through fifteenth.
     */
    public final View separatorA;
    /**
     * separatorA comes from R.id.y, the same id LayoutBottomMenuBinding uses for its divider; R.id
     * constants are app-wide, so one id can serve in both layouts, while separatorB to separatorH
     * use ids matching their names.
     */
    public final View separatorB;
    public final View separatorC;
    public final View separatorD;
    public final View separatorE;
    public final View separatorF;
    public final View separatorG;
    public final View separatorH;

    // Frames
    public final FrameLayout frameStart;
    /**
     * frameStart and frameEnd are the sixteenth and seventeenth lookups, after all separators.
     */
    public final FrameLayout frameEnd;

    /**
     * iconA is found under R.id.e0, while iconB and iconC use ids matching their names, so
     * searching the resources by field name will not find the first icon.
     */
    public final ImageView iconA;
    public final ImageView iconB;
    public final ImageView iconC;

    /**
     * The six rows share the LinearLayout type with the root; the constructor takes the root first
     * and the rows much later, so misplacing the root argument among them would still compile.
     */
    public final LinearLayout rowA;
    public final LinearLayout rowB;
    public final LinearLayout rowC;
    public final LinearLayout rowD;
    public final LinearLayout rowE;
    public final LinearLayout rowF;

    /**
     * The only RecyclerView in the binding; bind requires the view to exist but sets no adapter or
     * layout manager on it.
     */
    public final RecyclerView recyclerList;

    // Sliders
    public final AppSlider sliderFirst;
    /**
     * Both sliders share the AppSlider type and are matched by position, sliderFirst before
     * sliderSecond, in the lookups and in the constructor.
     */
    public final AppSlider sliderSecond;

    // Toggle switch
    public final SwitchMaterial switchToggle;

    // Labels
    public final TextView labelA;
    /**
     * The seven labels are the last lookups, labelA through labelG.
     */
    public final TextView labelB;
    public final TextView labelC;
    public final TextView labelD;
    public final TextView labelE;
    public final TextView labelF;
    /**
     * labelG is the final lookup of all thirty-seven, so its id appears in an error only when
     * every other child was found.
     */
    public final TextView labelG;

    /**
     * Takes thirty-eight arguments, the root followed by the children in the order bind looks them
     * up. Because many neighbours share a type, a new view must go in at the same position in the
     * fields, parameters, assignments, lookups and constructor call, or views will silently land
     * in the wrong fields.
     */
    private LayoutBrightnessThemeSettingsMenuBinding(
            LinearLayout root,
            MaterialCardView cardFirst,
            MaterialCardView cardSecond,
            MaterialCardView cardThird,
            MaterialCardView cardFourth,
            MaterialCardView cardFifth,
            MaterialCardView cardSixth,
            MaterialCardView cardSeventh,
            View separatorA,
            View separatorB,
            View separatorC,
            View separatorD,
            View separatorE,
            View separatorF,
            View separatorG,
            View separatorH,
            FrameLayout frameStart,
            FrameLayout frameEnd,
            ImageView iconA,
            ImageView iconB,
            ImageView iconC,
            LinearLayout rowA,
            LinearLayout rowB,
            LinearLayout rowC,
            LinearLayout rowD,
            LinearLayout rowE,
            LinearLayout rowF,
            RecyclerView recyclerList,
            AppSlider sliderFirst,
            AppSlider sliderSecond,
            SwitchMaterial switchToggle,
            TextView labelA,
            TextView labelB,
            TextView labelC,
            TextView labelD,
            TextView labelE,
            TextView labelF,
            TextView labelG) {
        // No checks here; bind passes only non-null views, so each field is non-null for the
        // binding's whole life.
        this.root = root;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.cardFifth = cardFifth;
        this.cardSixth = cardSixth;
        this.cardSeventh = cardSeventh;
        this.separatorA = separatorA;
        this.separatorB = separatorB;
        this.separatorC = separatorC;
        this.separatorD = separatorD;
        this.separatorE = separatorE;
        this.separatorF = separatorF;
        this.separatorG = separatorG;
        this.separatorH = separatorH;
        this.frameStart = frameStart;
        this.frameEnd = frameEnd;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.rowA = rowA;
        this.rowB = rowB;
        this.rowC = rowC;
        this.rowD = rowD;
        this.rowE = rowE;
        this.rowF = rowF;
        this.recyclerList = recyclerList;
        this.sliderFirst = sliderFirst;
        this.sliderSecond = sliderSecond;
        this.switchToggle = switchToggle;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.labelE = labelE;
        this.labelF = labelF;
        this.labelG = labelG;
    }

    /**
     * Covariant override returning the LinearLayout passed to bind, which after inflate is the
     * layout root and is inside parent only when attachToParent was true.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Unlike the other bindings here there is no single-argument inflate, so callers without a
     * parent pass null and false themselves; with a null parent the root's layout_ attributes
     * meant for a parent are not applied.
     */
    public static LayoutBrightnessThemeSettingsMenuBinding inflate(LayoutInflater inflater,
                                                                  ViewGroup parent,
                                                                  boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root instead of parent, which bind
        // needs for its cast; parent, if non-null, supplies the root's layout parameters.
        View view = inflater.inflate(R.layout.layout_brightness_theme_settings_menu, parent, false);
        // With the flag true, parent must be non-null since addView is called on it; the view is
        // added before bind runs, so it remains in parent if bind throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutBrightnessThemeSettingsMenuBinding bind(View view) {
        // Each id is stored before the search so the failing one survives the nested ifs. For
        // example, if cardThird is absent, the first two lookups succeed, the third returns null
        // and control reaches the throw with id equal to R.id.card_third.
        int id = R.id.card_first;
        // findChildViewById looks below view and returns null when no descendant has the id; when
        // an id appears more than once, the first match the search reaches is used.
        MaterialCardView cardFirst = ViewBindings.findChildViewById(view, id);
        if (cardFirst != null) {
            id = R.id.card_second;
            MaterialCardView cardSecond = ViewBindings.findChildViewById(view, id);
            if (cardSecond != null) {
                id = R.id.card_third;
                MaterialCardView cardThird = ViewBindings.findChildViewById(view, id);
                if (cardThird != null) {
                    id = R.id.card_fourth;
                    MaterialCardView cardFourth = ViewBindings.findChildViewById(view, id);
                    if (cardFourth != null) {
                        id = R.id.card_fifth;
                        MaterialCardView cardFifth = ViewBindings.findChildViewById(view, id);
                        if (cardFifth != null) {
                            id = R.id.card_sixth;
                            MaterialCardView cardSixth = ViewBindings.findChildViewById(view, id);
                            if (cardSixth != null) {
                                id = R.id.card_seventh;
                                MaterialCardView cardSeventh = ViewBindings.findChildViewById(view, id);
                                if (cardSeventh != null) {
                                    id = R.id.y;
                                    // Assigned to plain View, so separator lookups can fail only
                                    // by absence, never by ClassCastException as the typed lookups
                                    // can.
                                    View separatorA = ViewBindings.findChildViewById(view, id);
                                    if (separatorA != null) {
                                        id = R.id.separator_b;
                                        View separatorB = ViewBindings.findChildViewById(view, id);
                                        if (separatorB != null) {
                                            id = R.id.separator_c;
                                            View separatorC = ViewBindings.findChildViewById(view, id);
                                            if (separatorC != null) {
                                                id = R.id.separator_d;
                                                View separatorD = ViewBindings.findChildViewById(view, id);
                                                if (separatorD != null) {
                                                    id = R.id.separator_e;
                                                    View separatorE = ViewBindings.findChildViewById(view, id);
                                                    if (separatorE != null) {
                                                        id = R.id.separator_f;
                                                        View separatorF = ViewBindings.findChildViewById(view, id);
                                                        if (separatorF != null) {
                                                            id = R.id.separator_g;
                                                            View separatorG = ViewBindings.findChildViewById(view, id);
                                                            if (separatorG != null) {
                                                                id = R.id.separator_h;
                                                                View separatorH = ViewBindings.findChildViewById(view, id);
                                                                if (separatorH != null) {
                                                                    id = R.id.frame_start;
                                                                    // frame_start is checked only after all eight
                                                                    // separators, so the order of these blocks, not the
                                                                    // layout's order, decides which absent view is
                                                                    // reported.
                                                                    FrameLayout frameStart = ViewBindings.findChildViewById(view, id);
                                                                    if (frameStart != null) {
                                                                        id = R.id.frame_end;
                                                                        FrameLayout frameEnd = ViewBindings.findChildViewById(view, id);
                                                                        if (frameEnd != null) {
                                                                            id = R.id.e0;
                                                                            // Uses R.id.e0 rather than an icon_ id, and the
                                                                            // error message shows whatever name that id carries
                                                                            // in the resources.
                                                                            ImageView iconA = ViewBindings.findChildViewById(view, id);
                                                                            if (iconA != null) {
                                                                                id = R.id.icon_b;
                                                                                // iconB and iconC follow iconA directly; all three
                                                                                // are ImageView, so their argument order in the
                                                                                // constructor call must match this order.
                                                                                ImageView iconB = ViewBindings.findChildViewById(view, id);
                                                                                if (iconB != null) {
                                                                                    id = R.id.icon_c;
                                                                                    ImageView iconC = ViewBindings.findChildViewById(view, id);
                                                                                    if (iconC != null) {
                                                                                        id = R.id.row_a;
                                                                                        LinearLayout rowA = ViewBindings.findChildViewById(view, id);
                                                                                        if (rowA != null) {
                                                                                            id = R.id.row_b;
                                                                                            LinearLayout rowB = ViewBindings.findChildViewById(view, id);
                                                                                            if (rowB != null) {
                                                                                                id = R.id.row_c;
                                                                                                LinearLayout rowC = ViewBindings.findChildViewById(view, id);
                                                                                                if (rowC != null) {
                                                                                                // From row_d onward the nesting stops indenting, but
                                                                                                // each if still encloses every later lookup, so one
                                                                                                // absent row skips all remaining checks exactly as
                                                                                                // above.
                                                                                                id = R.id.row_d;
                                                                                                LinearLayout rowD = ViewBindings.findChildViewById(view, id);
                                                                                                if (rowD != null) {
                                                                                                id = R.id.row_e;
                                                                                                LinearLayout rowE = ViewBindings.findChildViewById(view, id);
                                                                                                if (rowE != null) {
                                                                                                id = R.id.row_f;
                                                                                                LinearLayout rowF = ViewBindings.findChildViewById(view, id);
                                                                                                if (rowF != null) {
                                                                                                id = R.id.recycler_list;
                                                                                                RecyclerView recyclerList = ViewBindings.findChildViewById(view, id);
                                                                                                if (recyclerList != null) {
                                                                                                id = R.id.slider_first;
                                                                                                // AppSlider is imported from
                                                                                                // com.calveto.library.wheelers.common; the view
                                                                                                // under R.id.slider_first must be an AppSlider or
                                                                                                // subclass for this assignment to succeed.
                                                                                                AppSlider sliderFirst = ViewBindings.findChildViewById(view, id);
                                                                                                if (sliderFirst != null) {
                                                                                                id = R.id.slider_second;
                                                                                                // sliderSecond is checked only after sliderFirst
                                                                                                // succeeds, so two absent sliders are reported as
                                                                                                // slider_first.
                                                                                                AppSlider sliderSecond = ViewBindings.findChildViewById(view, id);
                                                                                                if (sliderSecond != null) {
                                                                                                id = R.id.switch_toggle;
                                                                                                // A plain Switch rather than a SwitchMaterial under
                                                                                                // switch_toggle would fail this assignment with
                                                                                                // ClassCastException.
                                                                                                SwitchMaterial switchToggle = ViewBindings.findChildViewById(view, id);
                                                                                                if (switchToggle != null) {
                                                                                                id = R.id.label_a;
                                                                                                TextView labelA = ViewBindings.findChildViewById(view, id);
                                                                                                if (labelA != null) {
                                                                                                id = R.id.label_b;
                                                                                                TextView labelB = ViewBindings.findChildViewById(view, id);
                                                                                                if (labelB != null) {
                                                                                                id = R.id.label_c;
                                                                                                TextView labelC = ViewBindings.findChildViewById(view, id);
                                                                                                if (labelC != null) {
                                                                                                // labelD and labelE are found under R.id.E1 and
                                                                                                // R.id.F1, so a failure on either produces a message
                                                                                                // with those resource names, not label_d or label_e.
                                                                                                id = R.id.E1;
                                                                                                TextView labelD = ViewBindings.findChildViewById(view, id);
                                                                                                if (labelD != null) {
                                                                                                id = R.id.F1;
                                                                                                TextView labelE = ViewBindings.findChildViewById(view, id);
                                                                                                if (labelE != null) {
                                                                                                // labelF returns to the label_ naming after the two
                                                                                                // differently named ids.
                                                                                                id = R.id.label_f;
                                                                                                TextView labelF = ViewBindings.findChildViewById(view, id);
                                                                                                if (labelF != null) {
                                                                                                id = R.id.label_g;
                                                                                                TextView labelG = ViewBindings.findChildViewById(view, id);
                                                                                                if (labelG != null) {
                                                                                                    // Reached only when all thirty-seven lookups found
                                                                                                    // views; the LinearLayout cast of the root is the
                                                                                                    // final check and throws ClassCastException, not the
                                                                                                    // absent-view exception, when the root has another
                                                                                                    // class.
                                                                                                    return new LayoutBrightnessThemeSettingsMenuBinding(
                                                                                                            (LinearLayout) view,
                                                                                                            cardFirst, cardSecond, cardThird, cardFourth,
                                                                                                            cardFifth, cardSixth, cardSeventh,
                                                                                                            separatorA, separatorB, separatorC, separatorD,
                                                                                                            separatorE, separatorF, separatorG, separatorH,
                                                                                                            frameStart, frameEnd,
                                                                                                            iconA, iconB, iconC,
                                                                                                            rowA, rowB, rowC, rowD, rowE, rowF,
                                                                                                            recyclerList,
                                                                                                            sliderFirst, sliderSecond,
                                                                                                            switchToggle,
                                                                                                            labelA, labelB, labelC, labelD, labelE, labelF, labelG);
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
        // Every failed lookup lands here; getResourceName turns the stored id into
        // package:type/entry, e.g. <package>:id/recycler_list, and throws
        // Resources.NotFoundException if the id does not belong to these resources.
        String missingId = view.getResources().getResourceName(id);
        // Throwing instead of returning null means callers receive either a complete binding or
        // one exception naming the first absent view; others absent later in the order go
        // unreported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
