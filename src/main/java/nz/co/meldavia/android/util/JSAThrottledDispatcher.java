/*
 * Limits a subclass's dispatch to once per intervalMillis. Early requests post one delayed run on
 * handler, and repeat requests are dropped while pending is set, which DispatchRunnable clears.
 */
package nz.co.meldavia.android.util;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Dispatches at most once per given interval, postponing requests that come too early.
 *
 */
public abstract class JSAThrottledDispatcher {
	long intervalMillis;
	long nextDispatchTime;
	boolean pending;
	private Handler handler;
	private boolean cancelled;
	private Runnable dispatchRunnable;

	final void requestDispatch() {
		long now = SystemClock.uptimeMillis();
		boolean dispatchNow = false;
		synchronized(this) {
			if (cancelled) return;
			if (pending) return;
			// With intervalMillis 500 and a dispatch at 1000, nextDispatchTime is 1500; a request
			// at 1200 is posted for 1500, while a request at 1600 with nothing pending dispatches
			// at once.
			if (now >= nextDispatchTime) {
				nextDispatchTime = now + intervalMillis;
				dispatchNow = true;
			} else {
				handler.postAtTime(dispatchRunnable, nextDispatchTime);
				pending = true;
			}
		}
		if (dispatchNow) dispatch();
	}

	protected abstract void dispatch();


	public static class RunnableDispatcher extends JSAThrottledDispatcher {
		private Runnable runnable;
		@Override
		protected final void dispatch() {
			runnable.run();
		}
	}
}
