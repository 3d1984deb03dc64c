/*
 * Builds Android animation sets that shrink a view while rotating it out, then rotate a view back
 * in while growing it. The handover runs from a first view to a second, or the whole cycle runs on
 * one view when only one view is given or both are the same. Timings come from duration and
 * splitRatio and the shrink factor from zoomScale; the constructor sets defaults and
 * DetailedBuilder can replace them. The single-view path keeps its rotation direction per view in
 * a static map so successive calls can alternate, and it adds a FunctionalAnimation that changes
 * fill flags on the scale steps. For two views, the start and end callbacks swap which view is
 * visible.
 */
package nz.co.meldavia.android.animation.controller;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nz.co.meldavia.android.animation.JSAAnimationController;
import nz.co.meldavia.android.animation.JSATargettedAnimation;
import nz.co.meldavia.android.animation.animation.JSAAnimationSet;
import nz.co.meldavia.android.animation.animation.JSAFlip3d;
import nz.co.meldavia.android.util.JSAMapUtil;

public class JSAFlipZoomAnimationController implements JSAAnimationController {
    /**
     * Shared by every instance and created on first use; holds the direction flag of each view's
     * last single-view cycle, keyed by identity hash code.
     */
    protected static Map flipStates;

    protected View firstView;
    protected View secondView;

    protected long duration;
    /**
     * Scale reached at the deepest point of the shrink; 0.75 by default.
     */
    protected float zoomScale;
    /**
     * The fraction of a quarter of duration added to each scale and rotation length, with the rest
     * of that quarter used as their start offset; the worked numbers are in createAnimations.
     */
    protected double splitRatio;

    protected boolean alternate;

    /**
     * constructor
     * @param views views to flip between
     * Note: only the first two views are used
     */
    public JSAFlipZoomAnimationController(View... views) {
        this.duration = 1000;
        this.zoomScale = .75f;
        splitRatio = 0.75;
        firstView = views[0];
        // A single view fills both references, which sends createAnimations down the single-view
        // path.
        secondView = (views.length > 1) ? views[1] : views[0];
    }

    public static class Builder implements JSAAnimationController.Builder {
        @Override
        public JSAAnimationController build(View... filter) {
            return new JSAFlipZoomAnimationController(filter);
        }
    } // End Class Builder

    /**
     * All four fields overwrite the constructor's defaults, so any left unset reach the controller
     * as 0 or false.
     */
    public static class DetailedBuilder implements JSAAnimationController.Builder {
        protected long duration;
        protected float zoomScale;
        protected double splitRatio;
        protected boolean alternate;
        @Override
        public JSAAnimationController build(View... filter) {
            JSAFlipZoomAnimationController controller = new JSAFlipZoomAnimationController(filter);
            controller.duration = duration;
            controller.zoomScale = zoomScale;
            controller.splitRatio = splitRatio;
            controller.alternate = alternate;
            return controller;
        }
    } // End Class DetailedBuilder

    // zooms and flips the first view out, then flips and zooms the second view in
    @Override
    public List createAnimations(List remaining) {
        if (firstView == secondView) {
            return createFlipZoomSet(remaining);
        } else {
            List animations = new ArrayList();
            boolean isFirst = isFirstBeforeSecond();

            // With duration 1000 and splitRatio 0.75, timingCalc is 250, zoomDur is 250 + 187
            // (187.5 truncated) = 437, and offset is (long)62.5 = 62.
            long timingCalc = duration / 4;
            long zoomDur = timingCalc + (long)((double)(timingCalc) * splitRatio);
            long offset = (long)((double)timingCalc * (1 - splitRatio));

            // zoom out
            View view = firstView;
            // One accelerating interpolator is shared by the shrink and the rotate-out.
            AnimationSet zoom = new AnimationSet(true);
            zoom.setInterpolator(new AccelerateInterpolator());
            animations.add(new JSATargettedAnimation(zoom,view));

            // The pivot is the view's centre in pixels, read at this point, so the views should
            // already be laid out; a width or height of 0 moves the pivot to the top-left corner.
            Animation scale = new ScaleAnimation(1,  zoomScale, 1, zoomScale, view.getWidth() / 2, view.getHeight() / 2);
            scale.setDuration(zoomDur);
            zoom.addAnimation(scale);
            // flip and make invisible
            Animation flipOut = new JSAFlip3d(0, (isFirst) ? -90.0f : 90.0f, view.getWidth() / 2, view.getHeight() / 2);
            flipOut.setDuration(zoomDur);
            // In the worked example this rotation runs from 62 to 499 ms, so the first view is
            // edge-on just before duration/2.
            flipOut.setStartOffset(offset);
            zoom.addAnimation(flipOut);
            view = secondView;

            AnimationSet zoomback = new AnimationSet(true);
            zoomback.setInterpolator(new DecelerateInterpolator());
            // The second view's set begins at duration/2 (500 ms), right after the first view's
            // rotation ends; its rotate-in then runs over 500–937 ms and its regrowth over 562–999
            // ms.
            zoomback.setStartOffset(duration / 2);
            animations.add(new JSATargettedAnimation(zoomback,view));
            // flip and appear
            Animation flipBackIn = new JSAFlip3d(((!isFirst) ? -90.0f : 90.0f), 0, view.getWidth() / 2, view.getHeight() / 2);
            flipBackIn.setDuration(zoomDur);
            zoomback.addAnimation(flipBackIn);
            // de-zoom image
            Animation zoomBack = new ScaleAnimation(zoomScale, 1, zoomScale, 1, view.getWidth() / 2, view.getHeight() / 2);
            zoomBack.setDuration(zoomDur);
            zoomBack.setStartOffset(offset);
            zoomback.addAnimation(zoomBack);
            return animations;
       }
    }

