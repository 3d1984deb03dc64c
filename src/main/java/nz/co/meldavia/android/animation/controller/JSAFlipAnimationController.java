/*
 * Builds Android view animations that turn a pair of views through ninety-degree JSAFlip3d
 * rotations like the two faces of a card. When both references are the same view, it instead turns
 * that one view out and back. createAnimations chooses the path. For two views it returns a
 * rotate-out animation for the first view and a rotate-in animation for the second, with the sense
 * of rotation taken from their child order. For one view it returns a single set whose direction
 * can alternate between calls through per-view flags held in a static map. The start and end
 * callbacks then swap which of the two views is visible.
 */
package nz.co.meldavia.android.animation.controller;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nz.co.meldavia.android.animation.JSAAnimationController;
import nz.co.meldavia.android.animation.JSATargettedAnimation;
import nz.co.meldavia.android.animation.animation.JSAAnimationSet;
import nz.co.meldavia.android.animation.animation.JSAFlip3d;
import nz.co.meldavia.android.animation.interpolator.JSADelayedInterpolator;
import nz.co.meldavia.android.util.JSAMapUtil;

public class JSAFlipAnimationController implements JSAAnimationController {

    /**
     * Shared by every instance of this class and created on first use by createFlipSet; maps a
     * view's identity hash code to the direction flag chosen for its last single-view flip, so a
     * new controller for the same view continues the alternation.
     */
    protected static Map flipStates;
    protected View firstView;
    protected View secondView;
    protected long duration;
    protected boolean alternate;

    /**
     * Builds a controller with the constructor's defaults: duration 1000 and alternate false.
     */
    public static class Builder implements JSAAnimationController.Builder {
        @Override
        public JSAAnimationController build(View... filter) {
            return new JSAFlipAnimationController(filter);
        }
    } // End Class Builder

    /**
     * Copies its own duration and alternate over the constructor's values, so a duration left
     * unset here reaches the controller as 0.
     */
    public static final class DetailedBuilder implements JSAAnimationController.Builder {
        protected long duration;
        protected boolean alternate;
        @Override
        public JSAAnimationController build(View... filter) {
            JSAFlipAnimationController controller = new JSAFlipAnimationController(filter);
            controller.duration = duration;
            controller.alternate = alternate;
            return controller;
        }
    } // End Class DetailedBuilder

    /**
     * `constructor`
     * @param filter views to flip between
     * Note: only the first two views are used
     */
    public JSAFlipAnimationController(View... filter) {
        this.duration = 1000;
        // Requires at least two views, since filter[1] is read unconditionally; passing the same
        // view twice selects the single-view flip in createAnimations.
        firstView = filter[0];
        secondView = filter[1];

    }

    @Override
    public boolean isSequential() {
        return false;
    }

    // flips the first view out and the second view in, or a single view around if both are the same
    @Override
    public List createAnimations(List remaining) {
        if (firstView == secondView) {
            return createFlipSet(remaining);
        } else {
            List animations = new ArrayList();
            // With isFirst true the first view turns from 0 to -90 and the second starts at 90 and
            // returns to 0; with false both signs are inverted.
            boolean isFirst = isFirstBeforeSecond();

            View view = firstView;
            Animation flipOutAnimation = new JSAFlip3d(0, (isFirst) ? -90.0f : 90.0f, view.getWidth() / 2, view.getHeight() / 2);
            // With the default 1000 ms, the first view turns out over 500 ms, while the second
            // view's animation spans the full 1000 ms under a delayed interpolator built with
            // factor 0.5.
            flipOutAnimation.setDuration((duration / 2));
            flipOutAnimation.setInterpolator(new AccelerateInterpolator());
            animations.add(new JSATargettedAnimation(flipOutAnimation, view));

            view = secondView;
            Animation flipBackAnimation = new JSAFlip3d(((!isFirst) ? -90.0f : 90.0f), 0, view.getWidth() / 2, view.getHeight() / 2);
            flipBackAnimation.setDuration(duration);
            flipBackAnimation.setInterpolator(new JSADelayedInterpolator(new DecelerateInterpolator(), 0.5f));
            animations.add(new JSATargettedAnimation(flipBackAnimation, view));
            return animations;
        }
    }

