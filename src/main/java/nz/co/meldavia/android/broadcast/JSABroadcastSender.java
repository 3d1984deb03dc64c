/*
 * Static helper that rejects a null context or intent with a NullPointerException naming the
 * argument, then passes the intent to Context.sendBroadcast.
 */
package nz.co.meldavia.android.broadcast;

import android.content.Context;
import android.content.Intent;

public abstract class JSABroadcastSender
{

    public JSABroadcastSender()
    {
    }

    public static void send(Context context, Intent intent)
    {
        if(context == null)
            throw new NullPointerException("context cannot be null");
        if(intent == null)
        {
            throw new NullPointerException("intent cannot be null");
        } else
        {
            context.sendBroadcast(intent);
            return;
        }
    }
}
