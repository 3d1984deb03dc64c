/*
 * Loads bitmaps for target objects on background threads and hands them back on a Handler thread,
 * and for each target it keeps only the latest item asked for. A master loop runs under queueLock.
 * It applies pending clear flags, drains incoming load and unload requests into a weak map from
 * target to desired item and a stack of items to load, then starts loader threads up to
 * maxThreads. Each loader thread pops an item and runs a new job instance to get an image source.
 * It decodes the source with a request's handler, caches the bitmap softly and delivers it to each
 * target that still wants that item. Delivery checks again on the Handler thread that the item is
 * still desired and not yet applied.
 */
package nz.co.meldavia.android.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.util.JSAImageUtil;
import nz.co.meldavia.android.util.JSALogUtil;

public class JSAImageLoader<JobItem extends Serializable, ImageSource> {
	private static interface Request<JobItem> {
		public Object getTarget();
		public Object getItem();
	}

	/**
	 * equals and hashCode use only item and requestId, not the target. So isDuplicateRequest and
	 * loadingRequests.remove treat two requests with the same item and id as one, even when they
	 * point at different views.
	 */
	protected static class LoadImageRequest<JobItem, ImageSource> implements Request<JobItem> {
		private Object item;
		/**
		 * The target is held weakly so a queued request does not keep a view alive; getTarget
		 * returns null once it is collected, and the handling code skips such requests.
		 */
		private WeakReference targetRef;
		private ImageLoadHandlerRef handlerRef;
		private ImageLoadListenerRef listenerRef;
		private int requestId;
		private ImageLoadHandler getHandler() {
			return handlerRef.getHandler();
		}
		private ImageLoadListener getListener() {
			return listenerRef.getListener();
		}
		public Object getTarget() {
			return targetRef.get();
		}
		public Object getItem() {
			return item;
		}		
		public boolean equals(Object obj) {
			if(!(obj instanceof LoadImageRequest)) return false;
			LoadImageRequest that = (LoadImageRequest)obj;
			return this.item.equals(that.item) && this.requestId == that.requestId;
		};
		public int hashCode() {
			return item.hashCode() + requestId;
		}
		public String toString() {
			StringBuilder buffer = new StringBuilder();
			buffer.append("LoadImage");
			buffer.append("{");
			buffer.append(item);
			buffer.append(":");
			buffer.append(targetRef.get());
			buffer.append("}");
			return buffer.toString();
		}
	}
	
	/**
	 * getItem returns null, so when processIncomingRequests registers this request it maps the
	 * target to null. Any earlier or in-flight load for that target then no longer matches and is
	 * skipped.
	 */
	private static class UnloadTargetRequest<JobItem> implements Request<JobItem> {
		private WeakReference targetRef;
		private int requestId;
		public Object getTarget() {
			return targetRef.get();
		}
		public Object getItem() {
			return null;
		}
		public boolean equals(Object obj) {
			if(!(obj instanceof UnloadTargetRequest)) return false;
			UnloadTargetRequest that = (UnloadTargetRequest)obj;
			return this.requestId == that.requestId;
		};
		public int hashCode() {
			return requestId;
		}
		public String toString() {
			StringBuilder buffer = new StringBuilder();
			buffer.append("UnloadTarget");
			buffer.append("{");
			buffer.append(targetRef.get());
			buffer.append("}");
			return buffer.toString();
		}
	}

	/**
	 * Shared by all loader instances and only used to number threads; the number is passed to
	 * popRequest and appears in the thread name.
	 */
	private static int threadCounter;

	/**
	 * Guards targetItems, pendingRequests, itemQueue, loadingRequests, bitmapCache and threadCount
	 * in the shown code. The master pass, queue checks, decoding and delivery scheduling all run
	 * while holding it.
	 */
	private Object queueLock;
	private Object masterLock;
	/**
	 * Set before notify so that a wake-up sent while the master is not yet waiting is not lost;
	 * the master resets it after each wait.
	 */
	private boolean masterWakeup;
	/**
	 * Target to latest requested item; entries vanish when the target is garbage collected, and a
	 * null value marks an unloaded target.
	 */
	private WeakHashMap targetItems;
	/**
	 * Item to the list of load requests waiting for that item. One decode serves every request in
	 * the list, and the entry is removed when the load ends or is found not needed.
	 */
	private Map pendingRequests;
	/**
	 * Item to SoftReference of its bitmap; a reference the collector has cleared counts as a cache
	 * miss and the item is loaded again.
	 */
	private Map bitmapCache;
	private Stack<Request> incomingRequests;
	/**
	 * Used as a stack, so the newest queued item is loaded first. It holds at most one request per
	 * item because handleLoadRequest checks isQueued before pushing.
	 */
	private Stack<LoadImageRequest> itemQueue;
	private Stack<LoadImageRequest> loadingRequests;
	private Handler handler;
	private int threadCount;
	private int maxThreads;
	private Context context;
	private Class jobClass;
	/**
	 * Only bit 1 has an effect (see applyClearFlags); the field is reset to zero on the next
	 * master pass.
	 */
	private int pendingClearFlags;
	private boolean logEnabled;

