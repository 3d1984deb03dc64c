package nz.co.meldavia.android.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * {@link Interpolator} that delays the underlying {@link Interpolator} for the 
 * specified "offset" before the interpolation begins.
 * <br/><br/>
 * For example, if the underlying Interpolator and X percent offset are provided then the interpolated value 
 * for the range: <code>0 to X</code> will be set to 0 (zero). The interpolated value for the 
 * range: <code>X to 1</code> will be the scaled <em>(scaling the percent range again)</em> 
 * interpolation based on <code>(precent - X) / (1 - X)</code> at the underlying interpolator.
 */
public class JSADelayedInterpolator implements Interpolator{

	/**
	 * The underlying {@link Interpolator} to be used as the "base".
	 */
	protected Interpolator interpolator;
	
	/**
	 * The start offset to be applied as a normalized percentage value.
	 */
	protected float startOffset;
	
	/**
	 * Creates a new Interpolator with the given underlying Interpolator and 
	 * start offset percentage.
	 * @param interpolator {@link Interpolator} to be underlying Interpolator.
	 * @param startOffset Percentage start offset in the range (0f-1f).
	 */
	public JSADelayedInterpolator(Interpolator interpolator, float startOffset){
		
		// The underlying interpolator is required, because getInterpolation always delegates to it
		// once the offset is passed.
		if (interpolator == null)
			throw new IllegalArgumentException("interpolator cannot be null");
		this.interpolator = interpolator;
		// Only the lower bound is clamped. An offset of 0.5 maps percent 0.75 to (0.75 - 0.5) /
		// 0.5 = 0.5 on the underlying interpolator.
		this.startOffset = Math.max(0.0f, startOffset);
	}
	
	@Override
	public float getInterpolation(float percent) {

		// Every input below the offset yields exactly 0, so the animation holds at its start value
		// for that share of its duration.
		if (percent < startOffset)
			return 0.0f;
		// by the time we get here percent >= startOffset
		return this.interpolator.getInterpolation((percent - startOffset)/ (1.0f - startOffset));
	}
}
