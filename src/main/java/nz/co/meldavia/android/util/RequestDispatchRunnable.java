/*
 * Goes through requestDispatch, so throttling applies, unlike DispatchRunnable, which dispatches
 * directly.
 */
package nz.co.meldavia.android.util;

class RequestDispatchRunnable implements Runnable {
	JSAThrottledDispatcher dispatcher;
	@Override
	public void run() {
		dispatcher.requestDispatch();
	}
}