	/**
	 * Runs on the master thread under queueLock, after the whole batch has been registered in
	 * targetItems. A request whose item is no longer its target's latest is dropped. A cache hit
	 * is delivered at once; otherwise the request joins its item's pending list.
	 */
	private void handleLoadRequest(LoadImageRequest request) {
		Object target = request.getTarget();
		if(target == null) {
			logDebug("request ignored, null target: " + request);
			return;
		}
		// Once past the check below, targetItem equals the request's item, so it serves as the key
		// for the pending list.
		Serializable targetItem = (Serializable)targetItems.get(target); 
		if(!((Serializable)request.getItem()).equals(targetItem)) {
			logDebug("request for item: " + request.getItem() + " ignored, later item set: " + targetItem);
			return;
		}
		SoftReference bitmapSoftRef = (SoftReference)this.bitmapCache.get(request.getItem());
		Bitmap bitmap = null;
		if(bitmapSoftRef != null) bitmap = (Bitmap)bitmapSoftRef.get();
		if(bitmap != null) {
			deliverBitmap(bitmap, (Serializable)request.getItem(), request.getHandler(), request.getListener(), target);
			return;
		}
		List entryRequests = (List)this.pendingRequests.get(targetItem);
		boolean duplicateRequest = isDuplicateRequest(request);
		if(duplicateRequest) {
			logDebug("request ignored, identical request unloaded or loading: " + request);
			return;
		}
		if(entryRequests == null) {
			entryRequests = new ArrayList();
		}
		entryRequests.add(request);
		this.pendingRequests.put(targetItem, entryRequests);
		// Example: two views ask for item A. The first request is pushed onto itemQueue, and the
		// second only joins A's pending list, so A is decoded once and delivered to both views.
		boolean queueItem = isQueued(targetItem);
		if(!queueItem) {
			logDebug("item moved from holding bay into item queue: " + targetItem);
			this.itemQueue.push(request);
		} else {
			logDebug("request not moved to unloaded, identical job item: " + request);
		}
	}
	
	/**
	 * The unload has already taken effect when processIncomingRequests mapped the target to null;
	 * this only logs when a later request in the same batch set a new item.
	 */
	private void handleUnloadRequest(UnloadTargetRequest request) {
		Object target = request.getTarget();
		if(target == null) {
			logDebug("request ignored, null target: " + request);
			return;
		}
		Serializable targetItem = (Serializable)targetItems.get(target);
		if(targetItem != null) {
			logDebug("request ignored, later target set: " + request);
			return;
		}
	}
	
	private void processIncomingRequests() {
		List<Request> list = new ArrayList<Request>();
		// The producer lock is held only for the copy, so callers adding requests are not blocked
		// while the batch is processed.
		synchronized(this.incomingRequests) {
			list.addAll(incomingRequests);
			this.incomingRequests.clear();
		}
		JSAArrayUtil.removeDuplicates(list, false);
		// register all targets before handling the individual requests
		for(Request request : list) {
			Object target = request.getTarget();
			if(target == null) {
				logDebug("request ignored, null target: " + request);
				continue;
			}
			// A Stack iterates oldest first, so the last request for a target wins. For example,
			// load A then load B for one view leaves B, and the A request is ignored by
			// handleLoadRequest.
			targetItems.put(target, request.getItem());
		}
		for(Request request : list) {
			// Any request that is not an unload is handled as a load.
			UnloadTargetRequest unloadTargetRequest = (request instanceof UnloadTargetRequest)? (UnloadTargetRequest)request: null;
			LoadImageRequest loadImageRequest = (request instanceof LoadImageRequest)? (LoadImageRequest)request: null;
			if(unloadTargetRequest != null) {
				handleUnloadRequest(unloadTargetRequest);
			} else {
				handleLoadRequest(loadImageRequest);
			}
		}
	}

