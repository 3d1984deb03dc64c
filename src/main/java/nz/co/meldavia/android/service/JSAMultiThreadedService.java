/*
 * Runs each started intent through onHandleIntent on background threads, at most maxConcurrent at
 * once, and queues the rest up to maxQueueSize. onStartCommand decides under lock whether to run,
 * queue or tag the intent as ignored, optionally asking the run and queue listeners; an intent
 * that runs goes to a reused or new HandlerThread, or to a fresh plain Thread. When an intent
 * finishes, the next queued one is dispatched, and a HandlerThread that becomes free is parked
 * with a one-shot ticker that quits it after tickInterval. Once isIdle reports true, stopAll quits
 * the threads, clears the lists and calls stopSelf with the latest startId. The lists are changed
 * only under lock.
 */
package nz.co.meldavia.android.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import nz.co.meldavia.android.runnable.JSATickerRunnable;
import nz.co.meldavia.android.util.JSAObjectUtil;

/**
 * Service that handles its intents on several threads, queueing the intents that
 * cannot run straight away.
 */
public abstract class JSAMultiThreadedService extends Service implements JSAStoppableProcess
{
    public enum ThreadType
    {
        HANDLER_THREAD,
        THREAD
    }

    private String name;
    /**
     * Limit on intents running at once; the default Integer.MAX_VALUE means no practical limit.
     */
    private int maxConcurrent = Integer.MAX_VALUE;
    /**
     * Cap applied only to first deliveries (flags 0); an intent with non-zero flags is queued
     * whenever it cannot run.
     */
    private int maxQueueSize = Integer.MAX_VALUE;
    private boolean redeliver;
    /**
     * Parked HandlerThreads waiting for reuse, each with its expiry ticker running.
     */
    private List handlerThreads = new ArrayList();
    private List runningIntents = new ArrayList();
    private Queue queue = new LinkedList();
    private ThreadType threadType;
    private OnRunIntentListener runListener;
    private OnQueueIntentListener queueListener;
    /**
     * Guards handlerThreads, runningIntents, queue and startId.
     */
    private Object lock = new Object();
    /**
     * Latest startId, passed to stopSelf so that a stop does not end a newer start.
     */
    private int startId;
    private Handler handler;
    private boolean destroyed;
    /**
     * How long a parked HandlerThread waits before it is released; 0 means threads are never
     * parked.
     */
    private long tickInterval;

    public interface OnRunIntentListener
    {
        public OnRunIntentAction onRunIntent(Intent intent, Collection runningIntents, Collection queue);
    }

    public interface OnQueueIntentListener
    {
        public OnQueueIntentAction onQueueIntent(Intent intent, Collection runningIntents, Collection queue);
    }

    /**
     * accepted false turns a run into a queueing attempt.
     */
    public static class OnRunIntentAction
    {
        private boolean accepted;
    }

    public static class OnQueueIntentAction
    {
        /**
         * removeIntents are dropped from the queue before this intent is placed; enqueue says
         * whether to queue the new intent.
         */
        private Collection removeIntents;
        private boolean enqueue;
    }

    /**
     * A HandlerThread at background priority whose one-shot ticker (maxCount 1) releases it after
     * it has sat parked for tickInterval.
     */
    private final class TimedHandlerThread extends HandlerThread implements JSATickerRunnable.OnTickListener
    {
        private final JSATickerRunnable.SimpleTicker ticker;

        public TimedHandlerThread()
        {
            super(describe(), Process.THREAD_PRIORITY_BACKGROUND);
            this.ticker = new JSATickerRunnable.SimpleTicker(JSAMultiThreadedService.this.handler, tickInterval, false, 1, this);
        }

        @Override
        public void onTick()
        {
            releaseThread(this);
        }

        public long getInterval()
        {
            return ticker.getInterval();
        }

        public void startTicker()
        {
            ticker.start();
        }

        public void stopTicker()
        {
            ticker.stop();
        }
    }

    /**
     * Quits a parked thread only if it is still in handlerThreads; if runOnHandlerThread already
     * took it back, remove returns false and the thread keeps working.
     */
    private void releaseThread(TimedHandlerThread thread)
    {
        boolean stop = false;

        synchronized (this.lock)
        {
            if (handlerThreads.remove(thread) && thread.getLooper() != null)
            {
                thread.getLooper().quit();
            }

            if (isIdle())
            {
                stop = true;
            }
        }

        if (stop)
        {
            stopAll();
        }
    }

