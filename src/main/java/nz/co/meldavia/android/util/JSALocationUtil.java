/*
 * Location helpers: picking the better of two Location fixes, converting microdegrees to degrees,
 * and bridging StreetView content in a WebView to listener callbacks. The javascript-interface
 * classes hold a listener plus the latest heading and pitch, or latitude and longitude. Their
 * nested Runnables read those fields when run and forward them, with an angle or error flag, to
 * the listener. The WebViewClient subclasses post load errors through a Handler, so the error
 * callback runs on that Handler's thread rather than inside the WebView callback.
 */
package nz.co.meldavia.android.util;

import android.location.Location;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class JSALocationUtil
{
	static final class StreetViewCameraAngleJavascriptInterface
	{
		OnStreetViewCameraAngleListener listener;
		/**
		 * The runnables read heading and pitch at run time, so the listener sees whatever values
		 * are stored when a runnable executes, not when it was created.
		 */
		double heading;
		double pitch;

		static class CameraAngleChangedRunnable1 implements Runnable
		{
			/**
			 * Sent as the third listener argument, next to the interface's current heading and
			 * pitch.
			 */
			double angle;
			JSALocationUtil.StreetViewCameraAngleJavascriptInterface javascriptInterface;

			@Override
			public void run()
			{
				javascriptInterface.listener.onCameraAngleChanged(javascriptInterface.heading, javascriptInterface.pitch, angle);
			}
		}

		static class CameraAngleChangedRunnable2 implements Runnable
		{
			double angle;
			JSALocationUtil.StreetViewCameraAngleJavascriptInterface javascriptInterface;

			@Override
			public void run()
			{
				javascriptInterface.listener.onCameraAngleChanged(javascriptInterface.heading, javascriptInterface.pitch, angle);
			}
		}
	}

	static final class StreetViewPanoramaJavascriptInterface
	{
		OnStreetViewPanoramaListener listener;
		double latitude, longitude;

		static class PanoramaChangedRunnable implements Runnable
		{
			/**
			 * Forwarded as the error flag of onPanoramaChanged, together with the interface's
			 * stored coordinates.
			 */
			boolean error;
			JSALocationUtil.StreetViewPanoramaJavascriptInterface javascriptInterface;

			@Override
			public void run()
			{
				javascriptInterface.listener.onPanoramaChanged(javascriptInterface.latitude, javascriptInterface.longitude, error);
			}
		}
	}

	public interface OnStreetViewCameraAngleListener
	{
		/**
		 * Callback for StreetView camera angle changes
		 */
		void onCameraAngleChanged(double heading, double pitch, double angle);

		void onCameraAngleError(double latitude, double longitude, int errorCode);
	}

	public interface OnStreetViewPanoramaListener
	{
		/**
		 * Callback for StreetView panorama view changes
		 */
		void onPanoramaChanged(double latitude, double longitude, boolean error);

		void onPanoramaError(double latitude, double longitude, int errorCode);
	}

	/**
	 * A null side yields the other fix. Otherwise a time gap beyond two minutes wins outright, and
	 * within that window accuracy and provider decide, with location1 kept on ties.
	 */
	public static Location chooseBetterLocation(Location location1, Location location2)
	{
		if (location1 == null)
		{
			return location2;
		}
		if (location2 == null)
		{
			return location1;
		}

		// two minutes, in milliseconds
		long delta = location2.getTime() - location1.getTime();
		// Example: times 0 and 150000 ms give a delta of 150000, so location2 wins without any
		// accuracy check; a 60000 ms gap falls through to the accuracy rules.
		boolean isSignificantlyNewer = delta > 120000L;
		boolean isSignificantlyOlder = delta < -120000L;
		boolean isNewer = delta > 0;

		if (isSignificantlyNewer)
		{
			return location2;
		}
		else if (isSignificantlyOlder)
		{
			return location1;
		}

		// getAccuracy is a radius in metres, so a larger value is worse; the float difference is
		// truncated toward zero, so a gap under one metre counts as equal.
		int accuracyDelta = (int) (location2.getAccuracy() - location1.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		boolean isFromSameProvider = JSAObjectUtil.equalsNullSafe(location2.getProvider(), location1.getProvider());

		// location2 wins if it is strictly more accurate; or newer and not less accurate; or
		// newer, from the same provider and at most 200 m worse. For example, a fix 30 s newer,
		// 150 m worse and from the same provider is returned.
		if (isMoreAccurate || (isNewer && !isLessAccurate) || (isNewer && !isSignificantlyLessAccurate && isFromSameProvider))
		{
			return location2;
		}
		return location1;
	}
	
	/**
	 * @param latitudeOrLongitude either the latitude or the longitude in microdegrees
	 * @return the corresponding decimal representation
	 */
	public static double microdegreesToDegrees(int latitudeOrLongitude)
	{
		// Widening to double before dividing keeps the fraction: 41234567 becomes 41.234567.
		double result = latitudeOrLongitude;
		result /= 1e6;
		return result;
	}

	/**
	 * Reports web view load errors to a StreetView panorama listener
	 */
	static final class PanoramaErrorWebViewClient extends WebViewClient {
		/**
		 * Runs the error callback on its thread; it is dereferenced when an error arrives.
		 */
		Handler handler;
		JSALocationUtil.OnStreetViewPanoramaListener listener;
		double latitude, longitude;

		@Override
		public void onReceivedError(final WebView view, final int errorCode,
				final String description, final String failingUrl)
		{
			// The superclass handling runs before the error is forwarded.
			super.onReceivedError(view, errorCode, description, failingUrl);
			// errorCode is final so the posted Runnable can capture it; latitude and longitude are
			// read when the Runnable runs.
			this.handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onPanoramaError(latitude, longitude, errorCode);
				}
			});
		}


	}

	/**
	 * Reports web view load errors to a StreetView camera angle listener
	 */
	static final class CameraAngleErrorWebViewClient extends WebViewClient {
		Handler handler;
		JSALocationUtil.OnStreetViewCameraAngleListener listener;
		double latitude, longitude;

		@Override
		public void onReceivedError(final WebView view, final int errorCode,
				final String description, final String failingUrl)
		{
			// Same flow as the panorama client, but the forwarded callback is onCameraAngleError.
			super.onReceivedError(view, errorCode, description, failingUrl);
			this.handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onCameraAngleError(latitude, longitude, errorCode);
				}
			});
		}
	}

}
