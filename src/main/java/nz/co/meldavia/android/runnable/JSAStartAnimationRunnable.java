/*
 * Holds a view and an animation, and starts that animation on the view each time run is called.
 */
package nz.co.meldavia.android.runnable;

import android.view.View;
import android.view.animation.Animation;

/**
 * Wrapper around view.startAnimation(Animation). Allows for lazy init (e.g,. on a Handler).
 */
public class JSAStartAnimationRunnable implements Runnable
{
    private View view;
    private Animation animation;

    public JSAStartAnimationRunnable()
    {
    }

    public JSAStartAnimationRunnable(View view, Animation animation)
    {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run()
    {
        // Runs on whichever thread executes this runnable, so post it to the view's UI thread.
        view.startAnimation(animation);
    }
}
