/*
 * Keeps the CPU awake while the service works. The parent's onStartCommand reaches onStart, which
 * acquires a partial wake lock if it is not held; onDestroy releases it. The lock is created
 * lazily once and reused. When tickInterval is non-zero, onStart also starts a ticker that logs
 * the time elapsed since startTime, and onDestroy logs the total and stops the ticker.
 */
package nz.co.meldavia.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import nz.co.meldavia.android.runnable.JSATickerRunnable;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSATimeUtil;

/**
 * Holds a wake lock while the service runs.
 * <p/>
 * NB: requires android.permission.WAKE_LOCK
 */
public abstract class JSAAwakeIntentService extends JSAMultiThreadedIntentService
{
    /**
     * Fields are only read here; with tickInterval at 0 there is no ticker and no timing logs.
     */
    private String serviceName;
    private String wakeLockTag;
    private long tickInterval;
    private JSATickerRunnable ticker;
    private long startTime;
    private PowerManager.WakeLock wakeLock;

    /**
     * Synchronized so concurrent callers share one lock object; the tag falls back to the class
     * name when wakeLockTag is null.
     */
    protected synchronized PowerManager.WakeLock getWakeLock(Context context)
    {
        if (this.wakeLock != null)
        {
            return this.wakeLock;
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, (this.wakeLockTag != null) ? this.wakeLockTag : getClass().getName());
        // With reference counting each acquire needs its own release; acquire here is only called
        // when the lock is not held.
        wakeLock.setReferenceCounted(true);
        return wakeLock;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Checks isHeld first so release is only called on a held lock.
        if (getWakeLock(getApplicationContext()).isHeld())
        {
            getWakeLock(getApplicationContext()).release();
        }

        // Timing logs need both a ticker interval and a recorded start time.
        if ((this.tickInterval == 0L) || (this.startTime == 0L))
        {
            return;
        }

        JSALogUtil.logInfoFor("releasing wake lock (" + this.serviceName + ")", getClass());
        JSALogUtil.logInfoFor("service run for " + JSATimeUtil.formatDuration(System.currentTimeMillis() - this.startTime) + " (" + this.serviceName + ")", getClass());

        if(this.ticker != null)
        {
            this.ticker.stop();
        }
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);

        if (!getWakeLock(getApplicationContext()).isHeld())
        {
            getWakeLock(getApplication()).acquire();
        }

        // Reset on every start, so the logged run time counts from the latest start.
        this.startTime = System.currentTimeMillis();

        if (this.tickInterval == 0L)
        {
            return;
        }

        JSALogUtil.logInfoFor("acquiring wake lock (" + this.serviceName + ")", getClass());

        this.ticker = createTicker();
        this.ticker.start();
    }

    protected String getServiceName()
    {
        return this.serviceName;
    }

    /**
     * Builds the ticker on a new Handler for the calling thread, which is the main thread when
     * called from onStart; subclasses may override it to tick differently.
     */
    protected JSATickerRunnable createTicker()
    {
        return new JSATickerRunnable(this.tickInterval)
        {
            @Override
            public void onTick()
            {
                JSALogUtil.logVerboseFor("service running for " + JSATimeUtil.formatDuration(System.currentTimeMillis() - JSAAwakeIntentService.this.startTime) + " (" + JSAAwakeIntentService.this.serviceName + ")", JSAAwakeIntentService.class, getClass());
            }
        };
    }
}
