/*
 * Animation listeners that change a view's visibility at the start or end of an animation. Each is
 * package-private and holds its target view in a field that must be set before the animation runs.
 */
package nz.co.meldavia.android.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Holds only the listeners below.
 */
public class JSAAnimationUtil {
    static final class ShowAnimationListener implements Animation.AnimationListener {
        /**
         * Must be assigned before the animation starts, or onAnimationStart throws
         * NullPointerException.
         */
        View view;

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            view.setVisibility(View.VISIBLE);
        }
    }

    static final class HideAnimationListener implements Animation.AnimationListener {
        View view;

        @Override
        public void onAnimationEnd(Animation animation) {
            // Makes the view visible while it animates, then INVISIBLE rather than GONE, so it
            // keeps its layout space.
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
