package nz.co.meldavia.android.model;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import nz.co.meldavia.android.event.JSACompositeEventListener;
import nz.co.meldavia.android.event.JSAICompositeEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;
import nz.co.meldavia.android.util.JSAThreadUtil;

/**
 * <p>
 * JSAModelBase constitutes the base for model
 * functionality. The model operates by firing
 * property-change events from the model to any
 * listeners.
 * 
 * <p><i>
 * This class is part of the private interface and
 * should not be used by subclasses or clients of 
 * the library.</i>
 */
abstract class JSAModelBase 
	implements JSAICompositeEventListener<JSAPropertyChangeEvent> {

	/**
	 * <p>
	 * The DispatchEventRunnable is a runnable that
	 * is used to dispatch a single property change
	 * event on the UI thread.
	 */
	protected static final class DispatchEventRunnable
		implements Runnable {

		//properties
		protected final JSAModelBase model;
		/**
		 * Must be non-null; the constructor throws IllegalArgumentException otherwise.
		 */
		protected final String propertyName;
		/**
		 * May be null, which signals the property was removed.
		 */
		protected final Object value;
				
		/**
		 * @param model The model.
		 * @param propertyName The name of the property that
		 * has changed.
		 * @param value The new value of the property, or
		 * null if the property was removed.
		 */
		protected DispatchEventRunnable(
				JSAModelBase model,
				String propertyName,
				Object value) {
			
			//delegate
			super();
			
			//check parameters
			if ((model == null) ||
				(propertyName == null)) {
								
				//throw exception
				throw new IllegalArgumentException();
			}
			
			//set properties
			this.model = model;
			// Captured at post time so a later change cannot alter the event this runnable
			// carries.
			this.propertyName = propertyName;
			// Held as given; a mutable value changed after posting is seen changed when run.
			this.value = value;
		}
		
		/**
		 * Runs on the main looper, so firePropertyChange takes its UI-thread branch and dispatches
		 * directly.
		 */
		@Override
		public void run() {
			
			//delegate
			model.firePropertyChange(propertyName, value);
		}
	}
	
	/**
	 * Handles events on the model.
	 */
	protected final transient JSACompositeEventListener 
		eventListener;
	
	/**
	 * Bound to the main looper so posted dispatches always reach listeners on the UI thread.
	 */
	protected final transient Handler mainHandler;
	/**
	 * Null when the model was built without a background thread; the thread is started in the
	 * constructor and never stopped here.
	 */
	protected final transient HandlerThread backgroundThread;
	/**
	 * Null in the same case, so callers must check before posting; postToBackground does.
	 */
	protected final transient Handler backgroundHandler;
	
	//utility
	protected final transient SparseArray mSparseArray;
	
	/**
	 * createEventListener is called last from this constructor, so an override runs before
	 * subclass fields are initialized and must not read them.
	 */
	protected JSAModelBase(
			boolean includeBackgroundThread) {
		
		//delegate
		super();
		
		//create main handler
		this.mainHandler = 
			new Handler(Looper.getMainLooper());
		
		//create handler thread
		this.backgroundThread = 
				(includeBackgroundThread
				 ? new HandlerThread("JSAModelBackgroundThread") 
				 : null);
		
		//start backgroundThread if not null
		if (backgroundThread != null) {
			
			//start
			backgroundThread.start();
		}
		
		//create background handler if backgroundThread != null
		this.backgroundHandler = 
				(includeBackgroundThread
				 ? new Handler(backgroundThread.getLooper())
				 : null);
		
		//initialize
		mSparseArray = new SparseArray();
		
		//composite event listener
		eventListener = 
				createEventListener();
	}
	
	/**
	 * <p>
	 * Called to create an event listener for the model.
	 * @return The event listener.
	 */
	protected JSACompositeEventListener createEventListener(
			) {
		
		//return
		return 
		(JSACompositeEventListener)
			new JSACompositeEventListener<JSAPropertyChangeEvent>();
	}
	
	/**
	 * <p>
	 * Called to fire a property change. If we are not
	 * on the UI thread, then post a new runnable to
	 * the main looper, which can dispatch the event
	 * on the UI thread.
	 * @param propertyName The name of the property that
	 * has changed.
	 * @param value The new value of the property, or
	 * null if the property is removed.
	 * @return true, if the property change was fired
	 * on the current thread, otherwise false.
	 */
	protected boolean firePropertyChange(
			String propertyName,
			Object value) {
		
		//get isUiThread
		final boolean onUiThread =
			JSAThreadUtil.isMainThread();
		
		//if on ui thread
		if (onUiThread) {
			//dispatch event on listeners
			this.eventListener.onEvent(
				new JSAPropertyChangeEvent(
		 				propertyName, 
		 				value));
		} else {
			//post to main looper
			this.mainHandler.post(
					new DispatchEventRunnable(
							this,
							propertyName,
							value));
		}
		
		//return
		return onUiThread;
	}

	/**
	 * The model itself is the monitor, so code that locks on the instance shares this lock.
	 */
	protected final Object getLock(
			) {
		
		//return self
		return this;
	}
	
	/**
	 * <p>
	 * Called to post a {@link Runnable} to the background
	 * thread handler.
	 * @param runnable The {@link Runnable}.
	 * @return true if posted, otherwise
	 * false.
	 * @see Handler#post(Runnable).
	 */
	protected boolean postToBackground(
			Runnable runnable) {
		
		//check runnable
		if (runnable == null) {
			
			//throw exception
			throw new IllegalArgumentException();
		}
		
		//check handler
		if (backgroundHandler == null) {

			//early return
			return false;
		}
		
		//post to handler
		this.backgroundHandler.post(runnable);

		//return
		return true;
	}
}
