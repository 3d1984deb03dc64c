package nz.co.meldavia.android.widget.compat;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Encapsulates scrolling. Flings decelerate along a spline curve and are
 * pinned to the given bounds; plain scrolls follow the supplied interpolator,
 * or a viscous-fluid curve when none is given.
 *
 * To use this class, call fling or startScroll, then query the scroller for
 * the current coordinates after each computeScrollOffset call.
 */
public class JSAScrollerCompat {
    private int startX;

    public final int getCurrY() {
        return currY;
    }

    public final int getFinalY() {
        return finalY;
    }

    public final int getStartY() {
        return startY;
    }

    private int startY;
    private int finalX;
    private int finalY;

    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private int currX;
    private int currY;
    private long startTime;
    private int duration;
    public final boolean isFinished() {
        return finished;
    }

    public final void setFinished(boolean newFinished) {
        finished = newFinished;
    }

    private float initialVelocity;
    private float deltaX;
    private float deltaY;
    private float durationReciprocal;
    private final float physicalCoeff;

    private float deceleration;

    /**
     * Exponent linking fling distance to fling duration; log(0.75)/log(0.9) is about 2.73.
     */
    private static float DECELERATION_RATE = (float) (Math.log(0.75) / Math.log(0.9));
    private static float INFLEXION = 800.0f;
    private static float SPLINE_P1 = 0.4f;
    private static float SPLINE_P2 = 1.0f - SPLINE_P1;

    /**
     * Lookup table of normalized fling distance sampled at 101 evenly spaced time points, filled
     * once in the static block.
     */
    private static final float[] SPLINE_POSITION = new float[101];
    private static float SPLINE_TIME_SCALE = 8.0f;
    private static float SPLINE_NORMALIZATION = 1.0f;

    private boolean finished = true;

    private Interpolator interpolator;

    private boolean flywheel;

    private int mode;

    static {
        // Deliberately not reset per sample: targets rise with i, so the previous lower bound
        // stays valid and bisection starts nearer.
        float x_min = 0.0f;
        for (int i = 0; i <= 100; i++) {
            float x = i / 100.0f;
            float x_max = 1.0f;
            float coef = 0.0f;
            while (true) {
                final float x_mid = x_min + (x_max - x_min) / 2.0f;
                final float y = 1.0f - x_mid;
                coef = 3.0f * x_mid * y;
                float tx = coef * ((y * SPLINE_P1) + (x_mid * SPLINE_P2)) + (x_mid * x_mid * x_mid);
                // Bisects the cubic's parameter until its x-coordinate matches the sample time
                // within 0.00001, then stores the y-coordinate.
                if (Math.abs(tx - x) < 0.00001) {
                    SPLINE_POSITION[i] = coef + (x_mid * x_mid * x_mid);
                    break;
                }
                if (tx > x) {
                    x_max = x_mid;
                } else {
                    x_min = x_mid;
                }
            }
        }

        // Forces the last entry to exactly 1 so a finished fling lands on its full distance
        // despite rounding.
        SPLINE_POSITION[100] = 1.0f;

        // Scales getSplineValue so that t = 1 maps to exactly 1.
        SPLINE_NORMALIZATION = 1.0f / getSplineValue(1.0f);
    }

    public JSAScrollerCompat(Context context, Interpolator interpolator) {
        // Flywheel, which adds to a fling in progress, is on only for apps targeting Honeycomb or
        // later.
        this(context, interpolator,
                context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB);
    }

    public JSAScrollerCompat(Context context, Interpolator interpolator, boolean flywheel) {
        this.interpolator = interpolator;
        // Pixels per inch: density 1.0 gives 160, 2.0 gives 320.
        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        physicalCoeff =  ppi;
        deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
    }

