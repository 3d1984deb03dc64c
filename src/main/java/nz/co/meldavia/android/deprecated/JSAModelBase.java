/*
 * Base for models that publish property-change events through a composite listener. Dispatch runs
 * the listeners right away when called on the owner thread. Otherwise it posts a runnable that
 * calls dispatchPropertyChange again on the handler's thread. getLock returns the model itself, so
 * subclasses and outside code synchronizing on the model share one monitor.
 */
package nz.co.meldavia.android.deprecated;

import android.os.Handler;

import nz.co.meldavia.android.event.JSACompositeEventListener;
import nz.co.meldavia.android.event.JSAICompositeEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;

@Deprecated
public abstract class JSAModelBase implements JSAICompositeEventListener<JSAPropertyChangeEvent>
{
	protected Handler handler;
	protected int ownerThreadId;
	protected JSACompositeEventListener compositeListener;

    /**
	 * Dispatches the event directly when called on the owner thread, otherwise posts it to the handler.
	 *
	 * @param eventName
	 * @param value
	 */
	protected boolean dispatchPropertyChange(String eventName, Object value)
	{
		int threadId = android.os.Process.myTid();
		// ownerThreadId must equal Process.myTid of the handler's thread. Otherwise the posted
		// runnable would fail this check again and post itself anew each time.
		if (threadId == ownerThreadId)
		{
			compositeListener.onEvent(new JSAPropertyChangeEvent(eventName, value));
		}
		else
			handler.post(new DispatchEventRunnable(this, eventName, value));

		// Returns true whether the event was delivered now or only posted.
		return true;
	}

    protected static final class DispatchEventRunnable implements Runnable
    {
        protected final JSAModelBase m;
        protected final String e;
        protected final Object v;

        protected DispatchEventRunnable(JSAModelBase model, String eventName, Object value)
        {
            super();
            // A null value is allowed, but a missing model or event name is rejected when the
            // runnable is built.
            if (model == null || eventName == null) throw new IllegalArgumentException();

            m = model;
            e = eventName;
            v = value;
        }

        @Override
        public void run()
        {
            // Re-enters the virtual dispatch method, so a subclass override runs again on the
            // handler's thread.
            m.dispatchPropertyChange(e, v);
        }
    }

    protected final Object getLock()
    {
        return this;
    }
}
