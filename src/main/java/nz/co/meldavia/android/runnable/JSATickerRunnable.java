/*
 * Repeats a tick callback on a Handler. start either runs the first tick at once or posts the
 * runnable after interval; each run increments count, calls onTick through notifyTick and reposts
 * itself until maxCount ticks have happened. The running flag gates start, stop and run, so a post
 * that fires after stop does nothing. A maxCount of -1 means no limit, and stop resets count so a
 * later start begins again from zero.
 */
package nz.co.meldavia.android.runnable;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Allows for repeating by posting itself to the handler (e.g,. to the UI thread).
 * Can be implemented directly, or used for simple implementations.
 */
public abstract class JSATickerRunnable implements Runnable
{
    protected final Handler handler;
    protected long interval;
    protected boolean running;
    protected boolean runImmediately;
    /**
     * -1 means unlimited; 0 makes start stop at once; any other value is the number of ticks
     * before stopping.
     */
    protected int maxCount;
    /**
     * Ticks done since the last start; stop resets it to 0.
     */
    protected int count;

    public interface OnTickListener
    {
        public void onTick();
    }

    /**
     * Forwards each tick to a listener that is given at construction and must not be null.
     */
    public static class SimpleTicker extends JSATickerRunnable
    {
        private final OnTickListener listener;

        public SimpleTicker(Handler handler, long interval, boolean runImmediately, int maxCount, OnTickListener listener)
        {
            super(handler, interval, runImmediately, maxCount);

            if(listener == null)
            {
                throw new IllegalArgumentException();
            }

            this.listener = listener;
        }

        @Override
        public void onTick()
        {
            listener.onTick();
        }
    }

    public JSATickerRunnable(long interval)
    {
        this(interval, false);
    }

    public JSATickerRunnable(long interval, boolean runImmediately)
    {
        // Creates a Handler bound to the calling thread's Looper, so this constructor needs a
        // thread that has one.
        this(new Handler(), interval, runImmediately);
    }

    public JSATickerRunnable(Handler handler, long interval)
    {
        this(handler, interval, false);
    }

    public JSATickerRunnable(Handler handler, long interval, boolean runImmediately)
    {
        this(handler, interval, runImmediately, -1);
    }

    public JSATickerRunnable(Handler handler, long interval, boolean runImmediately, int maxCount)
    {
        if (handler == null || interval < 0L)
        {
            throw new IllegalArgumentException();
        }

        if (maxCount < -1)
        {
            throw new IllegalArgumentException();
        }

        this.handler = handler;
        this.interval = interval;
        this.runImmediately = runImmediately;
        this.maxCount = maxCount;
    }

    public long getInterval()
    {
        return this.interval;
    }

    /**
     * Posts the runnable to run next.
     */
    protected void scheduleNext()
    {
        // Uses uptime, the clock postAtTime expects; e.g. with interval 1000 at uptime 5000 the
        // next run is posted for 6000.
        long time = SystemClock.uptimeMillis() + this.interval;
        this.handler.postAtTime(this, time);
    }

    /**
     * Starts the runnable.
     */
    public void start()
    {
        if (this.running)
        {
            return;
        }

        this.running = true;

        // With maxCount 0 nothing ever runs: start sets running and then stops straight away.
        if (!canContinue())
        {
            stop();
            return;
        }

        if (this.runImmediately)
        {
            // run() schedules the next tick itself
            run();
            return;
        }

        scheduleNext();
    }

    /**
     * Removes the posted runnable and sets count to 0.
     */
    public void stop()
    {
        if (!this.running)
        {
            return;
        }

        this.running = false;
        // Cancels any pending post of this runnable on the handler.
        this.handler.removeCallbacks(this);
        this.count = 0;
    }

    /**
     * Hook around onTick that subclasses can override to wrap or replace the call.
     */
    public void notifyTick(JSATickerRunnable runnable)
    {
        onTick();
    }

    public abstract void onTick();

    @Override
    public void run()
    {
        if (!this.running)
        {
            return;
        }

        // Counts before ticking, so with maxCount 2 the second run ticks and then stops, because
        // count 2 is not below 2.
        this.count += 1;
        notifyTick(this);

        if (canContinue())
        {
            scheduleNext();
            return;
        }

        stop();
    }

    private boolean canContinue()
    {
        if (this.maxCount == -1)
        {
            return true;
        }

        return this.count < this.maxCount;
    }
}
