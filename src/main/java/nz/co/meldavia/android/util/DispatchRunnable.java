/*
 * Performs a dispatch that JSAThrottledDispatcher postponed, resetting its next allowed time and
 * pending flag first.
 */
package nz.co.meldavia.android.util;

import android.os.SystemClock;

class DispatchRunnable implements Runnable {
	JSAThrottledDispatcher dispatcher;
	@Override
	public void run() {
		// The time is read before dispatching, so the next interval counts from when this run
		// started.
		long dispatchTime = SystemClock.uptimeMillis();
		synchronized (dispatcher) {
			// Set up for next dispatch.
			dispatcher.nextDispatchTime = dispatchTime + dispatcher.intervalMillis;
			dispatcher.pending = false;
		}
		dispatcher.dispatch();
	}
}