    protected List createFlipZoomSet(List remaining) {
        List animations = new ArrayList();

        // retain the flip direction per view
        int hashCode = System.identityHashCode(firstView);
        if (flipStates == null) flipStates = new JSAMapUtil.FixedLengthMap(10);
        // A view with no entry reads as false.
        boolean previousValue = (flipStates.containsKey(hashCode)) ? (Boolean)flipStates.get(hashCode) : false;

        boolean isFirst;
        domath: {
            // Without alternate isFirst is always true; with alternate it toggles per call: absent
            // or false gives true, and true gives false.
            if (!alternate || !previousValue) {
                isFirst = true;
                break domath;
            }
            isFirst = false;
        }
        flipStates.put(System.identityHashCode(firstView), isFirst);

        long timingCalc = duration / 4;
        long zoomDur = timingCalc + (long)((double)(timingCalc) * splitRatio);
        long offset = (long)((double)timingCalc * (1 - splitRatio));

        AnimationSet zoom = new JSAAnimationSet(false);
        zoom.setFillBefore(false);

        // zoom out
        View view = firstView;
        // All four steps share this one set on the same view; with the defaults it shrinks over
        // 0–437 ms, rotates out over 62–499, rotates back in over 500–937 and regrows over 562–999
        // ms.
        Animation zoomForward = new ScaleAnimation(1,  zoomScale, 1, zoomScale, view.getWidth() / 2, view.getHeight() / 2);
        zoomForward.setInterpolator(new AccelerateInterpolator());
        zoomForward.setDuration(zoomDur);
        // Fill-after keeps the shrunken scale applied once the shrink finishes, until viewfix
        // turns it off.
        zoomForward.setFillAfter(true);
        zoom.addAnimation(zoomForward);

        Animation flipOut = new JSAFlip3d(0, (isFirst) ? -90.0f : 90.0f, view.getWidth() / 2, view.getHeight() / 2);
        flipOut.setInterpolator(new AccelerateInterpolator());
        flipOut.setDuration(zoomDur);
        flipOut.setStartOffset(offset);
        zoom.addAnimation(flipOut);

        // change image half way
        Animation flipBackIn = new JSAFlip3d(((isFirst) ? 90.0f : -90.0f), 0, view.getWidth() / 2, view.getHeight() / 2);
        flipBackIn.setInterpolator(new DecelerateInterpolator());
        flipBackIn.setDuration(zoomDur);
        long durationHalved = duration / 2;
        flipBackIn.setStartOffset(durationHalved);
        zoom.addAnimation(flipBackIn);
        // unzoom image and make visible
        Animation zoomBack = new ScaleAnimation(zoomScale, 1, zoomScale, 1, view.getWidth() / 2, view.getHeight() / 2);
        zoomBack.setInterpolator(new DecelerateInterpolator());
        zoomBack.setDuration(zoomDur);
        // Starts offset ms after the rotate-in, matching the two-view timing.
        zoomBack.setStartOffset(durationHalved + offset);
        zoomBack.setFillAfter(true);
        zoom.addAnimation(zoomBack);

        // zoom.getAnimations().get(0) is zoomForward, the first child added; viewfix runs over
        // 0–437 ms alongside it and only changes the fill flags of the two scale steps.
        Animation viewfix = new FunctionalAnimation(zoom.getAnimations().get(0), zoomBack);
        viewfix.setDuration(zoomDur);
        zoom.addAnimation(viewfix);

        animations.add(new JSATargettedAnimation(zoom,view));
        return animations;
    }

    @Override
    public boolean isSequential() {
        return false;
    }

    @Override
    public void onAnimationRepeat(JSATargettedAnimation running, List remaining) { }

    // ensure both views are visible or invisible depending on position of target
    @Override
    public void onAnimationStart(JSATargettedAnimation end, List remaining) {
        View v = end.getTarget();
        // Only for two distinct views: hides the second view and shows the first when the first
        // view's set starts.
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
        View v = end.getTarget();
        // When the first view's set ends, just before duration/2, the first view is hidden and the
        // second shown as its offset set begins.
        if (v == firstView) {
            if (firstView != secondView) {
                firstView.setVisibility(View.INVISIBLE);
                secondView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected boolean isFirstBeforeSecond() {
        boolean isFirst = false;
        // Compares each view's index within its own parent, even if the parents differ; false
        // unless both parents are ViewGroups.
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

    /**
     * Applies no transformation of its own; it is used only for the flag change at the end of its
     * run.
     */
    public static class FunctionalAnimation extends Animation {
        protected Animation first;
        protected Animation second;

        public FunctionalAnimation(Animation first, Animation second) {
            this.first = first;
            this.second = second;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // When its run reaches interpolatedTime 1 (437 ms with the defaults), zoomForward
            // stops filling after and zoomBack starts filling before, so the scale step set to
            // hold its edge value moves from the shrink to the regrowth; zoomBack starts at the
            // same scale zoomForward ends at.
            if (interpolatedTime == 1) {
                this.first.setFillAfter(false);
                this.second.setFillBefore(true);
            }
        }
    }
}