    /**
     *
     * Call this when you want to know the new location.  If it returns true,
     * the animation is not yet finished.  loc will be altered to provide the
     * new location.
     *
     * @return True if the animation is not yet finished.
     */
    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }

        // Elapsed time is truncated to int, so this assumes an animation shorter than about 24
        // days.
        int timePassed = (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);

        // Mode 0 is startScroll and mode 1 is fling; once the duration is reached both snap to the
        // final position.
        if (timePassed < duration) {
            switch (mode) {
                case 0:
                    final float sc = timePassed * durationReciprocal;
                    TimeInterpolator timeInterpolator = interpolator;
                    final float distanceCoef = timeInterpolator == null ?
                            getSplineValue(sc) :
                            timeInterpolator.getInterpolation(sc);

                    currX = startX + Math.round(deltaX * distanceCoef);
                    currY = startY + Math.round(deltaY * distanceCoef);
                    break;

                case 1:
                    final float t = (float) timePassed / duration;
                    // Linear interpolation in the table: t = 0.503 uses index 50 and blends 30% of
                    // the step toward entry 51. t stays below 1 here, so index + 1 is at most 100.
                    final int index = (int) (100 * t);
                    final float t_inf = index / 100.0f;
                    final float t_sup = (index + 1) / 100.0f;
                    final float d_inf = SPLINE_POSITION[index];
                    final float d_sup = SPLINE_POSITION[index + 1];
                    final float distanceCoef2 = d_inf + (t - t_inf) / (t_sup - t_inf) * (d_sup - d_inf);

                    currX = startX + Math.round(distanceCoef2 * (finalX - startX));
                    // Pin to minX <= currX <= maxX
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = startY + Math.round(distanceCoef2 * (finalY - startY));
                    // Pin to minY <= currY <= maxY
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // A fling clamped at a bound can finish before its duration runs out.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }

                    break;
            }
        }
        else {
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        // Returns true even on the call that sets finished, so callers read the final position
        // once more.
        return true;
    }

    /**
     *
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     *
     * @param startX Starting point of the scroll (X)
     * @param startY Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per
     *            second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per
     *            second
     * @param minX Minimum X value. The scroller will not scroll past this point.
     * @param maxX Maximum X value. The scroller will not scroll past this point.
     * @param minY Minimum Y value. The scroller will not scroll past this point.
     * @param maxY Maximum Y value. The scroller will not scroll past this point.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // Continue a scroll or fling in progress
        if (flywheel && !finished) {
            // Speed along the current direction, computed before any state is replaced.
            float oldVel = getCurrVelocity();

            float dx = (float) (finalX - this.startX);
            float dy = (float) (finalY - this.startY);
            // If the current fling has zero length, hyp is 0 and the unit vector becomes NaN, so
            // the sign test fails and no velocity is added.
            float hyp = FloatMath.sqrt(dx * dx + dy * dy);

            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            // Momentum is added only when the new fling goes the same way on both axes; a reversal
            // starts fresh.
            if (Math.signum(velocityX) == Math.signum(oldVelocityX) &&
                    Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mode = 1;
        finished = false;

        // Integer products can overflow for velocities above about 46340 px/s per axis.
        final float velocity = FloatMath.sqrt(velocityX * velocityX + velocityY * velocityY);

        initialVelocity = velocity;
        duration = getSplineFlingDuration(velocity);
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;

        // With zero velocity the direction does not matter, because totalDistance is then 0 (or
        // negative) and the final point stays at the start.
        float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

        int totalDistance = getSplineFlingDistance(velocity);
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        finalX = startX + Math.round(totalDistance * coeffX);
        // Pin to minX <= finalX <= maxX
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = startY + Math.round(totalDistance * coeffY);
        // Pin to minY <= finalY <= maxY
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    private static double getSplineDeceleration(float velocity) {
        // Log of speed relative to the inflexion; at 2000 px/s that is log(0.4 * 2000 / 800) = 0,
        // giving 1000 ms and 800 px.
        return Math.log(SPLINE_P1 * velocity / INFLEXION);
    }

    private int getSplineFlingDuration(float velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        return (int) (1000.0 * Math.exp(l / decelMinusOne));
    }

    private int getSplineFlingDistance(float velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        return (int) (INFLEXION * Math.exp(DECELERATION_RATE / decelMinusOne * l));
    }

    /* Returns the current velocity.
     *
     * @return The original velocity less the deceleration. Result may be
     * negative.
     */
    public float getCurrVelocity() {
        // Linear decay at half the friction-derived deceleration; the result may go negative once
        // enough time has passed.
        return initialVelocity - deceleration * timePassed() / 2000.0f;
    }

    /**
     *
     * Start scrolling by providing a starting point and the distance to travel.
     *
     * @param startX Starting horizontal scroll offset in pixels. Positive
     *        numbers will scroll the content to the left.
     * @param startY Starting vertical scroll offset in pixels. Positive numbers
     *        will scroll the content up.
     * @param dx Horizontal distance to travel. Positive numbers will scroll the
     *        content to the left.
     * @param dy Vertical distance to travel. Positive numbers will scroll the
     *        content up.
     * @param duration Duration of the scroll in milliseconds.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        // A duration of 0 gives an infinite reciprocal, but computeScrollOffset then takes the
        // finish branch and never uses it.
        durationReciprocal = 1.0f / (float) this.duration;
    }

    static float getSplineValue(float t) {
        // Viscous-fluid curve: an exponential approach for the first eighth of the time, then
        // exponential decay to the end.
        float x = t * SPLINE_TIME_SCALE;
        float coef = 0.f;
        if (x < 1.f) {
            coef = x - (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787944117f;   // 1/e == exp(-1)
            coef = start + (1.0f - (float) Math.exp(1.f - x)) * (1.f - start);
        }
        return coef * SPLINE_NORMALIZATION;
    }

    public int timePassed() {
        return (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);
    }

    private float computeDeceleration(float friction) {
        // 386.0878 = earth gravity in inches per second squared
        return physicalCoeff * 386.0878f * friction;
    }
}
