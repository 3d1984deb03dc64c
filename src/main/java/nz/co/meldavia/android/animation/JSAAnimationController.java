package nz.co.meldavia.android.animation;

import android.view.View;

import java.util.List;

/**
 * Creates the animations that move a frame layout from one child view to another, and is told
 * as each of them starts, repeats and ends. The lists hold {@link JSATargettedAnimation}s.
 */
public interface JSAAnimationController {

    /**
     * Builds a controller for the views of one change, in the order from-view, to-view.
     */
    public interface Builder {
        /**
         * The views come as varargs, so a caller may pass any number of them. Only their order
         * tells the from-view from the to-view.
         */
        JSAAnimationController build(View... filter);
    }

    /**
     * True when the animations run one after another rather than together.
     */
    boolean isSequential();

    /**
     * True when the new animations are added to those still running instead of stopping them
     * first. Controllers that don't say otherwise stop them.
     */
    default boolean shouldMerge() {
        // Merging keeps the running animations and adds the new ones to them.
        return false;
    }

    /**
     * Creates the animations to run.
     * @param remaining the animations still running, or null.
     * @return the list of animations to start.
     */
    List createAnimations(List remaining);

    /**
     * The three callbacks below give the animation with its target view, together with the
     * remaining list.
     */
    void onAnimationStart(JSATargettedAnimation animation, List remaining);

    void onAnimationRepeat(JSATargettedAnimation animation, List remaining);

    void onAnimationEnd(JSATargettedAnimation animation, List remaining);
}
