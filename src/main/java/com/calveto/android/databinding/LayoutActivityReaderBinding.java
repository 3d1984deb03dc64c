/*
 * Binds the reader screen layout. inflate expands R.layout.layout_activity_reader and passes its
 * root to bind, which looks up twenty required children by id, one after another, and builds a
 * binding that holds the root FrameLayout plus each child as a typed final field. Callers reach
 * views through these fields instead of calling findViewById. Lookup stops at the first missing
 * child and throws, so a binding object only exists when every child was found.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calveto.android.googleplay.R;

public final class LayoutActivityReaderBinding implements ViewBinding {
    /**
     * One of four ComposeView children, alongside topBarView, quickSearchBarView and
     * readerComposeView; each is found by id in bind and cast to ComposeView.
     */
    public final ComposeView bottomMenuView;
    /**
     * Bound from R.id.linearLayout but cast to ConstraintLayout, so the layout must declare a
     * ConstraintLayout under that id or bind fails with a ClassCastException.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView goItButton;
    public final ImageView gotItImage;
    public final FrameLayout hostFragmentContainer;
    public final ImageView indicatorIconImage;
    public final ImageView indicatorImage;
    /**
     * Found by R.id.flRoot among the root's descendants, so it is a child ConstraintLayout and a
     * different object from rootFrame.
     */
    public final ConstraintLayout rootConstraintLayout;
    /**
     * Root of the inflated layout; kept private and exposed only through getRoot, which returns it
     * typed as FrameLayout.
     */
    private final FrameLayout rootFrame;
    public final TextView messageText;
    /**
     * Typed as plain View, so bind stores whatever view carries R.id.view_popup_menu_anchor
     * without casting it.
     */
    public final View popupMenuAnchor;
    public final ComposeView quickSearchBarView;
    public final ComposeView readerComposeView;
    public final ImageView tapImage;
    public final ImageView tipImage;
    public final FrameLayout tipFrame;
    public final TextView tipText;
    public final FrameLayout tipOneFrame;
    public final ComposeView topBarView;
    public final ImageView arrowRightImage;
    public final ImageView arrowLeftImage;

    /**
     * Parameters follow the order in which bind passes them, not the field declaration order;
     * swapping two arguments of the same type, such as two ImageViews, would still compile but
     * bind the wrong views.
     */
    private LayoutActivityReaderBinding(FrameLayout rootView, ImageView goItButton, ComposeView bottomMenuView, ComposeView topBarView, ConstraintLayout rootConstraintLayout, ImageView gotItImage, ImageView arrowLeftImage, ImageView arrowRightImage, ImageView indicatorImage, ImageView tapImage, ImageView tipImage, ImageView indicatorIconImage, ConstraintLayout contentLayout, ComposeView quickSearchBarView, ComposeView readerComposeView, FrameLayout tipFrame, FrameLayout tipOneFrame, TextView messageText, TextView tipText, FrameLayout hostFragmentContainer, View popupMenuAnchor) {
        this.rootFrame = rootView;
        this.goItButton = goItButton;
        this.bottomMenuView = bottomMenuView;
        this.topBarView = topBarView;
        this.rootConstraintLayout = rootConstraintLayout;
        this.gotItImage = gotItImage;
        this.arrowLeftImage = arrowLeftImage;
        this.arrowRightImage = arrowRightImage;
        this.indicatorImage = indicatorImage;
        this.tapImage = tapImage;
        this.tipImage = tipImage;
        this.indicatorIconImage = indicatorIconImage;
        this.contentLayout = contentLayout;
        this.quickSearchBarView = quickSearchBarView;
        this.readerComposeView = readerComposeView;
        this.tipFrame = tipFrame;
        this.tipOneFrame = tipOneFrame;
        this.messageText = messageText;
        this.tipText = tipText;
        this.hostFragmentContainer = hostFragmentContainer;
        this.popupMenuAnchor = popupMenuAnchor;
    }

    /**
     * The return type narrows ViewBinding's View to FrameLayout; it is the same object that was
     * passed to bind.
     */
    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootFrame;
    }

    public static LayoutActivityReaderBinding inflate(LayoutInflater inflater) {
        // With no parent, no layout params are generated from one, and the inflated view stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static LayoutActivityReaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root; attaching is done by hand
        // below, so bind always receives the root and never the parent.
        View root = inflater.inflate(R.layout.layout_activity_reader, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs in a fixed order, and every nested branch is entered only if the previous
     * view was found. id always holds the id tried last, so falling out of the nest means that id
     * is the first one missing.
     */
    public static LayoutActivityReaderBinding bind(View rootView) {
        // Example: if btnGoIt, composeBottomMenu, composeTopBar and flRoot are found but
        // R.id.got_it is not, id is left at R.id.got_it and the exception names that resource.
        int id = R.id.btnGoIt;
        ImageView goItButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (goItButton != null) {
            id = R.id.composeBottomMenu;
            ComposeView bottomMenuView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (bottomMenuView != null) {
                id = R.id.composeTopBar;
                ComposeView topBarView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                if (topBarView != null) {
                    id = R.id.flRoot;
                    // The cast assumes the view with this id is a ConstraintLayout; a view of
                    // another type raises a ClassCastException rather than the missing-view error.
                    ConstraintLayout rootConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (rootConstraintLayout != null) {
                        id = R.id.got_it;
                        ImageView gotItImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (gotItImage != null) {
                            id = R.id.img_arrow_left;
                            ImageView arrowLeftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (arrowLeftImage != null) {
                                id = R.id.img_arrow_right;
                                ImageView arrowRightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (arrowRightImage != null) {
                                    id = R.id.imgIndicator;
                                    ImageView indicatorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (indicatorImage != null) {
                                        id = R.id.imgTap;
                                        ImageView tapImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (tapImage != null) {
                                            id = R.id.img_tip;
                                            ImageView tipImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (tipImage != null) {
                                                id = R.id.ivIndicator;
                                                ImageView indicatorIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (indicatorIconImage != null) {
                                                    // Lookups continue past the ImageViews to the
                                                    // content area, the four Compose hosts and the tip
                                                    // frames, all with the same stop-at-first-null rule.
                                                    id = R.id.linearLayout;
                                                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (contentLayout != null) {
                                                        id = R.id.quick_search_bar;
                                                        ComposeView quickSearchBarView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                        if (quickSearchBarView != null) {
                                                            id = R.id.readerComposeView;
                                                            ComposeView readerComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                            if (readerComposeView != null) {
                                                                id = R.id.tip;
                                                                FrameLayout tipFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (tipFrame != null) {
                                                                    id = R.id.tipOne;
                                                                    FrameLayout tipOneFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tipOneFrame != null) {
                                                                        id = R.id.tvMessage;
                                                                        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (messageText != null) {
                                                                            id = R.id.txt_tip;
                                                                            TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tipText != null) {
                                                                                id = R.id.view_host_fragment_container;
                                                                                FrameLayout hostFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (hostFragmentContainer != null) {
                                                                                    id = R.id.view_popup_menu_anchor;
                                                                                    // Last of the twenty lookups; reaching the return
                                                                                    // below means every one of them succeeded.
                                                                                    View popupMenuAnchor = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (popupMenuAnchor != null) {
                                                                                        // The root is cast to FrameLayout only here, after
                                                                                        // all children were found, so a root of another type
                                                                                        // fails with a ClassCastException at this point and
                                                                                        // not earlier.
                                                                                        return new LayoutActivityReaderBinding((FrameLayout) rootView, goItButton, bottomMenuView, topBarView, rootConstraintLayout, gotItImage, arrowLeftImage, arrowRightImage, indicatorImage, tapImage, tipImage, indicatorIconImage, contentLayout, quickSearchBarView, readerComposeView, tipFrame, tipOneFrame, messageText, tipText, hostFragmentContainer, popupMenuAnchor);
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
        // getResourceName turns the numeric id into its resource name for the message. The failure
        // is a NullPointerException, not a null return, so callers never receive a half-filled
        // binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
