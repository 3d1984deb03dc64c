package nz.co.meldavia.android.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nz.co.meldavia.android.event.JSAOnEventListener;
import nz.co.meldavia.android.event.events.JSAPropertyChangeEvent;
import nz.co.meldavia.android.runnable.JSATickerRunnable;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSATimeUtil;

/**
 * The purpose of a JSALoggedModel is to log the model's
 * event statistics, with information on which of its listeners
 * are being called; the number of each unique event
 * that has been dispatched; and the total duration of
 * events that have been dispatched.
 */
public abstract class JSALoggedModel 
	extends JSAModel {

	/**
	 * Ticker that logs and resets the owning model's counters each tick; loggedModel must be
	 * assigned before the first tick, as the constructor leaves it null.
	 */
	protected class TickerRunnable extends JSATickerRunnable {
		
		JSALoggedModel loggedModel;
				
		protected TickerRunnable(
				) {
			
			// The interval is the model's log frequency, which also labels the log header.
			super(mLogFrequency);
		}

		@Override
		public void onTick() {

			//log
			loggedModel.logEventStatistics();
		}
	}
	
	/**
	 * Fixed id so serialized models stay readable after compatible class edits.
	 */
	private static final long serialVersionUID = 
		9050360337025251390L;

	//properties and ticker
	protected Map<
			JSAOnEventListener<JSAPropertyChangeEvent>,
			Integer> mListenerEventCountMap;
	
	/**
	 * Counts per property name since the last log; cleared by logEventStatistics.
	 */
	protected Map<
			String, // property name
			Integer> mPropertyEventCountMap;
	
	/**
	 * None of these fields are set in this class; mLogging stays false, and no statistics are
	 * gathered, until a subclass enables it.
	 */
	protected JSATickerRunnable mTimer;
	protected boolean mLogging;
	protected int mLogFrequency;
	/**
	 * Milliseconds spent inside dispatch since the last log, summed across every call, counted or
	 * not.
	 */
	protected long mDispatchDuration;
	
	/**
	 * Passes a null context, which JSAModelBaseSerialize rejects with IllegalArgumentException, so
	 * this constructor always throws.
	 */
	protected JSALoggedModel(
			) {
		
		//delegate
		super(null);
	}
	
	/**
	 * Counts only events dispatched on the UI thread: super returns false when the event was
	 * posted to the main looper, and the posted run is counted when it fires.
	 */
	@Override
	public boolean firePropertyChange(
			final String propertyName, 
			final Object value) {
		
		//lock
		synchronized (getLock()) {
			
			//vars
			long startTime = System.currentTimeMillis();
			// Timing runs under the model lock, so the duration includes listener work but not
			// waiting for the lock.
			boolean result = super.firePropertyChange(propertyName, value);
			mDispatchDuration += (System.currentTimeMillis() - startTime);
			
			//check result
			if (!result || 
				 (!mLogging)) {
				
				//early return
				return result;
			}
			
			//iterate listeners
			for (JSAOnEventListener listener
					: (List<JSAOnEventListener>) eventListener.getAllListeners()) {
				
				//get number of events
				Integer eventCount = mListenerEventCountMap.get(listener);
				// A listener registered after some events starts counting at one here.
				if (eventCount == null) {
					
					//set to one
					mListenerEventCountMap.put(listener, 1);
					
				} else {
					
					//increment
					mListenerEventCountMap.put(
							listener, 
							eventCount + 1);
				}
			}
			
			//get event count
			Integer eventCount = mPropertyEventCountMap.get(propertyName);
			// Same first-seen rule as above, keyed by property name.
			if (eventCount == null) {
				
				//set to one
				mPropertyEventCountMap.put(propertyName, 1);
				
			} else {
				
				//increment
				mPropertyEventCountMap.put(
						propertyName, 
						eventCount + 1);
			}
			
			//return
			return true;
		}
	}
	
	/**
	 * Emits one header line and then one line per listener and per property, then resets every
	 * counter so the next tick reports a fresh window. Does nothing if either map is empty.
	 */
	protected void logEventStatistics(
			) {
		
		//lock
		synchronized (getLock()) {
			
			//check empty 
			if (!mLogging || 
				 (mListenerEventCountMap.size() == 0) ||
				 (mPropertyEventCountMap.size() == 0)) {
				
				//early return
				return;
			}

			//total events and temp count
			int totalEvents = 0;
			// Boxed so the map lookup can be assigned directly; intValue() would throw if a
			// listener key held null.
			Integer eventCount = 0;
			
			//get keys
			Set<JSAOnEventListener<JSAPropertyChangeEvent>> listenerKeys = 
					mListenerEventCountMap.keySet(); 
			
			// Property counts are not summed into totalEvents; the header reports listener calls
			// only. Example: two listeners and one event gives "called 2 times".
			Set<String> propertyKeys = 
					mPropertyEventCountMap.keySet();
			
			//string list
			List<String> strings = 
					new ArrayList<String>(
							listenerKeys.size() + 1);
			
			//iterate listener keys
			for (JSAOnEventListener<JSAPropertyChangeEvent> listener : 
				listenerKeys) {
			
				//get event count
				eventCount = mListenerEventCountMap.get(listener);
				
				//set string
				strings.add(
						listener.getClass().getSimpleName() + " : " +
						eventCount);
				
				//increment total events
				totalEvents += eventCount.intValue();
			}
			
			//iterate property keys
			String value;
			// HashMap iteration order is unspecified, so the line order in the log varies.
			for (String key : propertyKeys) {
				
				//form value
				value = String.valueOf(
						mPropertyEventCountMap.get(key));
				
				//set string
				strings.add(key + " : " + value);
			}
						
			//add first line
			strings.add(0, 
					"In " +
					JSATimeUtil.formatDuration(
							mLogFrequency) + ", " +
					"onEvent " +
					"called " + 
					totalEvents + " " +
					( totalEvents == 1 
					  ? "time " 
					  : "times ") +
					"with total handling duration of " + 
					mDispatchDuration + "ms");
			
			//iterate
			for (String string : strings) {
				
				//log
				JSALogUtil.logVerboseFor(
						string,
						JSALoggedModel.class);
			}
			
			//clear both maps
			mListenerEventCountMap.clear();
			// Reset after logging so each report covers only the interval since the previous one.
			mPropertyEventCountMap.clear();
			// Zeroed together with the maps so the duration and counts describe the same window.
			mDispatchDuration = 0;
		}
	}
}
