package nz.co.meldavia.android.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities to assist in performing operations on threads, including pooling.
 *
 */
public abstract class JSAThreadUtil {
	/**
	 * Perform a map which applies the function to the array members using a set number of threads.
	 * Concurrency issues are the responsibility of the MapFunction.
     */
	public static <S,T> List<T> map(List<S> input, JSAArrayUtil.MapFunction<S,T> f, int maxThreads, String threadNamePrefix) {
		if((input == null) || (f == null) || (maxThreads <= 0))
			throw new IllegalArgumentException();
		if(input.size() == 0)
    		return new ArrayList<T>();
		// No more threads are started than there are elements.
		return (new MapImpl<S,T>(input, f, maxThreads, threadNamePrefix)).execute();
	}
	
	
	
	private static class MapImpl<S,T> {
		private final List<S> input;
		private final JSAArrayUtil.MapFunction<S,T> function;
		private final JSAArrayUtil.MapIndexedFunction<S,T> indexedFunction;
		private final List<T> output;
		private final int threadCount;
		private int nextIndex;
		private final String threadNamePrefix;
		private final Object lock = new Object();
		public MapImpl(List<S> input, JSAArrayUtil.MapFunction<S,T> f, int maxThreads, String threadNamePrefix) {
			this.input = input;
			this.function = f;
			this.indexedFunction = null;
			this.threadCount = maxThreads;
			// Pre-filled with nulls so threads can set any index without the list resizing.
			this.output = JSAArrayUtil.insertRepeated(new ArrayList<T>(), null, 0, input.size());
			this.threadNamePrefix = threadNamePrefix == null ? JSAThreadUtil.class.getSimpleName() : threadNamePrefix;
		}

		public List<T> execute() {
			int spawnCount = Math.min(input.size(), threadCount);
			List<Thread> threads = new ArrayList<Thread>(spawnCount);
			for(int i = 0; i < spawnCount; i++) {
				Thread t = new MapImplThread<S,T>(this);
				t.setName(threadNamePrefix + "_" + i);
				threads.add(t);
				t.start();
			}
			// An interrupted join is ignored and the loop moves on, so output may be returned
			// before every slot is filled.
			for(Thread t : threads) {
				try {
					// Causes calling thread to wait for child threads to die.
					t.join();
				} catch (InterruptedException x) {
					/* IGNORE */
				}
			}
			return output;
		}
	}

	private static class MapImplThread<S,T> extends Thread {
		final private MapImpl mapImpl;
		public MapImplThread(MapImpl mapImpl) {
			this.mapImpl = mapImpl;
		}

		@Override
		public void run() {
			int myCurrentIndex;
			// The shared counter hands out each index to exactly one thread.
			synchronized(mapImpl.lock) {
				myCurrentIndex = mapImpl.nextIndex++;
			}
			// output's size never changes after construction, so reading it unlocked is
			// consistent.
			while(myCurrentIndex < mapImpl.output.size()) {
				// Each thread takes the next unprocessed index until the list is exhausted.
				Object val;
				if(mapImpl.function != null)
					val = mapImpl.function.apply(mapImpl.input.get(myCurrentIndex));
				else
					val = mapImpl.indexedFunction.apply(mapImpl.input.get(myCurrentIndex), myCurrentIndex);
				// Each index is written by one thread only, so distinct slots never clash.
				mapImpl.output.set(myCurrentIndex, val);
	            synchronized(mapImpl.lock) {
	                myCurrentIndex = mapImpl.nextIndex++;
	            }
	        }
		}
	}

    /**
     * Object locked until another thread unlocks it.
     */
    public static class BinaryLock {
        private boolean locked = false;
        /**
         * @throws IllegalStateException if binary lock is not locked.
         */
        public synchronized void unlock() {
            // Unlocking an unlocked lock is treated as a caller error.
            if(!locked)
                throw new IllegalStateException("binary lock not locked");
            locked = false;
            notifyAll();
        }
    }
	

	//----------------------------------------------------------------
    //
    // Specific Android APIs
    //
    //----------------------------------------------------------------
    /**
     * True if calling thread is the main thread.
     */
    public static boolean isMainThread() {
    	// Compares thread identity with the main Looper's thread.
    	return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

	/**
	 * Run the given runnable immediately if on the main thread, otherwise post it onto the main thread event queue and return.
	 */
	 public static void runOnMainThread(Runnable r) {
		Thread mainThread = Looper.getMainLooper().getThread();
	    // When called off the main thread this returns before r runs.
	    if (Thread.currentThread() != mainThread)
	        new Handler(Looper.getMainLooper()).post(r);
	    else
	    	r.run();
	}
}
