/*
 * Bridges Android broadcasts to a JSABroadcastReceiver callback, passing each intent's action and
 * the intent itself. The platform receiver comes from the overridable createReceiver, which the
 * constructor calls once. unregister detaches that receiver, guarded by the registered flag, and
 * either logs or rethrows a failure depending on the flag given at construction.
 */
package nz.co.meldavia.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import nz.co.meldavia.android.util.JSALogUtil;

public class JSABroadcastHandler
implements JSABroadcastActionProvider
{
    private final Context context;
    private final JSABroadcastReceiver receiver;
    private final BroadcastReceiver broadcastReceiver;
    private final boolean logUnregisterErrors;
    protected boolean registered;
    private final Set actions;
    
    public JSABroadcastHandler(Context context, JSABroadcastReceiver receiver, boolean logUnregisterErrors, String ... actions)
    {
        if(context == null || receiver == null)
            throw new IllegalArgumentException();
        // The application context is stored, so the handler does not hold on to an Activity or
        // another shorter-lived context.
        this.context = context.getApplicationContext();
        this.receiver = receiver;
        // createReceiver runs inside this constructor, before any subclass fields are initialised,
        // so an override must not read those fields while building the receiver; reading them
        // later in onReceive is fine.
        broadcastReceiver = createReceiver();
        this.logUnregisterErrors = logUnregisterErrors;
        // Actions go into a set, so duplicate names collapse into one entry.
        this.actions = new HashSet();
        int i = 0;
        for(int length = actions.length; i < length; )
            this.actions.add(actions[i++]);

    }
    
    protected BroadcastReceiver createReceiver()
    {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent)
            {
                receiver.onAction(intent.getAction(), intent);
            }

        }
;
    }
    
    protected JSABroadcastReceiver getReceiver()
    {
        return receiver;
    }

    public synchronized void unregister()
    {
        if(!registered)
            return;
        try
        {
            context.unregisterReceiver(broadcastReceiver);
            return;
        }
        catch(IllegalArgumentException e)
        {
            // Android throws IllegalArgumentException when the receiver is not registered. With
            // logging off the exception propagates, but the finally block still clears registered.
            if(!logUnregisterErrors)
            {
                throw e;
            } else
            {
                JSALogUtil.logErrorWithThrowableFor("error unregistering receiver", e, JSABroadcastHandler.class);
                return;
            }
        }
        finally
        {
            registered = false;
        }
    }

}
