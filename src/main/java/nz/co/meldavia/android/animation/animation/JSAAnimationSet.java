package nz.co.meldavia.android.animation.animation;

import android.view.animation.AnimationSet;

/**
 * The animation set the meldavia controllers group their animations in.
 */
public class JSAAnimationSet extends AnimationSet {

    /**
     * With shareInterpolator true, every child animation runs on this set's interpolator, as in
     * AnimationSet.
     */
    public JSAAnimationSet(boolean shareInterpolator) {
        super(shareInterpolator);
    }
}
