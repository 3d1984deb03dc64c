/*
 * Wraps the view hierarchy inflated from R.layout.m in one object whose final fields give typed
 * access to twenty-one required child views plus the root FrameLayout. Callers either go through
 * inflate, which inflates the layout, adds it to a parent on request and hands it to bind, or call
 * bind directly on a hierarchy that already exists. bind resolves every child by resource id in a
 * fixed order and builds the binding only when all of them are present. Otherwise it stops at the
 * first absent id and throws with that id's resource name. Nothing is shared between instances,
 * and every field is set once by the private constructor.
 */
package com.calveto.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calveto.library.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances come only from bind, since the constructor is private; implementing ViewBinding lets
 * code that handles bindings generically reach the root through getRoot.
 */
public final class LayoutActivityReaderBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot so the override can return the narrower FrameLayout
     * type; bind casts the inflated view to FrameLayout, so the layout's top element must be one.
     */
    private final FrameLayout root;

    /**
     * Looked up first in bind, under R.id.d, so a hierarchy that lacks it fails with that id's
     * name before any other child is checked.
     */
    public final FrameLayout panelFrame;

    /**
     * Each public field references a view inside the root hierarchy and is non-null once
     * construction succeeds, because bind returns only after every lookup has found a view.
     */
    public final ConstraintLayout contentLayout;
    public final FragmentContainerView fragmentContainer;
    public final ComposeView composeView;
    public final FrameLayout leftPanel;
    public final FrameLayout rightPanel;
    public final FrameLayout overlayPanel;
    public final MaterialCardView cardView;

    public final ConstraintLayout bottomBar;
    /**
     * The seven ImageView fields share one type, so the constructor cannot catch them being passed
     * in the wrong order; bind passes them in lookup order, prevIcon through menuIcon.
     */
    public final ImageView         prevIcon;
    public final ImageView         nextIcon;
    public final ImageView         zoomInIcon;
    public final ImageView         zoomOutIcon;
    public final ImageView         bookmarkIcon;
    public final ImageView         settingsIcon;
    public final ImageView         menuIcon;

    /**
     * Declared after the icon group but looked up second in bind, right after panelFrame; field
     * order here has no effect on lookup order or on which absent view is reported.
     */
    public final ImageView closeButton;

    /**
     * Found under R.id.e2 rather than an id matching the field name, so searching the resources by
     * the field name will not locate it.
     */
    public final FrameLayout footerFrame;
    public final TextView      titleText;
    public final TextView      pageText;
    /**
     * Typed as plain View, so any view class carrying this id satisfies the lookup; it is the last
     * lookup and is reported absent only when the other twenty children were all found.
     */
    public final View          dividerView;

    /**
     * Parameter order follows the lookup order in bind rather than the field order above. A new
     * view needs a field, a parameter, an assignment, a lookup and an argument at matching
     * positions, because several parameters share a type and a swap still compiles.
     */
    private LayoutActivityReaderBinding(
            FrameLayout root,
            FrameLayout panelFrame,
            ImageView closeButton,
            MaterialCardView cardView,
            ConstraintLayout bottomBar,
            FragmentContainerView fragmentContainer,
            ImageView prevIcon,
            ImageView nextIcon,
            ImageView zoomInIcon,
            ImageView zoomOutIcon,
            ImageView bookmarkIcon,
            ImageView settingsIcon,
            ImageView menuIcon,
            ConstraintLayout contentLayout,
            ComposeView composeView,
            FrameLayout leftPanel,
            FrameLayout rightPanel,
            FrameLayout overlayPanel,
            TextView titleText,
            TextView pageText,
            FrameLayout footerFrame,
            View dividerView) {
        // Plain assignments with no null checks; bind has already rejected every null before
        // calling here.
        this.root = root;
        this.panelFrame = panelFrame;
        this.closeButton = closeButton;
        this.cardView = cardView;
        this.bottomBar = bottomBar;
        this.fragmentContainer = fragmentContainer;
        this.prevIcon = prevIcon;
        this.nextIcon = nextIcon;
        this.zoomInIcon = zoomInIcon;
        this.zoomOutIcon = zoomOutIcon;
        this.bookmarkIcon = bookmarkIcon;
        this.settingsIcon = settingsIcon;
        this.menuIcon = menuIcon;
        this.contentLayout = contentLayout;
        this.composeView = composeView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.overlayPanel = overlayPanel;
        this.titleText = titleText;
        this.pageText = pageText;
        this.footerFrame = footerFrame;
        this.dividerView = dividerView;
    }

    /**
     * Returns the view handed to bind, which after inflate is the freshly inflated layout root; it
     * sits inside the given parent only when attachToParent was true.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so layout_ attributes the root declares for a parent container are
     * not turned into layout parameters, and the result is not attached anywhere.
     */
    public static LayoutActivityReaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true requires a non-null parent, because addView is called on it
     * directly.
     */
    public static LayoutActivityReaderBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent,
                                                      boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, which
        // bind needs, while a non-null parent still supplies layout parameters for that root.
        View view = inflater.inflate(R.layout.m, parent, false);
        // Adding the view here instead of through inflate keeps the returned view the layout root;
        // the view is attached before bind runs, so a failed bind still leaves it inside parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LayoutActivityReaderBinding bind(View view) {
        // Each step stores the id before searching, so that when a search returns null, id still
        // holds the one that failed. For example, if the nine lookups before bookmarkIcon succeed
        // and it is absent, control falls out of the nested ifs with id equal to
        // R.id.bookmark_icon.
        int id = R.id.d;
        // findChildViewById searches the descendants of view and returns null when none carries
        // the id; the result is assigned to the declared type, so a view of an incompatible class
        // throws ClassCastException here instead of taking the absent-view path.
        FrameLayout panelFrame = ViewBindings.findChildViewById(view, id);
        if (panelFrame != null) {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(view, id);
            if (closeButton != null) {
                id = R.id.card_view;
                MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
                if (cardView != null) {
                    id = R.id.bottom_bar;
                    ConstraintLayout bottomBar = ViewBindings.findChildViewById(view, id);
                    if (bottomBar != null) {
                        id = R.id.fragment_container;
                        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, id);
                        if (fragmentContainer != null) {
                            id = R.id.prev_icon;
                            ImageView prevIcon = ViewBindings.findChildViewById(view, id);
                            if (prevIcon != null) {
                                id = R.id.next_icon;
                                ImageView nextIcon = ViewBindings.findChildViewById(view, id);
                                if (nextIcon != null) {
                                    id = R.id.zoom_in_icon;
                                    ImageView zoomInIcon = ViewBindings.findChildViewById(view, id);
                                    if (zoomInIcon != null) {
                                        id = R.id.zoom_out_icon;
                                        ImageView zoomOutIcon = ViewBindings.findChildViewById(view, id);
                                        if (zoomOutIcon != null) {
                                            id = R.id.bookmark_icon;
                                            ImageView bookmarkIcon = ViewBindings.findChildViewById(view, id);
                                            if (bookmarkIcon != null) {
                                                id = R.id.settings_icon;
                                                ImageView settingsIcon = ViewBindings.findChildViewById(view, id);
                                                if (settingsIcon != null) {
                                                    id = R.id.menu_icon;
                                                    ImageView menuIcon = ViewBindings.findChildViewById(view, id);
                                                    if (menuIcon != null) {
                                                        id = R.id.content_layout;
                                                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
                                                        if (contentLayout != null) {
                                                            id = R.id.compose_view;
                                                            ComposeView composeView = ViewBindings.findChildViewById(view, id);
                                                            if (composeView != null) {
                                                                id = R.id.left_panel;
                                                                FrameLayout leftPanel = ViewBindings.findChildViewById(view, id);
                                                                if (leftPanel != null) {
                                                                    id = R.id.right_panel;
                                                                    FrameLayout rightPanel = ViewBindings.findChildViewById(view, id);
                                                                    if (rightPanel != null) {
                                                                        id = R.id.overlay_panel;
                                                                        FrameLayout overlayPanel = ViewBindings.findChildViewById(view, id);
                                                                        if (overlayPanel != null) {
                                                                            id = R.id.title_text;
                                                                            TextView titleText = ViewBindings.findChildViewById(view, id);
                                                                            if (titleText != null) {
                                                                                id = R.id.page_text;
                                                                                TextView pageText = ViewBindings.findChildViewById(view, id);
                                                                                if (pageText != null) {
                                                                                    id = R.id.e2;
                                                                                    FrameLayout footerFrame = ViewBindings.findChildViewById(view, id);
                                                                                    if (footerFrame != null) {
                                                                                        id = R.id.divider_view;
                                                                                        View dividerView = ViewBindings.findChildViewById(view, id);
                                                                                        if (dividerView != null) {
                                                                                            // Reached only when all twenty-one lookups
                                                                                            // succeeded; the root cast throws ClassCastException
                                                                                            // if the layout's top view is not a FrameLayout, and
                                                                                            // that is checked only at this point.
                                                                                            return new LayoutActivityReaderBinding(
                                                                                                    (FrameLayout) view,
                                                                                                    panelFrame, closeButton, cardView,
                                                                                                    bottomBar, fragmentContainer,
                                                                                                    prevIcon, nextIcon, zoomInIcon,
                                                                                                    zoomOutIcon, bookmarkIcon,
                                                                                                    settingsIcon, menuIcon,
                                                                                                    contentLayout,
                                                                                                    composeView, leftPanel,
                                                                                                    rightPanel, overlayPanel,
                                                                                                    titleText, pageText, footerFrame, dividerView);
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
        // Reached on the first null lookup. getResourceName turns the stored id into a
        // package:type/entry name, e.g. <package>:id/close_button when only panelFrame was found,
        // and throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = view.getResources().getResourceName(id);
        // Callers therefore get either a complete binding or an exception naming exactly one
        // absent view, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
