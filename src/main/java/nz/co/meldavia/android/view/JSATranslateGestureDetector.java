package nz.co.meldavia.android.view;

import android.view.MotionEvent;

/**
 * View gesture detection class. This will detect transform gestures: translate
 * Tracks the movement of the gesture relative to the initial touch.
 */
public class JSATranslateGestureDetector
{
	public static interface OnTranslateGestureListener
	{
		/**
		 * Fired as the tracked touch moves.
		 */
		public void onTranslate(JSATranslateGestureDetector pDetector);

		/**
		 * Fired when the user starts touching the view.
		 */
		public void onTranslateStart(JSATranslateGestureDetector pDetector);
	}

	public static class SimpleOnTranslateGestureListener implements
	        OnTranslateGestureListener
	{
		@Override
		public void onTranslate(JSATranslateGestureDetector pDetector)
		{}

		@Override
		public void onTranslateStart(JSATranslateGestureDetector pDetector)
		{}
	}

	protected int						activePointerId;
	protected float						deltaX;
	protected float						deltaY;
	protected OnTranslateGestureListener	listener;
	protected float						startX;
	protected float						startY;

	public void reset()
	{
		// Uses -1, the same value isTracking tests and onTouchEvent compares against the invalid
		// pointer id, so a later move starts a new gesture.
		activePointerId = -1;
	}

	/**
	 * The x delta (current location - touch location)
	 */
	public float getDeltaX()
	{
		return deltaX;
	}

	/**
	 * The y delta (current location - touch location)
	 */
	public float getDeltaY()
	{
		return deltaY;
	}

	/**
	 * Checks if the detector is currently tracking a touch event.
	 * 
	 * @return True if tracking an event already, false otherwise.
	 */
	public boolean isTracking()
	{
		return activePointerId != -1;
	}

	/**
	 * Processes the touch event from the view and if it is a translate gesture
	 * it will fire the corresponding event to it's listener.
	 */
	public boolean onTouchEvent(MotionEvent pEvent)
	{
		final int action = pEvent.getAction();
		switch (action & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// A move without a tracked pointer starts tracking like a down.
			if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
			        || activePointerId == MotionEvent.INVALID_POINTER_ID)
			{
				startX = pEvent.getX();
				startY = pEvent.getY();
				deltaX = 0;
				deltaY = 0;

				// Only the first pointer is tracked; later pointers are ignored until this one
				// lifts.
				activePointerId = pEvent.getPointerId(0);

				// The listener must be set before any event arrives; it is called without a null
				// check.
				listener.onTranslateStart(this);
			}
			else
			{
				// Deltas are measured from the tracked pointer's own index, which can differ from
				// index 0 once other fingers are down.
				int pointerIndex = pEvent.findPointerIndex(activePointerId);
				deltaX = pEvent.getX(pointerIndex) - startX;
				deltaY = pEvent.getY(pointerIndex) - startY;

				listener.onTranslate(this);
			}
			break;
		case MotionEvent.ACTION_UP:
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_CANCEL:
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The action carries the index of the lifting pointer in its upper bits, which the
			// mask and shift extract.
			int pointerIndex = (pEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pointerId = pEvent.getPointerId(pointerIndex);
			if (pointerId != activePointerId)
			{
				break;
			}

			// Hands tracking to the other of the first two pointers; start is re-based there, so
			// deltas jump back toward zero without a start callback.
			int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			startX = pEvent.getX(newPointerIndex);
			startY = pEvent.getY(newPointerIndex);
			activePointerId = pEvent.getPointerId(newPointerIndex);
			break;
		}

		// Always consumes the event, whatever the action.
		return true;
	}
}
