/*
 * Holds an empty scrub listener interface and an empty class implementing it.
 */
package nz.co.meldavia.android.view;

public class JSAScrubGestureDetector
{
	public static interface OnScrubGestureListener
	{}

	public static class SimpleOnTranslateGestureListener implements
	        OnScrubGestureListener
	{}
}
