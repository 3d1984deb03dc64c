package nz.co.meldavia.android.model;

import android.content.Context;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;
import nz.co.meldavia.android.tuple.JSATuple;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSASerializationUtil;
import nz.co.meldavia.android.util.JSAThreadUtil;

/**
 * JSAModelBaseSerialize extends JSAModelBaseEventMethod to allow 
 * properties to be persisted and saved to disk.
 */
public abstract class JSAModelBaseSerialize
	extends JSAModelBaseEventMethod
	implements Serializable {

	/**
	 * <p>
	 * The EventDispatchListener is an interface whose
	 * implementations are dispatched event data from
	 * the {@link JSAModelBaseSerialize} model.
	 */
	public interface EventDispatchListener {
		
		/**
		 * Called with the name of each property whose change
		 * event is dispatched while this listener is registered
		 * with the model.
		 * @param propertyName The property name.
		 */
		public void addEvent(
				String propertyName);
		
		/**
		 * Called to return all events added through
		 * {@link #addEvent(String)}. These properties are not
		 * overwritten when the model is loaded.
		 * @return The set.
		 */
		public Set<String> getEvents();
	}
	
	/**
	 * <p>
	 * The SaveModelListener is called by the model when
	 * the model has saved any persistent properties to disk.
	 */
	public interface OnSaveModelListener {
		
		/**
		 * Called to signal that the model has been saved to disk.
		 */
		public void onSaved(
				);
		
		/**
		 * Called to report an error occurred when trying to 
		 * save the model to disk.
		 * @param exception The exception.
		 */
		public void onSaveError(
				Exception exception);
	}
	
	/**
	 * <p>
	 * The OnLoadModelIntoListener is called by the model when
	 * the model has been loaded from disk, and is ready
	 * to serve a loaded model back; or it is called when
	 * an error has occurred while attempting to load the 
	 * model.
	 */
	public interface OnLoadModelIntoListener
		extends EventDispatchListener {
		
		/**
		 * Called to signal that the model has been 
		 * loaded from disk and is ready to serve back a 
		 * loaded model.
		 */
		public void onLoaded(
				);
		
		/**
		 * Called to report an error occurred when trying to 
		 * load the model from disk.
		 * @param exception The exception.
		 * @param modelExisted true if the model existed,
		 * otherwise false.
		 */
		public void onLoadError(
				Exception exception,
				boolean modelExisted);
		
		/**
		 * Called to inquire whether the loading operation
		 * on the model can proceed. If false is returned,
		 * then internal properties on the model will not 
		 * be overwritten after a loadModel operation.
		 * @return true, if the loading operation on the
		 * model can proceed, otherwise false.
		 */
		public boolean isLoadAllowed(
				);
	}
	
	/**
	 * <p>
	 * The DispatchEventRunnable is a runnable that
	 * is used to dispatch a single property change
	 * event on the UI thread.
	 */
	protected static final class DispatchEventRunnable
		implements Runnable {

		//properties
		protected final JSAModelBaseSerialize model;
		/**
		 * Must be non-null; checked in the constructor.
		 */
		protected final String propertyName;
		/**
		 * Null marks removal of the property.
		 */
		protected final Object value;
		
		/**
		 * Carried across the post so persistence is decided when it runs on the UI thread.
		 */
		protected final boolean skipPersistence;
		/**
		 * Preserved so a loaded property is not reported to dispatch listeners when it runs later.
		 */
		protected final boolean notifyListeners;
		
		/**
		 * @param model The model.
		 * @param propertyName The name of the property that
		 * has changed.
		 * @param value The new value of the property, or
		 * null if the property was removed.
		 */
		protected DispatchEventRunnable(
				JSAModelBaseSerialize model,
				String propertyName,
				Object value,
				boolean skipPersistence,
				boolean notifyListeners) {
			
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
			// Values are captured at post time and replayed unchanged.
			this.propertyName = propertyName;
			// Held as given, not copied.
			this.value = value;
			// Stored so the UI-thread replay schedules a save, or not, as originally requested.
			this.skipPersistence = skipPersistence;
			// Stored so the replay matches the original notification choice.
			this.notifyListeners = notifyListeners;
		}
		
		/**
		 * Runs on the main looper, so the full dispatch, save scheduling and notification all
		 * happen there.
		 */
		@Override
		public void run() {
			
			//delegate
			model.dispatchPropertyChangeFull(
					propertyName, 
					value, 
					skipPersistence, 
					notifyListeners);
		}
	}
	
	/**
	 * <p>
	 * The LoadModelIntoRunnable is a runnable that
	 * may be used internally to trigger a loadModelIntoListener
	 * operation.
	 */
	private class LoadModelIntoRunnable
		implements Runnable {
		
		//properties
		protected final OnLoadModelIntoListener listener;
		
		/**
		 * @param listener The listener.
		 */
		protected LoadModelIntoRunnable(
				OnLoadModelIntoListener listener) {
			
			//delegate
			super();
			
			//set properties
			this.listener = listener;
		}
		
		/**
		 * Runs on the background thread; performLoadModel posts its callbacks back to the main
		 * looper.
		 */
		@Override
		public void run() {
			
			//delegate
			JSAModelBaseSerialize.this.performLoadModel(
					listener);
		}
	}
	
	/**
	 * <p>
	 * The SaveModelRunnable is a runnable that
	 * may be used internally to trigger a saveModel
	 * operation.
	 */
	private class SaveModelRunnable
		implements Runnable {
		
		//properties
		protected final OnSaveModelListener listener;
		
		/**
		 * @param listener The listener.
		 */
		protected SaveModelRunnable(
				OnSaveModelListener listener) {
			
			//delegate
			super();
			
			//set properties
			this.listener = listener;
		}
		
		/**
		 * Runs on the background thread; the file write happens under the model lock.
		 */
		@Override
		public void run() {
			
			//delegate
			JSAModelBaseSerialize.this.performSaveModel(
					listener);
		}
	}
	
	/**
	 * <p>
	 * The serialVersionUID.
	 */
	private static final long serialVersionUID =
		6510088073905116630L;
	
	/**
	 * The only serialized state; every value must be Serializable or writing the model fails.
	 */
	protected final Map<String, Serializable> mPersistentProperties;
	/**
	 * Transient fields are null after deserialization; the loaded copy is only a source of
	 * properties.
	 */
	protected final transient Context context;
	
	/**
	 * The most recent save posted; a newer schedule cancels it, so bursts of changes save once.
	 */
	private transient Runnable pendingSave;
	/**
	 * Created lazily on first add and guarded by the model lock.
	 */
	private transient Set<EventDispatchListener> eventListeners;
	
	/**
	 * Always creates the background thread, because load and save run on it.
	 */
	protected JSAModelBaseSerialize(
			Context context) {
		
		//delegate
		super(true);
		
		//check parameters
		if (context == null) {
			
			//this is programmer error
			throw new IllegalArgumentException();
		}
		
		//set context
		this.context = context;
		
		//initialize the properties map
		mPersistentProperties = new HashMap<String, Serializable>();
	}
	
	/**
	 * Every plain property change goes through the full path with persistence and notification on.
	 */
	@Override
	protected boolean firePropertyChange(
			String propertyName,
			Object value) {
		
		//delegate to dispatchPropertyChangeWithPersist
		return dispatchPropertyChangeWithPersist(
				propertyName, 
				value, 
				false);
	}
	
	/**
	 * Always notifies dispatch listeners; only loading calls the full method with notification
	 * off.
	 */
	protected boolean dispatchPropertyChangeWithPersist(
			String propertyName,
			Object value,
			boolean skipPersistence) {
		
		//delegate
		return dispatchPropertyChangeFull(
				propertyName, 
				value, 
				skipPersistence, 
				true); 
	}
	
	/**
	 * <p>
	 * Dispatch a property change to the event listeners. If
	 * not called on the UI thread, the dispatch is posted to
	 * the main looper.
	 * @param propertyName The name of the property that has
	 * changed.
	 * @param value The property's new value, or null if the
	 * property should be removed.
	 * @param skipPersistence true if the property
	 * change should not be persisted, otherwise false.
	 * @param notifyListeners true if the event dispatch
	 * listeners must be notified of the property change.
	 * @return true if the dispatch was done on the current
	 * thread, or false if it was posted to an event queue.
	 */
	protected boolean dispatchPropertyChangeFull(
			String propertyName,
			Object value,
			boolean skipPersistence,
			boolean notifyListeners) {
		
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
							value,
							skipPersistence,
							notifyListeners));
		}

		//if not skipPersistence, and onUiThread
		if (onUiThread && 
			!skipPersistence) {
			
			//schedule a save
			scheduleSave(
					propertyName, 
					value);
		}
		
		//if onUiThread, and notifyListeners
		if (onUiThread && 
			notifyListeners) {
			
			//notify event listeners
			notifyEventListeners(
					propertyName, 
					value);
		}
		
		//return
		return onUiThread;
	}
	
	/**
	 * File in the app's private storage; subclasses sharing a name overwrite each other's data.
	 */
	protected String getFileName(
			) {
		
		//return
		return "model.dat";
	}
	
	/**
	 * Milliseconds between the last change and the save; 500 ms coalesces rapid edits.
	 */
	protected long getSaveDelay(
			) {
		
		//return
		return 500;
	}

	/**
	 * <p>
	 * Performs the load operation on the calling thread
	 * and reports the result to the listener.
	 * @param loadIntoListener The listener.
	 */
	void performLoadModel(
			final OnLoadModelIntoListener loadIntoListener) {
		
		//try to load model
		String fileName = getFileName();
		// Read once so every callback in this call uses the same branch.
		final boolean onUiThread =
				JSAThreadUtil.isMainThread();
		
		// Any failure, including a null or wrongly typed file, ends in the error callback.
		try {
			
			//read object from file
			JSAModelBaseSerialize model =
					(JSAModelBaseSerialize)
						JSASerializationUtil.readObjectFromFile(
								context,
								fileName);
				
			//null-check
			if (model == null) {
				
				//remove load listeners
				if (loadIntoListener != null) {
					
					//remove
					removeEventListener(
							loadIntoListener);
				}
				
				// Thrown so a missing model goes through the common error path and its
				// file-existence check.
				throw new IllegalStateException(
						"model cannot be null");
			}
						
			//get properties to dispatch
			List<JSATuple> persistentProperties =
					null;
			
			//lock
			synchronized (getLock()) {
				
				//if is loadListener, remove event listeners
				if (loadIntoListener != null) {
					
					//remove
					removeEventListener(
							loadIntoListener);
				}
				
				//check load listener
				if ((loadIntoListener != null) &&
						 !loadIntoListener.isLoadAllowed()) {
				
					//early return
					return;
				}
				
				//get persistent properties
				persistentProperties =
						copyPersistentProperties(
								model, 
								(loadIntoListener != null 
								 ? loadIntoListener.getEvents()
								 : null));
			}

			//iterate and fire property change events
			for (JSATuple prop : persistentProperties) {
					
				//dispatch property changes without
				//notifying event dispatch listeners
				dispatchPropertyChangeFull(
						(String) prop.getA(), 
						prop.getB(),
						false,
						false);
			}
			
			//create a runnable to inform the registered loadListener, if any
			Runnable loadedRunnable = new Runnable() {
				
				// Run on the main looper so onLoaded is called on the UI thread.
				@Override
				public void run() {
					//inform listener
					if (loadIntoListener != null) {
						
						//inform listener
						loadIntoListener.onLoaded();
					}
				}
			};
		
			//if on ui thread
			if (onUiThread) {
				// Already on the UI thread, so the listener is called synchronously.
				loadedRunnable.run();
			} else {
				//post a new runnable to the main looper
				mainHandler.post(loadedRunnable);
			}
			
		} catch (final Exception exception) {
			
			//default is that a file load error should be thrown
			//if error occurred, but file exists
			boolean fileLoadError = true;
			
			//check for file
			File modelFile = context.getFileStreamPath(fileName);
			
			//false if file does not exists
			if (modelFile == null || !modelFile.exists()) {
				
				//set to false
				fileLoadError = false;
			}
			
			//set final
			final boolean modelExisted = fileLoadError;
			
			//create a runnable to inform the registered loadListener, if any
			Runnable loadErrorRunnable = new Runnable() {
				
				// With no listener, only an existing but unreadable file is logged; a missing file
				// on first run is silent.
				@Override
				public void run() {
					//inform the listener, or log if the model file existed
					if (loadIntoListener != null) {
						
						//inform listener
						loadIntoListener.onLoadError(
								exception, 
								modelExisted);
					} else {
						
						//inform the user
						if (modelExisted) {
							
							//log
							JSALogUtil.logErrorWithThrowableFor(
									"error loading model", 
									exception,
									JSAModelBaseSerialize.class,
									this.getClass());
						}
					}
				}
			};
		
			//if on ui thread
			if (onUiThread) {
				// Called synchronously when already on the UI thread.
				loadErrorRunnable.run();
			} else {
				//post a new runnable to the main looper
				mainHandler.post(loadErrorRunnable);
			}
		} finally {
			
			//lock
			synchronized (getLock()) {
				
				//if loadListener != null
				if (loadIntoListener != null) {
					
					//remove
					removeEventListener(
							loadIntoListener);
				}
			}
		}
	}
	
	/**
	 * <p>
	 * Load the model from disk, and feed it into
	 * the provided {@link OnLoadModelIntoListener}.
	 * Post the operation to the background thread,
	 * and return immediately to the caller.
	 * @param delayMillis The delay in milliseconds before 
	 * the load runs on the background thread.
	 * @param loadIntoListener The listener.
	 */
	void loadModelDelayed(
			long delayMillis,
			OnLoadModelIntoListener loadIntoListener) {
		
		//check on ui thread
		if (!JSAThreadUtil.isMainThread()) {
		
			//throw exception
			throw new IllegalStateException(
				"method must be called on the ui thread");
		}
		
		//if loadListener != null
		if (loadIntoListener != null) {
			
			//set event listener
			addEventListener(
					loadIntoListener);
		}
		
		//create a new loadModelIntoRunnable, and post to
		//background handler
		backgroundHandler.postDelayed(
				new LoadModelIntoRunnable(loadIntoListener),
				delayMillis);
	}
	
	/**
	 * <p>
	 * Load the model from disk, and feed it into
	 * the provided {@link OnLoadModelIntoListener}.
	 * Post the operation to the background thread,
	 * and return immediately to the caller.
	 * @param loadIntoListener The listener.
	 */
	void loadModel(
			OnLoadModelIntoListener loadIntoListener) {
		
		//delegate to loadModelDelayed
		loadModelDelayed(0, loadIntoListener);
	}
	
	/**
	 * Runs under the model lock so the listener set cannot change during iteration.
	 */
	protected void notifyEventListeners(
			String propertyName,
			Object value) {
		
		//lock this property
		synchronized (getLock()) {
			
			//eventListener != null
			if (eventListeners != null) {
				
				//iterate
				for (EventDispatchListener listener : eventListeners) {
					
					//add event
					listener.addEvent(propertyName);
				}
			}
		}
	}
	
	/**
	 * Each qualifying change pushes the save back by getSaveDelay().
	 */
	protected void scheduleSave(
			String propertyName,
			Object newValue) {
		
		//if should not save 
		if (!shouldSave(
				propertyName, 
				newValue)) {
			
			//early return
			return;
		}
		
		//schedule save delayed
		scheduleSaveDelayed(
				getSaveDelay(), 
				null);
	}
	
	/**
	 * Override to skip saving for specific properties; the default saves for every change.
	 */
	protected boolean shouldSave(
			String propertyName,
			Object newValue) {
		
		//by default, save all
		//properties
		return true;
	}
	
	/**
	 * Entries named in propertiesToSkip were changed while the load was pending; skipping them
	 * keeps the newer values. Each copied entry is written into this model and returned for
	 * dispatch.
	 */
	protected List copyPersistentProperties(
			JSAModelBaseSerialize model,
			Set<String> propertiesToSkip) {
		
		//parameter check
		if (model == null) {
			
			//throw exception
			throw new IllegalArgumentException();
		}
		
		//list
		List<JSATuple> properties = 
				new ArrayList<JSATuple>();
		
		// Raw loaded value, cast back to Serializable when stored.
		Object value;
		// Property name; also the key used in the skip set.
		String key;
		
		//iterate
		for (Map.Entry<String, Serializable> modelProperty : 
			model.mPersistentProperties.entrySet()) {
			
			//key
			key = modelProperty.getKey();
			
			//check properties to skip
			if ((propertiesToSkip != null) &&
				(propertiesToSkip.contains(key))) {
				
				//skip
				continue;
			}
			
			//value
			value = modelProperty.getValue();
			
			//add to this map
			mPersistentProperties.put(key, (Serializable)value);
			
			//add tuple
			properties.add(
					new JSATuple(key, value));
		}
		
		//return
		return properties;
	}
	
	/**
	 * Adding an already-registered listener has no effect.
	 */
	void addEventListener(
			EventDispatchListener eventListener) {
		
		//lock property
		synchronized (getLock()) {
			
			//initialize if null
			if (this.eventListeners == null) {

				//initialize
				this.eventListeners = new HashSet<EventDispatchListener>();
			}
			
			//if false
			if (!this.eventListeners.contains(eventListener)) {
				
				//add listener
				this.eventListeners.add(eventListener);
			}
		}
	}
	
	/**
	 * Persistent entries only; no events and no save follow.
	 */
	protected void clearProperties(
			) {
		
		//delegate
		retainProperties(null);
	}
	
	/**
	 * A null set clears every property; otherwise only names in the set survive.
	 */
	protected void retainProperties(
			Set<String> modelProperties) {
		
		//if model properties is null
		if (modelProperties == null) {
			
			//clear all properties
			synchronized (getLock()) {
				
				//clear
				mPersistentProperties.clear();
				
				//early return
				return;
			}
		}
		
		//synchronize
		synchronized (getLock()) {
			
			//iterate entries
			Iterator<Map.Entry<String, Serializable>> entryIter =
					mPersistentProperties.entrySet().iterator();
			
			//vars
			String key;
			// Removal goes through the iterator so the map is not modified mid-iteration.
			Map.Entry<String, Serializable> entry;
			
			// An empty set removes every entry.
			while (entryIter.hasNext()) {
				
				//get entry
				entry = entryIter.next();
				
				//get key
				key = entry.getKey();
				
				//if not retained
				if (!modelProperties.contains(key)) {
					
					//remove
					entryIter.remove();
				}
			}
		}
			
	}
	
	/**
	 * <p>
	 * Performs the save operation on the calling thread
	 * and reports the result to the listener.
	 * @param modelSaveListener The listener.
	 */
	void performSaveModel(
			final OnSaveModelListener modelSaveListener) {
		
		//vars
		final boolean onUiThread =
				JSAThreadUtil.isMainThread();
		
		// The write holds the model lock so properties cannot change while they are serialized.
		try {
			
			//lock
			synchronized (getLock()) {
				
				//write object to file
				JSASerializationUtil.writeObjectToFile(
						this, 
						context, 
						getFileName(),
						true);
			}
			
			//create a runnable to inform the registered save listener, if any
			Runnable successRunnable = new Runnable() {
				
				// Run on the main looper so onSaved is called on the UI thread.
				@Override
				public void run() {
					
					//if saveModelListener != null
					if (modelSaveListener != null) {
						
						//inform listener
						modelSaveListener.onSaved();
					}
				}
			};
		
			//if on ui thread
			if (onUiThread) {
				// Called synchronously when already on the UI thread.
				successRunnable.run();
			} else {
				//post a new runnable to the main looper
				mainHandler.post(successRunnable);
			}
			
		} catch (final Exception exception) {			

			//create a runnable to inform the registered save listener, if any
			Runnable errorRunnable = new Runnable() {
				
				// With no listener, save failures are always logged.
				@Override
				public void run() {
					
					//if saveModelListener != null
					if (modelSaveListener != null) {
						
						//inform listener
						modelSaveListener.onSaveError(exception);
					} else {
						
						//inform the user
						JSALogUtil.logErrorWithThrowableFor(
								"error saving model", 
								exception,
								JSAModelBaseSerialize.class,
								this.getClass());
					}
				}
			};
		
			//if on ui thread
			if (onUiThread) {
				// Called synchronously when already on the UI thread.
				errorRunnable.run();
			} else {
				//post a new runnable to the main looper
				mainHandler.post(errorRunnable);
			}
		}
			
	}
	
	/**
	 * <p>
	 * Schedule a save operation to disk: accepts a delay 
	 * time period in milliseconds and will post a
	 * {@link SaveModelRunnable} to the background
	 * thread.
	 * @param delay The delay in milliseconds.
	 * @param listener The listener.
	 * @return The runnable that will be posted to the
	 * background thread.
	 */
	SaveModelRunnable scheduleSaveDelayed(
			long delay,
			OnSaveModelListener listener) {
		
		//check on ui thread
		if (!JSAThreadUtil.isMainThread()) {
		
			//throw exception
			throw new IllegalStateException(
				"method must be called on the ui thread");
		}
		
		//create a new runnable
		SaveModelRunnable saveRunnable = 
				new SaveModelRunnable(listener);
		
		//if pending save != null
		if (pendingSave != null) {
						
			//remove callbacks and messages
			backgroundHandler.removeCallbacks(pendingSave);
		}

		//delay before saving
		backgroundHandler.postDelayed(
				saveRunnable, 
				delay);
		
		//assign pending save
		pendingSave = saveRunnable;
		
		//return saveRunnable;
		return saveRunnable;
	}
	
	/**
	 * Removing a listener that was never added has no effect.
	 */
	void removeEventListener(
			EventDispatchListener eventListener) {
		//lock property
		synchronized (getLock()) {
			
			//check event listener
			if (this.eventListeners != null) {
				
				//remove listener
				this.eventListeners.remove(eventListener);
			}
		}
	}
}
