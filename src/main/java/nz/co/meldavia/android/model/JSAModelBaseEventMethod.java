package nz.co.meldavia.android.model;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import nz.co.meldavia.android.event.JSACompositeEventListener;
import nz.co.meldavia.android.event.JSAOnEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;
import nz.co.meldavia.android.util.JSALogUtil;

/**
 * JSAModelBaseEventMethod extends {@link JSAModelBase}
 * to include automatic event-dispatch based on 
 * annotations: namely, the {@link JSAModel.EventMethod}
 * annotation.
 */
abstract class JSAModelBaseEventMethod 
	extends JSAModelBase {

	/**
	 * ModelEventMethodContainer handles methods on the attached
	 * listener that are annotated with {@link JSAModel.EventMethod},
	 * and are invoked when corresponding events are dispatched.
	 */
	private static class ModelEventMethodContainer {
		
		//properties
		private final Map<
						String, 
						List<Method>> 
			methodsByEvent;
			
		/**
		 * Weak so an event method registration alone does not keep the listener alive.
		 */
		private final WeakReference<JSAOnEventListener> listenerRef;
		/**
		 * True when the listener has an annotated method named exactly onEvent; its plain onEvent
		 * call is then skipped to avoid invoking it twice.
		 */
		private final boolean hasDefaultHandler;
		
		/**
		 * Register a method in the map of methods to be
		 * called when certain property change events are
		 * received.
		 * @param method The callback method.
		 * @param annotation The annotation of the method
		 * that contains information as to the event
		 * to which it is associated.
		 */
		private void registerMethod(
				Method method,
				JSAModel.EventMethod annotation) {
			
			//null check 
			if ((method == null) ||
				(annotation == null)) {
				
				//throw exception
				throw new IllegalArgumentException();
			}
			
			//check for correct method signature
			Class<?>[] params = method.getParameterTypes();
			// Only one-argument methods taking exactly JSAPropertyChangeEvent qualify; a subtype
			// or supertype parameter is rejected with a warning and skipped.
			if ((params.length != 1) ||
				 !(params[0].equals(
							JSAPropertyChangeEvent.class))) {
				
				//log warning
				JSALogUtil.logWarning(
					"the method " + 
					method.getName() + 
					" has an " +
					"invalid signature for " +
					"@EventMethod annotation");
								
				//return
				return;
			}
			
			//set method to accessible
			method.setAccessible(true);
			
			//get event names
			String[] eventNames = 
				annotation.value();
			
			//iterate events
			for (String eventName : eventNames) {
				
				//vars
				List<Method> methods;
						
				//get methods
				methods = methodsByEvent.get(eventName);
				
				//if methods != null
				if (methods != null) {
					
					//add method
					methods.add(method);
					
				} else {
					
					//construct new list of methods
					methods = new ArrayList<Method>();
					
					//add method
					methods.add(method);
					
					//put into methods map
					methodsByEvent.put(eventName, methods);
				}
			}
		}
			
		/**
		 * Invocation failures are logged rather than rethrown, so one failing method does not stop
		 * the others.
		 */
		private void logInvocationError(
				Exception exception,
				Method method) {
			
			//get the listener, if we still have one
			JSAOnEventListener listener =
					listenerRef.get();
			
			//we may or may not still have the listener
			String listenerClassName =
					(listener != null
					 ? listener.getClass().getSimpleName()
					 : " nulled reference");
						
			//log the error
			JSALogUtil.logErrorWithThrowable(
					"error invoking annotated " +
					"event method " +
					method.getName() + 
					" on object " +
					listenerClassName,
					exception);
		}
		
		/**
		 * If the listener is still referenced, pass the event
		 * to its onEvent method unless an annotated onEvent
		 * method exists, then invoke all the methods 
		 * associated with the property.
		 * @param event The property-change event.
		 */
		@SuppressWarnings("unchecked")
		private void invokeEventMethods(
				JSAPropertyChangeEvent event) {
			
			//get the listener
			JSAOnEventListener listener =
					listenerRef.get();
			
			//unlikely, but if the listener has been nulled
			if (listener == null) {
				
				//early return
				return;
			}
						
			//check for a default handler
			if (!hasDefaultHandler) {
				
				//delegate to the listener
				listener.onEvent(event);
			}
			
			//get methods
			List<Method> methods =
					methodsByEvent.get(event.getPropertyName());
			
			//if methods == null
			if (methods == null) {
				
				//early return
				return;
			}
			
			//iterate the methods
			for (Method method : methods) {
				
				//invoke the method on the listener
				try {
					//method.invoke
					method.invoke(
						listener, 
						event);
				} catch (IllegalArgumentException exception) {
					// Wrong argument type for the reflected method.
					logInvocationError(
							exception,
							method);
				} catch (IllegalAccessException exception) {
					// Access denied despite setAccessible.
					logInvocationError(
							exception, 
							method);
				} catch (InvocationTargetException exception) {
					// Wraps an exception thrown inside the listener method itself.
					logInvocationError(
							exception, 
							method);
				}
			}
		}
		
		/**
		 * Scans only methods declared on the listener's own class, not inherited ones; a class
		 * marked IgnoreEventMethods gets no annotated methods and no default handler.
		 */
		private ModelEventMethodContainer(
				JSAOnEventListener listener) {
			
			//initialize objects
			super();
			
			//check
			if (listener == null) {
				
				//throw exception
				throw new IllegalArgumentException();
			}
			
			//initialize methods map
			methodsByEvent = 
				new HashMap<String, List<Method>>();
			
			//initialize listener reference
			listenerRef = 
				new WeakReference<JSAOnEventListener>(listener);
			
			//get ignore annotation
			Annotation ignoreAnnotation = 
				listener.getClass().getAnnotation(
						JSAModel.IgnoreEventMethods.class);
			
			//get all methods on the attached listener class
			Method[] allMethods = 
					(ignoreAnnotation != null
					 ? new Method[0]
					 : listener.getClass().getDeclaredMethods());
			
			// A method named exactly "onEvent" has seven characters; an annotated one becomes the
			// default handler.
			boolean isDefault = false;
			// Methods must both start with "onEvent" and carry EventMethod to register; other
			// annotated methods are ignored.
			for (Method method : allMethods) {
				
				//check the name of this method
				if (!method.getName().startsWith("onEvent")) {
					
					//check next method
					continue;
				}
				
				//get the EventMethod annotation
				JSAModel.EventMethod annotation = 
						method.getAnnotation(
								JSAModel.EventMethod.class);
	
				//check for null
				if (annotation == null) {
					
					//check next method
					continue;
				}
				
				// Seven is the length of "onEvent", so this matches the bare name only.
				if (method.getName().length() == 7) {
					
					//default event method
					isDefault = true;
				}
				
				//register the method with the handler
				registerMethod(
						method, 
						annotation);
			}
			
			//set has default handler
			this.hasDefaultHandler = isDefault;
		}
	}

	/**
	 * ModelEventListener maintains an internal reference to
	 * any attached method containers.
	 */
	private static class ModelEventListener
		extends JSACompositeEventListener<JSAPropertyChangeEvent> {
		
		//properties		
		private final Map<
			JSAOnEventListener, 
			ModelEventMethodContainer> containers;

		/**
		 * Weak keys drop a container once its listener is collected.
		 */
		protected ModelEventListener(
				) {
			
			//delegate
			super();
			
			//initialize
			containers =
					new WeakHashMap<
							JSAOnEventListener,
							ModelEventMethodContainer>();
		}
		
		/**
		 * A container is built only when super accepts the listener, so a rejected listener gets
		 * no reflection scan.
		 */
		@Override
		public synchronized boolean addListener(
				JSAOnEventListener listener,
				boolean strongReference) {
			
			//call super
			boolean result = 
					super.addListener(
							listener, 
							strongReference);
			
			//check 
			if (!result) {
				
				//early return
				return false;
			}
			
			//get method container
			ModelEventMethodContainer container = 
					new ModelEventMethodContainer(
							listener);
			
			//put into map
			containers.put(listener, container);
			
			//return
			return true;
		}
		
		/**
		 * Snapshots the containers under the lock and invokes them outside it, so a listener may
		 * add listeners during dispatch without a concurrent modification error.
		 */
		@Override
		public void onEvent(
				JSAPropertyChangeEvent event) {
			
			//container list
			List<ModelEventMethodContainer> containerLists;
			
			//synchronize
			synchronized (this) {
				
				//get container list
				containerLists =
						new ArrayList<
								ModelEventMethodContainer>(
										containers.values());
			}
			
			//iterate
			for (ModelEventMethodContainer container : containerLists) {
								
				//invoke any methods associated with the
				//property change event
				container.invokeEventMethods(event);
			}
		}
	}
	
	/**
	 * Creates no background thread, so background posting returns false.
	 */
	protected JSAModelBaseEventMethod(
			) {
		
		//delegate
		super(false);
	}
	
	/**
	 * Final so the annotation-routing listener is always the one in use.
	 */
	@Override
	protected final JSACompositeEventListener createEventListener(
			) {
		
		//return
		return new ModelEventListener();
	}
	
	/**
	 * Lets subclasses choose whether a background thread is created.
	 */
	protected JSAModelBaseEventMethod(
			boolean includeBackgroundThread) {
		
		//delegate
		super(includeBackgroundThread);
	}
}
