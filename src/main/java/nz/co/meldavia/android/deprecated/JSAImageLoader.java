/*
 * Loads images in the background for requesters identified by a token, such as an ImageView.
 * Requests wait in a holding bay until a worker thread moves them onto a stack. At that point the
 * worker records which job item each token currently wants. The worker takes the newest job item
 * and removes every queued request for it. It runs one instance of jobClass to get an image
 * source, decodes a bitmap once and caches it. It then posts a display call to the UI handler for
 * each token that still wants that item. Shared maps are guarded by the loader's monitor plus
 * tokenLock, holdingLock and threadLock.
 */
package nz.co.meldavia.android.deprecated;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

import nz.co.meldavia.android.background.JSABackgroundJob;
import nz.co.meldavia.android.util.JSAImageUtil;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSAObjectUtil;

@Deprecated
public class JSAImageLoader<JobItem extends Serializable, ImageSource>
{
	
	protected int maxThreadCount;
	/**
	 * A Stack, so peek returns the most recently pushed request and newer requests are served
	 * first.
	 */
	protected Stack itemQueue;
	protected Stack holdingBay;
	protected Context context;
	/**
	 * Maps each token to the job item it most recently asked for. A later request for the same
	 * token overwrites the entry, so results for the older item are dropped by the equality
	 * checks.
	 */
	protected WeakHashMap tokenItems;
	/**
	 * Maps a job item to weak references of its tokens. The entry is removed once a worker removes
	 * that item's requests from the queue.
	 */
	protected Map tokensByItem;
	protected Class jobClass;
	/**
	 * Job item to SoftReference of its bitmap, so cached bitmaps can be reclaimed under memory
	 * pressure.
	 */
	protected Map bitmapCache;
	protected Handler uiHandler;
	/**
	 * Bit flags read by processPendingActions on each worker pass.
	 */
	protected int pendingActions;
	
	/**
	 * Registered worker threads. A worker exits when this list holds more than maxThreadCount.
	 */
	protected List threads;
	
	private boolean loggingEnabled;
	
	protected Object threadLock;
	protected Object tokenLock;
	protected Object holdingLock;
	
	protected static int threadCounter;
	
	/**
	 * 
	 * @param items The queue items whose handlers are used to decode the image source
	 * @param imageSource The source produced by the job, typically a File
	 * @return The bitmap decoded by the first item that has both a handler and a token, or null if there is none
	 * @throws FileNotFoundException 
	 */
	protected Bitmap loadBitmap(List items, Object imageSource) throws FileNotFoundException
	{
		for(Object o : items)
		{
			QueueItem item = (QueueItem)o;
			
			ImageLoadHandler handler = item.getHandler();
			if(handler == null) continue;
			Object token = item.getToken();
			if(token == null) continue;
			
			// Only this first usable item decodes. Every other valid item in run receives the same
			// bitmap, so their own decodeBitmap is not called for this source.
			return handler.decodeBitmap(item.jobItem, token, imageSource);
		}
		
		return null;
	}
	
	protected synchronized QueueItem peekItemQueue(ImageLoaderThread o)
	{
		// Throws EmptyStackException on an empty stack, which is why run checks the queue size
		// first.
		return ((QueueItem)itemQueue.peek());
	}
	
	protected synchronized List filterValidItems(List items)
	{
		List list = new ArrayList();
		for(Object o : items)
		{
			QueueItem item = (QueueItem)o;
			Object token = item.token.get();
			if(token == null) continue;
			Object tokenedItem = tokenItems.get(token);
			if(tokenedItem == null) continue;
			// Keeps an item only while its token still wants the same job item. For example, if
			// view V asked for A and then B, tokenItems[V] is B, so the queued item (A, V) is
			// dropped.
			if(tokenedItem.equals(item.jobItem))
			{
				list.add(item);
			}
		}
		return list;
	}
	
	protected void logDebug(String message)
	{
		if(!loggingEnabled) return;
		
		JSALogUtil.logVerboseFor(message, JSAImageLoader.class);
	}
	
	protected void logWithTag(String message, String tag)
	{
		if(!loggingEnabled) return;
		
		JSALogUtil.logVerboseFor(message + " [" + tag + "]", JSAImageLoader.class);
	}
	
