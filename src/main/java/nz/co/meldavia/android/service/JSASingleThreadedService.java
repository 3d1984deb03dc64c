/*
 * Hands each started intent to onHandleIntent through a Handler on one HandlerThread, so intents
 * are handled one at a time in arrival order. onStartCommand posts the intent as a message and
 * returns at once, and onDestroy quits the thread.
 */
package nz.co.meldavia.android.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

public abstract class JSASingleThreadedService extends Service
{
    @SuppressLint({})
    protected final class ServiceHandler extends Handler
    {
        // The enclosing service, which handles each message's intent.
        JSASingleThreadedService service = JSASingleThreadedService.this;

        @Override
        public void handleMessage(Message message)
        {
            Intent intent = (Intent) message.obj;
            // Runs on the handler's looper thread, one message at a time.
            service.onHandleIntent(intent);
        }
    }

    private HandlerThread thread;
    private ServiceHandler handler;
    private boolean redeliver;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        // Quitting discards messages still waiting in the queue; the one being handled finishes.
        this.thread.quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The what code 0 is not read; the intent travels in obj.
        Message message = this.handler.obtainMessage(0, intent);
        this.handler.sendMessage(message);

        if(this.redeliver)
        {
            return START_REDELIVER_INTENT;
        }

        return START_NOT_STICKY;
    }

    protected abstract void onHandleIntent(Intent intent);
}
