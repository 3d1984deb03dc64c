/*
 * Pairs an Animation with the View it runs on. Both are fixed when the object is constructed and
 * are read through getters.
 */
package nz.co.meldavia.android.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * An animation together with the view it is started on.
 */
public class JSATargettedAnimation {

    protected final Animation animation;
    protected final View target;

    public JSATargettedAnimation(Animation animation, View target) {
        // Rejects a null animation or a null target with IllegalArgumentException, so neither
        // getter can return null.
        if (animation == null || target == null) {
            throw new IllegalArgumentException();
        }
        this.animation = animation;
        this.target = target;
    }

    public Animation getAnimation() {
        return animation;
    }

    public View getTarget() {
        return target;
    }
}
