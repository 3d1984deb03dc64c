/*
 * Broadcast handler that records the current wall-clock millis in lastReceivedTimes under the
 * intent's action, then forwards the broadcast to the receiver. The shorter constructors chain to
 * the full one, defaulting to no actions and to logging unregister errors.
 */
package nz.co.meldavia.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class JSALoggedBroadcastHandler extends JSABroadcastHandler
{
    private static final class BroadcastLogInfo
    {
    }


    /**
     * Keyed by action string. A repeat broadcast overwrites the earlier time, so each key holds
     * only the latest receipt.
     */
    private final Map lastReceivedTimes = new HashMap();
    private final Map weakCache = new WeakHashMap();
    
    public JSALoggedBroadcastHandler(Context context, JSABroadcastReceiver receiver)
    {
        this(context, receiver, new String[0]);
    }

    public JSALoggedBroadcastHandler(Context context, JSABroadcastReceiver receiver, String ... actions)
    {
        this(context, receiver, true, actions);
    }

    public JSALoggedBroadcastHandler(Context context, JSABroadcastReceiver receiver, boolean logUnregisterErrors, String ... actions)
    {
        super(context, receiver, logUnregisterErrors, actions);
    }



    @Override
    protected BroadcastReceiver createReceiver()
    {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent)
            {
                lastReceivedTimes.put(intent.getAction(), Long.valueOf(System.currentTimeMillis()));
                // The receiver is reached through getReceiver because the parent's field is
                // private.
                getReceiver().onAction(intent.getAction(), intent);
            }

        }
;
    }
}