	private ImageLoaderThread createLoaderThread() {
		return new ImageLoaderThread(threadCounter++);
	}

	private void wakeMaster() {
		synchronized(this.masterLock) {
			this.masterWakeup = true;
			this.masterLock.notify();
		}
	}
	
	/**
	 * A clear empties targetItems, pendingRequests and itemQueue, but leaves bitmapCache and
	 * loadingRequests as they are.
	 */
	private void applyClearFlags() {
		int flags = this.pendingClearFlags;
		if(flags == 0) return;
		if((flags & 1) != 0) {
			logDebug("image loader cleared");
			this.targetItems.clear();
			this.pendingRequests.clear();
			this.itemQueue.clear();
		}
		this.pendingClearFlags = 0;
	}
	
	/**
	 * Called under queueLock once the bitmap has been cached. It delivers to each pending request
	 * whose target is still alive and still maps to this item.
	 */
	private void applyBitmapToRequests(Bitmap bitmap, Serializable targetItem) {
		List<LoadImageRequest> requests = (List)this.pendingRequests.get(targetItem);
		for(LoadImageRequest request : requests) {
			Object target = request.getTarget();
			if(target == null) continue;
			Object desiredItem = targetItems.get(target);
			if(!targetItem.equals(desiredItem)) continue;
			deliverBitmap(bitmap, (Serializable)request.getItem(), request.getHandler(), request.getListener(), target);
		}
	}

	/**
	 * Does nothing unless bitmap, item, target and handler are all non-null. Resampling runs on
	 * the calling thread; the apply step is posted to the loader's Handler. The parameter named
	 * handler is the ImageLoadHandler, while this.handler is the Android Handler used for posting.
	 */
	private void deliverBitmap(final Bitmap bitmap, final Serializable item, final ImageLoadHandler handler, final ImageLoadListener callback, final Object target) {
		if(bitmap != null && item != null && target != null && handler != null) {
			logDebug("bitmap for item: " + item + " scheduled to set against target: " + target);
			// The job item itself may implement the resampler, which lets each item shape its own
			// bitmap before display.
			final JobItemBitmapResampler resamplerItem = (item instanceof JobItemBitmapResampler)? (JobItemBitmapResampler)item: null;
			final Bitmap finalBitmap = (resamplerItem != null)? resamplerItem.resample(bitmap): bitmap;
			this.handler.post(new Runnable() {
				public void run() {
					Object desiredItem = handler.getDesiredItem(target);
					Object appliedItem = handler.getAppliedItem(target);

					// Checked again on the Handler thread because the target may have been given a
					// new item between scheduling and running.
					if(!item.equals(desiredItem)) {
						logDebug("bitmap for item: " + item + " ignored, no longer desired for target: " + target + ". desired item: " + desiredItem);
						return;
					}
					if(item.equals(appliedItem)) {
						logDebug("bitmap for item: " + item + " ignored, already applied to target: " + target);
						return;
					}

					logDebug("bitmap for item: " + item + " set against target: " + target + " using handler: " + handler);
					handler.applyBitmap(item, target, finalBitmap);
					
					if(callback != null) {
						callback.onBitmapApplied(item, target, finalBitmap);
					}
					// Tagging after applying records the item as applied, so a second delivery of
					// the same item is skipped by the check above. The listener sees the apply
					// callback before the tag callback.
					handler.tagTarget(item, target);
					if(callback != null) {
						callback.onItemTagged(item, target);
					}
				}			
			});
		} 
	}
	
	/**
	 * Called under queueLock. It spawns min(free slots, queued items) threads. For example, with
	 * maxThreads 3, threadCount 1 and 5 queued items it starts 2; with 1 queued item it starts 1.
	 */
	private void startLoaderThreads() {
		if(threadCount >= maxThreads) return;
		
		int availableItemCount = this.itemQueue.size();
		if(availableItemCount == 0) return;
		
		int spawnThreadCount = Math.min(maxThreads - threadCount, availableItemCount);
		for(int i=0;i<spawnThreadCount;i++) {
			Thread thread = createLoaderThread();
			threadCount++;
			thread.start();
		}
	}
	
