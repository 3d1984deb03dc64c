package nz.co.meldavia.android.service;

/**
 * Multi-threaded service that is idle once no intents are queued or running and
 * no handler threads are kept.
 */
public abstract class JSAMultiThreadedIntentService extends JSAMultiThreadedService
{
    /**
     * Labels this service in thread names and descriptions.
     */
    @Override
    protected String describe()
    {
        return "JSAMultiThreadedIntentService [" + this.getName() + "]";
    }

    @Override
    protected boolean isIdle()
    {
        // Idle needs no queued intents, no running intents and no parked handler threads. Parked
        // threads keep the service alive until their tickers release them.
        return getQueuedCount() == 0 && getRunningCount() == 0 && getHandlerThreadCount() == 0;
    }
}
