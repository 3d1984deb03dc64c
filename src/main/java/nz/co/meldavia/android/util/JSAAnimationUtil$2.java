package nz.co.meldavia.android.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the view visible while a hide animation runs, then makes it INVISIBLE so it keeps its
 * layout space.
 */
final class JSAAnimationUtil$2 implements Animation.AnimationListener {
    View view;

    @Override
    public void onAnimationEnd(Animation animation) {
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