	/**
	 * Only the first request with a non-null handler decodes; the others' handlers are not tried.
	 * Returns null when no request has a handler.
	 */
	private Bitmap findBitmap(Serializable targetItem, Object source) throws FileNotFoundException {
		Bitmap bitmap = null;
		List<LoadImageRequest> requests = (List)this.pendingRequests.get(targetItem);
		for(LoadImageRequest request : requests) {
			ImageLoadHandler decoder = request.getHandler();
			if(decoder == null) continue;
			bitmap = decodeWithHandler(decoder, targetItem, source);
			break;
		}
		return bitmap;
	}
	
	/**
	 * An OutOfMemoryError during decoding becomes a null bitmap, which is treated as "no bitmap",
	 * when canRecoverFromOutOfMemory allows it; otherwise it is rethrown.
	 */
	private Bitmap decodeWithHandler(ImageLoadHandler handler, final Serializable targetItem, Object source) throws FileNotFoundException {
		Bitmap bitmap = null;
		try {
			bitmap = handler.decodeBitmap(targetItem, source);
		} catch(OutOfMemoryError err) {
			boolean recovered = canRecoverFromOutOfMemory(targetItem);
			if(!recovered) throw err;
		}
		return bitmap;
	}
	
	/**
	 * Returns true for every item here; a subclass can override it to rethrow the error for chosen
	 * items.
	 */
	protected boolean canRecoverFromOutOfMemory(Serializable item) {
		return true;
	}