	protected synchronized void moveHoldingBayToQueue()
	{
		List tmpQueue = new ArrayList();
		
		synchronized (holdingLock)
		{
			// The bay is copied and cleared under holdingLock alone, so that lock is released
			// before the slower per-item work below.
			tmpQueue.addAll(holdingBay);			
			holdingBay.clear();
		}
		
		for(Object queueItem : tmpQueue)
		{
			QueueItem item = (QueueItem)queueItem;
			Object token = item.token.get();
			if(token == null)
				logDebug("queue item ignored in holding bay due to null token: " + item.jobItem);
			if(token == null) continue;
			
			synchronized (tokenLock)
			{
				// The token mapping is written before the push, so a later request for the same
				// token in this batch overrides an earlier one.
				tokenItems.put(token, item.jobItem);
			}			
			
			Object jobItem = item.jobItem;
			// Items with a null job item are never pushed, which keeps the equals call in
			// drainQueueFor from seeing null.
			if(jobItem == null) continue;
			List tokens = (List)tokensByItem.get(jobItem);
			if(tokens == null)
				tokens = new ArrayList();
			tokens.add(new WeakReference(token));
			tokensByItem.put(item.jobItem, tokens);			
			
			itemQueue.push(item);
			
			
			logDebug("item moved from holding bay into item queue: " + item.jobItem);
		}
	}
	
	protected synchronized void processPendingActions()
	{
		if(pendingActions == 0) return;
		
		// bit 1 requests clearing of all queued state
		if((pendingActions & 1) != 0)
		{
			logDebug("image loader cleared");
			tokenItems.clear();
			tokensByItem.clear();
			itemQueue.clear();
		}
		
		// All bits are reset, including any other than bit 1, which have no effect here.
		pendingActions = 0;
	}
	
	protected synchronized List drainQueueFor(Serializable jobItem)
	{
		List items = new ArrayList();
		
		// Removes every queued request for the job item, so one job run serves all tokens waiting
		// on it.
		for(Iterator i = itemQueue.iterator(); i.hasNext(); )
		{
			QueueItem item = (QueueItem)i.next();
			if(((Serializable)item.jobItem).equals(jobItem))
			{
				items.add(item);
				i.remove();
			}
		}
		
		return items;
	}

	protected static class QueueItem<JobItem, ImageSource>
	{
		protected Object jobItem;
		protected WeakReference token;
		protected WeakReference handlerRef;
		protected ImageLoadHandler handler;
		
		public ImageLoadHandler getHandler()
		{
			// A strong handler takes precedence over the weakly held one.
			if(handler != null) return handler;
			return (ImageLoadHandler)handlerRef.get();
		}
		
		public Object getToken()
		{
			return token.get();
		}
	}
	
	public static interface ImageLoadHandler<JobItem, ImageSource>
	{
		public void displayBitmap(JobItem jobItem, Object token, Bitmap bitmap, boolean fromCache);
		public Bitmap decodeBitmap(JobItem jobItem, Object token, ImageSource imageSource) throws FileNotFoundException;
	}
	
	
	protected abstract class FileImageLoadHandler implements ImageLoadHandler<JobItem, File>
	{
		@Override
		public Bitmap decodeBitmap(JobItem jobItem, Object token, File imageSource) throws FileNotFoundException
		{
			// Decoding reads the file the job produced.
			return JSAImageUtil.loadBitmap(imageSource, 1);
		}
	}
	
	public static class FileImageLoader<JobItem extends Serializable> extends JSAImageLoader<JobItem, File>
	{
	}
	
	protected class FileImageViewImageLoadHandler extends JSAImageLoader<JobItem, ImageSource>.FileImageLoadHandler
	{
		@Override
		public void displayBitmap(JobItem jobItem, Object token, Bitmap bitmap, boolean fromCache)
		{
			// The token must be an ImageView, or this cast throws.
			ImageView view = (ImageView)token;
			view.setImageBitmap(bitmap);
		}
	}
	
	protected class ImageLoaderThread extends Thread
	{
		JSAImageLoader loader;
		