    public String getName()
    {
        return this.name;
    }

    public int getHandlerThreadCount()
    {
        return this.handlerThreads.size();
    }

    public int getQueuedCount()
    {
        return this.queue.size();
    }

    public int getRunningCount()
    {
        return this.runningIntents.size();
    }

    protected String describe()
    {
        return "JSAMultiThreadedService [" + this.name + "]";
    }

    /**
     * Internal method to help a Looper know when an intent has finished. Should not be
     * called unless by the Looper.
     */
    protected void onIntentFinished(final Looper looper, final Intent intent)
    {
        // The cast holds because this is reached from ServiceHandler, whose looper runs on a
        // TimedHandlerThread.
        TimedHandlerThread thread = (TimedHandlerThread) Thread.currentThread();
        boolean stop = false;
        boolean reused;

        // A zero interval means the thread is not parked and is quit after its intent.
        boolean canTick = thread.getInterval() != 0L;

        synchronized (this.lock)
        {
            if(canTick)
            {
                // The thread joins the pool before dequeueing, so dequeueIntent may hand the next
                // intent to this same thread through runOnHandlerThread.
                this.handlerThreads.add(thread);
            }

            this.runningIntents.remove(intent);

            if (isIdle())
            {
                stop = true;
            }

            Thread nextThread;

            if (stop)
            {
                nextThread = null;
            }
            else
            {
                // The next queued intent may land on this very thread; its looper handles it after
                // the current message returns.
                nextThread = dequeueIntent();
            }

            // the thread may have been picked up again for the next queued intent
            reused = thread == nextThread;

            // Example: interval 5000, not idle, and the next intent went to another thread, so
            // canTick stays true and this thread waits 5000 ms in the pool before release.
            canTick = canTick && !stop && !reused;

            if(canTick)
            {
                thread.startTicker();
            }

            // With no reuse and no parking, the looper quits once the current message returns,
            // which ends the thread.
            if (!reused && !canTick)
            {
                looper.quit();
            }
        }

        if (stop)
        {
            stopAll();
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Drops queued intents; intents already running carry on in their threads.
        this.destroyed = true;

        synchronized (this.lock)
        {
            this.queue.clear();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        this.destroyed = false;

        boolean run;
        boolean enqueue;

        synchronized (this.lock)
        {
            this.startId = startId;

            // Example: maxConcurrent 2 with two intents running gives run false, so the intent
            // goes on to queueing.
            run = this.runningIntents.size() < this.maxConcurrent;

            if (run && this.runListener != null)
            {
                // The listener sees read-only views of the live collections and can veto the run.
                OnRunIntentAction action = this.runListener.onRunIntent(intent, Collections.unmodifiableCollection(this.runningIntents), Collections.unmodifiableCollection(this.queue));
                run = action.accepted;
            }

            if (run)
            {
                this.runningIntents.add(intent);
            }

            // Non-zero flags bypass maxQueueSize. Example: maxQueueSize 3, queue size 3 and flags
            // 0 give enqueue false.
            enqueue = !run && (flags != 0 || this.queue.size() < this.maxQueueSize);

            // The queue listener is asked only for first deliveries that would be queued, and its
            // answer replaces enqueue.
            OnQueueIntentAction queueAction = enqueue && flags == 0 && this.queueListener != null ? this.queueListener.onQueueIntent(intent, Collections.unmodifiableCollection(this.runningIntents), Collections.unmodifiableCollection(this.queue)) : null;

            if (queueAction != null)
            {
                if (queueAction.removeIntents != null)
                {
                    this.queue.removeAll(queueAction.removeIntents);
                }
            }

            if (queueAction != null ? queueAction.enqueue : enqueue)
            {
                this.queue.add(intent);
            }
            else
            {
                if (!run)
                {
                    // Tags an intent that is neither run nor queued with the action both runners
                    // check before calling onHandleIntent.
                    intent.setAction("JSAMultiThreadedService_IgnoreIntentAction");
                }
            }
        }

        // Dispatch happens outside the lock, so creating threads and posting messages does not
        // block other starts.
        if (run)
        {
            dispatchIntent(intent);
        }

        // With redeliver the system restarts the service with the last intent if the process dies;
        // otherwise it is not restarted.
        if(this.redeliver)
        {
            return START_REDELIVER_INTENT;
        }
        return START_NOT_STICKY;
    }

    /**
     * Whether the service has nothing left to do and may stop itself.
     */
    protected boolean isIdle()
    {
        // Returns false here, so the base service never stops itself; subclasses define when it is
        // idle.
        return false;
    }

    private void stopAll()
    {
        int stopId;

        synchronized (this.lock)
        {
            // A start that arrived after the caller's idle check keeps the service running.
            if (!isIdle())
            {
                return;
            }

            // Read under lock, so it is the latest start seen by the idle check.
            stopId = this.startId;

            for (Object o : JSAMultiThreadedService.this.handlerThreads)
            {
                TimedHandlerThread thread = (TimedHandlerThread) o;

                final Looper looper = thread.getLooper();

                if (looper != null)
                {
                    looper.quit();
                }

                // Stops each parked thread's expiry ticker so it cannot release a thread that has
                // already quit.
                thread.stopTicker();
            }

            this.handlerThreads.clear();
            this.runningIntents.clear();
            this.queue.clear();
        }

        // stopSelf(int) does nothing if a newer start arrived after stopId was read.
        stopSelf(stopId);
    }

    protected abstract void onHandleIntent(Intent intent);

    /**
     * Moves the head of the queue into runningIntents under lock, then dispatches it; returns the
     * thread used, or null when the queue is empty.
     */
    private Thread dequeueIntent()
    {
        Intent intent;

        synchronized (this.lock)
        {
            if (this.queue.size() == 0)
            {
                return null;
            }

            intent = (Intent) this.queue.remove();
            this.runningIntents.add(intent);
        }

        return dispatchIntent(intent);
    }

    private Thread dispatchIntent(Intent intent)
    {
        if (this.threadType == ThreadType.HANDLER_THREAD)
        {
            return runOnHandlerThread(intent);
        }

        return runOnNewThread(intent);
    }

    /**
     * Reuses the first parked thread after stopping its expiry ticker, or starts a new one;
     * getLooper waits until a new thread's looper is ready.
     */
    private TimedHandlerThread runOnHandlerThread(final Intent intent)
    {
        TimedHandlerThread thread = null;

        synchronized (this.lock)
        {
            if (this.handlerThreads.size() != 0)
            {
                thread = (TimedHandlerThread) this.handlerThreads.remove(0);
                thread.stopTicker();
            }
        }

        if (thread == null)
        {
            thread = new TimedHandlerThread();
            thread.start();
        }

        final Handler handler = new ServiceHandler(thread.getLooper());
        // The what code 0 is not read; the intent travels in obj.
        final Message message = handler.obtainMessage(0, intent);

        handler.sendMessage(message);
        return thread;
    }

    /**
     * One new thread per intent; when it finishes, the next queued intent is dispatched onto
     * another new thread.
     */
    private Thread runOnNewThread(final Intent intent)
    {
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // This lowers the priority of the new thread only.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                boolean stop = false;

                try
                {
                    if (!JSAObjectUtil.equalsNullSafe(intent.getAction(), "JSAMultiThreadedService_IgnoreIntentAction"))
                    {
                        onHandleIntent(intent);
                    }
                }
                finally
                {
                    // Runs even if onHandleIntent throws, so the intent leaves runningIntents and
                    // the queue keeps moving.
                    synchronized (lock)
                    {
                        runningIntents.remove(intent);

                        // check for idle before dequeueing the next intent
                        if (isIdle())
                        {
                            stop = true;
                        }
                        else
                        {
                            dequeueIntent();
                        }
                    }

                    if (stop)
                    {
                        stopAll();
                    }
                }
            }
        });
        thread.start();
        return thread;
    }

    @SuppressLint({})
    private final class ServiceHandler extends Handler
    {
        public ServiceHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message message)
        {
            Intent intent = (Intent) message.obj;

            try
            {
                if (!JSAObjectUtil.equalsNullSafe(intent.getAction(), "JSAMultiThreadedService_IgnoreIntentAction"))
                {
                    onHandleIntent((Intent) message.obj);
                }
            }
            finally
            {
                // Called in finally so a throwing handler still frees its slot and lets the queue
                // advance.
                onIntentFinished(getLooper(), intent);
            }
        }
    }
}