	/**
	 * True if any pending request's target is alive and still maps to this item; used to skip
	 * loads nobody waits for any more.
	 */
	private boolean hasTargetFor(Serializable targetItem) {
		List<LoadImageRequest> requests = (List)this.pendingRequests.get(targetItem);
		for(LoadImageRequest request : requests) {
			Object target = request.getTarget();
			if(target == null) continue;
			Object desiredItem = targetItems.get(target); 
			if(targetItem.equals(desiredItem)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Matches by item only, across queued and loading requests, so a new request for an item
	 * already in progress is not queued again.
	 */
	private boolean isQueued(Serializable item) {
		for(LoadImageRequest entryRequest : itemQueue) {
			if(item.equals(entryRequest.getItem())) return true;
		}
		for(LoadImageRequest entryRequest : loadingRequests) {
			if(item.equals(entryRequest.getItem())) return true;
		}
		return false;
	}
	
	private boolean isDuplicateRequest(LoadImageRequest request) {
		for(LoadImageRequest entryRequest : itemQueue) {
			if(request.equals(entryRequest)) return true;
		}
		for(LoadImageRequest entryRequest : loadingRequests) {
			if(request.equals(entryRequest)) return true;
		}
		return false;
	}
	
	/**
	 * Pops a request under the lock and drops it, with its pending list, if no live target still
	 * wants its item. Otherwise it marks the request as loading. The job then runs outside the
	 * lock: it is built through its no-argument constructor, which may be private because
	 * setAccessible is called, and receives the item under the key "item". The returned object is
	 * the image source passed to the decoder.
	 */
	private void loadNextItem(int threadIndex) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		LoadImageRequest nextRequest = null;
		Serializable nextItem = null;
		synchronized(this.queueLock) {
			nextRequest = popRequest(this.itemQueue, threadIndex);
			boolean required = hasTargetFor((Serializable)nextRequest.getItem());
			if(!required) {
				logDebug("job item load not required: " + nextRequest);
				this.pendingRequests.remove(nextRequest.getItem());
				return;
			}
			nextItem = (Serializable)nextRequest.getItem();
			loadingRequests.push(nextRequest);
			logDebug("loading request added: " + nextRequest + ", loading request count: " + loadingRequests.size());
		}
		try {
			Constructor jobInstantiator = jobClass.getDeclaredConstructor(new Class[] {});
			jobInstantiator.setAccessible(true);
			JSABackgroundJob job = (JSABackgroundJob)jobInstantiator.newInstance(new Object[] {});
			Bundle paramsBundle = new Bundle();
			paramsBundle.putSerializable("item", nextItem);
			logDebug("job executed for job item: " + nextItem);
			Object identifier = job.run(context, paramsBundle, handler, null);
			if(identifier == null) {
				logDebug("job ignored due to null source: " + nextItem);
				return;
			}
			synchronized(this.queueLock) {
				// Requests that joined this item's pending list while the job ran are still in the
				// list, so the same delivery serves them.
				Bitmap bitmap = findBitmap(nextItem, identifier);
				if(bitmap != null) {
					bitmapCache.put(nextItem, new SoftReference(bitmap));
					applyBitmapToRequests(bitmap, nextItem);
				} else {
					logDebug("job ignored do to null bitmap: " + nextItem);
				}
			}
		} finally {
			// The finally block always removes the loading and pending entries, even on failure or
			// a null source. A later request for the item is then either served from the cache or
			// queued again.
			synchronized(this.queueLock) {
				loadingRequests.remove(nextRequest);
				pendingRequests.remove(nextItem);
				logDebug("loading request removed: " + nextRequest + ", loading request count: " + loadingRequests.size());
			}			
		}
	}
	
	/**
	 * Loops forever. Each pass takes queueLock, then waits on masterLock unless a wake-up is
	 * already flagged. Resetting the flag in finally means each wakeMaster call causes at most one
	 * extra pass, and an interrupt only logs and starts the next pass.
	 */
	private class MasterThread extends Thread {
		JSAImageLoader loader;
		public void run() {
			Thread.currentThread().setName("JSAImageLoader.MasterThread");
			do {
				synchronized(loader.queueLock) {
					loader.logDebug("master thread woken");
					loader.applyClearFlags();
					loader.processIncomingRequests();
					loader.startLoaderThreads();
				}
				synchronized(loader.masterLock) {
					try {
						if(!loader.masterWakeup) loader.masterLock.wait();
					} catch(InterruptedException err) {
						loader.logDebugWithException("error waiting on master thread", err);
					} finally {
						loader.masterWakeup = false;
					}
				}
			} while(true);
		}
	}
	
	/**
	 * Keeps loading while items remain and threadCount does not exceed maxThreads, both checked
	 * under the lock. Any exception from a load ends the thread. The finally block frees its slot
	 * and wakes the master, which can start new threads if items remain.
	 */
	private class ImageLoaderThread extends Thread {
		private final int threadId;
		public void run() {
			try {
				Thread.currentThread().setName("JSAImageLoader.ImageLoaderThread-" + threadId);
				logDebug("image loader thread started");
				do {
					if(interrupted()) {
						logDebug("thread interrupted, leaving loop");
						break;
					}
					synchronized(queueLock) {
						if(threadCount > maxThreads) {
							logDebug("excessive threads running, leaving loop");
							break;
						}
						if(itemQueue.size() == 0) {
							logDebug("no next image to load, leaving loop");
							break;
						}
					}
					loadNextItem(threadId);
				} while(true);
			} catch(Exception err) {
				JSALogUtil.logErrorWithThrowableFor("error loading image", err, JSAImageLoader.class);
			} finally {
				logDebug("thread killed");
				synchronized(queueLock) {
					threadCount--;
				}
				wakeMaster();
			}
		}
		private ImageLoaderThread(int index) {
			// Priority 4 is one below Thread.NORM_PRIORITY, so loading yields slightly to
			// normal-priority threads.
			setPriority(4);
			threadId = index;
		}
	}

	/**
	 * getDesiredItem, getAppliedItem, applyBitmap and tagTarget are called on the Handler thread
	 * during delivery; decodeBitmap is called on a loader thread while queueLock is held.
	 */
	public static interface ImageLoadHandler<JobItem, ImageSource> {
		public Object getDesiredItem(Object target);
		public Object getAppliedItem(Object target);
		public void applyBitmap(Object item, Object target, Bitmap bitmap);
		public Bitmap decodeBitmap(Object item, ImageSource source) throws FileNotFoundException;
		public void tagTarget(Object item, Object target);
	}
	
	public static interface ImageLoadListener<JobItem> {
		public void onItemTagged(Object item, Object target);
		public void onBitmapApplied(Object item, Object target, Bitmap bitmap);
	}
	
	/**
	 * Implemented by the job item itself; resample runs before the bitmap is posted, on the thread
	 * that delivers it.
	 */
	public static interface JobItemBitmapResampler<JobItem> {
		public Bitmap resample(Bitmap bitmap);
	}
	
	public static abstract class BaseImageLoader<JobItem extends Serializable, ImageSource> extends JSAImageLoader<JobItem, ImageSource> {
		
	}
	
	public static class FileImageLoader<JobItem extends Serializable> extends BaseImageLoader<JobItem, File> {
		
	}
	
	public static abstract class FileImageLoadHandler<JobItem> implements ImageLoadHandler<JobItem, File> {
		public Bitmap decodeBitmap(Object item, File source) throws FileNotFoundException {
			Bitmap bitmap = JSAImageUtil.loadBitmap(source, 1);
			return bitmap;
		}
	}
	
	public static class FileImageViewImageLoadHandler<JobItem> extends ImageViewImageLoadHandler<JobItem, File> {
		public Bitmap decodeBitmap(Object item, File source) throws FileNotFoundException {
			Bitmap bitmap = JSAImageUtil.loadBitmap(source, 1);
			return bitmap;
		}		
	}

	public static class FileCrossFadeImageViewImageLoadHandler<JobItem> extends CrossFadeImageViewImageLoadHandler<JobItem, File> {
		public Bitmap decodeBitmap(Object item, File source) throws FileNotFoundException {
			Bitmap bitmap = JSAImageUtil.loadBitmap(source, 1);
			return bitmap;
		}
	}
	
	/**
	 * Keeps the desired and applied items in the view's tag as an ImageViewTagContainer; any other
	 * tag reads as having no desired or applied item.
	 */
	public static abstract class ImageViewImageLoadHandler<JobItem, ImageSource> implements ImageLoadHandler<JobItem, ImageSource> {
		public Object getDesiredItem(Object target) {
			ImageView imageView = (ImageView)target;
			if(!(imageView.getTag() instanceof ImageViewTagContainer)) return null; 
			ImageViewTagContainer container = (ImageViewTagContainer)imageView.getTag();
			if(container == null) return null;
			return container.desiredItem;
		}
		public Object getAppliedItem(Object target) {
			ImageView imageView = (ImageView)target;
			if(!(imageView.getTag() instanceof ImageViewTagContainer)) return null; 
			ImageViewTagContainer container = (ImageViewTagContainer)imageView.getTag();
			if(container == null) return null;
			return container.appliedItem;
		}
		public void applyBitmap(Object item, Object target, Bitmap bitmap) {
			ImageView imageView = (ImageView)target;
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		}
		/**
		 * Keeps the current desired item and records the delivered item as applied. Example:
		 * desired A, deliver A gives a tag of (A, A), so a repeat delivery of A is skipped.
		 */
		public void tagTarget(Object item, Object target) {
			ImageView imageView = (ImageView)target;
			Object oldItem = getDesiredItem(target);
			ImageViewTagContainer container = new ImageViewTagContainer(oldItem, item);
			imageView.setTag(container);
		}
	}

	/**
	 * Replaces the plain set with a cross-fade. The fade runs at once, or is posted on the view's
	 * own Handler after delayMillis, and nothing happens while the view has no Handler or context.
	 */
	public static abstract class CrossFadeImageViewImageLoadHandler<JobItem, ImageSource> extends ImageViewImageLoadHandler<JobItem, ImageSource> {
		private long delayMillis;
		private long durationMillis;
		
		public void applyBitmap(Object item, Object target, Bitmap bitmap) {
			if(bitmap == null) return;
			
			ImageView imageView = (ImageView)target;
			if(imageView == null) return;
			
			Context context = imageView.getContext();
			Handler handler = imageView.getHandler();
			if(context == null || handler == null) return;
			
			Runnable runnable = new CrossFadeImageViewRunnable(this, item, target, bitmap, durationMillis);
			if(delayMillis > 0) {
				handler.postDelayed(runnable, delayMillis);
			} else {
				runnable.run();
			}
			
		}
	}

	/**
	 * Holds the view weakly and, when run, fades only if the view still wants this item, because a
	 * delayed run may come after the view was given a new item.
	 */
	public static class CrossFadeImageViewRunnable<JobItem, ImageSource> implements Runnable {
		private final ImageLoadHandler handler;
		private final Object item;
		private final WeakReference targetRef;
		private final Bitmap bitmap;
		private final long duration;
		
		protected CrossFadeImageViewRunnable(ImageLoadHandler handler, Object item, Object target, Bitmap bitmap, long duration) {
			if(handler == null || target == null || bitmap == null) throw new IllegalArgumentException();
			this.handler = handler;
			this.item = item;
			this.targetRef = new WeakReference(target);
			this.bitmap = bitmap;
			this.duration = duration;
		}

		/**
		 * Picks the layer to fade from: the current BitmapDrawable, the top layer of an earlier
		 * transition so repeated fades start from what is showing, or else a fully transparent
		 * ColorDrawable.
		 */
		protected Drawable currentDrawable(Object target) {
			ImageView imageView = (ImageView)target;
			Drawable imageDrawable = imageView.getDrawable();
			if(imageDrawable instanceof BitmapDrawable) return imageDrawable;
			TransitionDrawable transitionDrawable = (imageDrawable instanceof TransitionDrawable)? (TransitionDrawable)imageDrawable: null;
			if(transitionDrawable != null) {
				return transitionDrawable.getDrawable(transitionDrawable.getNumberOfLayers() - 1);
			} else {
				return new ColorDrawable(0x00FFFFFF);
			}
		}
		
		@Override
		public void run() {
			Object target = targetRef.get();
			if(target == null) return;
			
			ImageView imageView = (ImageView)target;
			Object currentItem = handler.getDesiredItem(target);
			if(!item.equals(currentItem)) return;
			
			Drawable[] drawables = new Drawable[] {currentDrawable(target), new BitmapDrawable(imageView.getResources(), bitmap)};
			TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
			transitionDrawable.setCrossFadeEnabled(true);
			imageView.setVisibility(View.VISIBLE);
		    imageView.setImageDrawable(transitionDrawable);
		    transitionDrawable.startTransition((int)duration);
		}
	}
	
	private static class ImageViewTagContainer<JobItem> {
		private Object desiredItem;
		private Object appliedItem;
		private ImageViewTagContainer(Object desiredItem, Object appliedItem) {
			this.desiredItem = desiredItem;
			this.appliedItem = appliedItem;
		}
	}

	/**
	 * An explicit listener wins; otherwise the weakly held object is cast to ImageLoadListener,
	 * and null comes back once it is collected or when neither is set.
	 */
	private static class ImageLoadListenerRef<JobItem> {
		private WeakReference targetRef;
		private ImageLoadListener listener;
		private ImageLoadListener getListener() {
			if(listener != null) return listener;
			if(this.targetRef == null) return null;
			return (ImageLoadListener)this.targetRef.get();
		}
	}

	/**
	 * An explicit handler wins; otherwise the weakly held object is cast to ImageLoadHandler,
	 * which needs targetRef to be set when handler is null.
	 */
	private static class ImageLoadHandlerRef<JobItem, ImageSource> {
		private WeakReference targetRef;
		private ImageLoadHandler handler;
		private ImageLoadHandler getHandler() {
			if(this.handler != null) return this.handler;
			ImageLoadHandler resultHandler = (ImageLoadHandler)this.targetRef.get();
			return resultHandler;
		}
	}

	public static class SimpleImageLoadListener<JobItem> implements ImageLoadListener<JobItem> {
		public void onItemTagged(Object item, Object target) {};
		public void onBitmapApplied(Object item, Object target, Bitmap bitmap) {};
	}
	
	/**
	 * Called under queueLock; by default it takes the newest request, and Stack.pop throws
	 * EmptyStackException on an empty stack. A subclass can use threadIndex to choose differently.
	 */
	protected LoadImageRequest popRequest(Stack itemQueue, int threadIndex) {
		return (LoadImageRequest)itemQueue.pop();
	}
	
	private void logDebug(String message) {
		if(!this.logEnabled) return;
		logMessage(message);
	}
	
	private void logDebugWithException(String message, Exception err) {
		if(!this.logEnabled) return;
		logMessageWithException(message, err);
	}

	
	/**
	 * Appends the current thread's name, so each log line shows whether it came from the master, a
	 * loader thread or the Handler thread.
	 */
	private static void logMessage(String message) {
		String threadName = Thread.currentThread().getName();
		JSALogUtil.logVerboseFor(JSALogUtil.getCallerName(2) + ": " + message + " [" + threadName + "]", JSAImageLoader.class);
	}

	private static void logMessageWithException(String message, Exception err) {
		String threadName = Thread.currentThread().getName();
		JSALogUtil.logVerboseWithThrowableFor(JSALogUtil.getCallerName(2) + ": " + message + " [" + threadName + "]", err, JSAImageLoader.class);
	}

}
