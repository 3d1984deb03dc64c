package nz.co.meldavia.android.model;

import android.content.Context;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * JSAModel extends {@link JSAModelBaseSerialize} and
 * declares the annotations that are used to route
 * property-change events to listener methods.
 */
public abstract class JSAModel 
	extends JSAModelBaseSerialize
	implements Serializable {

	/**
	 * <p>
	 * Trojan is a wrapper class to provide access to
	 * certain protected methods.
	 */
	public static class Trojan {
		/**
		 * Static delegates let callers outside the package reach these package-private and
		 * protected model operations.
		 */
		public static void loadModel(
				JSAModel model,
				OnLoadModelIntoListener listener) {
			
			//delegate
			model.loadModel(listener);
		}
		
		/**
		 * The listener then receives the names of properties dispatched while it stays registered.
		 */
		public static void addEventDispatchListener(
				JSAModel model,
				EventDispatchListener listener) {
			
			//delegate
			model.addEventListener(listener);
		}
		
		/**
		 * Clears persistent properties only; no change events are fired and no save is scheduled.
		 */
		public static void clearModel(
				JSAModel model) {
			
			//delegate
			model.clearProperties();
		}
		
		/**
		 * Keeps only the named properties; passing null clears them all.
		 */
		public static void retainModelProperties(
				JSAModel model,
				Set<String> properties) {
			
			//delegate
			model.retainProperties(properties);
		}
		
		/**
		 * Returns false when the model has no background thread.
		 */
		public static boolean postToModel(
				JSAModel model,
				Runnable runnable) {
			
			//delegate
			return model.postToBackground(runnable);
		}
	}
	
	/**
	 * <p>
	 * SimpleEventDispatchListener is an implementation
	 * of {@link EventDispatchListener}.
	 */
	public static class SimpleEventDispatchListener
		implements EventDispatchListener {

		//properties
		private Set<String> events = new HashSet<String>();
		
		/**
		 * Duplicates collapse because events are held in a set; the set is not thread-safe on its
		 * own.
		 */
		@Override
		public void addEvent(
				String event) {
		
			//delegate
			events.add(event);
		}

		/**
		 * Returns the live set, not a copy, so changes by the caller show up here.
		 */
		@Override
		public Set<String> getEvents() {
			
			//return
			return events;
		}
	}
	
	/**
	 * <p>
	 * The Event annotation marks a method or field as a
	 * trigger for property-change events; it does not need
	 * to be used.
	 */
	@Target({
		// SOURCE retention means this marker is gone at runtime; no reflection can see it.
		ElementType.METHOD,
		ElementType.FIELD
	})
	
	@Retention(
		RetentionPolicy.SOURCE
	)
	public @interface Event {
		//empty
	}
	
	/**
	 * <p>
	 * The EventMethod annotation marks a listener method
	 * that is invoked for the named property-change events.
	 */
	@Target(ElementType.METHOD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface EventMethod {
		
		//value
		public String[] value();
	}
	
	/**
	 * <p>
	 * The IgnoreEventMethods annotation marks a listener
	 * class whose methods are not searched for
	 * {@link EventMethod} annotations.
	 */
	@Target(ElementType.TYPE)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface IgnoreEventMethods {
		//empty
	}
	
	/**
	 * <p>
	 * The serialVersionUID.
	 */
	private static final long serialVersionUID = 
			-3782700165369705457L;
	
	/**
	 * The context must not be null; the serializing base throws on null.
	 */
	public JSAModel(
			Context context) {
		
		//delegate
		super(context);
	}
	
	/**
	 * Final so a subclass customizes loading only through filterProperties; a null from it falls
	 * back to the default copy.
	 */
	@Override
	protected final List copyPersistentProperties(
			JSAModelBaseSerialize model,
			Set<String> properties) {
		
		//filter properties
		List providedPropertyList = 
				filterProperties(
						(JSAModel)model, 
						properties);
		
		//if not null 
		if (providedPropertyList != null) {
			
			//early return
			return providedPropertyList;
		}
		
		//return
		return super.copyPersistentProperties(
				model, 
				properties);
	}
	
	/**
	 * <p>
	 * Called while loading to provide the list of properties
	 * taken from the loaded model. If null is returned, the
	 * default copy of the persistent properties is used.
	 * @param model The loaded model.
	 * @param properties Set of properties retrieved from 
	 * {@link EventDispatchListener#getEvents()}, or null.
	 * @return The list, or null.
	 */
	protected List filterProperties(
			JSAModel model,
			Set<String> properties) {
		
		//return 
		return null;
	}
}
