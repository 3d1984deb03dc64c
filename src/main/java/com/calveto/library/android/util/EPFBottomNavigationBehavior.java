/*
 * A CoordinatorLayout behavior that hides and shows a bottom view by moving its translationY
 * between 0, fully shown, and its height, fully hidden. Vertical nested scrolls shift the view by
 * the scroll distance. When the scroll stops, a short animation snaps the view to the nearer end,
 * and an exact tie hides it. Snackbars in the same layout are anchored to the view, and auto-hide
 * can be switched off to stop the snapping.
 */
package com.calveto.library.android.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class EPFBottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Created lazily and shared by every snap; setAutoHideEnabled discards it, so the next snap
     * builds a new one.
     */
    private ValueAnimator translationAnimator;

    /**
     * Holds the type passed to onStartNestedScroll; setAutoHideEnabled resets it to 0.
     */
    private int scrollAxes;
    private boolean autoHideEnabled = true;

    public EPFBottomNavigationBehavior() {
    }

    public EPFBottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts from the current translation rather than a fixed point, so a snap continues from
     * wherever the drag left the view; a running animation is cancelled and retargeted rather than
     * stacked.
     */
    private void animateTranslation(final View view, boolean in) {
        if (translationAnimator == null) {
            translationAnimator = new ValueAnimator();
            translationAnimator.setInterpolator(new DecelerateInterpolator());
            translationAnimator.setDuration(150);
            translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    view.setTranslationY((Float) animation.getAnimatedValue());
                }
            });
        } else {
            translationAnimator.cancel();
        }
        float translationEnd = in ? 0 : view.getHeight();
        translationAnimator.setFloatValues(view.getTranslationY(), translationEnd);
        translationAnimator.start();
    }

    private void anchorToSnackbar(View child, Snackbar.SnackbarLayout snackbarLayout) {
        if (snackbarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams snackbarParams = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
            snackbarParams.setAnchorId(child.getId());
            snackbarParams.d = 1;
            snackbarParams.c = 1;
            snackbarLayout.setLayoutParams(snackbarParams);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // only vertical nested scrolls (axis 2) are handled
        if (nestedScrollAxes != 2) {
            return false;
        }
        scrollAxes = type;
        // Cancelling here lets a new drag take over from a snap in progress.
        if (translationAnimator != null) {
            translationAnimator.cancel();
        }
        return true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        if (!autoHideEnabled) {
            return;
        }
        // Snaps only if the scroll began with type 0 or this stop reports type 1; other stops
        // leave the view where the drag left it.
        if (scrollAxes != 0 && type != 1) {
            return;
        }
        // Example: for height 56, a translation of 30 is at least 28, so the view slides out to
        // 56; at 20 it slides back to 0.
        if (child.getTranslationY() >= child.getHeight() * 0.5f) {
            animateTranslation(child, false);
        } else {
            animateTranslation(child, true);
        }
    }

    /**
     * Scrolls by -1000 with auto-hide off so the clamp in onNestedPreScroll brings the view fully
     * back without a snap animation.
     */
    public void resetTranslation(CoordinatorLayout coordinatorLayout, V child) {
        int[] consumed = new int[2];
        // Auto-hide is restored only if it was on, so a caller that had it off keeps it off; the
        // toggle also cancels any running snap.
        boolean wasAutoHideEnabled = autoHideEnabled;
        if (wasAutoHideEnabled) {
            setAutoHideEnabled(false);
        }
        onNestedPreScroll(coordinatorLayout, child, null, 0, -1000, consumed, 0);
        if (wasAutoHideEnabled) {
            setAutoHideEnabled(true);
        }
    }

    public void setAutoHideEnabled(boolean autoHideEnabled) {
        this.autoHideEnabled = autoHideEnabled;
        scrollAxes = 0;
        if (translationAnimator != null) {
            translationAnimator.cancel();
            translationAnimator = null;
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        // Anchoring is a side effect; the returned dependency answer comes from the base class.
        if (dependency instanceof Snackbar.SnackbarLayout) {
            anchorToSnackbar(child, (Snackbar.SnackbarLayout) dependency);
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type);
        // Adds the scroll distance and clamps to 0..height: with height 56 and translation 40, dy
        // 30 gives 56 (fully hidden) and dy -1000 gives 0.
        float translationY = Math.max(0, Math.min(child.getHeight(), child.getTranslationY() + dyConsumed));
        child.setTranslationY(translationY);
    }


}
