package nz.co.meldavia.android.deprecated;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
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
 * A model implementation that allows methods to be invoked when an event is dispatched.
 * <br>
 * Methods must obey the following rules in order to work:<br>
 * - Name must start with <i>onEvent</i><br>
 * - Must be annotated with @EventMethod<br>
 * - Must have one parameter of type {@link JSAPropertyChangeEvent}<br>
 * <br>
 * Unless the listener declares an annotated catch-all <i>onEvent</i> method (an <i>onEvent</i> method with no suffix),
 * the listener's own onEvent is invoked first. Annotated methods whose values contain the event's property name are
 * invoked afterwards.
 * <br>
 * Each addListener(...) call on JSAModel.ModelEventListener, a specialized {@link JSACompositeEventListener},
 * creates a {@link Method} cache for that listener, containing all onEvent(..) methods that are annotated with
 * @EventMethod and have one {@link JSAPropertyChangeEvent} parameter.<br>
 * When an event is dispatched, each listener's cache is looked up by the event's property name.
 */

@Deprecated
public abstract class JSAModel extends JSAModelBase
{
	/**
	 * Annotated methods will be invoked when a {@link JSAPropertyChangeEvent} matches one of the property names set by
	 * this annotation.
	 */
	@Retention(value = RetentionPolicy.RUNTIME)
	@Target(value = { ElementType.METHOD })
	public @interface EventMethod
	{
		public String[] value();
	}

	/**
	 * All annotated event methods of the listener class are ignored
	 */
	@Retention(value = RetentionPolicy.RUNTIME)
	@Target(value = { ElementType.TYPE })	
	public @interface IgnoreEventMethods
	{
	}

	/**
	 * Marks a method that dispatches an event.  Source-only annotation.
	 */
	@Retention(value = RetentionPolicy.SOURCE)
	@Target(value = { ElementType.METHOD })
	public @interface Event
	{
	}

	/**
	 * Per-listener cache mapping property names to annotated onEvent methods; the listener is held
	 * weakly so registration does not keep it alive.
	 */
	private static class ModelEventMethodContainer
	{
		private final WeakReference listenerRef;
		private final boolean hasCatchAllHandler;
		private final Map methodsByProperty;

		private void registerMethod(Method m, EventMethod annotation)
		{
			if (
				m == null ||
				annotation == null
			)
			{
				throw new IllegalArgumentException();
			}

			Class[] clsParams = m.getParameterTypes();
			// Only methods taking exactly one JSAPropertyChangeEvent are registered; others are
			// skipped with a warning.
			if (
				clsParams.length == 1 &&
				clsParams[0].equals(JSAPropertyChangeEvent.class)
			)
			{
				m.setAccessible(true);
				for(String v : annotation.value())
				{
					// A method listed under several names in @EventMethod is added to each name's
					// list.
					List list = (List)methodsByProperty.get(v);
					if(list == null)
						list = new ArrayList();
					list.add(m);
					methodsByProperty.put(v, list);
				}
				return;
			}

			JSALogUtil.logWarning("the method " + m.getName() + " has an invalid signature for @EventMethod annotation");
		}

		private void logInvocationError(Exception ex, Method m)
		{
			JSAOnEventListener listenerObj = (JSAOnEventListener)listenerRef.get();
			String lClassName = listenerObj != null ? listenerObj.getClass().getSimpleName() : " nulled reference";
			JSALogUtil.logError("error invoking annotated event method "  + m.getName() + " on object " + lClassName);
		}

		private void dispatchEvent(JSAPropertyChangeEvent event)
		{
			final JSAOnEventListener listenerObj = (JSAOnEventListener)listenerRef.get();
			if (listenerObj != null)
			{
				// A catch-all annotated onEvent replaces the plain onEvent call, so that method is
				// not invoked twice.
				if(!hasCatchAllHandler)
					listenerObj.onEvent(event);

				List list = (List)methodsByProperty.get(event.getPropertyName());
				if(list != null)
				{
					for(Object o : list)
					{
						Method m = (Method)o;
						try
						{
							m.invoke(listenerObj, event);
						}
						catch (IllegalArgumentException ex)
						{
							logInvocationError(ex, m);
						}
						catch (IllegalAccessException ex)
						{
							logInvocationError(ex, m);
						}
						catch (InvocationTargetException ex)
						{
							logInvocationError(ex, m);
						}
					}
				}
			}
		}

		private ModelEventMethodContainer(JSAOnEventListener listener)
		{
			if (listener == null) throw new IllegalArgumentException();

			methodsByProperty = new HashMap();

			listenerRef = new WeakReference(listener);

			Method[] methods;
			// @IgnoreEventMethods leaves the cache empty, so only the plain onEvent is called.
			Annotation ignoreAnnotation = listener.getClass().getAnnotation(JSAModel.IgnoreEventMethods.class);
			if(ignoreAnnotation != null)
				methods = new Method[0];
			else
				methods = listener.getClass().getDeclaredMethods();

			boolean hasCatchAllHandler = false;
			for (Method method : methods)
			{
				if (method.getName().startsWith("onEvent"))
				{
					JSAModel.EventMethod annotation = method.getAnnotation(JSAModel.EventMethod.class);
					if (annotation != null)
					{
						// A name of exactly "onEvent" (7 characters) with the annotation counts as
						// the catch-all handler.
						if(method.getName().length() == 7) hasCatchAllHandler = true;
						registerMethod(method, annotation);
					}
				}
			}

			this.hasCatchAllHandler = hasCatchAllHandler;			
		}
	}

	public static class Trojan { }

	private static class ModelEventListener extends JSACompositeEventListener<JSAPropertyChangeEvent>
	{
		private Map containers = new WeakHashMap();

		@Override
		public synchronized boolean addListener(JSAOnEventListener listener)
		{
			return addListener(listener, false);
		}

		@Override
		public synchronized boolean addListener(JSAOnEventListener listener, boolean unique)
		{
			// The method cache is built only when the parent accepted the listener, for example
			// not for a rejected duplicate in unique mode.
			if (!super.addListener(listener, unique)) return false;

			containers.put(listener, new ModelEventMethodContainer(listener));

			return true;
		}

		@Override
		public void onEvent(JSAPropertyChangeEvent event)
		{
			List containerList;
			synchronized(this)
			{
				// Containers are copied under the lock so listeners can be added during dispatch
				// without upsetting the iteration.
				containerList = new ArrayList(containers.values());
			}
			
			for (Object o : containerList)
				((ModelEventMethodContainer)o).dispatchEvent(event);
		}
	}
}