		public void run()
		{
			try
			{
				String name = ImageLoaderThread.class.getSimpleName() + "-" + threadCounter++;
				Thread.currentThread().setName(name);
				
				loader.logWithTag("thread started", name);
	
				while(!interrupted())
				{
					Serializable jobItem = null;
					List queueItems = null;
					
					synchronized(loader)
					{							
						synchronized (loader.threadLock)
						{
							// A surplus worker returns immediately, and the finally block then
							// unregisters it.
							if(loader.threads.size() > loader.maxThreadCount) return;
						}
						loader.processPendingActions();
						loader.moveHoldingBayToQueue();
						// An empty queue ends this worker rather than waiting for more requests.
						if(loader.itemQueue.size() == 0) break;
						jobItem = (Serializable)loader.peekItemQueue(this).jobItem;
						List items = loader.drainQueueFor(jobItem);
						// Safe to remove, because drainQueueFor has just taken every queued
						// request for this item.
						loader.tokensByItem.remove(jobItem);
						loader.logWithTag(items.size() + " item(s) pulled from item queue for job item: " + jobItem, name);
						queueItems = loader.filterValidItems(items);
						loader.logWithTag(queueItems.size() + " item(s) pulled and filtered for job item: " + jobItem, name);
						if(queueItems.size() == 0) continue;
					}
					
					JSABackgroundJob job = null;							
					
					// The job needs a no-argument constructor. setAccessible also allows a
					// non-public one.
					Constructor c = loader.jobClass.getDeclaredConstructor(new Class[0]);
					c.setAccessible(true);
					job = (JSABackgroundJob)c.newInstance(new Object[0]);
					
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", jobItem);
					
					loader.logWithTag("job executed for job item: " + jobItem, name);
					// The job runs outside the loader lock, so other workers can dequeue and
					// callers can add requests while it runs.
					Object source = job.execute(loader.context, bundle, loader.uiHandler);
					if(source == null)
						loader.logWithTag("job ignored due to null source: " + jobItem, name);
					if(source == null) continue;
					
					synchronized(loader)
					{
						Bitmap bitmap = loader.loadBitmap(queueItems, source);
						if(bitmap == null)
							loader.logWithTag("job ignored do to null bitmap: " + jobItem, name);
						if(bitmap == null) continue;
						
						// Filtered again because tokens may have been reassigned to other job
						// items while the job ran.
						queueItems = loader.filterValidItems(queueItems);
						if(queueItems.size() == 0)
						{
							loader.logWithTag("job ignored due to no items with valid tokens: " + jobItem, name);
							continue;
						}
						for(Object o : queueItems)
						{
							final QueueItem item = (QueueItem)o;
							final Object token = item.token.get();
							if(token == null)
								loader.logWithTag("item ignored due to null token: " + jobItem, name);
							if(token == null) continue;
	
							final ImageLoadHandler handler = item.getHandler();
							if(handler == null)
								loader.logWithTag("item ignored due to null image load handler: " + jobItem, name);
							if(handler == null) continue;
							
							synchronized(loader.tokenLock)
							{
								Object tokenItem = loader.tokenItems.get(token);
								if(!JSAObjectUtil.equalsNullSafe(jobItem, tokenItem)) continue;
								// The mapping is removed under tokenLock, so a token receives at
								// most one bitmap for this request, and only if it still wants
								// this job item.
								loader.tokenItems.remove(token);
							}
							
							loader.bitmapCache.put(jobItem, new SoftReference(bitmap));
							loader.logWithTag("bitmap for item: " + jobItem + " set against token: " + token, name);
							
							// Display is posted to uiHandler, so displayBitmap runs on that
							// handler's thread rather than on this worker.
							loader.uiHandler.post(new Runnable(){
								
								@Override
								public void run()
								{
									handler.displayBitmap(item.jobItem, token, bitmap, false);
								}
							});
						}
					}
				}
			}
			catch (Exception e)
			{
				// Any exception, including reflection or job failures, is logged and ends this
				// worker.
				JSALogUtil.logErrorWithThrowableFor("error loading image", e, JSAImageLoader.class);
			}
			finally
			{
				// Always unregisters the worker, so the thread-count check in other workers
				// reflects only live threads.
				synchronized(loader.threadLock)
				{
					loader.logWithTag("thread killed", Thread.currentThread().getName());
					loader.threads.remove(this);					
				}
			}
		}
	}
}