    protected List createFlipSet(List remaining) {
        List animations = new ArrayList();
        // Keyed by identity hash code rather than equals, so the stored state follows the view
        // object itself.
        int hashCode = System.identityHashCode(firstView);
        if (flipStates == null) {
            flipStates = new JSAMapUtil.FixedLengthMap(10);
        }

        boolean previousValue = flipStates.containsKey(hashCode);
        previousValue = (previousValue) ? (Boolean)flipStates.get(hashCode) : false;

        // working out direction to flip
        domath: {
            // Without alternate the flag is always true; with alternate it toggles on each call
            // for the same view: absent or false gives true, and true gives false.
            if (!alternate || !previousValue) {
                previousValue = true;
                break domath;
            }
            previousValue = false;
        }
        flipStates.put(hashCode, previousValue);

        AnimationSet flip = new JSAAnimationSet(false);
        flip.setFillBefore(false);

        View view = firstView;
        // Flag true turns out to -90 and then back in from 90; flag false mirrors both signs.
        Animation flipOutAnimation = new JSAFlip3d(0, (previousValue) ? -90.0f : 90.0f,view.getWidth() / 2, view.getHeight() / 2);
        flipOutAnimation.setDuration(duration / 2);
        flipOutAnimation.setInterpolator(new AccelerateInterpolator());
        flip.addAnimation(flipOutAnimation);

        Animation flipBackAnimation = new JSAFlip3d(((!previousValue) ? -90.0f : 90.0f), 0, view.getWidth() / 2, view.getHeight() / 2);
        flipBackAnimation.setDuration(duration / 2);
        flipBackAnimation.setInterpolator(new DecelerateInterpolator());
        // Both halves last duration/2 and the second starts at duration/2, so with 1000 ms the
        // view turns out over 0–500 ms and back over 500–1000 ms within one set.
        flipBackAnimation.setStartOffset(duration / 2);
        flip.addAnimation(flipBackAnimation);
        animations.add(new JSATargettedAnimation(flip,view));
        return animations;
    }

    @Override
    public void onAnimationRepeat(JSATargettedAnimation running, List remaining) { }

    // ensure both views are visible or invisible depending on position of target
    @Override
    public void onAnimationStart(JSATargettedAnimation end, List remaining) {
        // Acts only on the first view's animation and only when the views differ, keeping the
        // second view hidden while the first rotates out.
        View v = end.getTarget();
        if (v == firstView) {
            if (firstView != secondView) {
                secondView.setVisibility(View.INVISIBLE);
                firstView.setVisibility(View.VISIBLE);
            }
        }
    }

    // ensure other view is hidden once one has faded out
    @Override
    public void onAnimationEnd(JSATargettedAnimation end, List remaining) {
        // When the first view's rotate-out ends (500 ms with the default duration), the views swap
        // visibility, revealing the second view partway through its own longer animation.
        View v = end.getTarget();
        if (v == firstView) {
            if (firstView != secondView) {
                firstView.setVisibility(View.INVISIBLE);
                secondView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected boolean isFirstBeforeSecond() {
        boolean isFirst = false;
        // Compares each view's index within its own parent, even when the parents differ; if
        // either parent is not a ViewGroup the result is false.
        if (firstView.getParent() instanceof ViewGroup) {
            if (secondView.getParent() instanceof ViewGroup) {
                ViewGroup firstParent = (ViewGroup)firstView.getParent();
                ViewGroup secondParent = (ViewGroup)secondView.getParent();
                int firstIndex = firstParent.indexOfChild(firstView);
                int secondIndex = secondParent.indexOfChild(secondView);
                if (firstIndex < secondIndex) {
                    isFirst = true;
                }
            }
        }
        return isFirst;
    }
}
