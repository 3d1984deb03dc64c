/*
 * Slides a bottom bar out of view as nested content scrolls vertically, then animates it fully
 * shown or fully hidden when the scroll ends. CoordinatorLayout drives the work:
 * onStartNestedScroll records the scroll type and stops any running animation, onNestedPreScroll
 * moves the bar's translationY by each scroll delta, and onStopNestedScroll snaps it. The fields
 * isSnappingEnabled, offsetAnimator and lastStartedType tie these callbacks together, and
 * setSnappingEnabled and expand change them from outside. Whenever a Snackbar is checked as a
 * dependency, it is also re-anchored to the bar.
 */
package com.calveto.android.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

public class EPFBottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * When false, onStopNestedScroll returns early, so the bar stays wherever scrolling left it.
     */
    private boolean isSnappingEnabled = true;
    /**
     * Created on the first snap and reused after that; set back to null by setSnappingEnabled.
     */
    private ValueAnimator offsetAnimator;
    /**
     * Scroll type from the last onStartNestedScroll, so onStopNestedScroll can tell a touch drag
     * from a fling.
     */
    private int lastStartedType;

    public EPFBottomNavigationBehavior() {
        super();
    }

    public EPFBottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSnappingEnabled(boolean isSnappingEnabled) {
        this.isSnappingEnabled = isSnappingEnabled;
        // Resetting to touch means the next stop after snapping is turned back on will snap.
        lastStartedType = ViewCompat.TYPE_TOUCH;
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
            offsetAnimator = null;
        }
    }

    /**
     * Shows the bar at once by feeding a large upward delta through onNestedPreScroll. -1000
     * clamps translationY to 0 for any offset up to 1000 px.
     */
    public void expand(@NonNull final CoordinatorLayout coordinatorLayout, @NonNull final V child) {
        final int[] tempCachedIntArray = new int[2];
        final boolean wasSnappingEnabled = isSnappingEnabled;
        if (wasSnappingEnabled) {
            // temporarily disable snapping, which also cancels a running animation
            setSnappingEnabled(false);
        }
        // A null target and a throwaway consumed array are passed, because only the translation
        // clamp in the override matters here.
        onNestedPreScroll(coordinatorLayout, child, null, 0, -1000,
                tempCachedIntArray, ViewCompat.TYPE_TOUCH);
        if (wasSnappingEnabled) {
            setSnappingEnabled(true);
        }
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final V child,
                                       final View directTargetChild, final View target,
                                       final int nestedScrollAxes, final int type) {
        // Only a purely vertical scroll is accepted, and returning true is what opts this behavior
        // into the pre-scroll and stop callbacks.
        if (nestedScrollAxes != ViewCompat.SCROLL_AXIS_VERTICAL) {
            return false;
        }
        lastStartedType = type;
        if (offsetAnimator != null) {
            // Stopping a running snap lets the user's scroll take over translationY without the
            // animator overwriting it.
            offsetAnimator.cancel();
        }
        return true;
    }

    @Override
    public void onStopNestedScroll(final CoordinatorLayout coordinatorLayout, final V child,
                                   final View target, final int type) {
        if (!isSnappingEnabled) {
            return;
        }
        // Snap to a visibility state depending on the view's translation Y when the scroll
        // was started by touch or when a non-touch (fling) scroll stops.
        if (lastStartedType == ViewCompat.TYPE_TOUCH || type == ViewCompat.TYPE_NON_TOUCH) {
            // With a 56 px bar the threshold is 28 px: a translation of 30 hides the bar and 20
            // shows it.
            if (child.getTranslationY() >= child.getHeight() * 0.5f) {
                animateBarVisibility(child, false);
            } else {
                animateBarVisibility(child, true);
            }
        }
    }

    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final V child,
                                  final View target, final int dx, final int dy,
                                  final int[] consumed, final int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Positive dy pushes the bar down and negative dy pulls it back, clamped to 0..height.
        // With height 56, translation 40 and dy 30, the sum of 70 clamps to 56.
        child.setTranslationY(Math.max(0, Math.min(child.getHeight(), child.getTranslationY() + dy)));
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        // This check is used as a hook: each time CoordinatorLayout asks about a Snackbar, its
        // layout is re-anchored to the bar.
        if (dependency instanceof Snackbar.SnackbarLayout) {
            updateSnackbar(child, (Snackbar.SnackbarLayout) dependency);
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    private void updateSnackbar(View child, Snackbar.SnackbarLayout snackbarLayout) {
        if (snackbarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
            // Anchoring to the bar's id places the Snackbar relative to the bar, centred
            // horizontally, instead of at the parent's edge.
            params.setAnchorId(child.getId());
            params.anchorGravity = Gravity.CENTER_HORIZONTAL;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            snackbarLayout.setLayoutParams(params);
        }
    }

    /**
     * Animates translationY from its current value to 0 (shown) or to the full height (hidden)
     * over 150 ms. The update listener captures the child from the first call.
     */
    private void animateBarVisibility(final View child, final boolean isVisible) {
        if (offsetAnimator == null) {
            offsetAnimator = new ValueAnimator();
            offsetAnimator.setInterpolator(new DecelerateInterpolator());
            offsetAnimator.setDuration(150);
            offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    child.setTranslationY((Float) animation.getAnimatedValue());
                }
            });
        } else {
            // Cancelling before new values are set makes a reversed snap start from where the bar
            // is now.
            offsetAnimator.cancel();
        }
        final float targetTranslation = isVisible ? 0 : child.getHeight();
        offsetAnimator.setFloatValues(child.getTranslationY(), targetTranslation);
        offsetAnimator.start();
    }
}
