/*
 * Wraps the model's property-change dispatch to time it and count calls. Each dispatch adds its
 * elapsed time to a total, and with counting enabled also increments a count for every registered
 * listener and for the event name. A TickerRunnable calls logStatistics, which logs a summary line
 * and per-key counts and then resets them. Both paths hold the model's own monitor from getLock.
 */
package nz.co.meldavia.android.deprecated;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nz.co.meldavia.android.event.JSAOnEventListener;
import nz.co.meldavia.android.runnable.JSATickerRunnable;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSATimeUtil;

@Deprecated
public abstract class JSALoggedModel extends JSAModel
{
	protected Map listenerCallCounts;
	protected Map eventNameCounts;
	protected int statsPeriod;
	protected long totalHandlingTime;
	protected boolean countingEnabled;
	
	@Override
	public boolean dispatchPropertyChange(String name, Object value)
	{
		synchronized (getLock())
		{
			long start = System.currentTimeMillis();
			
			boolean dispatched = super.dispatchPropertyChange(name, value);
			// Time accumulates even when counting is disabled. It is reset only when statistics
			// are actually logged.
			totalHandlingTime += System.currentTimeMillis() - start;
			
			if(!dispatched || !countingEnabled) return dispatched;
			
			// Every registered listener is counted on each dispatch, whether or not any of its
			// annotated methods matched the event name.
			for(JSAOnEventListener listener : (List<JSAOnEventListener>)compositeListener.getAllListeners())
			{
				Integer count = (Integer)listenerCallCounts.get(listener);
				if(count == null)
				{
					listenerCallCounts.put(listener, 1);
				}
				else
					listenerCallCounts.put(listener, count + 1);
			}
			
			Integer countVal = (Integer)eventNameCounts.get(name);
			if(countVal == null)
			{
				eventNameCounts.put(name, 1);
			}
			else
				eventNameCounts.put(name, countVal + 1);
		}
		
		return true;
	}
	
	protected void logStatistics()
	{
		synchronized (getLock())
		{
			// When disabled, or when nothing has been counted, the method returns without logging
			// or resetting anything.
			if(
				!countingEnabled || 
				listenerCallCounts.size() == 0 ||
				eventNameCounts.size() == 0
			) return;
			
			Set listenerKeys = listenerCallCounts.keySet();
			Set eventKeys = eventNameCounts.keySet();
			
			List list = new ArrayList(listenerKeys.size() + 1);
			int sum = 0;
			for(Object key : listenerKeys)
			{
				Integer value = (Integer)listenerCallCounts.get(key);
				list.add(key.getClass().getSimpleName() + " : " + value);
				sum += value;
			}
			
			for(Object key : eventKeys)
			{
				Integer value = (Integer)eventNameCounts.get(key);
				list.add(key + " : " + value);
			}
			
			// The summary goes first. For example, two listeners each hit 3 times give sum 6 and
			// "onEvent called 6 times".
			list.add(0, "In " + JSATimeUtil.formatDuration(statsPeriod) + ", onEvent called " + sum + " " + (sum == 1 ? "time " : "times ") + "with total handling duration of "  + totalHandlingTime + "ms");
			
			for(Object o : list)
				JSALogUtil.logVerboseFor((String)o, JSALoggedModel.class);
			
			listenerCallCounts.clear();
			eventNameCounts.clear();
			totalHandlingTime = 0;
		}
	}
	
	protected class TickerRunnable extends JSATickerRunnable
	{
		/**
		 * Must be set before the first tick, since onTick calls through it.
		 */
		JSALoggedModel model;
		
		@Override
		public void onTick()
		{
			model.logStatistics();
		}
		
		protected TickerRunnable()
		{
			// The current statsPeriod value is passed once, at construction.
			super(statsPeriod);
		}
	};
}
