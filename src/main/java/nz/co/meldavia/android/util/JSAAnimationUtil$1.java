package nz.co.meldavia.android.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the view visible as a show animation begins and leaves it visible at the end.
 */
final class JSAAnimationUtil$1 implements Animation.AnimationListener {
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
